/*
 * Lets the user replace the stored password. The window fills the display over a transparent
 * background. The no button closes it. The yes button checks the current password, then checks
 * that the new entry and its confirmation match and are longer than three characters. It then
 * saves the new password in the device-specific "kidscode" preferences and restarts into one of
 * two menu activities chosen by the saved theme value. Each failed check shows a toast and leaves
 * the screen open.
 */
package es.brivetor.pro.estv.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

public class AboutActivity extends Activity {


    private Button by, bn;
    private EditText Npass, pass, cnfpass;
    private String code, code1;
    private Boolean isAppInstalled;
    SharedPreferences preferpass, preferpass1;
    /**
     * Theme value read once in onCreate. Empty or "th1" leads to MenuActivity2; any other value
     * leads to MenuActivity.
     */
    String th = "";
    private String identifiant = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        by = (Button) findViewById(R.id.btn_yes);
        bn = (Button) findViewById(R.id.btn_no);
        Npass = (EditText) findViewById(R.id.NewPassword);

        pass = (EditText) findViewById(R.id.Password);

        cnfpass = (EditText) findViewById(R.id.ConfedtPassword);

        // Preference file names carry the device identifier as a suffix, so each identifier keeps
        // its own theme and password stores.
        preferpass1 = AboutActivity.this.getSharedPreferences("Theme" + Utils.getIdentifiant(getApplicationContext()), MODE_PRIVATE);
        th = preferpass1.getString("theme1", "");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // A transparent background plus a layout sized to the display's pixel width and height
        // makes the screen cover everything behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);

        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without reading or saving anything.
                finish();

            }
        });


        by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cnfpass1 = cnfpass.getText().toString();
                String Newpass = Npass.getText().toString();
                String pass1 = pass.getText().toString();
                // This local identifiant shadows the field of the same name, which stays empty.
                String identifiant = Utils.getIdentifiant(getApplicationContext());
                Log.e("passe", "pass");
                Log.e("passe", "cnfpass.getText()");
                Log.e("passe", "Newpass");

                preferpass = AboutActivity.this.getSharedPreferences("kidscode" + identifiant, MODE_PRIVATE);
                isAppInstalled = preferpass.getBoolean("isAppInstalled", false);
                code = preferpass.getString("code", "");
                code1 = preferpass.getString("pass", "");
                // With no saved password, "1212" is accepted as the current one, so typing 1212 on
                // a first run passes the first check.
                if (code1 == null || code1.equals("")) {
                    code1 = "1212";

                }
                SharedPreferences prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
                // This overwrites the value read above. When nothing is stored, no code matches.
                code = prefs.getString("code", null);
                // Checks run in order: current password, then confirmation match, then length. The
                // first failing step picks which toast appears.
                if (pass1.equals(code1) || pass1.equals(code)) {
                    if (cnfpass1.equals(Newpass)) {
                        // Longer than three means at least four characters: "123" is rejected and
                        // "1234" is accepted.
                        if (cnfpass1.length() > 3) {
                            SharedPreferences.Editor editor = getSharedPreferences("kidscode" + identifiant, MODE_PRIVATE).edit();
                            // Stored under the same "pass" key that is read above and that Adult
                            // compares against.
                            editor.putString("pass", cnfpass1);
                            editor.apply();
                            editor.commit();
                            Log.e("about", "th: " + th);
                            if (th.equals("") || th.equals("th1")) {
                                Log.e("about", "th: " + th);
                                Intent intent = new Intent(AboutActivity.this, MenuActivity2.class);
                                intent.putExtra("id", "iptv");
                                startActivity(intent);
                                // finishAffinity closes this activity and those below it in the
                                // task, so back does not return to this screen.
                                finishAffinity();
                            } else {
                                Intent intent = new Intent(AboutActivity.this, MenuActivity.class);
                                intent.putExtra("id", "iptv");
                                startActivity(intent);
                                finishAffinity();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.msgmotpass) + "/n", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.msgcnfmotpass) + "/n", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.incorrecte) + "/n", Toast.LENGTH_LONG).show();

                }


            }
        });
    }
}
