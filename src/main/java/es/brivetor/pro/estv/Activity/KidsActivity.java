/*
 * Shows the activity_kids layout; the activity holds no state and handles no input itself.
 */
package es.brivetor.pro.estv.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.R;

public class KidsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids);
    }
}
