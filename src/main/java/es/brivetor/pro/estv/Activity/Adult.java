/*
 * Guards entry to the settings screen with the stored password. The typed text is compared after
 * every edit, and again when yes is pressed. It is checked against the "pass" value in the
 * device-specific "kidscode" preferences and the "code" value in "prefrences". A match sets
 * Constants.verifpassSeting to "1" and calls setupIpTvView. That opens MenuActivity2 directly, or
 * for other themes fetches the categories of the saved bouquet into Constants before opening
 * MenuActivity. A wrong entry on yes shows a toast and closes the screen. setupKidsView fills
 * Constants with a repeated kids category list and shows the Setting fragment.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Fragment.Setting;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adult extends AppCompatActivity {

    private Button by, bn;
    private EditText pass;
    private String code, code1;
    SharedPreferences prefs;
    private Boolean isAppInstalled;
    SharedPreferences preferpass;
    SharedPreferences preferences;
    SharedPreferences preferpass1;
    String th = "";
    User user;
    String message;
    private String identifiant = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API level 26 is the platform Material no-action-bar theme applied. It is set
        // before super.onCreate so it takes effect before any views are built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            super.setTheme(android.R.style.Theme_Material_NoActionBar);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String identifiant = Utils.getIdentifiant(getApplicationContext());
        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        String adult = prefs.getString("adult", null);

        // Theme value read once here; setupIpTvView branches on it.
        preferpass1 = Adult.this.getSharedPreferences("Theme" + identifiant, MODE_PRIVATE);
        th = preferpass1.getString("theme1", "");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        by = (Button) findViewById(R.id.btn_yesp);

        bn = (Button) findViewById(R.id.btn_nop);

        pass = (EditText) findViewById(R.id.pass);

        // The text is compared after every edit, so entering the right password unlocks without
        // pressing yes.
        pass.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String identifiant = Utils.getIdentifiant(getApplicationContext());
                preferpass =Adult.this.getSharedPreferences("kidscode" + identifiant, MODE_PRIVATE);
                isAppInstalled = preferpass.getBoolean("isAppInstalled", false);
                code = preferpass.getString("code", "");
                // Defaults to null, so unlike AboutActivity there is no fallback password. When
                // nothing is saved under either key, no input can match.
                code1 = preferpass.getString("pass", null);
                Log.e("pass", pass + "\n");
                SharedPreferences prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
                String code2 = prefs.getString("code", null);
                if (String.valueOf(pass.getText()).equals(code1) || String.valueOf(pass.getText()).equals(code2)) {
                    // Records the successful check in process-wide static state before leaving
                    // this screen.
                    Constants.verifpassSeting = "1";
                    setupIpTvView();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String identifiant = Utils.getIdentifiant(getApplicationContext());
                preferpass = Adult.this.getSharedPreferences("kidscode" + identifiant, MODE_PRIVATE);
                isAppInstalled = preferpass.getBoolean("isAppInstalled", false);
                code = preferpass.getString("code", "");
                code1 = preferpass.getString("pass", null);
                Log.e("pass", pass + "\n");
                SharedPreferences prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
                String code2 = prefs.getString("code", null);
                // Same comparison as in the text watcher. Only here does a mismatch have an
                // effect.
                if (String.valueOf(pass.getText()).equals(code1) || String.valueOf(pass.getText()).equals(code2)) {
                    Constants.verifpassSeting = "1";
                    setupIpTvView();
                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.incorrecte), Toast.LENGTH_LONG).show();
                    // A wrong password closes the screen, so the user has to reopen it to try
                    // again.
                    Adult.this.finish();
                }
            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without checking anything.
                finish();

            }
        });
    }

    /**
     * Requests the kids categories with the "cat_kids" argument. It replaces the fragment in
     * R.id.fragment_content, so the current layout must contain that container.
     */
    private void setupKidsView() {
        ClientApi apiService = Utils.prepareClient().create(ClientApi.class);
        Call call = apiService.getAllCatKids("cat_kids");
        call.enqueue(new Callback<List<CatKids>>() {
            @Override
            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {

                // Only an HTTP 200 with a non-empty list counts as success. Any other code, a null
                // body or an empty list shows the connection toast.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                    // The list is repeated 50 times in order. For 3 items A, B, C, k runs 0, 1, 2
                    // and resets, giving A, B, C, A, B, C and so on, 150 entries in all. For a
                    // single item, k < 0 is false, so the else branch adds item 0 fifty times.
                    int images = 50 * response.body().size();

                    //variables de control para recorrer la lista de imagenes
                    int k = 0;
                    int y = response.body().size();

                    ArrayList<CatKids> mDataCat = new ArrayList<>();
                    for (int x = 0; x < images; x++) {
                        if (k < y - 1) {
                            mDataCat.add(response.body().get(k));
                            k++;
                        } else {
                            mDataCat.add(response.body().get(k));
                            k = 0;
                        }
                    }

                    //creamos un arrayList en donde copiaremos los valores del nuevo arra mDatacat
                    ArrayList<Langage> mDataMovies2 = new ArrayList<>();
                    for (int b = 0; b < mDataCat.size(); b++) {
                        // Each kids category becomes a Langage holding its id as text, its label,
                        // and its image passed twice.
                        mDataMovies2.add(new Langage(mDataCat.get(b).getIdKids() + "", mDataCat.get(b).getLibelle(), mDataCat.get(b).getImage(), mDataCat.get(b).getImage()));

                    }
                    Constants.mDataMovies = mDataMovies2;
                    FragmentManager fragmentManager = Adult.this.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    fragmentTransaction.replace(R.id.fragment_content, new Setting(), "Setting");
                    // commitAllowingStateLoss lets the transaction run even if the response
                    // arrives after the activity saved its state. The cost is that the change can
                    // be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();

                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();

            }
        });
    }


    private void setupIpTvView() {
        Utils.getIdentifiant(getApplicationContext());
        // Same theme test as AboutActivity. The default and "th1" themes skip the network call
        // entirely.
        if (th.equals("") || th.equals("th1")) {
            Log.e("theme", "th 1 :" + th);
            Intent intent = new Intent(this, MenuActivity2.class);
            intent.putExtra("id", "Setting");
            startActivity(intent);
            finish();
        } else {
            // The bouquet list saved by BouquetActivity is sent with "catiptv2". When none was
            // saved, the literal "chainBouquet" is sent instead.
            preferences = getSharedPreferences("Bouquet" + Utils.getIdentifiant(getApplicationContext()), MODE_PRIVATE);
            ClientApi apiService = Utils.prepareClient().create(ClientApi.class);
            Call call = apiService.getAllCategories2("catiptv2", preferences.getString("chainBouquet", "chainBouquet"));
            call.enqueue(new Callback<List<Categorie>>() {
                @Override
                public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {

                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        //cat categories iptv
                        Constants.CONSTCATEGORIES = response.body();

                        // The same 50-fold repetition as in setupKidsView, this time stored in
                        // Constants.mDataIptv.
                        int images = 50 * response.body().size();

                        //variables de control para recorrer la lista de imagenes
                        int k = 0;
                        int y = response.body().size();

                        ArrayList<Categorie> mDatacat = new ArrayList<>();
                        for (int x = 0; x < images; x++) {
                            if (k < y - 1) {
                                mDatacat.add(response.body().get(k));
                                k++;
                            } else {
                                mDatacat.add(response.body().get(k));
                                k = 0;
                            }
                        }

                        Constants.mDataIptv = mDatacat;

                        Intent intent = new Intent(Adult.this, MenuActivity.class);
                        Log.e("VerifActivity", "VerifActivity yes derc MenuActivity2");
                        intent.putExtra("id", "Setting");
                        startActivity(intent);
                        // This screen finishes only after a successful load, so on failure the
                        // user stays here with a toast.
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Categorie>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
