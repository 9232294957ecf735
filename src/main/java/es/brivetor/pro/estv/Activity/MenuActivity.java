/*
 * Runs the main menu screen: five buttons pick a section, and onCreate shows that section as a
 * fragment in R.id.fragment_content, chosen by the "id" extra the activity was started with. Most
 * buttons fetch a list from the server through Retrofit, repeat it into a longer list and store it
 * in a static Constants field. They then start a fresh MenuActivity with a new "id" and finish the
 * current one, so each section change goes through onCreate again. Focus and selection are shown
 * by swapping text and shadow colours. Key presses build up Constants.adult, and back opens a quit
 * dialog that ends the process.
 */
package es.brivetor.pro.estv.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Fragment.NIptvFragment;
import es.brivetor.pro.estv.Fragment.NMoviesFragment;
import es.brivetor.pro.estv.Fragment.NSerieFragment;
import es.brivetor.pro.estv.Fragment.Nh265Fragment;
import es.brivetor.pro.estv.Fragment.Setting;
import es.brivetor.pro.estv.Fragment.TimeFragment;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.PreferenceManger;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MenuActivity extends AppCompatActivity {


    /**
     * preferences is reopened on each IPTV click under a name built from the device identifier;
     * prefs holds the "adult" preference file opened in onCreate.
     */
    SharedPreferences preferences, prefs;


    String ip="";
   /**
    * Holds the info dialog built in getid so its close button can dismiss the same instance
    * through close.
    */
   AlertDialog alertDialog = null;
    private View mContentView;

    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.copyright)
    TextView copyright;
    @BindView(R.id.btn_timeshift)
    Button btn_timeshift;
    @BindView(R.id.btn_iptv)
    Button btn_iptv;
    @BindView(R.id.btn_vod)
    Button btn_vod;
    @BindView(R.id.btn_series)
    Button btn_series;
    @BindView(R.id.btn_settings)
    Button btn_settings;


    /**
     * Marks the time-shift button as selected in dark blue, resets the other four to white and
     * restarts the activity on the time-shift fragment. No data is fetched for this section.
     */
    @OnClick(R.id.btn_timeshift)
    void onTimeClicked() {
        btn_timeshift.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        setuptimeView();
        // finish() in setuptimeView only schedules the teardown, so this line still runs and the
        // flag is reset for the new screen.
        Constants.verifpassSeting="0";


    }

    /**
     * Opens the Adult activity only while the settings flag is "0"; every other menu button sets
     * it back to "0" before leaving. Otherwise it shows the verifinternet2 message and changes
     * nothing.
     */
    @OnClick(R.id.btn_settings)
    void onSetClicked() {
        if (Constants.verifpassSeting=="0"){
            btn_settings.setTextColor(Color.parseColor("#0f226d"));
            btn_series.setTextColor(Color.parseColor("#ffffff"));
            btn_vod.setTextColor(Color.parseColor("#ffffff"));
            btn_iptv.setTextColor(Color.parseColor("#ffffff"));
            btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
            Intent intent;
            // The Adult activity always receives the fixed extra id="Iptv" from this button,
            // whatever section is on screen.
            intent = new Intent(MenuActivity.this, Adult.class);
            intent.putExtra("id", "Iptv");
            startActivity(intent);

        }else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet2), Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Highlights the IPTV button, then setupIpTvView loads the categories before switching
     * screens. The button colours change at once, even if the network call later fails and the
     * screen stays as it is.
     */
    @OnClick(R.id.btn_iptv)
    void onIpClicked() {
        btn_iptv.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";

        setupIpTvView();

    }

    /**
     * Highlights the VOD button and asks setupVodView to load the movie language list before the
     * movies screen is shown.
     */
    @OnClick(R.id.btn_vod)
    void onVodClicked() {
        btn_vod.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";
        setupVodView();

    }

    /**
     * Highlights the series button and asks setupSeriesView to load the series language list
     * before the series screen is shown.
     */
    @OnClick(R.id.btn_series)
    void onSeriesClicked() {
        btn_series.setTextColor(Color.parseColor("#0f226d"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";
        setupSeriesView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the @BindView
        // ids in the inflated layout.
        setContentView(R.layout.menu_layout);
        enterFullScreen();

        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        prefs.getString("adult", null);
        // Binding fills the @BindView fields. The info text and the focus listeners below depend
        // on it and would meet null fields if this line came later.
        ButterKnife.bind(this);

        Log.e("mode", Constants.modeKids + "\n");

        // The activity must be started with an "id" extra, since extras and the string are
        // dereferenced directly. Each known value maps to one fragment and tag: "movies", "iptv",
        // "series", "h265", "time" and "Setting". Any other value falls through to the IPTV
        // fragment.
        if (getIntent().getExtras().getString("id").equals("movies")) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The same four animations are used for every section, so all screen changes slide in
            // the same way.
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, new NMoviesFragment(), "movies");
            fragmentTransaction.commit();

        } else if (getIntent().getExtras().getString("id").equals("iptv")) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, NIptvFragment.newInstance(), "IPTV");
            fragmentTransaction.commit();
        } else if (getIntent().getExtras().getString("id").equals("series")) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, NSerieFragment.newInstance(), "series");
            fragmentTransaction.commit();

        } else if (getIntent().getExtras().getString("id").equals("h265")) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, Nh265Fragment.newInstance(), "h265");
            fragmentTransaction.commit();
        } else if (getIntent().getExtras().getString("id").equals("time")) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, TimeFragment.newInstance(), "TimeShift");
            fragmentTransaction.commit();
        }else if (getIntent().getExtras().getString("id").equals("Setting")) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content,new Setting(), "Setting");
            fragmentTransaction.commit();
        }else {

            // Default branch: an unrecognised id shows the same IPTV fragment as "iptv", under the
            // same "IPTV" tag.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.replace(R.id.fragment_content, NIptvFragment.newInstance(), "IPTV");
            fragmentTransaction.commit();
        }



        // Shows the text already held in Constants.info; this activity only reads that field.
        info.setText(Constants.info);

        // Each of the five buttons gets the same focus rule. Focused: dark blue text with a white
        // shadow. Unfocused: white text with a black shadow. The shadow uses radius 1.6 and
        // offsets 1.5 and 1.3.
        btn_timeshift.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {

                    btn_timeshift.setTextColor(Color.parseColor("#0f226d"));
                    btn_timeshift.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#ffffff"));

                }else {

                    // Losing focus always resets the text to white, including on a button that a
                    // click had just marked dark blue.
                    btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
                    btn_timeshift.setShadowLayer(Float.parseFloat("1.6"),Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#000000"));


                }

            }
        });
        btn_iptv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    btn_iptv.setTextColor(Color.parseColor("#0f226d"));
                    btn_iptv.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#ffffff"));

                }else {

                    btn_iptv.setTextColor(Color.parseColor("#ffffff"));
                    btn_iptv.setShadowLayer(Float.parseFloat("1.6"),Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#000000"));


                }

            }
        });
        btn_vod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    btn_vod.setTextColor(Color.parseColor("#0f226d"));
                    btn_vod.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#ffffff"));


                }else {

                    btn_vod.setTextColor(Color.parseColor("#ffffff"));
                    btn_vod.setShadowLayer(Float.parseFloat("1.6"),Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#000000"));


                }

            }
        });
        btn_series.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    btn_series.setTextColor(Color.parseColor("#0f226d"));
                    btn_series.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#ffffff"));


                }else {

                    btn_series.setTextColor(Color.parseColor("#ffffff"));
                    btn_series.setShadowLayer(Float.parseFloat("1.6"),Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#000000"));


                }

            }
        });
        btn_settings.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    btn_settings.setTextColor(Color.parseColor("#0f226d"));
                    btn_settings.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#ffffff"));


                }else {

                    btn_settings.setTextColor(Color.parseColor("#ffffff"));
                    btn_settings.setShadowLayer(Float.parseFloat("1.6"),Float.parseFloat("1.5"),
                            Float.parseFloat("1.3"), Color.parseColor("#000000"));


                }

            }
        });
    }

    // The mHidePart2Runnable will remove all the system bars and hide
    // the navigation and status bar.
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * Loads the kids categories and repeats them 50 times. Each CatKids entry is copied into a
     * Langage object, with the id turned into a string and the image used for both image slots.
     * The result goes into Constants.mDataMovies, and the Setting fragment is then swapped in
     * directly in this activity, without a restart.
     */
    private void setupKidsView() {

        Call<List<CatKids>> call = Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids");
        call.enqueue(new Callback<List<CatKids>>() {
            @Override
            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {

                // The isEmpty check is needed because the loop below reads index 0 even when the
                // list has a single item; an empty body would make get(0) throw.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    int i = 0;
                    // Worked example: 2 items give a target of 2 × 50 = 100 entries. The index
                    // runs 0,1,0,1,… and wraps to 0 after the last item. With one item, i < 0 is
                    // never true, so item 0 is added 50 times.
                    int NombreMultiplication = response.body().size();
                    int NombreDictinct = NombreMultiplication * 50;
                    int ii = 0;

                    // Fill the list by cycling through the response items
                    ArrayList<CatKids> lsM2 = new ArrayList<CatKids>();
                    while (ii < NombreDictinct) {
                        if (i < (NombreMultiplication - 1)) {
                            lsM2.add(response.body().get(i));
                            i = i + 1;
                            ii = ii + 1;
                        } else {
                            lsM2.add(response.body().get(i));
                            i = 0;
                            ii = ii + 1;
                        }
                    }
                    ArrayList<Langage> lsM = new ArrayList<Langage>();
                    for (i = 0; i < lsM2.size(); i = i + 1) {
                        Log.e("Langage lan", String.valueOf(lsM2.get(i).getIdKids()));

                        Log.e("Langage lan  Nom :",  lsM2.get(i).getLibelle()+"\n");
                        Log.e("Langage lan  image :",  lsM2.get(i).getImage()+"\n");
                        Log.e("Langage lan  image1 :",  lsM2.get(i).getImage()+"\n");
                        lsM.add(new Langage(String.valueOf(lsM2.get(i).getIdKids()),lsM2.get(i).getLibelle(),lsM2.get(i).getImage(),lsM2.get(i).getImage()));

                    }



                    // This fills the same static field that setupVodView uses for the movie
                    // language list, so the later of the two calls wins.
                    Constants.mDataMovies = lsM;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    fragmentTransaction.replace(R.id.fragment_content,new Setting(), "Setting");
                    fragmentTransaction.commit();

                } else {
                    // Any non-200 code, null body or empty list ends up here, with the same
                    // message as a network failure.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Loads IPTV categories for the stored bouquet and keeps the raw list in
     * Constants.CONSTCATEGORIES. A tenfold repeated copy goes into Constants.mDataIptv. The
     * activity then restarts with id "iptv", so the new instance's onCreate shows the IPTV
     * fragment after the static data is already set.
     */
    private void setupIpTvView() {


        // The preference file name is "Bouquet" followed by the device identifier from Utils, so
        // each identifier has its own stored bouquet.
        preferences = getSharedPreferences("Bouquet"+Utils.getIdentifiant(getApplicationContext()), Context.MODE_PRIVATE);


        // If no bouquet has been saved, the literal default "chainBouquet" is sent as the second
        // query value.
        Call<List<Categorie>> call = Utils.prepareClient().create(ClientApi.class).getAllCategories2("catiptv2",preferences.getString("chainBouquet", "chainBouquet"));
        call.enqueue(new Callback<List<Categorie>>() {
            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {

                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                    Constants.CONSTCATEGORIES = response.body();
                    int i = 0;
                    int NombreMultiplication = response.body().size();
                    // Worked example: 4 categories give 40 entries in the order A,B,C,D,A,B,C,D,…
                    // Each category appears exactly 10 times.
                    int NombreDictinct = NombreMultiplication * 10;
                    int ii = 0;

                    // Fill the list by cycling through the response items
                    ArrayList<Categorie> lsM2 = new ArrayList<Categorie>();
                    while (ii < NombreDictinct) {
                        if (i < (NombreMultiplication - 1)) {
                            lsM2.add(response.body().get(i));
                            i = i + 1;
                            ii = ii + 1;
                        } else {
                            lsM2.add(response.body().get(i));
                            i = 0;
                            ii = ii + 1;
                        }
                    }
                    Constants.mDataIptv = lsM2;

                    Intent intent;
                    // A new instance is started before this one finishes, so the back stack keeps
                    // only one menu.
                    intent = new Intent(MenuActivity.this, MenuActivity.class);
                    intent.putExtra("id", "iptv");
                    startActivity(intent);
                    finish();

                } else {
                    // Both the error reply and the network failure show the same short toast, and
                    // the current screen stays as it is.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + " and retry", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + " and retry", Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Unlike the other sections, time-shift needs no prefetch; it restarts the activity straight
     * away with id "time".
     */
    private void setuptimeView() {

        Intent intent;
        intent = new Intent(MenuActivity.this, MenuActivity.class);
        intent.putExtra("id", "time");
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the movie languages with the "langue_movies" key and repeats them 10 times into
     * Constants.mDataMovies. It then restarts the activity on the movies fragment. On failure only
     * a toast is shown.
     */
    private void setupVodView() {
        Call<List<Langage>> call = Utils.prepareClient().create(ClientApi.class).getAllLangages("langue_movies");
        call.enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {

                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    int i = 0;
                    int NombreMultiplication = response.body().size();
                    // With 3 languages, the loop stops when ii reaches 30: ten full passes over
                    // the list.
                    int NombreDictinct = NombreMultiplication * 10;
                    int ii = 0;

                    // Fill the list by cycling through the response items
                    ArrayList<Langage> lsM2 = new ArrayList<Langage>();
                    while (ii < NombreDictinct) {
                        if (i < (NombreMultiplication - 1)) {
                            lsM2.add(response.body().get(i));
                            i = i + 1;
                            ii = ii + 1;
                        } else {
                            lsM2.add(response.body().get(i));
                            i = 0;
                            ii = ii + 1;
                        }
                    }
                    // The static field is set before startActivity, so the data is already there
                    // when the next instance is created.
                    Constants.mDataMovies = lsM2;
                    Intent intent;
                    intent = new Intent(MenuActivity.this, MenuActivity.class);
                    intent.putExtra("id", "movies");
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + " ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Langage>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + " ", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Same flow as setupVodView, with the "langue_series" key. The repeated list goes to
     * Constants.mDataMSerie and the activity restarts with id "series".
     */
    private void setupSeriesView() {
        Call<List<Langage>> call = Utils.prepareClient().create(ClientApi.class).getAllLangages("langue_series");
        call.enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {

                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    int i = 0;
                    int NombreMultiplication = response.body().size();
                    // Worked example: 5 languages give 50 entries, each language ten times in
                    // response order.
                    int NombreDictinct = NombreMultiplication * 10;
                    int ii = 0;

                    // Fill the list by cycling through the response items
                    ArrayList<Langage> lsM2 = new ArrayList<Langage>();
                    while (ii < NombreDictinct) {
                        if (i < (NombreMultiplication - 1)) {
                            lsM2.add(response.body().get(i));
                            i = i + 1;
                            ii = ii + 1;
                        } else {
                            lsM2.add(response.body().get(i));
                            i = 0;
                            ii = ii + 1;
                        }
                    }
                    Constants.mDataMSerie = lsM2;
                    Intent intent;
                    intent = new Intent(MenuActivity.this, MenuActivity.class);
                    intent.putExtra("id","series");
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Langage>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();

            }
        });

    }


    /**
     * Shows a three-entry dialog for picking the video player stored under the "reader"
     * preference. The current choice carries a check mark, and any value other than "2" or "3"
     * marks Player 1.
     */
    private void player() {
        final CharSequence[] items;
        if (PreferenceManger.getInstance(getApplicationContext()).getStringPreference("reader").equals("1")) {
            items = new CharSequence[]{"✓Player 1", "   Player 2", "   Player 3"};
        } else if (PreferenceManger.getInstance(getApplicationContext()).getStringPreference("reader").equals("2")) {
            items = new CharSequence[]{"   Player 1", "✓Player 2", "   Player 3"};
        } else if (PreferenceManger.getInstance(getApplicationContext()).getStringPreference("reader").equals("3")) {
            items = new CharSequence[]{"   Player 1", "   Player 2", "✓Player 3"};
        } else {
            items = new CharSequence[]{"✓Player 1", "   Player 2", "   Player 3"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        builder.setTitle("Video Player");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Each item is compared against both its checked and its unchecked label, because
                // which label an entry carries depends on the saved choice. Picking an item saves
                // "1", "2" or "3" and confirms with a toast.
                if (items[item].equals("✓Player 1") || items[item].equals("   Player 1")) {
                    PreferenceManger.getInstance(MenuActivity.this).putStringPreference("reader", "1");
                    Toast.makeText(MenuActivity.this, "Succes", Toast.LENGTH_SHORT).show();

                } else if (items[item].equals("✓Player 2") || items[item].equals("   Player 2")) {
                    PreferenceManger.getInstance(MenuActivity.this).putStringPreference("reader", "2");
                    Toast.makeText(MenuActivity.this, "Succes", Toast.LENGTH_SHORT).show();

                } else if (items[item].equals("✓Player 3") || items[item].equals("   Player 3")) {
                    PreferenceManger.getInstance(MenuActivity.this).putStringPreference("reader", "3");
                    Toast.makeText(MenuActivity.this, "Succes", Toast.LENGTH_SHORT).show();

                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void getid() {
        Call<Fav> call = gettime2(0);
        call.enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {

               // The address is the message field of the Fav reply.
               ip=response.body().getMessage();



                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MenuActivity.this, R.style.myDialog));
                builder.setTitle("ESIPTV + v1.7");

                String number = getString(R.string.identif_id) + ":" + Utils.getIdentifiant(getApplicationContext()) + "    ";
                String number1 = getString(R.string.addk) + ":" + Constants.add + "    ";
                String number2 = getString(R.string.date_fin)  +Constants.fin + "    ";
                String number3 ="ip: " +ip;
                String number4 =("Ping server: "+ runAsRoot2()+ " ms");
                // The five labelled lines are joined with newlines into one dialog message.
                String number5 = number + "\n" + number1  + "\n" + number2 + "\n" + number3 + "\n" + number4;

                builder.setMessage(number5);

                builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        close(alertDialog); // dismiss the alertDialog
                    }
                });
                alertDialog = builder.create();

                alertDialog.show();
            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {
               ip="0.0.0.0";
            }
        });

    }

    public String runAsRoot3() {
        String line;

        try {
            Runtime.getRuntime().exec("mkdir /sdcard/switch_rh");
            Process su = Runtime.getRuntime().exec("wget  http://downloads.example/esiptvpro.apk");
            BufferedReader stdInput = new BufferedReader(new
                    InputStreamReader(su.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = stdInput.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            stdInput.close();
            // Waits for the command to finish.
            su.waitFor();
            line = output.toString();


        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return line;

    }
    public String runAsRoot2() {
        String line;

        try {
            Process su = Runtime.getRuntime().exec("ping -c 2");
            BufferedReader stdInput = new BufferedReader(new
                    InputStreamReader(su.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = stdInput.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            stdInput.close();
            // Waits for the command to finish.
            su.waitFor();
            String [] linePing=output.toString().split("=");
            String [] linefin=linePing[6].split( " ");
            line=(linefin[0]);


        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        return line;

    }

    /**
     * Dismisses whichever dialog it is given; getid passes the dialog held in the alertDialog
     * field.
     */
    public void close(AlertDialog alertDialog) {

        alertDialog.dismiss();
    }

    /**
     * Forces fullscreen, landscape orientation and keep-screen-on on this window. onCreate calls
     * it right after setContentView.
     */
    private void enterFullScreen() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

/**
 * Builds a separate Retrofit client for one request, with an OkHttp interceptor that logs full
 * request and response bodies. The base URL is made from Constants.CATEGORIES_BASE_URL1 plus a
 * fixed webservice path. The client calls epg2 with the key "ip" and passes nb through unchanged.
 */
Call<Fav> gettime2(int nb) {

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(loggingInterceptor);

    // Gson turns the JSON reply into a Fav object, whose message getid reads as the address.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    //create api from retrofit
    ClientApi api = retrofit.create(ClientApi.class);

    return api.epg2("ip", nb);
}


    /**
     * Back opens the quit dialog. Key 1 and Menu each append "1" to Constants.adult, and key 2
     * appends "2". Any other key clears it, so only an unbroken run of these keys builds a longer
     * sequence. Back leaves the sequence as it is.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                displayClosingDialog();

                break;
            case KeyEvent.KEYCODE_1:
                Constants.adult = Constants.adult + "1";

                break;
            case KeyEvent.KEYCODE_MENU:
                Constants.adult = Constants.adult + "1";
                break;
            case KeyEvent.KEYCODE_2:
                Constants.adult = Constants.adult + "2";
                break;

            default:
                Constants.adult = "";


        }
        // Returning false reports every key as not consumed, including those handled above.
        return false;
    }


    /**
     * The back gesture goes to the same confirmation as the back key, instead of closing the
     * activity directly.
     */
    @Override
    public void onBackPressed() {
        displayClosingDialog();

    }

    /**
     * Asks whether to quit. "Oui" closes every activity of this task with finishAffinity and then
     * ends the process with System.exit(0). "Non" only dismisses the dialog, and the dialog can
     * also be cancelled by tapping outside it.
     */
    void displayClosingDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Voulez-vous quitter ??");
        alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
                System.exit(0);
                finish();

            }
        });
        alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }



}
