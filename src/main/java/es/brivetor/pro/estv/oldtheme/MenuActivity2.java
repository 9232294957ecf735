/*
 * Runs a menu screen whose five buttons swap a single fragment_content container between live TV,
 * movies, series and time-shift fragments, or open a separate Adult activity for settings.
 * onCreate picks the first fragment from the launching intent's "id" extra, then adds focus
 * listeners that restyle each button as focus moves. The tab handlers reset the shared
 * Constants.verifpassSeting flag to "0", which the settings handler checks before opening its
 * screen. Presses of the 1, 2 and menu keys append characters to the shared Constants.adult
 * string, and back presses open an exit confirmation. Two private methods fetch kids categories
 * through ClientApi, repeat them fifty times, publish them through Constants and then show a
 * fragment.
 */
package es.brivetor.pro.estv.oldtheme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import es.brivetor.pro.estv.Activity.Adult;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Fragment.IptvFragment;
import es.brivetor.pro.estv.Fragment.SeriesFragment;
import es.brivetor.pro.estv.Fragment.Setting;
import es.brivetor.pro.estv.Fragment.TimeFragment;
import es.brivetor.pro.estv.Fragment.VodFragment;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity whose button and text fields are injected by ButterKnife.bind in onCreate; they stay
 * null until that call, so no handler or listener here may touch them earlier.
 */
public class MenuActivity2 extends AppCompatActivity {

    /**
     * The five buttons are restyled together by every click handler, so after a click only the
     * chosen one carries the #0f226d highlight and the other four turn white.
     */
    @BindView(R.id.btn_iptv)
    Button btn_iptv;
    @BindView(R.id.btn_vod)
    Button btn_vod;
    @BindView(R.id.btn_series)
    Button btn_series;
    @BindView(R.id.btn_settings)
    Button btn_settings;
    @BindView(R.id.btn_timeshift)
    Button btn_timeshift;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.copyright)
    TextView copyright;

    /**
     * Assigned in onCreate from the private "adult" preferences file.
     */
    SharedPreferences prefs;
    private View mContentView;
    String ip="";
    AlertDialog alertDialog = null;
    /**
     * Highlights the time-shift button, turns the other four white, swaps in the time-shift
     * fragment and resets the settings flag so a later settings click can proceed.
     */
    @OnClick(R.id.btn_timeshift)
    void onTimeClicked()
    {
        btn_timeshift.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        setuptimeView();
        Constants.verifpassSeting="0";

    }

    /**
     * Unlike the other handlers, this one does not change the container; it launches another
     * activity, and only when the shared flag allows it.
     */
    @OnClick(R.id.btn_settings)
    void onSetClicked()
    {
        // Proceeds only when the shared flag holds "0", the value that every other tab handler
        // here stores; any other value leaves the buttons unchanged and shows the verifinternet2
        // message instead.
        if(Constants.verifpassSeting=="0") {
            btn_settings.setTextColor(Color.parseColor("#0f226d"));
            btn_series.setTextColor(Color.parseColor("#ffffff"));
            btn_vod.setTextColor(Color.parseColor("#ffffff"));
            btn_iptv.setTextColor(Color.parseColor("#ffffff"));
            btn_timeshift.setTextColor(Color.parseColor("#ffffff"));

            // Settings open in the Adult activity rather than in the fragment container, with
            // "Iptv" passed as its "id" extra.
            Intent i = new Intent(MenuActivity2.this, Adult.class);
            i.putExtra("id", "Iptv");
            startActivity(i);
        }
        else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet2), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same pattern as the other tabs: highlight this button, whiten the rest, reset the settings
     * flag, then swap in the live-TV fragment through setupIpTvView.
     */
    @OnClick(R.id.btn_iptv)
    void onIpClicked()
    {
        btn_iptv.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";
        setupIpTvView();

    }
    /**
     * Highlights the movies button and swaps in VodFragment under the tag "VLC_MODE", the same tag
     * the series tab uses.
     */
    @OnClick(R.id.btn_vod)
    void onVodClicked()
    {
        btn_vod.setTextColor(Color.parseColor("#0f226d"));
        btn_series.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";
        setupVodView();
    }
    /**
     * Highlights the series button and swaps in SeriesFragment, also tagged "VLC_MODE".
     */
    @OnClick(R.id.btn_series)
    void onSeriesClicked()
    {
        btn_series.setTextColor(Color.parseColor("#0f226d"));
        btn_vod.setTextColor(Color.parseColor("#ffffff"));
        btn_iptv.setTextColor(Color.parseColor("#ffffff"));
        btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
        btn_settings.setTextColor(Color.parseColor("#ffffff"));
        Constants.verifpassSeting="0";
        setupSeriesView();
    }

    /**
     * Layout inflation and ButterKnife.bind must come first, because every later step in this
     * method reads the bound views.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        ButterKnife.bind(this);


        // The launching intent must carry extras with an "id" string, or these lookups throw.
        // Matching is exact and case-sensitive: "movies", "iptv", "series", "Setting" and "time"
        // each pick a fragment, and anything else, such as "Movies", falls through to the live-TV
        // fragment. Tags differ from the tab handlers': movies are tagged "movies" here but
        // "VLC_MODE" when chosen from its button.
        if (getIntent().getExtras().getString("id").equals("movies")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, new VodFragment(), "movies");
            transaction.commit();
        }
        else if (getIntent().getExtras().getString("id").equals("iptv")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, IptvFragment.newInstance(), "IPTV");
            transaction.commit();
        }
        else if (getIntent().getExtras().getString("id").equals("series")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, SeriesFragment.newInstance(), "series");
            transaction.commit();
        }
        else if (getIntent().getExtras().getString("id").equals("Setting")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, new Setting(), "Setting");
            transaction.commit();
        }
        else if (getIntent().getExtras().getString("id").equals("time")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, TimeFragment.newInstance(), "TimeShift");
            transaction.commit();
        }

        else {
            setupIpTvView();
        }


        // Runs after the first fragment transaction has been committed; the window flags apply to
        // this activity whichever fragment was chosen.
        enterFullScreen();
        // The info text comes from the shared Constants.info value as it stands when the screen is
        // created.
        info.setText(Constants.info);
        // Opens the private "adult" preferences file and keeps it in prefs.
        prefs = getSharedPreferences("adult", Context.MODE_PRIVATE);
        prefs.getString("adult", null);

        // Each of the five focus listeners repeats one rule: on focus gain the text turns #0f226d
        // with a white shadow, and on loss it turns white with a black shadow, with shadow radius
        // 1.6 and offsets 1.5 and 1.3. A focus change therefore overrides whatever color the last
        // click handler set on that button.
        btn_timeshift.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_timeshift.setTextColor(Color.parseColor("#0f226d"));
                    btn_timeshift.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#ffffff"));
                }else
                    {
                    btn_timeshift.setTextColor(Color.parseColor("#ffffff"));
                    btn_timeshift.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#000000"));
                }
            }
        });

        btn_iptv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_iptv.setTextColor(Color.parseColor("#0f226d"));
                    btn_iptv.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#ffffff"));
                }else
                    {
                    btn_iptv.setTextColor(Color.parseColor("#ffffff"));
                    btn_iptv.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#000000"));
                }
            }
        });

        btn_vod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_vod.setTextColor(Color.parseColor("#0f226d"));
                    btn_vod.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#ffffff"));
                }else
                    {
                    btn_vod.setTextColor(Color.parseColor("#ffffff"));
                    btn_vod.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#000000"));
                }
            }
        });

        btn_series.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_series.setTextColor(Color.parseColor("#0f226d"));
                    btn_series.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#ffffff"));
                }else
                    {
                    btn_series.setTextColor(Color.parseColor("#ffffff"));
                    btn_series.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#000000"));
                }
            }
        });

        btn_settings.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_settings.setTextColor(Color.parseColor("#0f226d"));
                    btn_settings.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#ffffff"));
                }else
                    {
                    btn_settings.setTextColor(Color.parseColor("#ffffff"));
                    btn_settings.setShadowLayer(Float.parseFloat("1.6"), Float.parseFloat("1.5"), Float.parseFloat("1.3"), Color.parseColor("#000000"));
                }
            }
        });
    }

    /**
     * Uses the same "IPTV" tag and animations as the "iptv" branch in onCreate, so both paths
     * leave the container in the same state.
     */
    private void setupIpTvView() {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, IptvFragment.newInstance(), "IPTV");
            transaction.commit();

    }
    /**
     * Tags the time-shift fragment "time", whereas onCreate's "time" branch tags it "TimeShift"; a
     * lookup by tag finds it only under whichever tag the path that added it used.
     */
    private void setuptimeView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.fragment_content, TimeFragment.newInstance(), "time");
        transaction.commit();

    }

    /**
     * Asynchronously loads the "cat_kids" category list, expands it, publishes it through
     * Constants and shows the Setting fragment; any non-200 code, null body, empty list or network
     * failure shows the verifinternet message instead.
     */
    private void setupKidsView() {
        Utils.prepareClient().create(ClientApi.class)
                .getAllCatKids("cat_kids")
                .enqueue(new Callback<List<CatKids>>() {
                    @Override
                    public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                        // An empty list is handled as a failure, which also keeps the modulo-style
                        // loop below from reading get(0) on an empty body.
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                            // repeat the categories 50 times
                            int number = response.body().size() * 50;
                            int n = response.body().size();
                            int j = 0;
                            List<CatKids> ar = new ArrayList<CatKids>();
                            for (int i = 0; i < number; i++) {
                                if (j < (n - 1)) {
                                    ar.add(response.body().get(j));
                                    j++;
                                } else {
                                    ar.add(response.body().get(j));
                                    j = 0;
                                }
                            }

                            ArrayList<Langage> res = new ArrayList<Langage>();

                            // Converts each repeated entry to a Langage holding the id as a
                            // string, the label and the image passed twice. Four error-level log
                            // lines are written per entry, so 3 categories produce 600 log lines.
                            for(int i=0;i<ar.size();i++) {
                                Log.e("Langage lan", String.valueOf(ar.get(i).getIdKids()));
                                Log.e("Langage lan  Nom :", ar.get(i).getLibelle() + "\n");
                                Log.e("Langage lan  image :", ar.get(i).getImage() + "\n");
                                Log.e("Langage lan  image1 :", ar.get(i).getImage() + "\n");
                                res.add(new Langage(String.valueOf(ar.get(i).getIdKids()), ar.get(i).getLibelle(), ar.get(i).getImage(), ar.get(i).getImage()));
                            }

                            // The expanded list and the "kids" mode are stored in shared static
                            // fields before the fragment transaction is committed.
                            Constants.mDataMovies =res;
                            Constants.modeKids="kids";
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                            // The Setting fragment is placed under the tag "TimeShift", the tag
                            // onCreate gives the time-shift fragment.
                            transaction.replace(R.id.fragment_content, Setting.newInstance(), "TimeShift");
                            transaction.commit();
                        } else {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+"/n", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Called for transport-level errors such as no connection; shows the same
                    // message as a bad response.
                    @Override
                    public void onFailure(Call<List<CatKids>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+"/n", Toast.LENGTH_LONG).show();
                    }
                });

    }
    /**
     * Replaces whatever fragment is in the container, with the same enter, exit and pop animations
     * as every other swap here.
     */
    private void setupVodView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.fragment_content, VodFragment.newInstance(), "VLC_MODE");
        transaction.commit();
    }

    /**
     * Shares the "VLC_MODE" tag with the movies view, so that tag names whichever of the two was
     * shown last.
     */
    private void setupSeriesView() {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_content, SeriesFragment.newInstance(), "VLC_MODE");
            transaction.commit();



    }

    /**
     * Same fetch, 50-fold expansion, logging and Constants publishing as setupKidsView; the only
     * difference is that a CatFragment is shown under the "TimeShift" tag instead of Setting.
     */
    private void oledthkidsView() {
            Utils.prepareClient().create(ClientApi.class)
                    .getAllCatKids("cat_kids")
                    .enqueue(new Callback<List<CatKids>>() {
                        @Override
                        public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                // repeat the categories 50 times
                                int number = response.body().size() * 50;
                                int n = response.body().size();
                                int j = 0;
                                List<CatKids> ar = new ArrayList<CatKids>();
                                for (int i = 0; i < number; i++) {
                                    if (j < (n - 1)) {
                                        ar.add(response.body().get(j));
                                        j++;
                                    } else {
                                        ar.add(response.body().get(j));
                                        j = 0;
                                    }
                                }

                                ArrayList<Langage> res = new ArrayList<Langage>();

                                for(int i=0;i<ar.size();i++) {
                                    Log.e("Langage lan", String.valueOf(ar.get(i).getIdKids()));
                                    Log.e("Langage lan  Nom :", ar.get(i).getLibelle() + "\n");
                                    Log.e("Langage lan  image :", ar.get(i).getImage() + "\n");
                                    Log.e("Langage lan  image1 :", ar.get(i).getImage() + "\n");
                                    res.add(new Langage(String.valueOf(ar.get(i).getIdKids()), ar.get(i).getLibelle(), ar.get(i).getImage(), ar.get(i).getImage()));
                                }

                                Constants.mDataMovies =res;
                                Constants.modeKids="kids";
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                                transaction.replace(R.id.fragment_content, CatFragment.newInstance(), "TimeShift");
                                transaction.commit();
                            } else {
                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+"/n", Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<List<CatKids>> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+"/n", Toast.LENGTH_LONG).show();
                        }
                    });
            }
    /**
     * Dismisses the dialog passed in; the parameter hides the alertDialog field, so the field is
     * not used here.
     */
    public void close(AlertDialog alertDialog){

        alertDialog.dismiss();

    }

    /**
     * Hides the status bar, locks the screen to landscape and keeps the display on while this
     * activity's window is visible.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
    /**
     * Builds a fresh Retrofit client on each call, logging full request and response bodies, with
     * a base URL made from Constants.CATEGORIES_BASE_URL1. The returned Call has not been sent
     * yet; the caller must execute or enqueue it.
     */
    Call<Fav> gettime2(int id) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(httpLoggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        ClientApi api = retrofit.create(ClientApi.class);
            // Sends the fixed string "ip" together with id.
            return api.epg2("ip", id);
    }

    /**
     * Keeps a running digit sequence in the shared Constants.adult string; for example, pressing
     * 1, 2, then menu leaves "121" appended, and any other key except back clears it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        switch (keyCode) {

            // Digit keys append their own digit.
            case KeyEvent.KEYCODE_2:
                Constants.adult = Constants.adult + "2";
                break;
            case KeyEvent.KEYCODE_1:
                Constants.adult = Constants.adult + "1";
                break;

            // The menu key appends "1", the same as the 1 key.
            case KeyEvent.KEYCODE_MENU:
                Constants.adult = Constants.adult + "1";
                break;
            // Back opens the exit confirmation and leaves the collected sequence unchanged.
            case KeyEvent.KEYCODE_BACK:
                displayClosingDialog();
                break;
            // Any unlisted key resets the sequence to empty, so the digits must be pressed with no
            // other key in between.
            default:
                Constants.adult = "";

        }

        // Returning false for every key reports the event as not handled to the caller.
        return false;
    }
    /**
     * Replaces the default back behaviour, so back never simply closes this activity; the user
     * must confirm in the dialog.
     */
    @Override
    public void onBackPressed() {

        displayClosingDialog();
    }
    /**
     * Shows a cancelable French yes/no prompt asking whether to quit; tapping outside or pressing
     * back on the dialog dismisses it, the same as "Non".
     */
    void  displayClosingDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Voulez-vous quitter ?");

        // "Oui" finishes this activity and the ones below it in its task with finishAffinity, then
        // ends the whole process with System.exit(0).
        alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
                System.exit(0);
                finish();
            }
        });
        // "Non" only closes the dialog and leaves the current fragment as it was.
        alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Sets flags on mContentView that hide the status and navigation bars, dim the remaining
     * system UI and use sticky immersive mode, so a swipe shows the bars only briefly, while
     * keeping the layout stable as they appear and disappear.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    };
}
