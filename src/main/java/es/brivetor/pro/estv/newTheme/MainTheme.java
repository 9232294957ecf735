/*
 * Activity that only shows the activity_main_theme layout; it loads no data and handles no input
 * of its own.
 */
package es.brivetor.pro.estv.newTheme;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.R;

public class MainTheme extends AppCompatActivity {

    static final String logTag = "ActivitySwipeDetector";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme);
    }
}
