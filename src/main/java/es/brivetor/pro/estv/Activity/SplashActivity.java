/*
 * Acts as the launch screen: it checks the stored preferences for a saved login code, verifies
 * that code with the server, loads the channel categories and opens the next screen. onCreate
 * drives a chain of nested Retrofit callbacks, and each stage starts the next from its onResponse.
 * The chain is the verify call from prepareTestUser, then the category request, then the kids
 * category request only when the kids preference is on. Results are handed on through static
 * fields of Constants and through intent extras, and the stored theme value picks between the old
 * and new screens. Dialog helpers cover an expired account and the offline case; there, tryAgain
 * restarts the activity once a connection is back.
 */
package es.brivetor.pro.estv.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.ServerUser;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.kids.NKidsCat;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;
import es.brivetor.pro.estv.oldtheme.OldKatKids;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    /**
     * Root view used by mHidePart2Runnable; it must be assigned before that runnable runs, since
     * run() calls a method on it.
     */
    private View mContentView;
    /**
     * Whether the install flag has been written to the "prefrences" file; read in onCreate and
     * read again once the kids categories load.
     */
    private Boolean isAppInstalled;
    SharedPreferences preferences;
    /**
     * prefs points at the "adult" file, and preferpass1 at the per-device theme file whose
     * "theme1" value fills th.
     */
    SharedPreferences prefs, preferpass, preferpass1;
    /**
     * Login code saved in the "prefrences" file; the default "code" marks that no code has been
     * saved, and prepareTestUser sends this value to the server.
     */
    private String code, code1;
    /**
     * th holds the stored theme: empty or "th1" selects the old-theme screens, and any other value
     * selects the new ones.
     */
    String th="",message;
    /**
     * Account returned by the verify call; once categories load, its start date, end date and info
     * are copied into Constants, and its end date goes out as the "expire" extra.
     */
    User user;
    /**
     * Device identifier, saved into the "prefrences" file under "identifiant" once a login code is
     * found.
     */
    private String identifiant = "";

    /**
     * Routes the launch: a missing or blank code goes straight to LoginActivity. Otherwise the
     * install and first-use flags and the identifier are saved. Then the verify request starts if
     * the device is online; if not, the no-internet layout and the retry dialog appear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Local identifier used only to name the theme preferences file; it shadows the field,
        // which is filled later.
        String identifiant = Utils.getIdentifiant(getApplicationContext());
        setContentView(R.layout.activity_splash);
        enterFullScreen();

        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        prefs.getString("adult", null);
        // The theme file is keyed by device identifier, so for identifier X the file is "ThemeX".
        // An absent "theme1" yields "", which selects the old theme.
        preferpass1 = getSharedPreferences("Theme" + identifiant, MODE_PRIVATE);
        th=preferpass1.getString("theme1","");

        preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        isAppInstalled = preferences.getBoolean("isAppInstalled", false);

        // The default "code" lets the check below spot a code that was never saved; "" and a
        // single space are treated the same way.
        code = preferences.getString("code", "code");

        Log.e("preferences.getString()", String.valueOf(code));
        if (code.equals("code") || code.equals("") || code.equals(" ")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Written only once, the first time a saved code is found.
            if (!isAppInstalled)  {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAppInstalled", true);
                editor.commit();
            }
            Log.d("first>>>>", "YES");
            // commit() writes synchronously, so these flags are on disk before any network call
            // starts.
            preferences.edit().putBoolean("firstuse", false).commit();

            this.identifiant = Utils.getIdentifiant(getApplication());
            preferences.edit().putString("identifiant", this.identifiant).commit();

            if (Utils.isConnected(this)) {
                Log.d("codess...", code);
                setContentView(R.layout.activity_splash);

                // Everything below runs later in Retrofit callbacks; onCreate returns right after
                // enqueueing.
                prepareTestUser().enqueue(new Callback<ServerUser>() {
                    @Override
                    public void onResponse(Call<ServerUser> call, Response<ServerUser> response) {
                        user = new User();
                        // getSuccess 1 with code 1 shows the expired-account dialog, and code 2
                        // continues with the first user in the list. Success 0 sends the user to
                        // login, and any other success value also shows the expired-account
                        // dialog.
                        if (response.body().getSuccess() == 1) {
                            if (response.body().getCode() == 1) {
                                displayClosingDialog();
                            } else if (response.body().getCode() == 2) {
                                // Only the first entry of getUsers() is used.
                                user = response.body().getUsers().get(0);                                    {
                                    try {
                                        String identifiant = Utils.getIdentifiant(getApplicationContext());
                                        // Reassigns the preferences field to the per-device
                                        // "Bouquet" file. Its "chainBouquet" value, or the literal
                                        // "chainBouquet" when absent, selects which categories the
                                        // server returns. The old-theme IPTV branch later logs
                                        // from this same field, and the kids callback points it
                                        // back to "prefrences".
                                        preferences = getSharedPreferences("Bouquet" + identifiant, MODE_PRIVATE);

                                        Utils.prepareClient().create(ClientApi.class).getAllCategories2("catiptv2", preferences.getString("chainBouquet", "chainBouquet")).enqueue(new Callback<List<Categorie>>() {
                                            @Override
                                            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response2) {
                                                // A non-200 status, a null body or an empty list all
                                                // end in the "2/n" toast and leave the splash open.
                                                if (response2.code() == 200 && response2.body()!=null && !response2.body().isEmpty()) {
                                                    // loading dataIptv
                                                    Constants.CONSTCATEGORIES = response2.body() ;
                                                    // Builds a list ten times the size of the response
                                                    // by cycling through it. With 3 categories, repeat
                                                    // is 30 and cpt runs 0,1,2,0,1,2..., giving the
                                                    // three entries in order ten times. With 1 category
                                                    // the else branch always runs and the single entry
                                                    // is added ten times.
                                                    int repeat = response2.body().size() * 10;
                                                    int tailleKidcategory = response2.body().size();

                                                    int cpt = 0;
                                                    ArrayList<Categorie> ListKidCat = new ArrayList<>();
                                                    for (int i = 0; i < repeat; i++) {
                                                        // cpt goes back to 0 after the last index is added,
                                                        // so get(cpt) stays within bounds.
                                                        if (cpt < (tailleKidcategory - 1)) {
                                                            ListKidCat.add(response2.body().get(cpt));
                                                            cpt = cpt + 1;
                                                        } else {
                                                            ListKidCat.add(response2.body().get(cpt));
                                                            cpt = 0;
                                                        }
                                                    }
                                                    List<Categorie> l = ListKidCat ;
                                                    // Constants.CONSTCATEGORIES keeps the server list as
                                                    // received, while mDataIptv gets a copy of the
                                                    // repeated list.
                                                    Constants.mDataIptv = new ArrayList<>(l);
                                                    Constants.add = user.getDate_debut();
                                                    Constants.fin = user.getDate_fin();
                                                    Constants.info = user.getInfo();
                                                    Log.e("l.size", l.size() + "");

                                                    // This local preferences for the "kids" file shadows
                                                    // the field inside this callback; only the branch
                                                    // that logs "chainBouquet" reaches the field,
                                                    // through SplashActivity.this.
                                                    SharedPreferences preferences = getSharedPreferences("kids", MODE_PRIVATE);
                                                    Log.e("VerifActivity", "" + preferences.getString("kids", null));

                                                    // Kids mode is on when the "kids" value exists and
                                                    // is anything other than "no"; null or "no" goes to
                                                    // the IPTV menu instead.
                                                    if (preferences.getString("kids", null) != null && !preferences.getString("kids", null).equals("no")) {

                                                        // loading kid cat
                                                        Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids").enqueue(new Callback<List<CatKids>>() {
                                                            @Override
                                                            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                                                                Log.e("kidstest", "ok0");
                                                                if (response.code() == 200 && response.body()!=null && !response.body().isEmpty()) {
                                                                    Log.e("kidstest", "ok1");
                                                                    // Same tenfold cycling as the IPTV list, applied to
                                                                    // the kids categories.
                                                                    int repeat = response.body().size() * 10;
                                                                    int tailleKidcategory = response.body().size();

                                                                    int cpt = 0;
                                                                    ArrayList<CatKids> ListKidCat = new ArrayList<>();
                                                                    for (int i = 0; i < repeat; i++) {
                                                                        Log.e("kidstest", "ok2");
                                                                        if (cpt < (tailleKidcategory - 1)) {
                                                                            ListKidCat.add(response.body().get(cpt));
                                                                            cpt = cpt + 1;
                                                                        } else {
                                                                            ListKidCat.add(response.body().get(cpt));
                                                                            cpt = 0;
                                                                        }
                                                                    }
                                                                    List<CatKids> l = ListKidCat ;

                                                                    ArrayList<es.brivetor.pro.estv.Model.Langage> longs = new ArrayList<>();

                                                                    // Each repeated kids category becomes a Langage
                                                                    // built from its id as text, its label and its
                                                                    // image, with the image filling both image
                                                                    // arguments. The resulting list replaces
                                                                    // Constants.mDataMovies.
                                                                    for (int i = 0; i < l.size(); i++) {
                                                                        Log.e("Langage lan", String.valueOf(l.get(i).getIdKids()));
                                                                        Log.e("Langage lan  Nom :", l.get(i).getLibelle() + "\n");
                                                                        Log.e("Langage lan  image :", l.get(i).getImage() + "\n");
                                                                        Log.e("Langage lan  image1 :", l.get(i).getImage() + "\n");

                                                                        longs.add(new es.brivetor.pro.estv.Model.Langage(String.valueOf(l.get(i).getIdKids()), l.get(i).getLibelle(), l.get(i).getImage(), l.get(i).getImage()));
                                                                    }
                                                                    Constants.mDataMovies = longs;
                                                                    Constants.modeKids = "kids";
                                                                    Log.e("kidstest", "ok4");
                                                                    // Points the field back at the "prefrences" file and
                                                                    // rereads the install flag and the code; these
                                                                    // values are only logged here.
                                                                    SplashActivity.this.preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
                                                                    isAppInstalled = SplashActivity.this.preferences.getBoolean("isAppInstalled", false);
                                                                    code = SplashActivity.this.preferences.getString("code", "code");
                                                                    SplashActivity.this.preferences.getString("adult", "");
                                                                    Log.e("preferences.getString()", String.valueOf(isAppInstalled));
                                                                    Log.e("preferences.getString()", String.valueOf(code));

                                                                    // old theme
                                                                    if (th.equals("") || th.equals("th1")) {
                                                                        Intent kids = new Intent(SplashActivity.this, OldKatKids.class);
                                                                        kids.putExtra("id", "kids");
                                                                        kids.putExtra("expire", user.getDate_fin());
                                                                        startActivity(kids);
                                                                        finish();
                                                                    } else {// new theme
                                                                        Intent kids = new Intent(SplashActivity.this, NKidsCat.class);
                                                                        kids.putExtra("id", "kids");
                                                                        kids.putExtra("expire", user.getDate_fin());
                                                                        startActivity(kids);
                                                                        finish();
                                                                    }

                                                                } else {
                                                                    Log.e("kidstest", "err");
                                                                    // The numeric suffix tells the failure points apart:
                                                                    // 1 and 2 come from the category request, 3 and 4
                                                                    // from the kids request.
                                                                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "4/n", Toast.LENGTH_LONG).show();
                                                                    Log.d("kidstest", "err2");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                                                                Log.e("kidstest", "err2");
                                                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "3/n", Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    } else {
                                                        // old theme
                                                        if (th.equals("") || th.equals("th1")) {

                                                            Log.d("http test147258", "" + SplashActivity.this.preferences.getString("chainBouquet", "chainBouquet"));
                                                            Intent host = new Intent(SplashActivity.this, MenuActivity2.class);
                                                            host.putExtra("id", "iptv");
                                                            host.putExtra("expire", user.getDate_fin());

                                                            startActivity(host);
                                                            {
                                                                Log.e("VerifActivity ", "" + preferences.getString("kids", null));
                                                                finish();
                                                            }

                                                        } else {// new theme
                                                            Log.e("theme", "th 1 :"+th);

                                                            Intent host = new Intent(SplashActivity.this, MenuActivity.class);
                                                            host.putExtra("id", "iptv");
                                                            startActivity(host);
                                                            finish();
                                                        }

                                                    }


                                                    // Closes the splash in either branch; in the kids
                                                    // branch it runs as soon as the kids request is
                                                    // enqueued, without waiting for its callback.
                                                    finish();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "2/n", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "1/n", Toast.LENGTH_SHORT).show();
                                            }
                                        });


                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (response.body().getSuccess() == 0) {
                            // A success value of 0 sends the user back to login.
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            displayClosingDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerUser> call, Throwable t) {

                    }
                });
            } else {
                setContentView(R.layout.layout_no_internet);
                tryAgain();
            }
        }
    }

    /**
     * Builds a new OkHttp client on each call, with 60-second read, write and connect timeouts and
     * body-level logging, then returns an unsent verify call that the caller enqueues. It reads
     * the code field, so it must run after onCreate has loaded the code.
     */
    Call<ServerUser> prepareTestUser() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        // The host comes from Constants.CATEGORIES_BASE_URL1 and is always reached over https.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        // Sends the action "login", the device identifier and the stored code.
        Call<ServerUser> userCall = retrofit.create(ClientApi.class).verifyUser("login", Utils.getIdentifiant(getApplication()), code);

        return userCall;
    }

    /**
     * Non-cancelable dialog for an expired account, titled with the device identifier. The only
     * ways out are Login, which opens LoginActivity, and Annuler, which finishes the splash.
     */
    void displayClosingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Mac Address  "+ Utils.getIdentifiant( getApplication()));
        builder.setCancelable(false);
        builder.setMessage( "Votre abonnement a expiré, contactez votre révendeur");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Non-cancelable dialog asking the user to turn on wifi; its single button opens LoginActivity
     * and finishes the splash.
     */
    void displayClosingDialog2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Information");
        builder.setCancelable(false);
        builder.setMessage( "s'il vous plaît ouvrir wifi et cliquez sur réinitialiser ");
        builder.setPositiveButton("réinitialiser", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Retry checks connectivity again. While still offline it builds and shows a new dialog, and
     * once online it starts a new SplashActivity so the whole onCreate flow runs again. Annuler
     * finishes the splash.
     */
    void tryAgain() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Connection");
        builder.setCancelable(false);
        builder.setMessage( "S'il vous plait, vérifiez votre connexion internet");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!Utils.isConnected(SplashActivity.this)) {
                    tryAgain();
                } else {
                    Intent i = new Intent(SplashActivity.this, SplashActivity.class);
                    finish();
                    startActivity(i);
                    finish();
                }
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Hides the status and navigation bars. IMMERSIVE_STICKY lets them reappear briefly on a swipe
     * and then hide again, and the LAYOUT flags lay out content as if the bars were hidden.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    };

    /**
     * Sets the window fullscreen, locks landscape and keeps the screen on; onCreate calls it right
     * after setContentView. The RelativeLayout params it builds fill the parent and are pinned to
     * all four edges.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}
