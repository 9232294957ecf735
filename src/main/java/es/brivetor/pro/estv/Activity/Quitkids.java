/*
 * Shows a full-window, transparent PIN dialog on top of the kids screens. The yes button compares
 * the typed text with two stored values: the per-user "pass" from the "kidscode"+identifiant
 * preferences and the "code" from "prefrences". A match with either writes "no" to disk and to
 * Constants.modeKids, then opens the menu that the "theme1" value selects. A mismatch only shows a
 * toast and leaves the dialog open.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

/**
 * PIN gate that leaves kids mode. The PIN Adult accepts (the stored "pass" or the activation code)
 * turns kids mode off and opens the current theme's menu with the kids screens closed.
 */
public class Quitkids extends AppCompatActivity {

    private Button yesButton;
    private Button noButton;
    private EditText pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        // The window is stretched to the display's full pixel size with a transparent background,
        // so the layout floats over the screen beneath.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        yesButton = findViewById(R.id.btn_yesp);
        noButton = findViewById(R.id.btn_nop);
        pass = findViewById(R.id.pass);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String identifiant = Utils.getIdentifiant(getApplicationContext());
                String code1 = getSharedPreferences("kidscode" + identifiant, MODE_PRIVATE).getString("pass", "");
                String code2 = getSharedPreferences("prefrences", MODE_PRIVATE).getString("code", "code");
                // String.valueOf turns the Editable into plain text for an exact, case-sensitive
                // comparison.
                if (String.valueOf(pass.getText()).equals(code1) || String.valueOf(pass.getText()).equals(code2)) {
                    SharedPreferences.Editor editor = getSharedPreferences("kids", MODE_PRIVATE).edit();
                    // The preference keeps the choice across launches, while Constants.modeKids
                    // updates the running app at once.
                    editor.putString("kids", "no");
                    editor.apply();
                    Constants.modeKids = "no";
                    // An empty or "th1" theme is the old theme (MenuActivity2); any other is the new one.
                    String theme = getSharedPreferences("Theme" + identifiant, MODE_PRIVATE).getString("theme1", "");
                    Intent intent;
                    if (theme.equals("") || theme.equals("th1")) {
                        intent = new Intent(Quitkids.this, MenuActivity2.class);
                    } else {
                        intent = new Intent(Quitkids.this, MenuActivity.class);
                    }
                    // The same "iptv" id extra goes to whichever menu is chosen.
                    intent.putExtra("id", "iptv");
                    startActivity(intent);
                    // finishAffinity closes this screen and the kids screens below it.
                    finishAffinity();
                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.incorrecte), Toast.LENGTH_LONG).show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes only this dialog and leaves kids mode as it was.
                finish();
            }
        });
    }
}
