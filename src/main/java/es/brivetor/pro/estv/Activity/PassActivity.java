/*
 * Shows a full-window prompt that asks for a password before entering kids mode. The yes button
 * compares the input with the "pass" value stored in the "kidscode" preferences for this device
 * identifier. On a match, it fetches the kids categories, repeats them into one long list and
 * converts them to Langage entries in Constants.mDataMovies. It then marks kids mode in
 * preferences and opens one of two kids category screens, chosen by the stored theme, clearing the
 * task behind it. The no button only closes the prompt.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.kids.NKidsCat;
import es.brivetor.pro.estv.oldtheme.OldKatKids;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassActivity extends AppCompatActivity {

    private Button yesButton;
    private Button noButton;
    private EditText pass;

    String message;
    User user;
    SharedPreferences preferences;
    SharedPreferences preferpass;
    SharedPreferences preferpass1;
    SharedPreferences prefs;
    private String code;
    private String code1;
    String theme = "";
    private Boolean isAppInstalled;
    private String identifiant = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);


        // The window background is made transparent and the window is sized to the display's full
        // pixel width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;



        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setLayout(width, height);
        yesButton = findViewById(R.id.btn_yesp);
        noButton = findViewById(R.id.btn_nop);
        pass = findViewById(R.id.pass);
        Log.e("pass.getText()", "[hidden]\n");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read on each click rather than in onCreate, so a password saved
                // while this screen is open is still compared.
                String mac = Utils.getIdentifiant(getApplicationContext());
                preferpass = getSharedPreferences("kidscode"+mac, MODE_PRIVATE);
                isAppInstalled = preferpass.getBoolean("isAppInstalled", false);
                code = preferpass.getString("code", "");
                code1 = preferpass.getString("pass", "");

                if (String.valueOf(pass.getText()).equals(code1)) {
                    Log.e("pass.getText()", "[hidden]\n");

                    Log.d("kidstest","pass");
                    Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids").enqueue(new Callback<List<CatKids>>() {

                        @Override
                        public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                            Log.e("kidstest","ok0");
                            // A non-200 status, a missing body and an empty list are all treated
                            // like a network failure and shown with the same toast as onFailure.
                            if (response.code() != 200 || response.body() == null || response.body().isEmpty()) {
                                Log.e("kidstest","err");
                                Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();
                                Log.d("kidstest","err2");
                            } else {
                                Log.e("kidstest","ok1");
                                // the categories are repeated 50 times in a row
                                int sizelimite = response.body().size() * 50;
                                int listsize = response.body().size();
                                ArrayList<CatKids> newlist = new ArrayList<CatKids>();
                                // j walks from 0 to listsize-1 and then wraps to 0. With 3
                                // categories A, B and C, the 150 entries run A,B,C,A,B,C and so
                                // on. With a single category, j never advances and that category
                                // is added 50 times.
                                int j = 0;
                                for (int i = 0; i < sizelimite; i++) {
                                    Log.e("kidstest","ok2");
                                    if (j < listsize - 1) {
                                        newlist.add(response.body().get(j));

                                        j++;

                                    } else {
                                        newlist.add(response.body().get(j));

                                        j = 0;
                                    }


                                }

                                ArrayList<Langage> langages = new ArrayList<>();

                                for (int i = 0; i < newlist.size(); i++) {
                                    Log.e("Langage lan", String.valueOf(newlist.get(i).getIdKids()));
                                    Log.e("Langage lan  Nom :", newlist.get(i).getLibelle() + "\n");
                                    Log.e("Langage lan  image :", newlist.get(i).getImage() + "\n");
                                    Log.e("Langage lan  image1 :", newlist.get(i).getImage() + "\n");

                                    // Each Langage gets the category id as a string, its label,
                                    // and its image in both image fields.
                                    langages.add(new Langage(String.valueOf(newlist.get(i).getIdKids()), newlist.get(i).getLibelle(), newlist.get(i).getImage(), newlist.get(i).getImage()));
                                }
                                // The result is handed to the next screen through static fields in
                                // Constants rather than through intent extras.
                                Constants.mDataMovies=langages;
                                Constants.modeKids="kids";

                                Log.e("kidstest","ok4");

                                preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
                                isAppInstalled = preferences.getBoolean("isAppInstalled", false);
                                code = preferences.getString("code", "code");

                                // Reads the theme from the "Theme" preferences of this device
                                // identifier; key "theme1" decides which kids screen opens.
                                preferpass1 = getSharedPreferences("Theme" + mac, MODE_PRIVATE);
                                theme = preferpass1.getString("theme1", "");
                                preferences.getString("adult", "");


                                Log.e("preferences.getString()", String.valueOf(isAppInstalled));
                                Log.e("preferences.getString()", String.valueOf(code));
                                SharedPreferences preferences1 = getSharedPreferences("kids", Context.MODE_PRIVATE);

                                // When "kids" is missing or "no", "yes" is stored first; the kids
                                // screen opens either way.
                                if (preferences1.getString("kids", null) == null || preferences1.getString("kids", null).equals("no")) {
                                    SharedPreferences.Editor editor = getSharedPreferences("kids", Context.MODE_PRIVATE).edit();
                                    editor.putString("kids", "yes");
                                    editor.apply();
                                }
                                    // An empty or "th1" theme opens NKidsCat. Any other value
                                    // reaches the else branch, whose condition is always true
                                    // there, and opens OldKatKids.
                                    if (theme.equals("") || theme.equals("th1")) {
                                        Intent io = new Intent(PassActivity.this, NKidsCat.class);
                                        io.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(io);
                                        // finishAffinity closes this activity and those below it
                                        // in the task, so Back does not return to the password
                                        // prompt.
                                        finishAffinity();
                                    } else if (!theme.equals("th1")) {
                                        Intent i = new Intent(PassActivity.this, OldKatKids.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finishAffinity();
                                    }

                            }
                        }

                        @Override
                        public void onFailure(Call<List<CatKids>> call, Throwable t) {
                            Log.e("kidstest","err2");
                            Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();

                        }

                    });



                } else {
                    // A wrong password only shows a toast; the prompt stays open for another
                    // attempt.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.incorrecte)+"/n"
                            ,Toast.LENGTH_LONG).show();

                    Log.e("pass.getText()", "[hidden] nn \n");
                }
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt without changing any preference or static state.
                finish();
            }
        });


    }


}
