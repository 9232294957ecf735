/*
 * Plays live TV streams full-screen in an IjkVideoView, lists the current category's channels in a
 * side drawer, and shows a short-lived info panel with channel number, name, clock, programme
 * title, description, logo and progress. The channel state lives in shared fields: AllChaines is
 * the displayed list, posCh is the row of the current channel, position and posCat are the index
 * into Constants.CONSTCATEGORIES, and mMediaUrl is the stream that initializePlayer opens. Remote
 * keys, drawer events and clicks change these fields and then either call initializePlayer or
 * reload the list through Retrofit calls that share one base URL. Each reload replaces AllChaines,
 * prefixes every name with "n. " and installs a new NavDrawerListAdapter. One Handler hides the
 * info panel 6 s after each refresh, and a second runs an 8 s watchdog from onCreate/onResume
 * until onStop or exit.
 */
package es.brivetor.pro.estv.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Adapter.NavDrawerListAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.widget.media.IjkVideoView;
import es.brivetor.pro.estv.widget.media.Settings;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Every callback here, including Retrofit enqueue replies (which Retrofit delivers on the Android
 * main thread), runs on the UI thread. That is why the replies can reassign AllChaines and touch
 * views directly. Most steps are wrapped in try/catch blocks with empty handlers, so a failed step
 * is skipped silently and the steps after it still run.
 */
public class ChannelActivity extends AppCompatActivity {

    /**
     * Channels of the current category, in drawer order. Every list reload reassigns this field,
     * so any adapter or callback that still holds the old reference keeps the old list. Names are
     * stored with an "n. " prefix, which the info panel splits back out to show the number and the
     * name separately.
     */
    ArrayList<Chaine> AllChaines;
    NavDrawerListAdapter NavAdapter;
    /**
     * Account code read from the "prefrences" store, or the literal "code" when none is saved. It
     * is sent with the channel-list, favourite and claim requests, but not with the extended EPG
     * request.
     */
    String code;
    private String mVideoPath;
    private Uri mVideoUri;

    private static final int VideoSizeChanged = -1;
    ListView listNavDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private TextView textchannelname, textchannelnumber, textclocktime;
    private ProgressBar progressBar;
    private TextView epgtitle;
    private TextView epgMessage;
    private TextView epgdesc;
    private ImageView imagechannel;
    private Handler mainHandler;
    private IjkVideoView mVideoView;
    private boolean mBackPressed;
    private int mVideoWidth;
    private int mVideoHeight;
    private FrameLayout mSurfaceFrame;
    private ViewGroup adOverlayViewGroup;
    private Settings mSettings;
    private TextView NameCatgorie;
    private EditText search;
    /**
     * Server id of the current channel. It starts from the "idchaine" extra and is rewritten on
     * every drawer click and every up/down zap.
     */
    int idchaine;
    private RelativeLayout epg, epg2, rel;
    private TableLayout mHudView;
    /**
     * Posts the task that hides the info panel. A new Handler is created on every refresh, so the
     * pending task must be removed from the old instance before the field is replaced; otherwise
     * it could no longer be cancelled.
     */
    Handler handler;
    /**
     * Runs the playback watchdog test2. It is started in onCreate and onResume and cancelled in
     * onStop, on the BACK key and in onBackPressed.
     */
    Handler handler2;
    Runnable test2;

    ConstraintLayout constraintRoot;
    /**
     * The pending hide-panel task. It is kept so the next refresh can cancel it before posting a
     * fresh 6 s timer.
     */
    Runnable run;
    /**
     * Stream URL that initializePlayer opens. It starts from the "url" extra and is replaced by
     * the URL of each channel chosen later.
     */
    String mMediaUrl;
    /**
     * position and posCat both hold the index into Constants.CONSTCATEGORIES and every category
     * switch sets them together. posCh is the row of the current channel in AllChaines; search
     * filtering remaps it between full-list and filtered indexes, and the filter/fav button focus
     * handlers reset it to 0.
     */
    private int position, posCh, posCat;
    private boolean inErrorState;
    private long resumePosition;
    private ImageButton previous_Categorie, Next_Categorie, bbclaim, bbfilter, bbfav;
    private TextView bbclaim1, bbfav1, bbfilter1;
    /**
     * Id sent to the favourite endpoint. When the current category's id is 23 it is the channel's
     * ref id; for any other category it is the channel id.
     */
    int favChannelId = 0;
    boolean isFiltred = false;
    /**
     * Prefixed name of the current channel, for example "3. News". The drawer click handler
     * compares it with the tapped row to decide whether that row is already playing.
     */
    private String backupChaine;
    private boolean shouldAutoPlay;
    private int resumeWindow;
    private RelativeLayout rel22;
    private LinearLayout header;
    /**
     * One cookie store for the process, used by java.net connection code. Its policy accepts
     * cookies only from the server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    private String mFilePath;
    /**
     * anPosCat is the category index in which the current channel was picked. anPosCh holds posCh
     * from just before a drawer click.
     */
    private int BackupFilterPosition, anPosCat, anPosCh;
    /**
     * Records whether the search text last grew ("plus") or shrank ("moins"). This decides which
     * way the text watcher remaps posCh after filtering.
     */
    String direction = "plus";
    /**
     * Search text length at the previous change. Comparing it with the new length sets direction.
     */
    private int langeurTextRecherche = 0;

    private Uri loadedAdTagUri;
    private Object imaAdsLoader;

    /**
     * Set to 1 in kids mode. In that mode the left/right keys no longer switch categories and the
     * category label reads "Kids".
     */
    int testkids = 0;

    static {
        // Created once when the class loads. onCreate then installs it as the default cookie
        // handler.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private View mContentView;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * Builds the screen in a fixed order: header views and kids mode, the auth code and intent
     * extras, the cookie handler and native player libraries, the first channel list and info
     * panel, the drawer and its listeners, and finally the watchdog. The intent must carry "url",
     * "idchaine" and "position", because getExtras() and parseInt are used without any checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);
        header = findViewById(R.id.header);
        NameCatgorie = findViewById(R.id.Name_Categorie);
        previous_Categorie = (ImageButton) findViewById(R.id.previous_Categorie);
        Next_Categorie = (ImageButton) findViewById(R.id.Next_Categorie);
        search = (EditText) findViewById(R.id.search);
        bbclaim = (ImageButton) findViewById(R.id.bbclaim);
        bbfav = (ImageButton) findViewById(R.id.bbfav);
        bbfilter = (ImageButton) findViewById(R.id.bbfilter);
        bbclaim1 = (TextView) findViewById(R.id.bclaim);
        bbfav1 = (TextView) findViewById(R.id.bfav);
        bbfilter1 = (TextView) findViewById(R.id.bfil);

        // Kids mode is on only when the "kids" store holds exactly "yes"; a missing value or any
        // other text leaves every control visible. The controls are hidden with INVISIBLE, so they
        // keep their space in the layout.
        SharedPreferences refreille = this.getSharedPreferences("kids", Context.MODE_PRIVATE);
        Log.e("chanel", "preferx" + refreille.getString("kids", null));
        if ("yes".equals(refreille.getString("kids", null))) {
            Next_Categorie.setVisibility(View.INVISIBLE);
            previous_Categorie.setVisibility(View.INVISIBLE);
            search.setVisibility(View.INVISIBLE);
            bbclaim.setVisibility(View.INVISIBLE);
            bbfilter.setVisibility(View.INVISIBLE);
            bbfav.setVisibility(View.INVISIBLE);
            bbclaim1.setVisibility(View.INVISIBLE);
            bbfilter1.setVisibility(View.INVISIBLE);
            bbfav1.setVisibility(View.INVISIBLE);
            testkids = 1;
        }

        Log.e("ChannelActivity", "oki ");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);
        // The code is read once here and reused by every request builder for the life of the
        // activity.
        SharedPreferences auth = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = auth.getString("code", "code");
        enterFullScreen();

        // Nothing plays inside onCreate itself. The watchdog posted at the end opens this URL on
        // its first run, because the view is not playing yet.
        mMediaUrl = getIntent().getExtras().getString("url");
        Log.e("idchaine", getIntent().getExtras().getString("idchaine") + "  :");
        // The id arrives as a string extra. Integer.parseInt throws NumberFormatException if it is
        // not a plain decimal number.
        idchaine = Integer.parseInt(getIntent().getExtras().getString("idchaine"));

        shouldAutoPlay = true;
        mainHandler = new Handler();

        // Installs the shared manager as the JVM-wide default only when another handler is in
        // place. Re-creating the activity therefore leaves the same manager and its stored
        // cookies.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        mSettings = new Settings(this);
        try {

            mVideoView.stopPlayback();
            mVideoView.release(true);
        } catch (Exception e) {
        }
        // The native ijkplayer libraries are loaded before the IjkVideoView below is looked up and
        // used. The null argument selects the library's default loader.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mVideoView = (IjkVideoView) findViewById(R.id.video_view2);
        textchannelname = (TextView) findViewById(R.id.textchannelname);
        textchannelnumber = (TextView) findViewById(R.id.textchannelnumber);
        textclocktime = (TextView) findViewById(R.id.textClock);
        epgdesc = (TextView) findViewById(R.id.desc);
        epgtitle = (TextView) findViewById(R.id.title);
        epgMessage = (TextView) findViewById(R.id.t1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imagechannel = (ImageView) findViewById(R.id.imagech);
        epg = (RelativeLayout) findViewById(R.id.epg);
        rel = (RelativeLayout) findViewById(R.id.rel);
        epg2 = (RelativeLayout) findViewById(R.id.epg2);
        bbclaim = (ImageButton) findViewById(R.id.bbclaim);
        bbfav = (ImageButton) findViewById(R.id.bbfav);
        bbfilter = (ImageButton) findViewById(R.id.bbfilter);

        // When the filter button gains focus, focus is handed straight to the channel list at row
        // 0 and posCh is reset to 0. Actions that read posCh, such as the favourite and claim
        // buttons, then act on row 0.
        bbfilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh = 0;
                    listNavDrawer.setItemsCanFocus(true);
                }

            }
        });


        // Same hand-off for the favourite button: gaining focus moves focus to row 0 of the list
        // and sets posCh to 0.
        bbfav.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh = 0;
                    listNavDrawer.setItemsCanFocus(true);
                }

            }
        });

        epg2.setVisibility(View.INVISIBLE);

        // Delegates to filter(), which only reacts while the drawer is open.
        bbfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });

        bbfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the drawer is open, on row posCh. The toggle and, for category
                // id 23, the list reload are both enqueued here without waiting for each other's
                // reply. The colour-key fav() instead starts the reload from inside the toggle's
                // reply.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    try {

                        if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 23) {
                            favChannelId = AllChaines.get(posCh).getRefChaine();
                        } else {
                            favChannelId = AllChaines.get(posCh).getIdChaine();
                        }

                        fav(favChannelId).enqueue(new Callback<Fav>() {
                            @Override
                            public void onResponse(Call<Fav> call, Response<Fav> response) {

                                try {

                                    // A server message of "insert" means the channel was added;
                                    // any other message is reported as a removal. A null body
                                    // throws here and the catch swallows it, so no toast appears.
                                    if (response.body().getMessage().equals("insert")) {
                                        Toast.makeText(ChannelActivity.this, AllChaines.get(posCh).getNomChaine() + " Added to Favorite ", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChannelActivity.this, AllChaines.get(posCh).getNomChaine() + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();
                                        Toast.makeText(ChannelActivity.this, " PLZ refresh this liste", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(Call<Fav> call, Throwable t) {
                                Toast.makeText(ChannelActivity.this, "error" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                        if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 23) {

                            prepareClient()
                                    .create(ClientApi.class)
                                    .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    // Only a 200 reply with a non-empty body replaces the list. An
                                    // empty list, a null body or any other status leaves the
                                    // drawer empty.
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        // clear() empties the old list object in place before the
                                        // field points at the response, so the previous adapter's
                                        // data is emptied too.
                                        AllChaines.clear();
                                        AllChaines = response.body();

                                        //set ID POS
                                        for (int i = 0; i < AllChaines.size(); i++) {

                                            // Numbers the rows from 1 in list order, for example
                                            // item 0 "News" becomes "1. News". The info panel
                                            // later splits on ". " to get "1" and "News" back.
                                            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                        }
                                        //set ID POS

                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        // openDrawer runs only when the drawer is already open, so
                                        // this never opens a closed drawer.
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    } else {
                                        // Any reply that is not usable empties the list and
                                        // installs an adapter over that empty list.
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                    // A network failure is handled the same way as an empty reply:
                                    // the drawer ends up with no rows.
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }

                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        bbclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the colour-key claim(), this runs whether or not the drawer is open. The
                // toast is shown before the request is enqueued, and both callbacks ignore the
                // reply.
                try {

                    Toast.makeText(ChannelActivity.this, "claim successfully " + AllChaines.get(posCh).getNomChaine(), Toast.LENGTH_SHORT).show();

                    setclaim(AllChaines.get(posCh).getNomChaine()).enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                } catch (Exception e) {
                }
            }
        });


        mSurfaceFrame = (FrameLayout) findViewById(R.id.relativeLayoutLiveVideo123);


        // The category cursor and its mirror both start from the "position" extra. anPosCat starts
        // equal to it, so a first drawer tap on row 0 in the same category counts as "already
        // playing" and only closes the drawer.
        position = getIntent().getExtras().getInt("position");
        posCat = getIntent().getExtras().getInt("position");
        Log.d("newlecteurs ", position + "");
        posCh = 0;
        anPosCh = 0;
        anPosCat = posCat;
        AllChaines = getIntent().getParcelableArrayListExtra("allChaines");

        //load old chaine

        AllChaines = Constants.oldDataChaine;
        //end load old chaine

        //set ID POS
        for (int i = 0; i < AllChaines.size(); i++) {

            // Numbers the list in place. Because AllChaines refers to the same object as
            // Constants.oldDataChaine, the names stored there gain the "n. " prefix as well.
            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
        }
        //set ID POS

        try {
            // Fills the channel number and name from row 0: "1. News" splits into "1" and "News".
            // A name that itself contains ". " shows only its first piece. A failed split leaves
            // both fields as laid out.
            String chaine = AllChaines.get(0).getNomChaine();
            String[] separated = chaine.split("\\. ");
            textchannelnumber.setText(separated[0].replace(". ", ""));
            textchannelname.setText(separated[1].replace(". ", ""));

        } catch (Exception e) {

        }

        // A null or empty title shows the noepg string resource. The description is set as-is;
        // setText shows null as empty text.
        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")) {

            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
        } else {

            epgtitle.setText(AllChaines.get(posCh).getTitle());

        }

        epgdesc.setText(AllChaines.get(posCh).getDesc());
        try {

            // The clock shows HH:mm only at the moment of this refresh. It is rewritten on channel
            // changes and drawer events and does not tick by itself.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

            textclocktime.setText(currentDateandTime);
        } catch (Exception e) {
            textclocktime.setText("00:00");
        }

        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")) {

            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
        } else {

            epgtitle.setText(AllChaines.get(posCh).getTitle());

        }

        epgdesc.setText(AllChaines.get(posCh).getDesc());

        try {

            // timebar is a numeric string used directly as the progress value, and ProgressBar
            // clamps it to its range. A null or non-numeric value falls back to 0.
            progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));
        } catch (Exception e) {
            progressBar.setProgress(0);
        }

        // The logo URL is Constants.IMAGEBASE followed by the row's image path. Picasso shows the
        // launcher icon while the image loads.
        Picasso.with(getApplication()).load(Constants.IMAGEBASE + AllChaines.get(0).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);


        // handler is still null on the first create, so removeCallbacks throws and the catch
        // ignores it. On later refreshes the same step cancels the previous hide task.
        try {
            handler.removeCallbacks(run);
        } catch (Exception e) {

        }
        handler = new Handler();

        run = new Runnable() {
            @Override
            public void run() {
                epg.setVisibility(View.INVISIBLE);
            }
        };


        // The panel hides 6000 ms after this refresh, unless a later refresh removes this task and
        // posts a new one.
        handler.postDelayed(run, 6000);


        // Recording the starting row's name lets the drawer click handler recognise row 0 as the
        // channel already playing.
        backupChaine = AllChaines.get(posCh).getNomChaine();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Listview Menu Item
        listNavDrawer = (ListView) findViewById(R.id.list_slidermenu);


        // Adding Menu Item to ListView
        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
        // AddHeaderFooterToDrawer runs after the adapter is installed, because its search watcher
        // calls NavAdapter.filter.
        listNavDrawer.setAdapter(NavAdapter);
        try {
            AddHeaderFooterToDrawer();
        } catch (Exception e) {

        }

        // The toggle's only override brings the sliding drawer in front of its siblings on every
        // slide step and requests a new layout, so the drawer is drawn over the video surface.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();

            }
        };


        // Tapping the video frame toggles the drawer. Before it opens, the header widgets are made
        // non-focusable, so their requestFocus calls fail and the last requestFocus lands on the
        // channel list.
        mSurfaceFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    mDrawerLayout.closeDrawer(Gravity.LEFT);


                } else {

                    try {

                        NameCatgorie.setFocusable(false);
                        NameCatgorie.setFocusableInTouchMode(false);
                        NameCatgorie.requestFocus();
                        Next_Categorie.setFocusable(false);
                        Next_Categorie.setFocusableInTouchMode(false);
                        Next_Categorie.requestFocus();
                        previous_Categorie.setFocusable(false);
                        previous_Categorie.setFocusableInTouchMode(false);
                        previous_Categorie.requestFocus();
                        search.setFocusable(false);
                        search.setFocusableInTouchMode(false);
                        search.requestFocus();

                        mDrawerLayout.openDrawer(Gravity.START);
                        listNavDrawer.requestFocus();

                    } catch (Exception e) {

                    }

                }

            }
        });

        // Same toggle for taps on the video view itself, without the try/catch around the focus
        // steps.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    mDrawerLayout.closeDrawer(Gravity.LEFT);


                } else {

                    NameCatgorie.setFocusable(false);
                    NameCatgorie.setFocusableInTouchMode(false);
                    NameCatgorie.requestFocus();
                    Next_Categorie.setFocusable(false);
                    Next_Categorie.setFocusableInTouchMode(false);
                    Next_Categorie.requestFocus();
                    previous_Categorie.setFocusable(false);
                    previous_Categorie.setFocusableInTouchMode(false);
                    previous_Categorie.requestFocus();
                    search.setFocusable(false);
                    search.setFocusableInTouchMode(false);
                    search.requestFocus();

                    mDrawerLayout.openDrawer(Gravity.START);
                    listNavDrawer.requestFocus();

                }

            }
        });

        // Taps on this layout only open the drawer; they never close it.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    NameCatgorie.setFocusable(false);
                    NameCatgorie.setFocusableInTouchMode(false);
                    NameCatgorie.requestFocus();
                    Next_Categorie.setFocusable(false);
                    Next_Categorie.setFocusableInTouchMode(false);
                    Next_Categorie.requestFocus();
                    previous_Categorie.setFocusable(false);
                    previous_Categorie.setFocusableInTouchMode(false);
                    previous_Categorie.requestFocus();
                    search.setFocusable(false);
                    search.setFocusableInTouchMode(false);
                    search.requestFocus();

                    mDrawerLayout.openDrawer(Gravity.START);
                    listNavDrawer.requestFocus();

                }

            }
        });

        // Taps on the drawer layout toggle the drawer in the same way as the video frame.
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    mDrawerLayout.closeDrawer(Gravity.LEFT);


                } else {

                    try {
                        NameCatgorie.setFocusable(false);
                        NameCatgorie.setFocusableInTouchMode(false);
                        NameCatgorie.requestFocus();
                        Next_Categorie.setFocusable(false);
                        Next_Categorie.setFocusableInTouchMode(false);
                        Next_Categorie.requestFocus();
                        previous_Categorie.setFocusable(false);
                        previous_Categorie.setFocusableInTouchMode(false);
                        previous_Categorie.requestFocus();
                        search.setFocusable(false);
                        search.setFocusableInTouchMode(false);
                        search.requestFocus();

                        mDrawerLayout.openDrawer(Gravity.START);
                        listNavDrawer.requestFocus();

                    } catch (Exception e) {

                    }

                }

            }
        });

        // setDrawerListener keeps the toggle as a listener and addDrawerListener adds the
        // info-panel listener next to it, so both receive every drawer event.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {


                // Called on every slide frame, but it refreshes only once isDrawerOpen reports
                // open. It rewrites the info panel from row posCh and restarts the 6 s hide timer.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    try {


                        // If the name split fails, the outer catch only resets the clock to
                        // "00:00"; the number and name fields keep what they showed before.
                        String chaine1 = AllChaines.get(posCh).getNomChaine();
                        String[] separated = chaine1.split("\\. ");
                        textchannelnumber.setText(separated[0].replace(". ", ""));
                        textchannelname.setText(separated[1].replace(". ", ""));

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                            textclocktime.setText(currentDateandTime);
                        } catch (Exception e) {
                            textclocktime.setText("00:00");
                        }
                    } catch (Exception e) {
                        textclocktime.setText("00:00");
                    }


                    try {


                        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")) {

                            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                        } else {

                            epgtitle.setText(AllChaines.get(posCh).getTitle());

                        }
                    } catch (Exception e) {
                        epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                    }

                    try {

                        epgdesc.setText(AllChaines.get(posCh).getDesc());
                    } catch (Exception e) {
                        epgdesc.setText("");
                    }
                    try {

                        // The logo, title, description and progress are loaded again for posCh
                        // inside one try block. A failure anywhere in it only resets progress to
                        // 0.
                        Picasso.with(getApplication()).load(Constants.IMAGEBASE + AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);


                        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")) {

                            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                        } else {

                            epgtitle.setText(AllChaines.get(posCh).getTitle());

                        }

                        epgdesc.setText(AllChaines.get(posCh).getDesc());
                        try {

                            progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));
                        } catch (Exception e) {
                            progressBar.setProgress(0);
                        }
                    } catch (Exception e) {
                        progressBar.setProgress(0);

                    }


                    epg.setVisibility(View.VISIBLE);

                    try {
                        handler.removeCallbacks(run);
                    } catch (Exception e) {

                    }


                    // The old handler's task was removed just above; the new task goes on a new
                    // handler, matching every other refresh path.
                    handler = new Handler();

                    run = new Runnable() {
                        @Override
                        public void run() {
                            epg.setVisibility(View.INVISIBLE);
                        }
                    };


                    handler.postDelayed(run, 6000);

                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // Opening finishes by hiding the panel, so while the drawer is fully open the
                // panel that the slide handler showed is gone.
                epg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                try {
                    // Closing the drawer shows the panel for row posCh. Search remapping and
                    // button focus also move posCh, so the row shown is not always the one
                    // playing.
                    String chaine1 = AllChaines.get(posCh).getNomChaine();
                    String[] separated = chaine1.split("\\. ");
                    textchannelnumber.setText(separated[0].replace(". ", ""));
                    textchannelname.setText(separated[1].replace(". ", ""));
                } catch (Exception e) {

                }
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                    textclocktime.setText(currentDateandTime);
                } catch (Exception e) {
                    textclocktime.setText("00:00");
                }

                try {


                    if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")) {

                        epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                    } else {

                        epgtitle.setText(AllChaines.get(posCh).getTitle());

                    }

                    epgdesc.setText(AllChaines.get(posCh).getDesc());
                    Picasso.with(getApplication()).load(Constants.IMAGEBASE + AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);
                } catch (Exception e) {
                    // Any failure while reading the title, description or logo leaves "no EPG" in
                    // the title field.
                    epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                }

                try {
                    progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));
                } catch (Exception e) {
                    progressBar.setProgress(0);
                }

                epg.setVisibility(View.VISIBLE);

                try {
                    handler.removeCallbacks(run);
                } catch (Exception e) {

                }
                handler = new Handler();

                run = new Runnable() {
                    @Override
                    public void run() {
                        epg.setVisibility(View.INVISIBLE);
                    }
                };


                // After the drawer closes, the panel stays visible for 6 s and then hides.
                handler.postDelayed(run, 6000);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        //set onclick listner for drawer elemente
        listNavDrawer.setOnItemClickListener(new DrawerItemClickListener());


        // Row 0 starts checked and selected, matching the channel shown in the panel. The up/down
        // key handlers step from this selection.
        listNavDrawer.setItemChecked(0, true);
        listNavDrawer.setSelection(0);

        // The video view is made non-focusable and the drawer layout takes focus last.
        mVideoView.setFocusable(false);

        try {
            mVideoView.setFocusableInTouchMode(false);
        } catch (Exception e) {

        }
        mVideoView.requestFocus();

        mDrawerLayout.setFocusable(true);
        mDrawerLayout.setFocusableInTouchMode(true);
        mDrawerLayout.requestFocus();

        handler2 = new Handler();

        // Restart playback every 8 seconds if it stopped
        test2 = new Runnable() {
            @Override
            public void run() {
                // Uses the debug log level.
                Log.d("foo", "bar");

                if (!mVideoView.isPlaying()) {
                    // Uses isPlaying() as the only signal, so the stream is reopened whenever the
                    // view is not currently playing.
                    initializePlayer();
                }
                // The task re-posts itself, so it keeps running every 8 s until
                // removeCallbacks(test2) is called.
                handler2.postDelayed(test2, 8 * 1000);
            }
        };

        // A delay of 0 lets the first run happen as soon as the main thread is free, which is how
        // the first channel starts playing. onResume, which follows onCreate, removes this post
        // and posts it again.
        handler2.postDelayed(test2, 0);


    }
    //onCreate


    public Retrofit prepareClient() {
        // Builds a fresh OkHttp client and Retrofit instance on every call; nothing is cached. The
        // logging interceptor at BODY level logs whole request and response bodies. The base URL
        // ends in "/", which Retrofit requires for resolving relative endpoint paths.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit;
    }

    //--------------------------------Create slider menu--------------------------------------------
    private void AddHeaderFooterToDrawer() {

        // Looks up the header views again (onCreate found them already), then wires the search
        // box, the category label and the previous/next category arrows.
        NameCatgorie = findViewById(R.id.Name_Categorie);
        previous_Categorie = (ImageButton) findViewById(R.id.previous_Categorie);
        Next_Categorie = (ImageButton) findViewById(R.id.Next_Categorie);
        search = (EditText) findViewById(R.id.search);


        // The keyboard's search action only hides the keyboard and reports the action as consumed.
        // Filtering already happens live in the text watcher below.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

                    return true;
                }

                return false;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the whole box again instead of using s; both hold the same text.
                String texte = search.getText().toString();

                // The length comparison sets direction. Going from "sp" to "spo" gives "plus";
                // going from "spo" to "sp" gives "moins". A change of equal length, such as one
                // replaced character, keeps the previous direction.
                if (langeurTextRecherche < texte.length()) {

                    direction = "plus";
                    langeurTextRecherche = texte.length();
                }

                if (langeurTextRecherche > texte.length()) {

                    direction = "moins";
                    langeurTextRecherche = texte.length();
                }


                // Narrows the drawer to matching rows. The loop below then reads entries from
                // Constants.listOriginalIndex, each pairing a full-list position
                // (getPositionInAllList) with a filtered position (getPositionInFilter).
                NavAdapter.filter(texte);

                if ((Constants.listOriginalIndex != null) && (!Constants.listOriginalIndex.isEmpty())) {

                    for (int i = 0; i < Constants.listOriginalIndex.size(); i++) {

                        try {

                            // When the text grows, the entry whose full-list position equals posCh
                            // gives the new filtered row. For example, with posCh 12 and entry
                            // (12, 2), the selection and posCh move to 2. The first match ends the
                            // loop.
                            if (Constants.listOriginalIndex.get(i).getPositionInAllList() == posCh && direction.equals("plus")) {
                                Log.d("ssssssssss", posCh + "");
                                Log.d("ssssssssssb", Constants.listOriginalIndex.get(i).getPositionInFilter() + "");

                                listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInFilter());
                                posCh = Constants.listOriginalIndex.get(i).getPositionInFilter();

                                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInFilter(), true);
                                listNavDrawer.setItemsCanFocus(true);
                                break;
                            }
                        } catch (Exception e) {

                        }

                        try {
                            // When the text shrinks, the mapping runs in reverse: entry (12, 2)
                            // takes posCh from 2 back to 12. If no entry matches, posCh and the
                            // selection stay as they were.
                            if (Constants.listOriginalIndex.get(i).getPositionInFilter() == posCh && direction.equals("moins")) {
                                Log.d("ssssssssss", posCh + "");
                                Log.d("ssssssssssb", Constants.listOriginalIndex.get(i).getPositionInAllList() + "");

                                listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInAllList());
                                posCh = Constants.listOriginalIndex.get(i).getPositionInAllList();

                                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInAllList(), true);
                                listNavDrawer.setItemsCanFocus(true);
                                break;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        try {
            Log.e("NameCatgore", ";" + Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());
            // In kids mode the label reads "Kids" instead of the category name. An out-of-range
            // posCat lands in the catch and blanks the label.
            if (testkids == 0) {
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());
            } else {
                NameCatgorie.setText("Kids");
            }
        } catch (Exception e) {
            NameCatgorie.setText("");
        }


        // Shows the category label in blue while the label has focus and in white once focus
        // leaves. The two arrow listeners below colour the same label, so it stays highlighted
        // while any of the three has focus.
        NameCatgorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9, 129, 189));
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }

            }
        });

        previous_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9, 129, 189));
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }

            }
        });

        Next_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9, 129, 189));
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }

            }
        });

        previous_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the box fires the text watcher, which refilters and may remap posCh
                // before the new category's list arrives.
                search.setText("");
                // Steps the category back with wrap-around: with 10 categories, index 0 goes to 9.
                // This path does not check testkids; in kids mode the button is only hidden.
                if (position > 0) {

                    position = position - 1;
                    posCat = position;
                } else if (position == 0) {

                    position = Constants.CONSTCATEGORIES.size() - 1;
                    posCat = Constants.CONSTCATEGORIES.size() - 1;
                }


                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                // Only the exact spellings "Adult", "adult" and "ADULT" match, so a category named
                // "Adults" loads directly. The list is emptied at once and refills only if
                // chargeAdulte's password check passes.
                if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                    // Adult categories ask for a password first

                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();
                } else {

                    // Category id 51 is fetched with the action "iptv2" and every other category
                    // with "iptv". Both replies are handled the same way.
                    if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 51) {
                        prepareClient()
                                .create(ClientApi.class)
                                .getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // On a usable reply the list is replaced and numbered, a new
                                // adapter is installed, and row 0 is checked, selected and
                                // focused. posCh itself is not changed here.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();

                                    //set ID POS
                                    for (int i = 0; i < AllChaines.size(); i++) {

                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    //set ID POS

                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    // An empty or non-200 reply also leaves the list empty with
                                    // row 0 requested. A network failure, below, empties the list
                                    // without touching the selection.
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                }

                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                    mDrawerLayout.openDrawer(Gravity.START);

                                }

                            }
                        });

                    } else {

                        prepareClient()
                                .create(ClientApi.class)
                                .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // Same handling as the "iptv2" branch: replace, number, new
                                // adapter, select and focus row 0.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();

                                    //set ID POS
                                    for (int i = 0; i < AllChaines.size(); i++) {

                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    //set ID POS

                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                }

                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                    mDrawerLayout.openDrawer(Gravity.START);

                                }

                            }
                        });

                    }

                }
            }
        });


        Next_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search.setText("");

                // Steps the category forward with wrap-around: the last index, size-1, goes to 0,
                // so with 10 categories index 9 becomes 0.
                if (position < Constants.CONSTCATEGORIES.size() - 1) {

                    position = position + 1;
                    posCat = position;
                } else if (position == Constants.CONSTCATEGORIES.size() - 1) {

                    position = 0;
                    posCat = 0;
                }


                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                // Same adult check as the previous arrow: one of the three exact spellings empties
                // the list and opens the password dialog.
                if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                    // Adult categories ask for a password first

                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();
                } else {

                    // As with the previous arrow, id 51 uses "iptv2"; any other id uses "iptv".
                    if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 51) {
                        prepareClient()
                                .create(ClientApi.class)
                                .getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // A usable reply repaints the drawer and moves focus to row 0 of
                                // the new list.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();

                                    //set ID POS
                                    for (int i = 0; i < AllChaines.size(); i++) {

                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    //set ID POS

                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                }

                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                    mDrawerLayout.openDrawer(Gravity.START);

                                }

                            }
                        });

                    } else {

                        prepareClient()
                                .create(ClientApi.class)
                                .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // The "iptv" reply is handled exactly like the "iptv2" reply
                                // above.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();

                                    //set ID POS
                                    for (int i = 0; i < AllChaines.size(); i++) {

                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    //set ID POS

                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }


                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                }

                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                    mDrawerLayout.openDrawer(Gravity.START);

                                }

                            }
                        });

                    }

                }

            }
        });


    }

    //end slider


    //----fin creation slider menu-----

    //==== listener slider menu ==================
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * A tap on the row already playing (same index, same category, same name) only closes the
         * drawer. Any other row becomes the current channel and restarts the player. The name
         * check catches a different channel at the same index after a reload or a filter.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {


            // Saves the previous row before posCh can change below.
            anPosCh = posCh;

            if (position_ == posCh && anPosCat == posCat && backupChaine.equals(AllChaines.get(position_).getNomChaine())) {

                mDrawerLayout.closeDrawer(Gravity.LEFT);

            } else {


                String url = AllChaines.get(position_).getUrlChaine();
                idchaine = AllChaines.get(position_).getIdChaine();
                backupChaine = AllChaines.get(position_).getNomChaine();
                mMediaUrl = url;
                // initializePlayer reads mMediaUrl, so the URL has to be set before this call.
                // posCh and anPosCat are updated only after the player has started.
                initializePlayer();
                posCh = position_;
                anPosCat = posCat;

                // If the extended EPG panel is open, its message is requested again for the new
                // channel. Setting VISIBLE here only keeps it shown.
                if (epg2.getVisibility() == View.VISIBLE) {

                    gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
                        @Override
                        public void onResponse(Call<Fav> call, Response<Fav> response) {
                            // A null body, as for a non-2xx reply, leaves the previous message in
                            // place.
                            if (response.body() == null) return;

                            epgMessage.setText(response.body().getMessage());
                        }

                        @Override
                        public void onFailure(Call<Fav> call, Throwable t) {
                            // On failure the panel shows the error text and the id of the row at
                            // posCh at the moment the failure arrives.
                            epgMessage.setText(t.getMessage() + " --  " + AllChaines.get(posCh).getIdChaine());
                        }
                    });

                    epg2.setVisibility(View.VISIBLE);

                }

            }

        }
    }//end listener

    //=================ON KEY DOWN ===========OK=================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the remote. Up/down switch channels while the drawer is closed; left/right
        // switch categories while it is open; centre and enter open the drawer at posCh; menu
        // shows the extended EPG; the red, green and yellow keys filter, toggle a favourite and
        // claim. The method returns false for every key, so no key is reported as consumed.
        switch (keyCode) {
            //monter
            case KeyEvent.KEYCODE_DPAD_UP:

                try {


                    // Switching channels happens only with the drawer closed. "Up" moves to the
                    // next row, which has the higher number. The step starts from the list's
                    // selection, not from posCh: selection 4 plays row 5. With no selection (-1)
                    // it plays row 0; on the last row nothing happens.
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        epg2.setVisibility(View.INVISIBLE);


                        if (this.listNavDrawer.getSelectedItemPosition() < AllChaines.size() - 1) {
                            String url = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getUrlChaine();
                            idchaine = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getIdChaine();
                            // Keeping backupChaine in step lets a later drawer tap on this row be
                            // recognised as already playing.
                            backupChaine = AllChaines.get((this.listNavDrawer.getSelectedItemPosition() + 1)).getNomChaine();
                            mMediaUrl = url;
                            initializePlayer();

                            //set new chaine value + Epg
                            String chaine = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getNomChaine();
                            // Splits the prefixed name, for example "6. Sport" into "6" and
                            // "Sport", for the number and name fields.
                            String[] separated = chaine.split("\\. ");
                            textchannelnumber.setText(separated[0].replace(". ", ""));
                            textchannelname.setText(separated[1].replace(". ", ""));

                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                                textclocktime.setText(currentDateandTime);
                            } catch (Exception e) {
                                textclocktime.setText("00:00");
                            }

                            if (AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getTitle() == null || AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getTitle().equals("")) {

                                epgtitle.setText("No EPG Available");
                            } else {

                                epgtitle.setText(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getTitle());

                            }

                            epgdesc.setText(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getDesc());

                            Picasso.with(getApplication()).load(Constants.IMAGEBASE + AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

                            try {
                                progressBar.setProgress(Integer.parseInt(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() + 1).getTimebar()));
                            } catch (Exception e) {
                                progressBar.setProgress(0);
                            }


                            epg.setVisibility(View.VISIBLE);

                            try {
                                handler.removeCallbacks(run);
                            } catch (Exception e) {

                            }
                            handler = new Handler();

                            run = new Runnable() {
                                @Override
                                public void run() {
                                    epg.setVisibility(View.INVISIBLE);
                                }
                            };


                            // The panel shows the new channel for 6 s and then hides, unless
                            // another key press restarts the timer.
                            handler.postDelayed(run, 6000);

                            // posCh and the list are updated last. Every getSelectedItemPosition()
                            // read above, and in these lines, sees the old selection until
                            // setSelection runs, so each +1 points at the same target row.
                            posCh = this.listNavDrawer.getSelectedItemPosition() + 1;

                            this.listNavDrawer.setItemChecked(this.listNavDrawer.getSelectedItemPosition() + 1, true);
                            this.listNavDrawer.setSelection(this.listNavDrawer.getSelectedItemPosition() + 1);
                            anPosCat = posCat;

                        }


                    }
                } catch (Exception e) {

                }
                break;

            //descendre
            case KeyEvent.KEYCODE_DPAD_DOWN:

                try {


                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        epg2.setVisibility(View.INVISIBLE);

                        // "Down" moves to the previous row. On row 0, or with no selection (-1),
                        // nothing happens.
                        if (this.listNavDrawer.getSelectedItemPosition() > 0) {
                            String url = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getUrlChaine();
                            idchaine = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getIdChaine();
                            backupChaine = AllChaines.get((this.listNavDrawer.getSelectedItemPosition() - 1)).getNomChaine();
                            mMediaUrl = url;
                            initializePlayer();

                            //set new chaine value + Epg

                            String chaine = AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getNomChaine();
                            String[] separated = chaine.split("\\. ");
                            textchannelnumber.setText(separated[0].replace(". ", ""));
                            textchannelname.setText(separated[1].replace(". ", ""));
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                                textclocktime.setText(currentDateandTime);
                            } catch (Exception e) {
                                textclocktime.setText("00:00");
                            }

                            if (AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getTitle() == null || AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getTitle().equals("")) {

                                epgtitle.setText("No EPG Available");
                            } else {

                                epgtitle.setText(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getTitle());

                            }

                            epgdesc.setText(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getDesc());

                            Picasso.with(getApplication()).load(Constants.IMAGEBASE + AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

                            try {
                                progressBar.setProgress(Integer.parseInt(AllChaines.get(this.listNavDrawer.getSelectedItemPosition() - 1).getTimebar()));
                            } catch (Exception e) {
                                progressBar.setProgress(0);
                            }


                            epg.setVisibility(View.VISIBLE);

                            try {
                                handler.removeCallbacks(run);
                            } catch (Exception e) {

                            }
                            handler = new Handler();

                            run = new Runnable() {
                                @Override
                                public void run() {
                                    epg.setVisibility(View.INVISIBLE);
                                }
                            };


                            handler.postDelayed(run, 6000);

                            // Same ordering as the up key: posCh and the check mark use the old
                            // selection minus one before setSelection moves it.
                            posCh = this.listNavDrawer.getSelectedItemPosition() - 1;

                            this.listNavDrawer.setItemChecked(this.listNavDrawer.getSelectedItemPosition() - 1, true);
                            this.listNavDrawer.setSelection(this.listNavDrawer.getSelectedItemPosition() - 1);
                            anPosCat = posCat;

                        }


                    }
                } catch (Exception e) {

                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // There are three cases. Drawer closed and extended EPG hidden: stop playback,
                // cancel the watchdog and finish. Drawer open: close it. Drawer closed with the
                // EPG shown: only hide the EPG. In the first two cases a visible EPG is hidden as
                // well.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START) && epg2.getVisibility() == View.INVISIBLE) {
                    mVideoView.stopPlayback();
                    handler2.removeCallbacks(test2);
                    this.finish();

                } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);

                }

                if (epg2.getVisibility() == View.VISIBLE)
                    epg2.setVisibility(View.INVISIBLE);
                break;


            //gauche
            case KeyEvent.KEYCODE_DPAD_LEFT:


                // Left/right switch categories only while the drawer is open and kids mode is off.
                // They use the same wrap-around and adult check as the header arrows but do not
                // clear the search box.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    if (testkids == 0) {
                        if (position > 0) {

                            position = position - 1;
                            posCat = position;
                        } else if (position == 0) {

                            position = Constants.CONSTCATEGORIES.size() - 1;
                            posCat = Constants.CONSTCATEGORIES.size() - 1;

                        }


                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                        if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                            // Adult categories ask for a password first

                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();
                        } else {

                            // Id 51 again selects "iptv2"; the replies refill the drawer and focus
                            // row 0 as in the header handlers.
                            if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 51) {
                                prepareClient()
                                        .create(ClientApi.class)
                                        .getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            //set ID POS
                                            for (int i = 0; i < AllChaines.size(); i++) {

                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            //set ID POS

                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    }
                                });

                            } else {

                                prepareClient()
                                        .create(ClientApi.class)
                                        .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // A usable "iptv" reply replaces and numbers the list,
                                        // then selects row 0. Here the failure branch also resets
                                        // the selection.
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            //set ID POS
                                            for (int i = 0; i < AllChaines.size(); i++) {

                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            //set ID POS

                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                        listNavDrawer.setItemChecked(0, true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();
                                    }
                                });

                            }

                        }
                    }
                }


                break;


            //droite
            case KeyEvent.KEYCODE_DPAD_RIGHT:


                // Mirror of the left key: index size-1 wraps to 0 and every other index steps up
                // by one.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    if (testkids == 0) {


                        if (position < Constants.CONSTCATEGORIES.size() - 1) {

                            position = position + 1;
                            posCat = position;
                        } else if (position == Constants.CONSTCATEGORIES.size() - 1) {

                            position = 0;
                            posCat = 0;
                        }


                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                        // The adult check uses the same three exact spellings; the list is emptied
                        // before the password dialog opens.
                        if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                            // Adult categories ask for a password first

                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();
                        } else {

                            if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 51) {
                                prepareClient()
                                        .create(ClientApi.class)
                                        .getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // A usable reply installs the new list and moves focus to
                                        // its first row.
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            //set ID POS
                                            for (int i = 0; i < AllChaines.size(); i++) {

                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            //set ID POS

                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    }
                                });

                            } else {

                                prepareClient()
                                        .create(ClientApi.class)
                                        .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // Same as the "iptv2" reply above, and the failure branch
                                        // also resets the selection to row 0.
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            //set ID POS
                                            for (int i = 0; i < AllChaines.size(); i++) {

                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            //set ID POS

                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                                mDrawerLayout.openDrawer(Gravity.START);

                                            }


                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                        listNavDrawer.setItemChecked(0, true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();
                                    }
                                });

                            }

                        }
                    }
                }


                break;


            //ok
            case KeyEvent.KEYCODE_DPAD_CENTER:

                // Opens the drawer with the list focused and scrolled to posCh. The header widgets
                // are made non-focusable first, so focus stays on the list. Nothing happens here
                // when the drawer is already open.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    listNavDrawer.getItemsCanFocus();
                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();

                    listNavDrawer.setSelection(posCh);

                    NameCatgorie.setFocusable(false);
                    NameCatgorie.setFocusableInTouchMode(false);
                    NameCatgorie.requestFocus();
                    Next_Categorie.setFocusable(false);
                    Next_Categorie.setFocusableInTouchMode(false);
                    Next_Categorie.requestFocus();
                    previous_Categorie.setFocusable(false);
                    previous_Categorie.setFocusableInTouchMode(false);
                    previous_Categorie.requestFocus();
                    search.setFocusable(false);
                    search.setFocusableInTouchMode(false);
                    search.requestFocus();

                    mDrawerLayout.openDrawer(Gravity.START);
                    listNavDrawer.requestFocus();
                }


                break;

            case KeyEvent.KEYCODE_ENTER:

                // Same as the centre key, except that the search box is made non-focusable first.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    search.setFocusable(false);
                    search.setFocusableInTouchMode(false);
                    search.requestFocus();

                    listNavDrawer.getItemsCanFocus();
                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();

                    listNavDrawer.setSelection(posCh);

                    NameCatgorie.setFocusable(false);
                    NameCatgorie.setFocusableInTouchMode(false);
                    NameCatgorie.requestFocus();
                    Next_Categorie.setFocusable(false);
                    Next_Categorie.setFocusableInTouchMode(false);
                    Next_Categorie.requestFocus();
                    previous_Categorie.setFocusable(false);
                    previous_Categorie.setFocusableInTouchMode(false);
                    previous_Categorie.requestFocus();

                    mDrawerLayout.openDrawer(Gravity.START);
                    listNavDrawer.requestFocus();
                }

                break;


            //******* epg plus *******
            case KeyEvent.KEYCODE_MENU:
                // Shows the extended EPG only when it is hidden. The text arrives asynchronously,
                // so the panel first shows its previous message until the reply replaces it.
                if (epg2.getVisibility() == View.INVISIBLE) {

                    gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
                        @Override
                        public void onResponse(Call<Fav> call, Response<Fav> response) {
                            if (response.body() == null) return;

                            epgMessage.setText(response.body().getMessage());
                        }

                        @Override
                        public void onFailure(Call<Fav> call, Throwable t) {
                            epgMessage.setText(t.getMessage() + " --  " + AllChaines.get(posCh).getIdChaine());
                        }
                    });

                    epg2.setVisibility(View.VISIBLE);


                }

                break;
            //fin epg

            //filterchannel
            case KeyEvent.KEYCODE_PROG_RED:
                // The red, green and yellow keys call filter, fav and claim. All three act only
                // while the drawer is open, and fav and claim use the list's selected row rather
                // than posCh.
                filter();
                break;

            //favoris
            case KeyEvent.KEYCODE_PROG_GREEN:
                fav();
                break;

            //claim
            case KeyEvent.KEYCODE_PROG_YELLOW:
                claim();

                break;


        }
        return false;
    }

    /**
     * Runs the default back handling first, then stops playback and cancels the watchdog.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        mVideoView.stopPlayback();
        handler2.removeCallbacks(test2);

    }
    //=============FIN ONKEYDOWN =======================

    private Integer por(String time, String space) {
        String[] parts = time.split(":");
        Integer summ = 0;
        summ = Integer.parseInt(parts[0]);
        summ += (Integer.parseInt(parts[1]) * 60);

        return summ;
    }

    //===========get fav id =================================
    Call<Fav> fav(int id) {
        // Builds its own client with the same base URL as prepareClient and returns a call to the
        // "fav" action for the given id and the account code. The call does nothing until the
        // caller enqueues it.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ClientApi.class)
                .fav("fav", id, code);
    }

    //fin get fav

    Call<Fav> fav22(int id) {
        // Same request as fav(int), with the action "fav2".
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ClientApi.class)
                .fav("fav2", id, code);
    }

    Call<String> setclaim(String name) {
        // Returns a call to the "claim" action for a channel name and the account code. Names in
        // AllChaines carry their "n. " prefix, so that prefix is sent too. The reply is read as a
        // String.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ClientApi.class)
                .claim("claim", name, code);
    }


    public void fav() {
        // Colour-key favourite toggle. It acts only with the drawer open, on the list's selected
        // row.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            try {


                // With no selected row (-1), AllChaines.get throws and the catch makes the key do
                // nothing.
                if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 23) {
                    favChannelId = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getRefChaine();
                } else {
                    favChannelId = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getIdChaine();
                }

                // The name is captured before the request, so the toast names the right channel
                // even if AllChaines is replaced before the reply arrives.
                final String nomChaine = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine();
                fav(favChannelId).enqueue(new Callback<Fav>() {
                    @Override
                    public void onResponse(Call<Fav> call, Response<Fav> response) {
                        // A null body, as for a non-2xx reply, returns without a toast or a
                        // reload.
                        if (response.body() == null) return;

                        if (response.body().getMessage().equals("insert")) {
                            Toast.makeText(ChannelActivity.this, nomChaine + " Added to Favorite ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChannelActivity.this, nomChaine + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();
                        }
                        // For category id 23 the list is reloaded from inside the toggle's reply,
                        // so the server has already applied the change when the list is fetched.
                        if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() == 23) {


                            prepareClient()
                                    .create(ClientApi.class)
                                    .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    // A usable reply replaces and numbers the list; any other
                                    // outcome leaves it empty.
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        AllChaines.clear();
                                        AllChaines = response.body();

                                        //set ID POS
                                        for (int i = 0; i < AllChaines.size(); i++) {

                                            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                        }
                                        //set ID POS

                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    } else {
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    }

                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Fav> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    public void claim() {
        // Acts only with the drawer open, on the selected row. The toast appears at once and the
        // reply is ignored.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

            try {

                Toast.makeText(ChannelActivity.this, "claim successfully " + AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine(), Toast.LENGTH_SHORT).show();

                setclaim(AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine()).enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void filter() {
        // Only with the drawer open: focuses the search box and forces the soft keyboard up, so
        // typed text drives the live filter in the text watcher.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {


            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
            search.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void chargeAdulte() {

        // Asks for a password in a dialog. YES compares the typed text with the "pass" value
        // stored in the preference store named "kidscode" plus Utils.getIdentifiant(this). Only on
        // a match does it load the current category with the action "iptv".
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(ChannelActivity.this);

        builderSingle.setTitle("PASSWORD");
        builderSingle.setMessage("Enter Password");
        final EditText input = new EditText(ChannelActivity.this);
        // The field takes digits only, and its Done action just hides the keyboard; the check runs
        // only when YES is pressed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builderSingle.setView(input);

        builderSingle.setIcon(R.mipmap.ic_launcher);

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                    return true;
                }

                return false;
            }
        });


        builderSingle.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        // The stored value and the typed text are compared as exact strings, and a
                        // built-in default is used when no "pass" is saved.
                        if (getSharedPreferences("kidscode" + Utils.getIdentifiant(ChannelActivity.this), MODE_PRIVATE).getString("pass", "1212").equals(input.getText().toString())) {

                            prepareClient()
                                    .create(ClientApi.class)
                                    .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    // A correct password with a usable reply fills the drawer with
                                    // the category's channels, numbered from 1.
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        AllChaines.clear();
                                        AllChaines = response.body();

                                        //set ID POS
                                        for (int i = 0; i < AllChaines.size(); i++) {

                                            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                        }
                                        //set ID POS

                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    } else {
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                            mDrawerLayout.openDrawer(Gravity.START);

                                        }

                                    }

                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                                        mDrawerLayout.openDrawer(Gravity.START);

                                    }

                                }
                            });
                        } else {

                            // A wrong password only shows a toast; the list emptied by the caller
                            // stays empty.
                            Toast.makeText(ChannelActivity.this, "Wrong Password!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        builderSingle.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling also leaves the emptied list as it is.
                        dialog.cancel();


                    }
                });
        builderSingle.show();
    }


    private void enterFullScreen() {

        // Sets fullscreen and keep-screen-on again, on top of the flags added in onCreate, and
        // locks the activity to landscape.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

    private void initializePlayer() {

        try {

            mVideoView.setHudView(mHudView);
        } catch (Exception e) {
        }
        try {
            // Logs the URL about to be opened.
            Log.d("tagmedia165431695", mMediaUrl);
        } catch (Exception e) {
            Log.d("tagmedia165431695", e.getMessage());
        }

        try {

            // Points the view at mMediaUrl and starts it. If either call throws, the player is
            // stopped and released. The watchdog calls this method again whenever the view is not
            // playing.
            mVideoView.setVideoPath(mMediaUrl);
            mVideoView.start();
        } catch (Exception e) {
            mVideoView.stopPlayback();
            mVideoView.release(true);

        }
    }

    Call<Fav> gettime(int id) {
        // Returns the "epg2" call for a channel id. Unlike the other requests it sends no account
        // code. The message in its reply becomes the extended EPG text.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ClientApi.class)
                .epg2("epg2", id);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops and releases the player and cancels the watchdog. onResume
        // restarts both.
        super.onStop();

        mVideoView.stopPlayback();
        mVideoView.release(true);
        handler2.removeCallbacks(test2);

    }

    @Override
    protected void onDestroy() {
        // Stops playback when the activity is destroyed.
        super.onDestroy();

        mVideoView.stopPlayback();
    }


    @Override
    protected void onResume() {
        // Resumes and starts the view, then removes any pending watchdog post before posting a new
        // one at delay 0, so only one loop runs. This also runs right after onCreate.
        super.onResume();
        mVideoView.resume();
        mVideoView.start();
        handler2.removeCallbacks(test2);
        handler2.postDelayed(test2, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the player; it is released only in onStop.
        mVideoView.pause();
    }

    public void fav2() {

        // Sends the "fav2" request for the current channel's id. The reply is read and discarded.
        fav22(idchaine).enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {

                try {

                    response.body().getMessage();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {

            }
        });


    }
}
