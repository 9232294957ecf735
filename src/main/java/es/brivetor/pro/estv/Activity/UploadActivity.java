/*
 * Shows the upload layout and does nothing else.
 */
package es.brivetor.pro.estv.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.R;

public class UploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
    }
}
