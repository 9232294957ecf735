/*
 * Plays a live stream full screen in landscape and lets the user browse channels in a side drawer.
 * The user can change channel with the D-pad, step through categories, search the list, and send
 * favourite, claim and schedule requests to a web service through Retrofit. onCreate reads the
 * start URL, channel id and category index from the intent, takes its first list from
 * Constants.oldDataChaine, and wires up the drawer, buttons and keys. The shared state is
 * AllChaines (the shown list), posCh (a row in it), posCat/position (an index into
 * Constants.CONSTCATEGORIES) and mMediaUrl, which initializePlayer hands to the IjkVideoView.
 * Every category change replaces AllChaines with a fresh response and rebuilds NavAdapter. A
 * 6-second runnable hides the info overlay, and an 8-second watchdog restarts playback whenever
 * the view is not playing.
 */
package es.brivetor.pro.estv.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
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
 * The screen's whole state lives in the fields below and is read and written by the drawer
 * callbacks, key handling and the Retrofit callbacks, all on the main thread.
 */
public class OldChannelActivity extends AppCompatActivity  {
    /**
     * Adapter for the drawer list. Each reload builds a new adapter instead of notifying the old
     * one, because AllChaines is reassigned to a new list object rather than refilled in place.
     */
    NavDrawerListAdapter NavAdapter;

    private TextView NameCatgorie;
    private ImageButton Next_Categorie;
    private ImageButton previous_Categorie;
    private EditText search ;
    /**
     * Client code read from the "prefrences" file under key "code" in onCreate. It is sent with
     * every channel-list, favourite and claim request, but not with the schedule request in
     * gettime.
     */
    String code ;

    private static final int VideoSizeChanged =  -1;
    private View mContentView;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Hide status and navigation bars
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    /**
     * One cookie jar for the process that keeps only cookies from the server that set them.
     * onCreate installs it as the JVM-wide CookieHandler default when a different handler is
     * current, so every instance of this screen shares it.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    private Settings mSettings;
    private String mFilePath;
    private FrameLayout mSurfaceFrame;

    // The player
    private IjkVideoView mVideoView;
    private long resumePosition;
    private int resumeWindow;
    /**
     * handler posts the overlay-hiding runnable run and is replaced each time the overlay is shown
     * again; handler2 drives the test2 playback watchdog and is cancelled in onStop and on exit.
     */
    Handler  handler,handler2;
    private ProgressBar progressBar;
    /**
     * epg is the channel info overlay shown on channel changes and hidden 6 seconds later. epg2 is
     * a second panel toggled with MENU; while it is visible, Back hides it instead of leaving the
     * screen.
     */
    private RelativeLayout epg,epg2,channelRelativeLayout;
    // Video Url
    private String mVideoPath;
    private Uri mVideoUri;
    private LinearLayout header;
    /**
     * Id sent with a favourite toggle. It is taken from getRefChaine when the current category id
     * is 23 and from getIdChaine otherwise.
     */
    int favChannelId=0;
    boolean isFiltred = false;
    private RelativeLayout secondaryRelativeLayout;
    private ImageButton bbclaim,bbfav,bbfilter;
    /**
     * epgStatusText shows the message string returned by gettime, or the failure text plus the
     * channel id.
     */
    private TextView epgStatusText,bbclaim1,bbfav1,bbfilter1;

    private Object imaAdsLoader;
    private Uri loadedAdTagUri;
    private TextView epgtitle,epgdesc,textchannelname,textchannelnumber,textclocktime;

    private int mVideoHeight;
    private int mVideoWidth;

    private ImageView imagechannel;
    private ViewGroup adOverlayViewGroup;

    /**
     * List currently shown in the drawer. At start it is the same object as
     * Constants.oldDataChaine, so the number prefixes added in onCreate change those shared Chaine
     * objects; later it is reassigned to each response body.
     */
    ArrayList<Chaine> AllChaines;
    /**
     * position is the category index that the category buttons and D-pad left/right move; every
     * category step writes the same value into posCat.
     */
    private int position,BackupFilterPosition;
    private Handler mainHandler;
    Runnable run,test2;
    private boolean shouldAutoPlay;
    String mMediaUrl;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    ListView listNavDrawer;
    /**
     * posCat indexes Constants.CONSTCATEGORIES for the loaded category; posCh is the drawer row of
     * the current channel and the row that the overlay, fav button, claim button and MENU read.
     */
    private int posCat,posCh;
    /**
     * anPosCat records the category in which the last channel was picked, so onItemClick can tell
     * a click on the channel already playing from the same row number in a different category.
     */
    private int anPosCat,anPosCh;
    /**
     * Numbered name of the channel last started from the list; onItemClick compares it together
     * with the row and category to skip restarting the same stream.
     */
    private String backupChaine;
    private boolean inErrorState,mBackPressed;
    /**
     * Passed to IjkVideoView.setHudView before each start; that call sits in a try so a failure
     * there does not stop playback from starting.
     */
    private TableLayout mHudView;

    int idchaine;
    /**
     * Length of the search text after the previous change, used by the search watcher to tell
     * whether the text grew or shrank.
     */
    private int langeurTextRecherche=0;
    ConstraintLayout constraintRoot;
    /**
     * Set to 1 in kids mode; it makes the category label read "Kids" and turns D-pad left/right
     * category stepping off.
     */
    int testkids=0;
    // Main Methods _________________________________________________________________________________
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);

        header = findViewById(R.id.header);
        NameCatgorie = (TextView) findViewById(R.id.Name_Categorie);
        previous_Categorie = (ImageButton) findViewById(R.id.previous_Categorie);
        Next_Categorie = (ImageButton) findViewById(R.id.Next_Categorie);
        search = (EditText) findViewById(R.id.search);
        bbclaim = (ImageButton) findViewById(R.id.bbclaim);
        bbfav= (ImageButton) findViewById(R.id.bbfav);
        bbfilter= (ImageButton) findViewById(R.id.bbfilter);
        bbclaim1= findViewById(R.id.bclaim);
        bbfav1= findViewById(R.id.bfav);
        bbfilter1= findViewById(R.id.bfil);
/////////////////////////////////////////hide part of left  if Kids//////////////////////////////////////////////////////////////////////////////////////////////////
        SharedPreferences kidsPrefs=this.getSharedPreferences("kids", MODE_PRIVATE);
        // The kids flag is stored in the "kids" preferences file under key "kids"; only the exact
        // value "yes" turns kids mode on, and a missing key counts as off.
        Log.e("chanel","preferx"+kidsPrefs.getString("kids",null));

        // In kids mode the category arrows, search box, claim/favourite/filter buttons and their
        // labels are made INVISIBLE, which keeps their layout space but hides them and stops
        // touches and focus on them.
        if("yes".equals(kidsPrefs.getString("kids",null))) {

            Next_Categorie.setVisibility(View.INVISIBLE);
            previous_Categorie.setVisibility(View.INVISIBLE);
            search.setVisibility(View.INVISIBLE);
            bbclaim.setVisibility(View.INVISIBLE);
            bbfilter.setVisibility(View.INVISIBLE);
            bbfav.setVisibility(View.INVISIBLE);

            bbclaim1.setVisibility(View.INVISIBLE);
            bbfilter1.setVisibility(View.INVISIBLE);
            bbfav1.setVisibility(View.INVISIBLE);

            testkids=1;
        }

        Log.e("ChannelActivity", "oki ");
        // Fullscreen and keep-screen-on window flags are added here and set again in
        // enterFullScreen, so the screen does not sleep during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds any ButterKnife annotated members; the views used in this class are all looked up
        // by hand with findViewById.
        ButterKnife.bind(this);
        SharedPreferences prefs = this.getSharedPreferences("prefrences", MODE_PRIVATE);
        // When no code is stored, the literal "code" is sent to the server instead.
        this.code=prefs.getString("code","code");
        // Locks the screen to landscape before the video view is laid out.
        enterFullScreen();
        // The intent must carry extras with "url" (start stream), "idchaine" (a decimal string)
        // and "position" (an int); missing extras throw a NullPointerException, and a non-numeric
        // idchaine throws NumberFormatException in parseInt.
        mMediaUrl = this.getIntent().getExtras().getString("url");
        Log.e("idchaine",this.getIntent().getExtras().getString("idchaine")+"  :");
        idchaine=Integer.parseInt(this.getIntent().getExtras().getString("idchaine"));
        shouldAutoPlay = true;
        mainHandler = new Handler();
        // Installs the shared cookie jar only when the current default differs, so recreating the
        // activity does not reset cookies already collected.
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Settings is built from this context for the media widget package.
        mSettings = new Settings(this);
        mSettings = new Settings(this);
        try{
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }catch (Exception e){
        }
        // The ijkplayer native libraries must be loaded before the video view creates a player;
        // loadLibrariesOnce loads them only on the first call in the process.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // mVideoView is assigned here, so the video view only exists from this point on.
        this.mVideoView = (IjkVideoView) findViewById(R.id.video_view2);
        this.textchannelname  = findViewById(R.id.textchannelname);
        this.textchannelnumber  = findViewById(R.id.textchannelnumber);
        this.textclocktime  = findViewById(R.id.textClock);
        this.epgdesc  = findViewById(R.id.desc);
        this.epgtitle = findViewById(R.id.title);
        this.epgStatusText = findViewById(R.id.t1);
        this.progressBar  = findViewById(R.id.progressBar);
        this.imagechannel  = findViewById(R.id.imagech);
        this. epg  = findViewById(R.id.epg);

        this.channelRelativeLayout  = findViewById(R.id.rel);
        this. epg2  = findViewById(R.id.epg2);

        this. bbclaim  = findViewById(R.id.bbclaim);
        this. bbfav  = findViewById(R.id.bbfav);
        this. bbfilter  = findViewById(R.id.bbfilter);
        // When focus lands on the filter button, it is pushed straight into the drawer list at row
        // 0 and posCh is reset to 0, so following list keys and actions start from the first
        // channel.
        bbfilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);

                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh=0;
                    listNavDrawer.setItemsCanFocus(true);

                }
            }
        });
        // Same handover for the favourite button: its focus moves to the list at row 0 and posCh
        // becomes 0.
        bbfav.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);

                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh=0;
                    listNavDrawer.setItemsCanFocus(true);

                }
            }
        });
        // epg2 starts hidden; Back only finishes the activity while it is INVISIBLE and the drawer
        // is closed.
        epg2.setVisibility(View.INVISIBLE);

        // Tapping the filter button runs filter(), which only acts while the drawer is open.
        bbfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });
        bbfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Favourite toggling via this button works only while the drawer is open and uses
                // posCh as the row; any exception, such as an empty list, is swallowed and nothing
                // is sent.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    try {
                        // For the category with id 23 the reference id of the row is sent; for
                        // every other category the channel id is sent.
                        if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                            favChannelId=AllChaines.get(posCh).getRefChaine();
                        }else {
                            favChannelId=AllChaines.get(posCh).getIdChaine();
                        }
                        // The server answers with a message: "insert" means the channel was added,
                        // and any other message is reported as a removal with a request to
                        // refresh. A null body throws inside the try and shows nothing.
                        fav(favChannelId).enqueue(new Callback<Fav>() {
                            @Override
                            public void onResponse(Call<Fav> call, Response<Fav> response) {
                                try   {

                                    if( response.body().getMessage().equals("insert")) {
                                        Toast.makeText(OldChannelActivity.this, AllChaines.get(posCh).getNomChaine() + " Added to Favorite ", Toast.LENGTH_SHORT).show();

                                    }else{
                                        Toast.makeText(OldChannelActivity.this, AllChaines.get(posCh).getNomChaine() + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();
                                        Toast.makeText(OldChannelActivity.this, " PLZ refresh this liste", Toast.LENGTH_SHORT).show();

                                    }
                                }catch (Exception e){

                                }
                            }

                            @Override
                            public void onFailure(Call<Fav> call, Throwable t) {
                                Toast.makeText(OldChannelActivity.this, "error"+t.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });
                        // For category 23 the list is reloaded right after the toggle is enqueued,
                        // without waiting for its reply, so the two requests can finish in either
                        // order.
                        if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){

                            prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),OldChannelActivity.this.code).enqueue(new Callback<ArrayList<Chaine>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    // Reload rule used throughout: only a 200 response with a
                                    // non-empty body replaces the list. The rows are numbered from
                                    // 1 and a new adapter is attached; any other outcome leaves an
                                    // empty list in the drawer.
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        AllChaines.clear();
                                        AllChaines = response.body();
                                        for (int i = 0; i < AllChaines.size(); i++) {
                                            // Numbering example: a body of "Alpha", "Beta" becomes
                                            // "1. Alpha", "2. Beta"; the overlay later splits on
                                            // ". " to show number and name separately.
                                            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                        }
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    } else {
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);

                                }
                            });
                        }

                    }catch (Exception e){

                    }
                }

            }
        });

        // Claim button: the toast appears before the request is sent, and the server reply is
        // ignored, so the user sees success even when the request fails.
        this.bbclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Toast.makeText(OldChannelActivity.this, "claim successfully "+AllChaines.get(posCh).getNomChaine(), Toast.LENGTH_SHORT).show();
                    // setclaim sends the numbered display name, for example "3. Beta", not the
                    // bare channel name.
                    setclaim(AllChaines.get(posCh).getNomChaine()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
                }catch (Exception e) {

                }
            }
        });
        // The frame around the video is clickable and toggles the drawer.
        this.mSurfaceFrame = (FrameLayout) findViewById(R.id.relativeLayoutLiveVideo123);
        // position and posCat both start at the intent's category index and then move together on
        // every category step.
        this.position =this.getIntent().getExtras().getInt("position");
        this.posCat=this.getIntent().getExtras().getInt("position");
        Log.d("newlecteurs ",posCat+"");
        this.posCh=0;
        this.anPosCh=0;
        this.anPosCat=this.posCat;
        // The first list is the one already loaded by the previous screen; no request is made for
        // it here.
        this.AllChaines=Constants.oldDataChaine;
        Log.e("Channel Constants ","chaineA"+Constants.oldDataChaine.size());

        // Prefixes each row with its 1-based number; because the list is shared with
        // Constants.oldDataChaine, opening this screen again on the same list would add a second
        // prefix.
        for (int i = 0; i < AllChaines.size(); i++) {

            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());

        }

        try{
            // Splits "12. Name" into "12" and "Name". A name with no ". " leaves a single piece,
            // so chaine[1] throws and is caught, and the number and name fields keep their layout
            // text.
            String[] chaine=this.AllChaines.get(0).getNomChaine().split("\\. ");
            this.textchannelnumber.setText(chaine[0].replace(". ", ""));
            this.textchannelname.setText(chaine[1].replace(". ", ""));

        }catch (Exception e){

        }

        // The overlay starts on row 0 (posCh is 0). An empty first list throws here, because
        // get(posCh) is not guarded.
        if (this.AllChaines.get(posCh).getTitle() == null || this.AllChaines.get(posCh).getTitle().equals("")){

            this.epgtitle.setText(getApplicationContext().getString(R.string.noepg));
        }else{
            this.epgtitle.setText(AllChaines.get(posCh).getTitle());
        }
        this.epgdesc.setText(AllChaines.get(posCh).getDesc());

        try {

            // The overlay clock is a snapshot taken when the overlay is filled, formatted as
            // 24-hour "HH:mm"; it does not tick on its own.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String Timeatthission = sdf.format(Calendar.getInstance().getTime());
            this.textclocktime.setText(Timeatthission);
        }catch (Exception we){
            textclocktime.setText("00:00");
        }
        if (this.AllChaines.get(posCh).getTitle() == null || this.AllChaines.get(posCh).getTitle().equals("")){
            this.epgtitle.setText(getApplicationContext().getString(R.string.noepg));
        }else{
            this.epgtitle.setText(AllChaines.get(posCh).getTitle());
        }
        this.epgdesc.setText(AllChaines.get(posCh).getDesc());
        try{
            // Timebar is a string holding the progress value; null or non-numeric text sets
            // progress 0.
            this.progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));

        }catch (Exception e){
            this.progressBar.setProgress(0);
        }

        // Channel logos load asynchronously from Constants.IMAGEBASE plus the row's image path,
        // showing the launcher icon until the image arrives or if it fails.
        Picasso.with(getApplication()).load(Constants.IMAGEBASE+AllChaines.get(0).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

        // On the first call handler is still null, so removeCallbacks throws and the exception is
        // ignored; later calls cancel the pending hide.
        try{
            this.handler.removeCallbacks(run);

        }catch (Exception e){

        }

        // Overlay timer pattern used after every channel change: cancel the old hide, then make a
        // new handler and runnable that set epg INVISIBLE 6000 ms later.
        handler = new Handler();
        run = new Runnable() {
            @Override
            public void run() {

                epg.setVisibility(View.INVISIBLE);

            }
        };

        handler.postDelayed(run, 6000);

        // Records the starting channel's numbered name so that clicking row 0 again in the same
        // category does not restart the stream.
        this.backupChaine=AllChaines.get(posCh).getNomChaine();

        mDrawerLayout = findViewById(R.id.drawer_layout);

        listNavDrawer = findViewById(R.id.list_slidermenu);

        // The drawer list shows AllChaines directly; the list keeps no copy of its own.
        NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
        listNavDrawer.setAdapter(NavAdapter);

        // Wires the search box, category label and category arrows; any exception during setup is
        // swallowed, so a missing view leaves those controls without listeners.
        try{
            AddHeaderFooterToDrawer();

        }catch (Exception e){

        }

        // The toggle's only job is to raise the drawer above the video and other children on each
        // slide step so it is drawn on top.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.app_name,R.string.app_name)  {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Keep the sliding drawer above the other children
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();

            }
        };

        // Tapping the video area closes an open drawer, or otherwise makes the header controls
        // unfocusable and opens the drawer with focus on the channel list, so D-pad input goes to
        // channels first.
        mSurfaceFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);

                }else{
                    try{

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
                    }catch (Exception e){

                    }
                }
            }
        });
        // Same toggle for taps on the video view itself.
        this.mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                else{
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
        // Tapping the channel info bar only opens the drawer; it never closes it.
        this.channelRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)){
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

        // Taps on the drawer layout outside the list also toggle it.
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }else{

                    try{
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
                    }catch (Exception e){

                    }
                }
            }
        });

        // setDrawerListener installs the toggle and addDrawerListener adds a second listener; both
        // receive every drawer event.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The second listener keeps the info overlay in step with posCh whenever the drawer moves,
        // opens or closes.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                // onDrawerSlide fires many times during an animation. Only calls made while the
                // drawer reports open refresh the overlay and restart its 6-second timer.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)){
                    try{

                        // Fills number, name, clock, title, description, logo and progress from
                        // posCh, each in its own try so one bad field leaves the others updated.
                        String[] chaine=AllChaines.get(posCh).getNomChaine().split("\\. ");
                        textchannelnumber.setText(chaine[0].replace(". ", ""));
                        textchannelname.setText(chaine[1].replace(". ", ""));

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String Timeatthission = sdf.format(Calendar.getInstance().getTime());
                            textclocktime.setText(Timeatthission);
                        }catch (Exception we){
                            textclocktime.setText("00:00");
                        }
                    }catch (Exception e) {
                        textclocktime.setText("00:00");
                    }

                    try{
                        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")){

                            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                        }else{
                            epgtitle.setText(AllChaines.get(posCh).getTitle());
                        }
                    }catch (Exception e){
                        epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                    }
                    try{
                        epgdesc.setText(AllChaines.get(posCh).getDesc());
                    }catch (Exception e){
                        epgdesc.setText("");
                    }
                    try{
                        Picasso.with(getApplication()).load(Constants.IMAGEBASE+AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);
                        if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")){
                            epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                        }else{
                            epgtitle.setText(AllChaines.get(posCh).getTitle());
                        }
                        epgdesc.setText(AllChaines.get(posCh).getDesc());
                        try{
                            progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));

                        }catch (Exception e){
                            progressBar.setProgress(0);
                        }
                    }catch (Exception e){
                        progressBar.setProgress(0);

                    }
                    // The overlay is made visible again, and the timer below hides it after 6
                    // seconds.
                    epg.setVisibility(View.VISIBLE);

                    try{
                        handler.removeCallbacks(run);

                    }catch (Exception e){

                    }
                    handler=new Handler();
                    run = new Runnable() {
                        @Override
                        public void run() {

                            epg.setVisibility(View.INVISIBLE);

                        }
                    };
                    handler.postDelayed(run, 6000);

                }
            }

            // The overlay is hidden while the drawer is fully open so it does not cover the list.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

                epg.setVisibility(View.INVISIBLE);

            }

            // On close the overlay is refilled from posCh, which may have changed in the drawer,
            // and shown for another 6 seconds.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                try{

                    String[] chaine=AllChaines.get(posCh).getNomChaine().split("\\. ");
                    textchannelnumber.setText(chaine[0].replace(". ", ""));

                    textchannelname.setText(chaine[1].replace(". ", ""));
                }catch (Exception e){

                }
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String Timeatthission = sdf.format(Calendar.getInstance().getTime());
                    textclocktime.setText(Timeatthission);
                }catch (Exception we){
                    textclocktime.setText("00:00");
                }
                try{

                    if (AllChaines.get(posCh).getTitle() == null || AllChaines.get(posCh).getTitle().equals("")){

                        epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                    }else{
                        epgtitle.setText(AllChaines.get(posCh).getTitle());
                    }

                    epgdesc.setText(AllChaines.get(posCh).getDesc());
                    Picasso.with(getApplication()).load(Constants.IMAGEBASE+AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

                }catch (Exception e){
                    epgtitle.setText(getApplicationContext().getString(R.string.noepg));
                }

                try{
                    progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));

                }catch (Exception e){
                    progressBar.setProgress(0);
                }
                epg.setVisibility(View.VISIBLE);

                try{
                    handler.removeCallbacks(run);

                }catch (Exception e){

                }

                handler = new Handler();

                run = new Runnable() {
                    @Override
                    public void run() {

                        epg.setVisibility(View.INVISIBLE);

                    }
                };

                handler.postDelayed(run, 6000);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Inside this listener the parameter position is the clicked row and hides the category
        // index field of the same name.
        listNavDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous row is saved before the comparison.
                anPosCh=posCh;
                // The click only closes the drawer when the row, the category and the numbered
                // name all match the playing channel; all three are needed because row numbers
                // repeat across categories.
                if ((position==posCh)&&(anPosCat==posCat)&&

                        (backupChaine.equals(AllChaines.get(position).getNomChaine()))){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                else{

                    // Starting a channel sets mMediaUrl, idchaine and backupChaine first, because
                    // initializePlayer reads mMediaUrl.
                    String urlSource = AllChaines.get(position).getUrlChaine();
                    idchaine=AllChaines.get(position).getIdChaine();
                    backupChaine=AllChaines.get(position).getNomChaine();

                    mMediaUrl=urlSource;

                    initializePlayer();

                    // posCh and anPosCat are updated after the player starts, so the overlay and
                    // the next same-channel check use the new row.
                    posCh = position;
                    anPosCat=posCat;
                    // If the schedule panel is open, its text is refreshed for the new channel;
                    // the panel otherwise stays as it was.
                    if (epg2.getVisibility()==View.VISIBLE){

                        // gettime returns a Fav whose message is shown as is; a null body leaves
                        // the old text, and a failure shows the error and channel id.
                        gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
                            @Override
                            public void onResponse(Call<Fav> call, Response<Fav> response) {
                                if (response.body() == null) return;

                                epgStatusText.setText(response.body().getMessage());

                            }

                            @Override
                            public void onFailure(Call<Fav> call, Throwable t) {
                                epgStatusText.setText( t.getMessage()+" --  "+AllChaines.get(posCh).getIdChaine());

                            }
                        });

                        epg2.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Row 0 starts checked and selected, matching posCh = 0.
        listNavDrawer.setItemChecked(0,true);

        listNavDrawer.setSelection(0);

        // The video view is made unfocusable and focus goes to the drawer layout, so D-pad keys
        // not used by the focused view reach onKeyDown.
        mVideoView.setFocusable(false);
        try{
            mVideoView.setFocusableInTouchMode(false);
        }catch (Exception e){

        }
        mVideoView.requestFocus();
        mDrawerLayout.setFocusable(true);

        mDrawerLayout.setFocusableInTouchMode(true);
        mDrawerLayout.requestFocus();
        handler2 = new Handler();
        // Restart playback every 8 seconds while the stream is not playing
        test2 = new Runnable() {
            // Watchdog run: while the view is not playing, it starts mMediaUrl again, then
            // reschedules itself 8000 ms later, so a dropped stream is retried about every 8
            // seconds.
            @Override
            public void run() {
                Log.d("foo", "bar");
                if(!mVideoView.isPlaying()){
                    initializePlayer();
                }
                // Each run posts the next one, so only one chain exists as long as every extra
                // post is preceded by removeCallbacks, as onResume does.
                handler2.postDelayed(test2, 8000);

            }
        };

        // The first run is posted with no delay; onCreate never calls initializePlayer directly,
        // so this first watchdog run is what starts the initial stream.
        handler2.postDelayed(test2, 0);

    }

    /**
     * Builds a new Retrofit instance on every call, with an OkHttp client that logs full request
     * and response bodies and Gson for JSON; the base URL is https plus
     * Constants.CATEGORIES_BASE_URL1 and a fixed path.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1+ "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit;
    }
    /**
     * Wires the drawer header. The search box filters the adapter and remaps posCh between
     * full-list and filtered rows. The category label changes colour when a header control has
     * focus. The previous/next arrows change the category and load its channel list.
     */
    private void AddHeaderFooterToDrawer(){

        // Get Controllers

        //category
        NameCatgorie = (TextView) findViewById(R.id.Name_Categorie);
        previous_Categorie = (ImageButton) findViewById(R.id.previous_Categorie);
        Next_Categorie = (ImageButton) findViewById(R.id.Next_Categorie);
        search = (EditText) findViewById(R.id.search);
        // The keyboard search action only hides the soft keyboard; filtering already happens on
        // every text change.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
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

                // Runs after every edit, including the programmatic clear done by the category
                // arrows.
                String st=  search.getText().toString();

                // direction becomes "plus" when the text got longer and "moins" when it got
                // shorter. An edit of the same length keeps the previous direction, for example
                // replacing one letter with another.
                if( langeurTextRecherche<st.length()){
                    direction="plus";
                    langeurTextRecherche=st.length();
                }
                if( langeurTextRecherche>st.length()){
                    direction="moins";
                    langeurTextRecherche=st.length();
                }

                // The adapter filters the shown rows; after that, Constants.listOriginalIndex is
                // read as pairs of full-list position and filtered position.
                NavAdapter.filter(st);

                // The remap runs only when that index list has entries.
                if (Constants.listOriginalIndex.isEmpty() || Constants.listOriginalIndex==null){

                }else{

                    // The first matching pair moves posCh and the list selection, then the loop
                    // stops.
                    for(int y =0 ;y<Constants.listOriginalIndex.size();y++){

                        try{

                            // Growing text: if the current channel's full-list row appears in the
                            // results, posCh moves to its filtered row. For example, full row 12
                            // shown as filtered row 2 gives posCh 12 → 2.
                            if ( (Constants.listOriginalIndex.get(y).getPositionInAllList()==posCh) && direction.equals("plus")){

                                Log.d("ssssssssss",String.valueOf(posCh));
                                Log.d("ssssssssssb",String.valueOf(Constants.listOriginalIndex.get(y).getPositionInFilter()));
                                listNavDrawer.setSelection(Constants.listOriginalIndex.get(y).getPositionInFilter());
                                posCh=Constants.listOriginalIndex.get(y).getPositionInFilter();
                                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(y).getPositionInFilter(),true);

                                listNavDrawer.setItemsCanFocus(true);

                                break;
                            }

                        }catch (Exception x){

                        }

                        try{

                            // Shrinking text: the filtered row is mapped back to the full-list
                            // row, for example 2 → 12, so posCh follows the channel as the filter
                            // widens.
                            if ((Constants.listOriginalIndex.get(y).getPositionInFilter()==posCh && direction.equals("moins"))){

                                Log.d("ssssssssss",String.valueOf(posCh));
                                Log.d("ssssssssssb",String.valueOf(Constants.listOriginalIndex.get(y).getPositionInAllList()));
                                listNavDrawer.setSelection(Constants.listOriginalIndex.get(y).getPositionInAllList());
                                posCh=Constants.listOriginalIndex.get(y).getPositionInAllList();
                                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(y).getPositionInAllList(),true);

                                listNavDrawer.setItemsCanFocus(true);

                                break;

                            }

                        }catch (Exception x){

                        }

                    }
                }

            }
        });

        // The label shows the category name for posCat, or "Kids" in kids mode; an out-of-range
        // posCat clears it.
        try{
            Log.e("NameCatgore",";"+Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());
            if(this.testkids==0) {
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(this.posCat).getNomCategorie());
            }else{
                NameCatgorie.setText("Kids");
            }
        }catch (Exception e){
            NameCatgorie.setText("");

        }

        // Focus on the label or either arrow colours the label blue and loss of focus turns it
        // white, so the category row shows focus as one unit.
        NameCatgorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9,129,189));//couleur officiel de theme
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });
        previous_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9,129,189));//couleur officiel de theme
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });
        Next_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    NameCatgorie.setTextColor(Color.rgb(9,129,189));//couleur officiel de theme
                } else {

                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });

        // Previous category wraps around: with 5 categories, index 0 goes to 4 and index 3 goes to
        // 2.
        previous_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the search first removes any filter, so the new list is shown in full.
                search.setText("");
                if (position > 0) {

                    position--;
                    posCat=position;

                } else  if (position == 0) {
                    position =Constants.CONSTCATEGORIES.size()-1;
                    posCat =Constants.CONSTCATEGORIES.size()-1;
                }
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                // Only the exact spellings "Adult", "adult" and "ADULT" send the category through
                // the password dialog. The list is emptied first, so nothing from the previous
                // category stays visible while the prompt is open.
                if ((Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "Adult") || (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "adult"))||(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "ADULT")))){

                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();
                }else{
                    //charge channels

                    if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51){
                        // Category id 51 is requested with the first argument "iptv2"; every other
                        // category uses "iptv". Both pass the category id and client code.
                        prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // On success the first row is checked, selected and focused; posCh
                                // is not reset here, so it keeps its old value until the user
                                // picks or moves.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();
                                    for (int i = 0; i < AllChaines.size(); i++) {
                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();

                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();

                                }
                            }

                            // On failure the list is emptied, but the selection and focus are left
                            // unchanged.
                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            }
                        });
                    }else{

                        // The "iptv2" request is handled the same way as the "iptv" one.
                        prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();
                                    for (int i = 0; i < AllChaines.size(); i++) {
                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();

                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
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
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            }
                        });
                    }

                }

            }
        });

        // Next category wraps around: the last index goes back to 0, otherwise the index goes up
        // by one.
        Next_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setText("");

                if (position < Constants.CONSTCATEGORIES.size()-1) {
                    position++;
                    posCat=position;

                } else if (position == Constants.CONSTCATEGORIES.size()-1) {
                    position = 0;
                    posCat =0;
                }

                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                // The same three spellings of the adult name trigger the password dialog here.
                if ((Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "Adult") || (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "adult"))||(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "ADULT")))){

                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();
                }else{
                    // The category id decides which request variant is used, as with the previous
                    // arrow.
                    if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51){
                        prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();
                                    for (int i = 0; i < AllChaines.size(); i++) {
                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();

                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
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
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            }
                        });

                    }else{

                        prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines = response.body();
                                    for (int i = 0; i < AllChaines.size(); i++) {
                                        AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();

                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);
                                    listNavDrawer.setItemChecked(0,true);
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
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            }
                        });
                    }

                }

            }
        });

    }

    /**
     * Last search-text direction, "plus" or "moins", kept between edits for the remap in the
     * search watcher.
     */
    String direction="plus";
    /**
     * Handles remote keys. Up/down change channel while the drawer is closed, left/right change
     * category while it is open, enter/centre open the drawer, and menu opens the schedule panel.
     * The coloured keys run filter, favourite and claim. It returns false for every key, so no key
     * event is marked consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // D-pad up plays the next row (selected + 1) while the drawer is closed. For example,
            // selected row 4 plays row 5. On the last row nothing happens, and with no selection
            // (-1) row 0 is played.
            case KeyEvent.KEYCODE_DPAD_UP:
                try {

                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        // Changing channel closes the schedule panel, whose text would otherwise
                        // describe the previous channel.
                        epg2.setVisibility(View.INVISIBLE);
                        if (listNavDrawer.getSelectedItemPosition() < AllChaines.size()-1){

                            // The selected list row, not posCh, is taken as the current channel
                            // for zapping.
                            String urlSource = AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getUrlChaine();
                            idchaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getIdChaine();
                            backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getNomChaine();
                            mMediaUrl=urlSource;

                            initializePlayer();

                            String[] chaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getNomChaine().split("\\. ");
                            textchannelnumber.setText(chaine[0].replace(". ", ""));
                            textchannelname.setText(chaine[1].replace(". ", ""));

                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String Timeatthission = sdf.format(Calendar.getInstance().getTime());
                                textclocktime.setText(Timeatthission);
                            }catch (Exception we){
                                textclocktime.setText("00:00");
                            }
                            // The no-EPG text here is the literal English string, not the
                            // R.string.noepg resource used elsewhere.
                            if (AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle() == null || AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle().equals("")){

                                epgtitle.setText("No EPG Available");
                            }else{
                                epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle());
                            }
                            epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getDesc());
                            Picasso.with(getApplication()).load(Constants.IMAGEBASE+AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

                            try{
                                progressBar.setProgress(Integer.parseInt(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTimebar()));

                            }catch (Exception e){
                                progressBar.setProgress(0);
                            }

                            // The overlay is shown for the new channel and its 6-second hide timer
                            // is restarted below.
                            epg.setVisibility(View.VISIBLE);

                            try{
                                handler.removeCallbacks(run);

                            }catch (Exception e){

                            }
                            handler = new Handler();

                            run = new Runnable() {
                                @Override
                                public void run() {

                                    epg.setVisibility(View.INVISIBLE);

                                }
                            };

                            handler.postDelayed(run, 6000);

                            // posCh and the list's checked and selected row are moved to the new
                            // channel so the next key press continues from it.
                            posCh = listNavDrawer.getSelectedItemPosition()+1;
                            listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition()+1,true);
                            listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition()+1);
                            anPosCat=posCat;

                        }
                    }

                    break;

                }catch (Exception e){
                    // Any exception during zapping is shown as a long toast with its message, and
                    // the rest of the step is skipped.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                }
                break;
            // D-pad down plays the previous row (selected - 1); on row 0 it does nothing, so there
            // is no wrap-around in either direction.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {

                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        epg2.setVisibility(View.INVISIBLE);
                        if (listNavDrawer.getSelectedItemPosition() > 0){

                            String urlSource = AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getUrlChaine();
                            idchaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getIdChaine();
                            backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getNomChaine();
                            mMediaUrl=urlSource;

                            initializePlayer();

                            String[] chaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getNomChaine().split("\\. ");
                            textchannelnumber.setText(chaine[0].replace(". ", ""));
                            textchannelname.setText(chaine[1].replace(". ", ""));

                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String Timeatthission = sdf.format(Calendar.getInstance().getTime());
                                textclocktime.setText(Timeatthission);
                            }catch (Exception we){
                                textclocktime.setText("00:00");
                            }
                            if (AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle() == null || AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle().equals("")){

                                epgtitle.setText("No EPG Available");
                            }else{
                                epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle());
                            }
                            epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getDesc());
                            Picasso.with(getApplication()).load(Constants.IMAGEBASE+AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

                            try{
                                progressBar.setProgress(Integer.parseInt(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTimebar()));

                            }catch (Exception e){
                                progressBar.setProgress(0);
                            }

                            epg.setVisibility(View.VISIBLE);

                            try{
                                handler.removeCallbacks(run);

                            }catch (Exception e){

                            }
                            handler = new Handler();

                            run = new Runnable() {
                                @Override
                                public void run() {

                                    epg.setVisibility(View.INVISIBLE);

                                }
                            };

                            handler.postDelayed(run, 6000);

                            posCh = listNavDrawer.getSelectedItemPosition()-1;
                            listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition()-1,true);
                            listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition()-1);
                            anPosCat=posCat;

                        }
                    }

                    break;

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                }
                break;

            // D-pad left steps to the previous category only outside kids mode and only while the
            // drawer is open. Unlike the arrow button, it does not clear the search text.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(testkids==0) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                        if (position > 0) {

                            position--;
                            posCat = position;

                        } else  if (position == 0) {
                            position =Constants.CONSTCATEGORIES.size()-1;
                            posCat =Constants.CONSTCATEGORIES.size()-1;
                        }
                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                        // The adult check and the load below work the same as for the
                        // previous-category arrow.
                        if ((Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "Adult") || (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "adult"))||(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals( "ADULT")))){

                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();
                        }else{
                            //charge channels

                            if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51){
                                // The category list for the new index is loaded with the same
                                // success, empty and failure handling, except that this failure
                                // branch also resets the selection to row 0.
                                prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();
                                            for (int i = 0; i < AllChaines.size(); i++) {
                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();

                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);
                                        listNavDrawer.setItemChecked(0,true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();

                                    }
                                });
                            }else{

                                prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();
                                            for (int i = 0; i < AllChaines.size(); i++) {
                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();

                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    }
                                });
                            }

                        }

                    }
                }
                break;
            // D-pad right steps to the next category with wrap-around, under the same kids-mode
            // and open-drawer conditions as left.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(testkids==0) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {

                        if (position < Constants.CONSTCATEGORIES.size() - 1) {
                            position++;
                            posCat = position;

                        } else if (position == Constants.CONSTCATEGORIES.size() - 1) {
                            position = 0;
                            posCat = 0;
                        }

                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

                        if ((Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")) || (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")))) {

                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();
                        } else {
                            if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie() != 51) {
                                prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();
                                            for (int i = 0; i < AllChaines.size(); i++) {
                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();

                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);
                                        listNavDrawer.setItemChecked(0,true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();

                                    }
                                });

                            } else {

                                prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();
                                            for (int i = 0; i < AllChaines.size(); i++) {
                                                AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();

                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                                mDrawerLayout.openDrawer(Gravity.START);
                                            listNavDrawer.setItemChecked(0,true);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    }
                                });
                            }

                        }

                    }
                }
                break;

            // Back finishes only when the drawer is closed and the schedule panel is hidden.
            // Before finishing it stops playback and cancels the watchdog so it cannot restart the
            // stream.
            case KeyEvent.KEYCODE_BACK:

                if (!mDrawerLayout.isDrawerOpen(Gravity.START) && epg2.getVisibility()==View.INVISIBLE) {
                    mVideoView.stopPlayback();
                    handler2.removeCallbacks(test2);
                    finish();
                } else if ( mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                // Checked separately, so one Back press with the drawer open and the panel visible
                // both closes the drawer and hides the panel.
                if(epg2.getVisibility()==View.VISIBLE){

                    epg2.setVisibility(View.INVISIBLE);
                }

                break;

            // Enter opens the drawer with the row of the current channel (posCh) selected and
            // header controls made unfocusable, so focus goes to the list.
            case KeyEvent.KEYCODE_ENTER:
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

            // Menu requests the schedule message for the current channel and shows the panel;
            // while the panel is already visible, Menu does nothing.
            case KeyEvent.KEYCODE_MENU:
                if (epg2.getVisibility()==View.INVISIBLE) {
                    gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
                        @Override
                        public void onResponse(Call<Fav> call, Response<Fav> response) {
                            if (response.body() == null) return;

                            epgStatusText.setText(response.body().getMessage());

                        }

                        @Override
                        public void onFailure(Call<Fav> call, Throwable t) {
                            epgStatusText.setText( t.getMessage()+" --  "+AllChaines.get(posCh).getIdChaine());
                        }
                    });
                    epg2.setVisibility(View.VISIBLE);
                }
                break;

            // D-pad centre behaves like Enter: it opens the drawer on posCh with focus on the
            // list.
            case KeyEvent.KEYCODE_DPAD_CENTER:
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

            // Red opens search, green toggles the favourite of the selected row, and yellow claims
            // it; all three only act while the drawer is open.
            case KeyEvent.KEYCODE_PROG_RED:
                filter();
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
                this.fav();
                break;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                claim();
                break;

            default:

                break;

        }
        return false;}

    /**
     * Besides the default back handling, stops the stream and cancels the watchdog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mVideoView.stopPlayback();
        handler2.removeCallbacks(test2);
    }

    private Integer parseTimeToMinutes(String time,String timebar) {
        String[] hourMin = time.split(":");
        int hour = Integer.parseInt(hourMin[0]) ;
        int mins = Integer.parseInt(hourMin[1]) ;
        int hoursInMins = hour + mins*60;
        return hoursInMins;
    }
    /**
     * Sends the favourite toggle ("fav" action) for one channel id with the client code, using a
     * new Retrofit instance just like prepareClient.
     */
    Call<Fav> fav(int ch)
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1+ "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(ClientApi.class).fav("fav",ch,code);
    }
    /**
     * Same request with the action "fav2"; fav2() uses it with the last played idchaine.
     */
    Call<Fav>favAlternateRequest(int chaine){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1+ "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(ClientApi.class).fav("fav2",chaine,code);
    }

    /**
     * Sends a claim ("claim" action) carrying a channel display name and the client code; callers
     * pass the numbered name.
     */
    Call<String> setclaim(String n)
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1+ "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(ClientApi.class).claim("claim",n,code);
    }

    /**
     * Key-driven favourite toggle for the drawer's selected row. Unlike the button, it reads the
     * list selection instead of posCh and reloads category 23 only after the toggle reply arrives.
     */
    public void fav() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            try {
                // As with the button, category id 23 sends the row's reference id and all others
                // send its channel id.
                if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                    favChannelId=AllChaines.get(listNavDrawer.getSelectedItemPosition()).getRefChaine();
                }else {
                    favChannelId=AllChaines.get(listNavDrawer.getSelectedItemPosition()).getIdChaine();
                }

                // The name is captured before the asynchronous call, so the toast names the right
                // channel even if AllChaines is replaced meanwhile.
                final String nomChaine = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine();
                fav(favChannelId).enqueue(new Callback<Fav>() {
                    @Override
                    public void onResponse(Call<Fav> call, Response<Fav> response) {
                        // A reply without a body is ignored: no toast and no reload.
                        if (response.body() == null) return;
                        if( response.body().getMessage().equals("insert")) {
                            Toast.makeText(OldChannelActivity.this, nomChaine + " Added to Favorite ", Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(OldChannelActivity.this, nomChaine + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();
                        }
                        // The reload for category 23 follows the shared rule: a non-empty 200
                        // reply replaces the list, anything else empties it.
                        if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){

                            prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        AllChaines.clear();
                                        AllChaines = response.body();
                                        for (int i = 0; i < AllChaines.size(); i++) {
                                            AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                        }
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    } else {
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                            mDrawerLayout.openDrawer(Gravity.START);

                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                        mDrawerLayout.openDrawer(Gravity.START);

                                }
                            });
                        }
                    }

                    // Failures of the toggle request are not reported to the user.
                    @Override
                    public void onFailure(Call<Fav> call, Throwable t) {

                    }
                });
            }catch (Exception e){

            }
        }
    }
    /**
     * Claims the drawer's selected row while the drawer is open. The success toast is shown before
     * sending and the reply is ignored.
     */
    public void claim(){

        if (mDrawerLayout.isDrawerOpen(Gravity.START)){
            try{
                Toast.makeText(this, "claim successfully "+AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine(), Toast.LENGTH_SHORT).show();
                setclaim(AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            }catch (Exception e){

            }
        }

    }
    /**
     * Search works only with the drawer open: the search box becomes focusable, takes focus and
     * the soft keyboard is forced up; typing then filters through the search watcher.
     */
    public void filter(){

        if (mDrawerLayout.isDrawerOpen(Gravity.START))
        {
            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        }

    }
    /**
     * Asks for a numeric password before loading the adult category. The entry is compared with
     * the "pass" value in a preferences file whose name joins "kidscode" with
     * Utils.getIdentifiant, so each identifier keeps its own password.
     */
    public  void chargeAdulte(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("PASSWORD");
        builder.setMessage("Enter Password");
        final EditText input = new EditText(this);
        // Number-only input with a Done action; Done only hides the keyboard, and the list loads
        // only when the YES button is pressed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        builder.setIcon(R.mipmap.ic_launcher);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    return true;
                }

                return false;
            }
        });
        // On a match, the category at posCat when YES is pressed is loaded with "iptv"; a wrong
        // entry only shows a toast and leaves the list empty.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String s=input.getText().toString();
                // An unset password falls back to a default built into this call, so a first use
                // still has a password to match.
                if(getSharedPreferences("kidscode" + Utils.getIdentifiant(OldChannelActivity.this), MODE_PRIVATE).getString("pass", "1212").equals(s)){
                    prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                AllChaines.clear();
                                AllChaines = response.body();
                                for (int i = 0; i < AllChaines.size(); i++) {
                                    AllChaines.get(i).setNomChaine((i + 1) + ". " + AllChaines.get(i).getNomChaine());
                                }
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            } else {
                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                    mDrawerLayout.openDrawer(Gravity.START);

                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            AllChaines.clear();
                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);

                            listNavDrawer.setAdapter(NavAdapter);
                            NavAdapter.notifyDataSetChanged();
                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                mDrawerLayout.openDrawer(Gravity.START);

                        }
                    });

                }else{
                    Toast.makeText(OldChannelActivity.this, "Wrong Password!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // NO just closes the dialog, leaving the list emptied by the category step.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void enterFullScreen() {

        // Full screen, landscape lock and keep-screen-on are applied together so the video fills a
        // screen that stays awake.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Init Video View layout params
        RelativeLayout.LayoutParams liveVideoViewFullScreenLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveVideoViewFullScreenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        liveVideoViewFullScreenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        liveVideoViewFullScreenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        liveVideoViewFullScreenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    // Plays mMediaUrl in the video view
    private void initializePlayer() {

        // Attaches the HUD view, then points the video view at mMediaUrl and starts it. Callers
        // must set mMediaUrl first; the watchdog, list clicks and zapping all call this.
        try {

            mVideoView.setHudView(mHudView);
        }catch (Exception e){
        }

        try {
            Log.d("tagmedia165431695",mMediaUrl );
        }catch (Exception e){
            Log.d("tagmedia165431695",e.getMessage() );
        }
        try{
            // setVideoPath replaces the current source, so each call restarts the stream from the
            // live URL.
            mVideoView.setVideoPath(mMediaUrl);

            mVideoView.start();
        }catch (Exception e){
            // If setting the path or starting fails, the view is stopped and released; the
            // watchdog retries on its next tick.
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }

    }
    /**
     * Requests the schedule message ("epg2" action) for one channel id. Unlike the other requests,
     * no client code is sent.
     */
    Call<Fav> gettime(int idchaine) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(ClientApi.class).epg2("epg2",idchaine);

    }

    /*****************************
     *   External Listeners     **
     *****************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int orientation = newConfig.orientation;

        super.onConfigurationChanged(newConfig);
    }

    /*****************************
     *   Activity Lifecycles    **
     *****************************/

    @Override
    protected void onStop() {

        // Leaving the screen stops and releases the player and cancels the watchdog, so nothing
        // restarts in the background.
        super.onStop();
        mVideoView.stopPlayback();
        mVideoView.release(true);
        handler2.removeCallbacks(test2);

    }

    /**
     * After destruction only stopPlayback is called; the watchdog was already cancelled in onStop.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        mVideoView.stopPlayback();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // On return, resume and start bring back the player; the watchdog is then restarted at
        // once.
        mVideoView.resume();
        mVideoView.start();
        // Removing before posting leaves at most one pending watchdog run. On the first resume
        // after onCreate, the run posted there is replaced, not doubled.
        handler2.removeCallbacks(test2);
        handler2.postDelayed(test2, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the player is paused here; the watchdog is cancelled in onStop, not here, so while
        // paused it keeps checking isPlaying and may call initializePlayer.
        mVideoView.pause();
    }

    /**
     * Sends the alternate favourite request for idchaine, the channel last started from the list,
     * intent or zapping.
     */
    public void fav2() {
        favAlternateRequest(idchaine).enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {
                try {
                    // The reply is read but not used; a missing body throws and is ignored.
                    response.body().getMessage();
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {

            }
        });
    }

}
