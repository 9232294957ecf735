/*
 * Full-screen live channel player for remote and touch use: it plays one stream URL at a time with
 * a Media3 ExoPlayer wired to an IMA ads loader, and shows the current category's channels in a
 * side drawer, with a short overlay for the channel at posCh. onCreate reads the intent extras and
 * the static channel list, numbers the names, fills the overlay and drawer, and posts a watchdog
 * runnable; that runnable builds the first player and rebuilds it whenever a check finds it not
 * playing. Drawer taps and D-pad up/down set mMediaUrl and call initializePlayer, which releases
 * the previous player before building a new one. Category arrows and D-pad left/right fetch
 * another list over Retrofit and swap in both AllChaines and a new NavAdapter, while posCh, posCat
 * and position hold the indices that the overlay, the search mapping and the colour-key actions
 * read.
 */
package es.brivetor.pro.estv.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import butterknife.ButterKnife;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Adapter.NavDrawerListAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExoChannelActivity extends AppCompatActivity {

    //*******************************************************Variables Decalacion
    ArrayList<Chaine> AllChaines;
    /**
     * Numbered name of the channel last started from the drawer or the D-pad; the item click
     * compares it with the tapped row's name to decide whether that row is already playing.
     */
    private String backupChaine;
    private int   BackupFilterPosition;
    /**
     * anPosCat records the category index (posCat) in effect when a channel was last started, so a
     * tap on the same row index in a different category is not taken for the playing channel.
     */
    private int anPosCat,anPosCh;
    /**
     * Adapter over AllChaines; it is recreated after each list load rather than notified, and its
     * filter(text) narrows the rows while the search box is edited.
     */
    NavDrawerListAdapter NavAdapter;
    ListView listNavDrawer;
    private View                      mContentView;
    ConstraintLayout constraintRoot;
    private ImageView                  imagechannel;
    private FrameLayout                mSurfaceFrame;
    /**
     * textchannelnumber and textchannelname show the two halves of a numbered name split at ". ";
     * textclocktime shows the HH:mm time taken when the overlay is refreshed, not a running clock.
     */
    private TextView                   textchannelname,textchannelnumber,textclocktime,epgdesc,epgtitle,epgMessage,NameCatgorie;
    /**
     * epg is the short channel overlay, hidden 6000 ms after each refresh; epg2 is the info panel
     * toggled by MENU and BACK, whose visibility is only ever compared with VISIBLE and INVISIBLE.
     */
    private RelativeLayout             epg,rel,epg2,rel22;
    private DrawerLayout               mDrawerLayout;
    private ActionBarDrawerToggle      mDrawerToggle;
    /**
     * posCh indexes AllChaines for the channel that the overlay and the colour-key actions
     * describe. posCat and position both index Constants.CONSTCATEGORIES, and every category
     * switch moves them together.
     */
    private int                        posCh ,posCat, position;
    private LinearLayout               header;
    private ImageButton                bbclaim,bbfav,bbfilter,Next_Categorie,previous_Categorie;
    /**
     * URL that the next initializePlayer call plays; it comes from the intent first, then from
     * each channel change just before the player is rebuilt.
     */
    String mMediaUrl;
    private TextView bbclaim1,bbfav1,bbfilter1;
    /**
     * Id of the channel last started; of the code here, only fav2 sends it.
     */
    int idchaine;
    /**
     * Id sent to the favourite toggle: the channel's ref value inside the category with id 23, its
     * id in every other category.
     */
    int favChannelId = 0;
    boolean isFiltred = false;
    /**
     * direction and langeurTextRecherche remember whether the last search edit grew ("plus") or
     * shrank ("moins") the text, and the length after it; an edit that keeps the length keeps the
     * previous direction.
     */
    String direction = "plus";
    private int langeurTextRecherche=0;
    /**
     * Set to 1 in kids mode, which turns off D-pad category switching and labels the drawer header
     * "Kids".
     */
    int testkids = 0;
    private ProgressBar progressBar;
    private EditText search;
    private ViewGroup adOverlayViewGroup;
    private String mVideoPath,mFilePath;
    /**
     * handler and run schedule hiding of the epg overlay, and each refresh removes the pending run
     * before posting a new one. handler2 and test2 drive the playback watchdog.
     */
    Handler handler,handler2;
    Runnable run,test2;
    private boolean mBackPressed;

    /**
     * Sets the screen up in a fixed order: views and kids mode, intent extras, cookie handler and
     * ads loader, button listeners, the channel list and overlay, the drawer, and last the
     * watchdog post that starts playback. It needs the extras "url", "idchaine" (a decimal string)
     * and "position" (an int), plus a non-empty Constants.oldDataChaine. Without extras
     * getExtras() is null; a non-numeric idchaine throws NumberFormatException; an empty list
     * throws IndexOutOfBoundsException at the first unguarded get(posCh).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_channel);
        header=findViewById(R.id.exoheader);
        NameCatgorie=findViewById(R.id.Name_Categorie);
        previous_Categorie=findViewById(R.id.previous_Categorie);
        Next_Categorie=findViewById(R.id.Next_Categorie);
        search=findViewById(R.id.search);
        bbclaim=findViewById(R.id.exobbclaim);
        bbfav=findViewById(R.id.exobbfav);
        bbfilter=findViewById(R.id.exobbfilter);
        bbclaim1=findViewById(R.id.exobclaim);
        bbfav1=findViewById(R.id.exobfav);
        bbfilter1=findViewById(R.id.exobfil);

        // The kids flag lives in its own preferences file, "kids", under a key of the same name.
        // Only the exact string "yes" turns kids mode on, and an unset key reads as null.
        SharedPreferences prefs = this.getSharedPreferences(
                "kids", Context.MODE_PRIVATE);
        Log.e("chanel","preferx"+prefs.getString("kids",null));

        // With "kids" set to "yes", the category arrows, search, favourite, filter and claim controls
        // are hidden. testkids = 1 then disables D-pad category switching and makes the header
        // read "Kids".
        if("yes".equals(prefs.getString("kids",null))){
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

        Log.e("ExoChannelActivity","oki ");
        // Fullscreen and keep-screen-on are added here and set again by enterFullScreen; setting
        // the same flag twice changes nothing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // The stored "code" value (the literal "code" when unset) is sent as the last argument of
        // every channel-list, favourite and claim request; gettime does not send it.
        SharedPreferences prefs_mail = this.getSharedPreferences(
                "prefrences", Context.MODE_PRIVATE);
        code = prefs_mail.getString("code", "code");

        enterFullScreen();

        mMediaUrl=getIntent().getExtras().getString("url");
        Log.e("idchaine",getIntent().getExtras().getString("idchaine")+"  :");
        // Integer.parseInt needs a plain decimal string here; the parsed id is kept for fav2 and
        // overwritten by each channel change.
        idchaine=Integer.parseInt(getIntent().getExtras().getString("idchaine"));
        shouldAutoPlay = true;
        mainHandler = new Handler();
        // The cookie handler is process-wide, and comparing first avoids reinstalling it when the
        // activity is created again. HttpURLConnection, which Media3's default HTTP data source
        // uses, consults this handler, so stream requests carry cookies that the stream server
        // set.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        playerView = findViewById(R.id.exoplayer_view2);
        // One ads loader serves the whole activity. Every player built by initializePlayer is
        // attached to it and detached in releasePlayer, and the loader itself is released only in
        // onDestroy.
        adsLoader = new ImaAdsLoader.Builder(/* context= */ this).setAdEventListener(buildAdEventListener()).build();

        textchannelname=findViewById(R.id.exotextchannelname);
        textchannelnumber=findViewById(R.id.exotextchannelnumber);
        textclocktime=findViewById(R.id.exotextClock);
        epgdesc=findViewById(R.id.exodesc);
        epgtitle=findViewById(R.id.exotitle);
        epgMessage=findViewById(R.id.exot1);
        progressBar=findViewById(R.id.exoprogressBar);
        imagechannel=findViewById(R.id.exoimagech);
        epg=findViewById(R.id.exoepg);
        rel=findViewById(R.id.exorel);
        epg2=findViewById(R.id.exoepg2);
        bbclaim=findViewById(R.id.exobbclaim);
        bbfav=findViewById(R.id.exobbfav);
        bbfilter=findViewById(R.id.exobbfilter);

        // Focus on the filter button is handed straight to the drawer list: row 0 is selected and
        // posCh is reset to 0. The overlay and colour keys then refer to the first row rather than
        // the playing channel.
        bbfilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh=0;
                    listNavDrawer.setItemsCanFocus(true);
                }
            }
        });
        // Same hand-off for the favourite button: focus moves into the list, row 0 is selected and
        // posCh becomes 0.
        bbfav.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    listNavDrawer.setFocusable(true);
                    listNavDrawer.setFocusableInTouchMode(true);
                    listNavDrawer.requestFocus();
                    listNavDrawer.setSelection(0);
                    posCh=0;
                    listNavDrawer.setItemsCanFocus(true);
                }
            }
        });
        // Must start INVISIBLE, not GONE: BACK exits only when this panel equals INVISIBLE, and
        // MENU shows it only from INVISIBLE.
        epg2.setVisibility(View.INVISIBLE);
        bbfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });
        bbfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //FAV
                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
                    try{
                        if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                            favChannelId = AllChaines.get(posCh).getRefChaine();
                        }else{
                            favChannelId = AllChaines.get(posCh).getIdChaine();
                        }
                        // The server toggles the favourite. A body message of exactly "insert"
                        // means it was added, and any other message means it was removed. A null
                        // body or message throws inside the try, and then no toast appears.
                        fav(favChannelId)
                                .enqueue(new Callback<Fav>() {
                                    @Override
                                    public void onResponse(Call<Fav> call, Response<Fav> response) {

                                        try{
                                            if(response.body().getMessage().equals("insert")){
                                                Toast.makeText(ExoChannelActivity.this,  AllChaines.get(posCh).getNomChaine()+" Added to Favorite ", Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                Toast.makeText(ExoChannelActivity.this,  AllChaines.get(posCh).getNomChaine()+" Deleted to Favorite ", Toast.LENGTH_SHORT).show();
                                                Toast.makeText(ExoChannelActivity.this,  " PLZ refresh this liste", Toast.LENGTH_SHORT).show();
                                            }
                                        }catch (Exception e){

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Fav> call, Throwable t) {
                                        Toast.makeText(ExoChannelActivity.this, "error" + t.getMessage() , Toast.LENGTH_SHORT).show();
                                    }
                                });
                        // In the category with id 23 the list is fetched again so the drawer
                        // reflects the toggle. This request is enqueued right after the toggle
                        // call, without waiting for its response.
                        if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                            Retrofit retrofit = prepareClient();
                            ClientApi client = retrofit.create(ClientApi.class);
                            Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                            listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                    // A load counts as successful only with HTTP 200 and a
                                    // non-empty body. Anything else, including an empty array,
                                    // empties the drawer.
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        // clear() empties the old list object before the field is
                                        // repointed at the response, so any other holder of that
                                        // object, such as the previous adapter, sees it empty.
                                        AllChaines.clear();
                                        AllChaines =  response.body();

                                        // Numbering uses 1-based rows: a response ["News",
                                        // "Sport"] becomes "1. News" and "2. Sport". Code
                                        // elsewhere splits at ". " to get the number and the name
                                        // back.
                                        for (int i = 0; i < AllChaines.size(); ++i){
                                            Chaine chaine = AllChaines.get(i);
                                            chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                        }
                                        // A new adapter is built over the new list object because
                                        // the old adapter still points at the cleared one.
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    } else {
                                        // On a failed or empty load the current list is cleared,
                                        // and a fresh adapter shows no rows.
                                        AllChaines.clear();
                                        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                        listNavDrawer.setAdapter(NavAdapter);
                                        NavAdapter.notifyDataSetChanged();
                                        if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                }
                            });
                        }

                    }catch (Exception e){

                    }


                }
            }
        });
        // Claims the row at posCh. The success toast is shown before the request is sent and the
        // response is ignored, so the toast does not reflect the server's answer. An exception,
        // such as an out-of-range posCh, skips both the toast and the request.
        bbclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Toast.makeText(ExoChannelActivity.this,"claim successfully "+ AllChaines.get(posCh).getNomChaine(),Toast.LENGTH_SHORT).show();
                    setclaim( AllChaines.get(posCh).getNomChaine())
                            .enqueue(new Callback<String>() {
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
        });
        mSurfaceFrame = findViewById(R.id.exorelativeLayoutLiveVideo123);
        // position and posCat both start at the "position" extra, an index into
        // Constants.CONSTCATEGORIES, and move together from here on.
        position=getIntent().getExtras().getInt("position");
        posCat=getIntent().getExtras().getInt("position");
        Log.d("newlecteurs ",""+posCat);
        // posCh starts at 0, so the overlay and drawer describe row 0, while the stream the
        // watchdog first plays is mMediaUrl from the intent.
        posCh=0;
        anPosCh=0;
        anPosCat=posCat;
        // The list actually used is the static Constants.oldDataChaine. The value read from the
        // "allChaines" extra is replaced on the next line, so the drawer shows, numbers and later
        // clears that shared list object.
        AllChaines = getIntent().getParcelableArrayListExtra("allChaines");
        AllChaines = Constants.oldDataChaine;

        // Prefixing changes the Chaine objects of the shared static list in place.
        for (int i = 0; i < AllChaines.size(); ++i){
            Chaine chaine = AllChaines.get(i);
            chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

        }
        // split takes a regex, so the dot is escaped. Example: "12. News" gives ["12", "News"],
        // and "12. News. Live" gives three parts, of which only "News" is shown. A name without ".
        // " has no parts[1]; that throws and leaves the text views as they were.
        try{
            String[] parts=AllChaines.get(0).getNomChaine().split("\\. ");
            textchannelnumber.setText(parts[0].replace(". ",""));
            textchannelname.setText(parts[1].replace(". ",""));
        }catch (Exception e){
        }
        // A null or empty title falls back to the noepg string resource.
        if(AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals("")){
            epgtitle.setText(AllChaines.get(posCh).getTitle());
        }else{
            epgtitle.setText( getApplicationContext().getString(R.string.noepg));
        }
        epgdesc.setText(AllChaines.get(posCh).getDesc());
        // The clock is a snapshot in the device's default time zone and changes only when overlay
        // code like this runs again; a formatting failure shows "00:00".
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            Date currentLocalTime = calendar.getTime();
            String date = outputFormat.format(currentLocalTime);
            textclocktime.setText(date);
        }catch (Exception e){
            textclocktime.setText("00:00");
        }
        if(AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals("")){
            epgtitle.setText(AllChaines.get(posCh).getTitle());
        }else{
            epgtitle.setText( getApplicationContext().getString(R.string.noepg));
        }
        epgdesc.setText(AllChaines.get(posCh).getDesc());
        //Pro gress bar
        try {
            progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));
        }catch (Exception e){
            progressBar.setProgress(0);
        }
        // End progressbar
        Picasso.with(getApplication())
                .load(Constants.IMAGEBASE + AllChaines.get(0).getImgUrl())
                .placeholder(R.mipmap.ic_launcher)
                .into(imagechannel);
        // On this first pass handler is still null, so removeCallbacks throws
        // NullPointerException, which the catch absorbs. Later passes cancel the pending hide, so
        // only the newest 6000 ms timer runs.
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
        handler.postDelayed(run,6000);
        // Starting value for the already-playing check in the drawer item click.
        backupChaine=AllChaines.get(posCh).getNomChaine();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.exodrawer_layout);
        listNavDrawer = (ListView) findViewById(R.id.exolist_slidermenu);
        NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
        listNavDrawer.setAdapter(NavAdapter);
        // AddHeaderFooterToDrawer wires the category header and the search box. A throw there is
        // swallowed, and listeners set before it stay in place.
        try{
            AddHeaderFooterToDrawer();
        }catch (Exception e){
        }

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, // nav drawer open - description for accessibility
                R.string.app_name // nav drawer close - description for accessibility
        ) {
            // Each slide step brings the drawer to the front and lays out again, so the drawer is
            // drawn above the video surface.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };

        // Tapping the video area closes an open drawer, or else opens it with focus in the channel
        // list. The header widgets are made unfocusable first; requestFocus on an unfocusable view
        // returns false, so the final request leaves focus on listNavDrawer.
        mSurfaceFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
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
                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                        listNavDrawer.requestFocus();
                    }catch (Exception e){

                    }


                }

            }
        });
        // Same toggle for taps on the player view itself.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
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

                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                    listNavDrawer.requestFocus();
                }

            }
        });
        // Tapping this area only opens the drawer; while the drawer is open the tap does nothing.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {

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

                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                    listNavDrawer.requestFocus();
                }

            }
        });


        // Taps on the drawer layout toggle the drawer the same way the video area does.
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {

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
                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                        listNavDrawer.requestFocus();
                    }catch (Exception e){

                    }


                }

            }
        });

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            // Called for every frame of a slide, but it acts only while isDrawerOpen is true,
            // which covers an opened drawer sliding toward closed. Each such frame refreshes the
            // overlay for posCh and reposts the 6000 ms hide, so the countdown starts from the
            // last frame.
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
                    try {
                        String[] parts=AllChaines.get(posCh).getNomChaine().split("\\. ");
                        textchannelnumber.setText(parts[0].replace(". ",""));
                        textchannelname.setText(parts[1].replace(". ",""));
                        try {
                            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                            Calendar calendar = Calendar.getInstance();

                            Date currentLocalTime = calendar.getTime();
                            String date = outputFormat.format(currentLocalTime);
                            textclocktime.setText(date);
                        }catch (Exception e){
                            textclocktime.setText("00:00");
                        }

                    }catch (Exception e){
                        textclocktime.setText("00:00");
                    }

                    //EPG descrp
                    try {
                        if(AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals("")){
                            epgtitle.setText(AllChaines.get(posCh).getTitle());
                        }else{
                            epgtitle.setText( getApplicationContext().getString(R.string.noepg));
                        }
                    }catch (Exception e){
                        epgtitle.setText( getApplicationContext().getString(R.string.noepg));
                    }finally {

                    }
                    try {
                        epgdesc.setText(AllChaines.get(posCh).getDesc());;
                    }catch (Exception e){
                        epgdesc.setText( "");
                    }finally {

                    }
                    //Image
                    try{
                        // Loads the logo for posCh, then sets title and description again and
                        // parses the progress; a throw anywhere in this group only resets progress
                        // to 0.
                        Picasso.with(getApplication())
                                .load(Constants.IMAGEBASE + AllChaines.get(posCh).getImgUrl())
                                .placeholder(R.mipmap.ic_launcher)
                                .into(imagechannel);
                        if(AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals("")){
                            epgtitle.setText(AllChaines.get(posCh).getTitle());
                        }else{
                            epgtitle.setText( getApplicationContext().getString(R.string.noepg));
                        }
                        epgdesc.setText(AllChaines.get(posCh).getDesc());;

                        try{
                            progressBar.setProgress(Integer.parseInt(AllChaines.get(posCh).getTimebar()));
                        }catch (Exception e){
                            progressBar.setProgress(0);
                        };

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
                    handler.postDelayed(run,6000);
                    //End epg descrop
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // At full open the overlay is hidden; the next closing slide, or the close itself,
                // shows it again.
                epg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                try {
                    String[] parts=AllChaines.get(posCh).getNomChaine().split("\\. ");
                    textchannelnumber.setText(parts[0].replace(". ",""));
                    textchannelname.setText(parts[1].replace(". ",""));
                }catch (Exception e){
                }

                try {
                    SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    Date currentLocalTime = calendar.getTime();
                    String date = outputFormat.format(currentLocalTime);
                    textclocktime.setText(date);
                }catch (Exception e){
                    textclocktime.setText("00:00");
                }
                //EPG descrip
                try {
                    if(AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals("")){
                        epgtitle.setText(AllChaines.get(posCh).getTitle());
                    }else{
                        epgtitle.setText( getApplicationContext().getString(R.string.noepg));
                    }
                    epgdesc.setText(AllChaines.get(posCh).getDesc());
                    Picasso.with(getApplication())
                            .load(Constants.IMAGEBASE + AllChaines.get(posCh).getImgUrl())
                            .placeholder(R.mipmap.ic_launcher)
                            .into(imagechannel);
                }catch (Exception e){
                    epgtitle.setText( getApplicationContext().getString(R.string.noepg));

                }
                //Pro gress bar
                try {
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
                handler.postDelayed(run,6000);
                //End epg descrop
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // List view item click listener
        listNavDrawer.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                anPosCh=posCh;

                // A tap counts as the playing channel only when row, category and numbered name
                // all match, and then the drawer just closes. Example: row 3 plays in category 2,
                // the user switches to category 4 and taps row 3; anPosCat (2) differs from posCat
                // (4), so row 3 of the new list starts.
                if(position==posCh && anPosCat==posCat && backupChaine.equals(AllChaines.get(position).getNomChaine())){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    String mUrlChannel=AllChaines.get(position).getUrlChaine();
                    idchaine=AllChaines.get(position).getIdChaine();
                    backupChaine=AllChaines.get(position).getNomChaine();
                    mMediaUrl=mUrlChannel;
                    // initializePlayer reads only mMediaUrl, so posCh and anPosCat can be updated
                    // after it.
                    initializePlayer();
                    posCh=position;
                    anPosCat=posCat;
                    // The info panel's text is fetched again only when that panel is already open.
                    if(epg2.getVisibility()==View.VISIBLE){

                        gettime(AllChaines.get(posCh).getIdChaine())
                                .enqueue(new Callback<Fav>() {
                                    @Override
                                    public void onResponse(Call<Fav> call, Response<Fav> response) {
                                        // A null body leaves the previous panel text in place; a
                                        // failure shows the error message followed by the channel
                                        // id.
                                        if (response.body() == null) return;
                                        epgMessage.setText(response.body().getMessage());
                                    }

                                    @Override
                                    public void onFailure(Call<Fav> call, Throwable t) {
                                        epgMessage.setText(t.getMessage() +" --  "+AllChaines.get(posCh).getIdChaine());
                                    }
                                });

                        epg2.setVisibility(View.VISIBLE);
                    }


                }
            }
        });
        // Row 0 starts checked and selected, and the player view is made unfocusable so it never
        // holds D-pad focus; focus goes to the drawer layout.
        listNavDrawer.setItemChecked(0, true);
        listNavDrawer.setSelection(0);
        playerView.setFocusable(false);
        try {
            playerView.setFocusableInTouchMode(false);

        }catch (Exception e){

        }
        playerView.requestFocus();
        mDrawerLayout.setFocusable(true);
        mDrawerLayout.setFocusableInTouchMode(true);
        mDrawerLayout.requestFocus();

        // Restarts playback every 8 seconds when the player has stopped
        handler2 = new Handler();
        // This runnable is what starts playback. onCreate never calls initializePlayer itself;
        // posting this with a 0 ms delay runs it on the next pass of the main loop, and it builds
        // the player for mMediaUrl. Each run rebuilds the player when it is not playing, or when
        // player is null and isPlaying throws. It then reposts itself 8000 ms later. So while it
        // stays posted, a stalled stream is rebuilt within about 8 s. onStop removes it and
        // onStart posts it again.
        test2 = new Runnable() {
            @Override
            public void run()
            {
                Log.d("foo", "bar");
                try{
                    if(!player.isPlaying()) {
                        initializePlayer();
                    }

                }catch (Exception e){
                    initializePlayer();
                }

                // Reposting after the check makes the 8000 ms interval count from the end of each
                // run, not from its start.
                handler2.postDelayed(test2, 8000);
            }
        };
        // onStart runs after onCreate and removes this post before posting its own, so only one
        // watchdog chain is pending.
        handler2.postDelayed(test2, 0);

    }
    /**
     * Builds a new OkHttpClient and Retrofit on every call; fav, fav22, setclaim and gettime
     * repeat the same setup inline. BODY-level logging writes full request and response bodies to
     * logcat. The base URL ends in "/", which Retrofit's builder requires.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit;


        retrofit = new Retrofit.Builder()
                .baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1 +"/webservice/esiptvpro+6/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();


        return retrofit;

    }


    //________________________________________________________________
    public void fav() {

        if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
            try{
                if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                    favChannelId = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getRefChaine();
                }else{
                    favChannelId = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getIdChaine();
                }
                final String nomChaine = AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine();
                fav(favChannelId)
                        .enqueue(new Callback<Fav>() {
                            @Override
                            public void onResponse(Call<Fav> call, Response<Fav> response) {
                                // A null body ends the callback here, with no toast and no reload.
                                if (response.body() == null) return;

                                if(response.body().getMessage().equals("insert")){
                                    Toast.makeText(ExoChannelActivity.this,  nomChaine + " Added to Favorite ", Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    Toast.makeText(ExoChannelActivity.this,  nomChaine + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();

                                }
                                // In the category with id 23 the list is fetched again only after
                                // the toggle's response has arrived, so the drawer reflects the
                                // change.
                                if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()==23){
                                    Retrofit retrofit = prepareClient();
                                    ClientApi client = retrofit.create(ClientApi.class);
                                    Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                                    listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                                AllChaines.clear();
                                                AllChaines =  response.body();

                                                for (int i = 0; i < AllChaines.size(); ++i){
                                                    Chaine chaine = AllChaines.get(i);
                                                    chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                                }
                                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                                listNavDrawer.setAdapter(NavAdapter);
                                                NavAdapter.notifyDataSetChanged();
                                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                            } else {
                                                AllChaines.clear();
                                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                                listNavDrawer.setAdapter(NavAdapter);
                                                NavAdapter.notifyDataSetChanged();
                                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                        }
                                    });
                                }
                            }

                            // A network failure of the toggle is ignored, with no message to the
                            // user.
                            @Override
                            public void onFailure(Call<Fav> call, Throwable t) {
                            }
                        });
            }catch (Exception e){

            }
        }

    }
    /**
     * Returns an unsent call that the caller enqueues. The "fav" action with a channel id and the
     * stored code toggles that channel's favourite state, as the "insert" check in the callers
     * shows.
     */
    Call<Fav> fav(int selectedId) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit;


        retrofit = new Retrofit.Builder()
                .baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1 +"/webservice/esiptvpro+6/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        ClientApi client = retrofit.create(ClientApi.class);

        return client.fav("fav", selectedId,code);
    }
    /**
     * Same as fav(int) but with the "fav2" action; fav2() is its caller.
     */
    Call<Fav> fav22(int selectedId) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit;

        retrofit = new Retrofit.Builder()
                .baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1 +"/webservice/esiptvpro+6/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        ClientApi client = retrofit.create(ClientApi.class);

        return client.fav("fav2", selectedId,code);
    }
    /**
     * Builds an unsent claim call carrying the channel's displayed name, number prefix included
     * (for example "12. News"), plus the stored code.
     */
    Call<String> setclaim(String name) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit;


        retrofit = new Retrofit.Builder()
                .baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1 +"/webservice/esiptvpro+6/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        ClientApi client = retrofit.create(ClientApi.class);

        return client.claim("claim", name,code);
    }

    /**
     * Yellow-key claim for the selected row, only while the drawer is open. The toast comes before
     * the request and the response is ignored; with no selection the index is -1 and the catch
     * drops the action.
     */
    public void claim() {
        if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)){
            try{
                Toast.makeText(ExoChannelActivity.this,"claim successfully "+ AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine(),Toast.LENGTH_SHORT).show();
                setclaim( AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine())
                        .enqueue(new Callback<String>() {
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
     * Red-key and filter-button action: with the drawer open it makes the search box focusable,
     * focuses it and forces the soft keyboard up. SHOW_FORCED keeps the keyboard up until it is
     * hidden explicitly, which the search box's IME search action does.
     */
    public void filter() {
        if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)){
            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    /**
     * Password gate shown instead of loading a category named Adult. The callers have already
     * cleared AllChaines, so the drawer stays empty until the right password loads the list; a
     * wrong password or NO leaves it empty.
     */
    public void chargeAdulte(){

        AlertDialog.Builder mm = new AlertDialog.Builder(this);
        mm.setTitle("PASSWORD");
        mm.setMessage("Enter Password");
        final EditText input = new EditText(this);
        // Digits only. The Done action below only hides the keyboard and does not confirm the
        // dialog.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mm.setView(input);
        mm.setIcon(R.mipmap.ic_launcher);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        mm.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                // Compares the typed text with the "pass" value of a preferences file whose name
                // is built from Utils.getIdentifiant, with a fallback when nothing is stored. The
                // comparison is exact, so leading zeros and spaces count.
                if (getSharedPreferences("kidscode" + Utils.getIdentifiant(ExoChannelActivity.this), MODE_PRIVATE).getString("pass", "1212").equals(input.getText().toString()) )
                {
                    Retrofit retrofit = prepareClient();
                    ClientApi client = retrofit.create(ClientApi.class);
                    // On a match, the list for the category at posCat is requested with the "iptv"
                    // action.
                    Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                    listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                AllChaines.clear();
                                AllChaines =  response.body();

                                for (int i = 0; i < AllChaines.size(); ++i){
                                    Chaine chaine = AllChaines.get(i);
                                    chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                }
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                            } else {
                                AllChaines.clear();
                                NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                listNavDrawer.setAdapter(NavAdapter);
                                NavAdapter.notifyDataSetChanged();
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            AllChaines.clear();
                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                            listNavDrawer.setAdapter(NavAdapter);
                            NavAdapter.notifyDataSetChanged();
                            if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                        }
                    });

                }else{
                    Toast.makeText(ExoChannelActivity.this,"Wrong Password!",Toast.LENGTH_SHORT).show();

                }
            }
        });

        mm.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        mm.show();
    }


    /**
     * Wires the drawer header: the category name, the previous and next arrows, and the search
     * box. It looks the views up again by the same ids onCreate used, so the fields keep pointing
     * at the same views.
     */
    private void AddHeaderFooterToDrawer(){
        NameCatgorie=findViewById(R.id.Name_Categorie);
        previous_Categorie=findViewById(R.id.previous_Categorie);
        Next_Categorie=findViewById(R.id.Next_Categorie);

        search=findViewById(R.id.search);

        // Only the IME search action is consumed, and it hides the keyboard that filter() forced
        // up; other actions return false and get default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }


                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }


            // Runs after every edit, including the search.setText("") that each category arrow
            // makes. It filters the adapter, then uses Constants.listOriginalIndex to carry posCh
            // between full-list and filtered positions so the same channel stays selected.
            public void afterTextChanged(Editable s) {
                 String texte =search.getText().toString();
                // Example: going from "n" to "ne" (length 1 to 2) sets "plus", and "ne" back to
                // "n" sets "moins". Replacing one letter keeps the length, so the previous
                // direction stays.
                if(langeurTextRecherche < texte.length()   ) {
                    direction = "plus";
                    langeurTextRecherche = texte.length();
                }

                if(langeurTextRecherche > texte.length()  ) {
                    direction = "moins";
                    langeurTextRecherche = texte.length();
                }

                NavAdapter.filter(texte);

                if(!(Constants.listOriginalIndex.isEmpty()) && Constants.listOriginalIndex!=null){
                    for(int i=0;i<Constants.listOriginalIndex.size();i++){


                            try{
                                // Growing text: finds the entry whose full-list position equals
                                // posCh and moves the selection and posCh to its filtered
                                // position. Example: with posCh 7 and an entry at 7 in the full
                                // list and 2 in the filter, posCh becomes 2.
                                if(Constants.listOriginalIndex.get(i).getPositionInAllList() == posCh  && direction.equals("plus")  ) {
                                    Log.d("ssssssssss", String.valueOf(posCh));
                                    Log.d("ssssssssssb",String.valueOf(Constants.listOriginalIndex.get(i).getPositionInFilter()));
                                    listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInFilter());
                                    posCh=Constants.listOriginalIndex.get(i).getPositionInFilter();
                                    listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInFilter(), true);
                                    listNavDrawer.setItemsCanFocus(true);
                                    break;
                                }
                            }
                            catch (Exception e){
                            }
                            try{
                                // Shrinking text: the reverse lookup, matching posCh against
                                // filtered positions. Continuing the example, entry (7, 2) with
                                // posCh 2 brings posCh back to 7. Both lookups stop at the first
                                // match, and no match leaves posCh unchanged.
                                if(Constants.listOriginalIndex.get(i).getPositionInFilter() == posCh  && direction.equals("moins")) {
                                    Log.d("ssssssssss", String.valueOf(posCh));
                                    Log.d("ssssssssssb",String.valueOf(Constants.listOriginalIndex.get(i).getPositionInAllList()));
                                    listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInAllList());
                                    posCh=Constants.listOriginalIndex.get(i).getPositionInAllList();
                                    listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInAllList(), true);
                                    listNavDrawer.setItemsCanFocus(true);
                                    break;

                                }
                            }
                            catch (Exception e){

                            }




                    }
                }

            }
        });

        try {
            Log.e("NameCatgore",";"+Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());

            // Kids mode labels the header "Kids" whatever the category; an out-of-range posCat
            // leaves it blank.
            if(testkids==0)
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());
            else
                NameCatgorie.setText("Kids");
        }catch (Exception e){
            NameCatgorie.setText("");
        }

        // The category name turns blue (RGB 9, 129, 189) while it or either arrow has focus, and
        // white when that view loses focus.
        NameCatgorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    NameCatgorie.setTextColor(Color.rgb(9,129,189));
                }else{
                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });
        previous_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    NameCatgorie.setTextColor(Color.rgb(9,129,189));
                }else{
                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });
        Next_Categorie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    NameCatgorie.setTextColor(Color.rgb(9,129,189));
                }else{
                    NameCatgorie.setTextColor(Color.WHITE);
                }
            }
        });

        // Previous category, with wraparound. Clearing the search runs the watcher with empty text
        // before the list changes. Example with 5 categories: index 3 goes to 2, and index 0 goes
        // to 4. An empty Constants.CONSTCATEGORIES makes the index -1, and get throws.
        previous_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("") ;
                if(position >0) {
                    position = position - 1;
                    posCat=position;
                }
                else if(position==0){
                    position=Constants.CONSTCATEGORIES.size()-1;
                    posCat=Constants.CONSTCATEGORIES.size()-1;
                }
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                // Only the exact names "Adult", "adult" and "ADULT" take the password path. The
                // list is emptied at once, and chargeAdulte loads it only after a correct
                // password.
                if(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT") ){
                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();

                }else{
                    // The category with id 51 is requested with the "iptv2" action; every other
                    // category uses "iptv".
                    if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51){
                        Retrofit retrofit = prepareClient();
                        ClientApi client = retrofit.create(ClientApi.class);
                        Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                        listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // After a successful or an empty load the drawer checks and
                                // selects row 0 and takes focus; posCh is not reset here.
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines =  response.body();

                                    for (int i = 0; i < AllChaines.size(); ++i){
                                        Chaine chaine = AllChaines.get(i);
                                        chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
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
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);

                            }
                        });
                    }
                    else
                    {
                        Retrofit retrofit = prepareClient();
                        ClientApi client = retrofit.create(ClientApi.class);
                        Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv2",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                        listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines =  response.body();

                                    for (int i = 0; i < AllChaines.size(); ++i){
                                        Chaine chaine = AllChaines.get(i);
                                        chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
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
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);

                            }
                        });
                    }

                }
            }
        });
        // Next category, with wraparound: with 5 categories, index 4 goes to 0. It follows the
        // same load path as the previous arrow.
        Next_Categorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("") ;
                if(position <Constants.CONSTCATEGORIES.size()-1) {
                    position = position + 1;
                    posCat=position;
                }

                else if(position==Constants.CONSTCATEGORIES.size()-1){
                    position=0;
                    posCat=0;
                }
                NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                if(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT") ){
                    AllChaines.clear();
                    NavAdapter.notifyDataSetChanged();
                    chargeAdulte();
                }else{
                    if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51){
                        Retrofit retrofit = prepareClient();
                        ClientApi client = retrofit.create(ClientApi.class);
                        Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                        listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines =  response.body();

                                    for (int i = 0; i < AllChaines.size(); ++i){
                                        Chaine chaine = AllChaines.get(i);
                                        chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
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
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);

                            }
                        });
                    }
                    else
                    {
                        Retrofit retrofit = prepareClient();
                        ClientApi client = retrofit.create(ClientApi.class);
                        Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv2",Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                        listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    AllChaines.clear();
                                    AllChaines =  response.body();

                                    for (int i = 0; i < AllChaines.size(); ++i){
                                        Chaine chaine = AllChaines.get(i);
                                        chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                    }
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                                    listNavDrawer.setItemChecked(0, true);
                                    listNavDrawer.setSelection(0);
                                    listNavDrawer.requestFocus();
                                } else {
                                    AllChaines.clear();
                                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                    listNavDrawer.setAdapter(NavAdapter);
                                    NavAdapter.notifyDataSetChanged();
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                        mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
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
                                if(mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT))
                                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);

                            }
                        });
                    }
                }
            }
        });
    }
    private Integer por(String time, String space) {
        String[] parts;
        Integer temps;
        parts = time.split(":");
        temps = Integer.parseInt(parts[0])+(Integer.parseInt(parts[1])*60);
        return temps;
    }
    /**
     * Remote-control handling. Every case ends by returning false, even for keys handled here.
     * Channel up and down act only with the drawer closed, category left and right only with it
     * open, and the colour keys call filter(), fav() and claim(), which check the drawer
     * themselves.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // BACK has three outcomes. With the drawer closed and the info panel hidden it
                // releases the player, stops the watchdog and finishes; with the drawer open it
                // closes it; with the panel visible it hides it. Example: with the panel visible
                // and the drawer closed, the first BACK hides the panel and the second exits.
                if(!mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)&&epg2.getVisibility()==View.INVISIBLE){
                    try {
                        player.stop();
                        releasePlayer();
                    }catch (Exception e){

                    }

                    // The watchdog must be removed before finishing, or its next run would find
                    // player null and build a new one.
                    handler2.removeCallbacks(test2);
                    finish();



                }
                else if (mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                // This check runs after either branch above, so with the drawer open and the panel
                // visible a single press does both.
                if(epg2.getVisibility()==View.VISIBLE){
                    epg2.setVisibility(View.INVISIBLE);
                }
                break;

            // ENTER with the drawer closed opens it with the list focused and scrolled to posCh;
            // the header widgets are made unfocusable first so focus stays in the list.
            case KeyEvent.KEYCODE_ENTER:
                if (!mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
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
                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                    listNavDrawer.requestFocus();
                }
                break;

            // MENU only shows the panel. Pressing it while the panel is shown does nothing; BACK
            // or a D-pad channel change hides it.
            case KeyEvent.KEYCODE_MENU:
                if(epg2.getVisibility()==View.INVISIBLE ) {

                    gettime(AllChaines.get(posCh).getIdChaine())
                            .enqueue(new Callback<Fav>() {
                                @Override
                                public void onResponse(Call<Fav> call, Response<Fav> response) {
                                    if (response.body() == null) return;
                                    epgMessage.setText(response.body().getMessage());
                                }

                                @Override
                                public void onFailure(Call<Fav> call, Throwable t) {
                                    epgMessage.setText(t.getMessage() +" --  "+AllChaines.get(posCh).getIdChaine());
                                }
                            });

                    epg2.setVisibility(View.VISIBLE);

                }
                break;

            // The next row comes from the list's selected position, not from posCh. Example: with
            // 10 rows, selection 4 plays row 5 and selection 9 does nothing. With no selection
            // (-1) the check passes and row 0 plays.
            case KeyEvent.KEYCODE_DPAD_UP:
                // Next channel
                try {
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
                        epg2.setVisibility(View.INVISIBLE);

                        if(listNavDrawer.getSelectedItemPosition()<(AllChaines.size()-1)) {

                            String mUrlChannel=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getUrlChaine();
                            idchaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getIdChaine();
                            backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getNomChaine();
                            mMediaUrl=mUrlChannel;
                            initializePlayer();

                            // A name without ". " throws at parts[1]. The outer catch then skips
                            // the rest, so the stream has switched but the overlay, posCh and the
                            // list selection are not updated.
                            String[] parts = AllChaines.get(listNavDrawer.getSelectedItemPosition() + 1).getNomChaine().split("\\. ");
                            textchannelnumber.setText(parts[0].replace(". ", ""));
                            textchannelname.setText(parts[1].replace(". ", ""));
                            try {
                                SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                                Calendar calendar = Calendar.getInstance();
                                Date currentLocalTime = calendar.getTime();
                                String date = outputFormat.format(currentLocalTime);
                                textclocktime.setText(date);
                            }catch (Exception e){
                                textclocktime.setText("00:00");
                            }
                            if(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle() != null && !AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle().equals("")){
                                epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle());
                            }else{
                                epgtitle.setText( "No EPG Available");
                            }
                            epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getDesc());
                            Picasso.with(getApplication())
                                    .load(Constants.IMAGEBASE + AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getImgUrl())
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(imagechannel);
                            // progress bar
                            try {
                                progressBar.setProgress(Integer.parseInt(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTimebar()));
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
                            handler.postDelayed(run,6000);
                            // posCh is computed first and setSelection comes last, so every read
                            // before it still sees the old selection and all three use the same
                            // new row.
                            posCh=(listNavDrawer.getSelectedItemPosition()+ 1);
                            listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition() + 1, true);
                            listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition() + 1);
                            anPosCat=posCat;

                        }
                    }
                } catch (Exception e) {
                }
                break;

            // Previous row: selection 5 plays row 4; at row 0, or with no selection (-1), nothing
            // happens.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Previous channel
                try {
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
                        epg2.setVisibility(View.INVISIBLE);

                        if(listNavDrawer.getSelectedItemPosition()>0) {

                            String mUrlChannel=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getUrlChaine();
                            idchaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getIdChaine();
                            backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getNomChaine();
                            mMediaUrl=mUrlChannel;
                            initializePlayer();
                            String[] parts = AllChaines.get(listNavDrawer.getSelectedItemPosition() - 1).getNomChaine().split("\\. ");
                            textchannelnumber.setText(parts[0].replace(". ", ""));
                            textchannelname.setText(parts[1].replace(". ", ""));
                            try {
                                SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                                Calendar calendar = Calendar.getInstance();
                                Date currentLocalTime = calendar.getTime();
                                String date = outputFormat.format(currentLocalTime);
                                textclocktime.setText(date);
                            }catch (Exception e){
                                textclocktime.setText("00:00");
                            }
                            if(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle() != null && !AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle().equals("")){
                                epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle());
                            }else{
                                epgtitle.setText( "No EPG Available");
                            }
                            epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getDesc());
                            Picasso.with(getApplication())
                                    .load(Constants.IMAGEBASE + AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getImgUrl())
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(imagechannel);
                            // progress bar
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
                            handler.postDelayed(run,6000);
                            posCh=(listNavDrawer.getSelectedItemPosition()-1);
                            listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition() - 1, true);
                            listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition() - 1);
                            anPosCat=posCat;

                        }
                    }
                } catch (Exception e) {
                }
                break;

            // Category switching from the D-pad works only with the drawer open and outside kids
            // mode. It mirrors the previous arrow, with the same wraparound, password gate and id
            // 51 action choice.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(testkids==0) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
                        if (position > 0) {
                            position = position - 1;
                            posCat = position;
                        } else if (position == 0) {
                            position = Constants.CONSTCATEGORIES.size() - 1;
                            posCat = Constants.CONSTCATEGORIES.size() - 1;
                        }
                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                        if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();

                        } else {
                            if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51)
                            {
                                Retrofit retrofit = prepareClient();
                                ClientApi client = retrofit.create(ClientApi.class);
                                Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                                listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            for (int i = 0; i < AllChaines.size(); ++i) {
                                                Chaine chaine = AllChaines.get(i);
                                                chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                        listNavDrawer.setItemChecked(0, true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();
                                    }
                                });
                            }
                            else
                            {
                                Retrofit retrofit = prepareClient();
                                ClientApi client = retrofit.create(ClientApi.class);
                                Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                                listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            for (int i = 0; i < AllChaines.size(); ++i) {
                                                Chaine chaine = AllChaines.get(i);
                                                chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);

                                    }
                                });
                            }

                        }
                    }
                }
                break;

            // Mirror of the next arrow: with 5 categories, index 4 wraps to 0.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(testkids==0) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {

                        if (position < Constants.CONSTCATEGORIES.size() - 1) {
                            position = position + 1;
                            posCat = position;
                        } else if (position == Constants.CONSTCATEGORIES.size() - 1) {
                            position = 0;
                            posCat = 0;
                        }
                        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());
                        if (Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")) {
                            AllChaines.clear();
                            NavAdapter.notifyDataSetChanged();
                            chargeAdulte();
                        } else {
                            if(Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()!=51)
                            {
                                Retrofit retrofit = prepareClient();
                                ClientApi client = retrofit.create(ClientApi.class);
                                Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                                listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            for (int i = 0; i < AllChaines.size(); ++i) {
                                                Chaine chaine = AllChaines.get(i);
                                                chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                        listNavDrawer.setItemChecked(0, true);
                                        listNavDrawer.setSelection(0);
                                        listNavDrawer.requestFocus();
                                    }
                                });
                            }
                            else
                            {
                                Retrofit retrofit = prepareClient();
                                ClientApi client = retrofit.create(ClientApi.class);
                                Call<ArrayList<Chaine>> listCall = client.getAllCategoryChannels("iptv2", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code);
                                listCall.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            AllChaines.clear();
                                            AllChaines = response.body();

                                            for (int i = 0; i < AllChaines.size(); ++i) {
                                                Chaine chaine = AllChaines.get(i);
                                                chaine.setNomChaine(i + 1 + ". " + AllChaines.get(i).getNomChaine());

                                            }
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                                            listNavDrawer.setItemChecked(0, true);
                                            listNavDrawer.setSelection(0);
                                            listNavDrawer.requestFocus();
                                        } else {
                                            AllChaines.clear();
                                            NavAdapter = new NavDrawerListAdapter(getApplicationContext(), AllChaines);
                                            listNavDrawer.setAdapter(NavAdapter);
                                            NavAdapter.notifyDataSetChanged();
                                            if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                                mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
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
                                        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                                            mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);

                                    }
                                });
                            }
                        }
                    }
                }
                break;

            // Same as ENTER, except that the search box is also made unfocusable.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!mDrawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)) {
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
                    mDrawerLayout.openDrawer(Gravity.START|Gravity.LEFT);
                    listNavDrawer.requestFocus();
                }
                break;

            case KeyEvent.KEYCODE_PROG_RED:
                //*************Filter
                filter();
                break;

            case KeyEvent.KEYCODE_PROG_GREEN:
                fav();
                break;

            case KeyEvent.KEYCODE_PROG_YELLOW:
                claim();
                break;
        }

        return false;
    }
    /**
     * super finishes the activity first; then playback stops and the watchdog is removed so it
     * cannot rebuild the player.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        player.stop();;
        handler2.removeCallbacks(test2);
    }






    /**
     * Builds an unsent "epg2" request for the channel id. Unlike the other requests it carries no
     * code; the body is parsed as Fav, and only its message is shown, in epgMessage.
     */
    Call<Fav> gettime(int CHANNELID) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit retrofit;


        retrofit = new Retrofit.Builder()
                .baseUrl("https://"+ Constants.CATEGORIES_BASE_URL1 +"/webservice/esiptvpro+6/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        ClientApi client = retrofit.create(ClientApi.class);

        return client.epg2("epg2",CHANNELID);
    }
    private static final int VideoSizeChanged = -1;
    /**
     * Tag used by the ad event log.
     */
    private static final String LOG_TAG = "ImaExoPlayerExample";

    /**
     * Static, so one cookie store is shared by every instance of this activity in the process.
     * ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER =  new CookieManager();

    static {
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Created in onCreate before any player exists; initializePlayer and releasePlayer use it
     * without a null check.
     */
    @Nullable private ImaAdsLoader adsLoader;
    @Nullable private Object imaAdsLoader;

    @Nullable private PlayerView playerView;
    /**
     * Null until the watchdog's first run builds it.
     */
    @Nullable private ExoPlayer player;
    private Uri loadedAdTagUri;
    private Handler mainHandler;

    private boolean shouldAutoPlay;

    private int mVideoWidth;
    private int mVideoHeight;

    private boolean inErrorState;

    private Uri mVideoUri;
    String code;


    private int resumeWindow;
    private long resumePosition;

    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };


    /** Returns an ad event listener that logs every ad event except ad progress. */
    public  AdEvent.AdEventListener buildAdEventListener() {
        return event -> {
            AdEvent.AdEventType adEventType = event.getType();
            if (adEventType == AdEvent.AdEventType.AD_PROGRESS) {
                return;
            }
            Log.i(LOG_TAG, "IMA event: " + adEventType);
        };
    }


    /**
     * Restarts the watchdog each time the activity becomes visible. Removing first keeps a single
     * pending chain, and because onStop released the player on newer SDKs, the first run rebuilds
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        handler2.removeCallbacks(test2);
        handler2.postDelayed(test2, 0);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Up to SDK 23 the player is released in onPause and on later SDKs in onStop. From SDK 24 a
     * paused activity can stay visible in multi-window mode, so playback continues until the
     * activity stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            try {
                releasePlayer();
            }catch (Exception e){
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            try {
                releasePlayer();
            }catch (Exception e){
            }

        }
        // The watchdog is removed on every stop, whatever the SDK, so no rebuild happens while the
        // activity is not visible.
        handler2.removeCallbacks(test2);
    }

    /**
     * Releases the ads loader when the activity is destroyed. Every player is built with it, so no
     * player can be built after this.
     */
    @Override
    protected void onDestroy() {
        adsLoader.release();
        super.onDestroy();
    }

    /**
     * Detaches the ads loader and the view first, so neither keeps a reference to a released
     * player. Precondition: adsLoader, playerView and player are non-null. With player null this
     * throws after detaching; its callers catch that. Afterwards player is null, which the
     * watchdog treats as not playing.
     */
    private void releasePlayer() {
        adsLoader.setPlayer(null);
        playerView.setPlayer(null);
        player.release();
        player = null;
    }


    /**
     * Applies fullscreen and keep-screen-on again and locks the activity to landscape.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // make activity landscape
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    //______________________________________PLAYER______________________________________
    private void initializePlayer() {
        // Any current player is stopped and released first. On the first call player is null, the
        // throw is swallowed, and building goes ahead.
        try {
            player.stop();
            releasePlayer();
        }catch (Exception e){

        }

        // Any throw while building or preparing is swallowed. The watchdog's next check then sees
        // no playback and tries again about 8000 ms later.
        try {
            // Create a player instance.
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);

            // Every ad tag resolves to the one activity-wide adsLoader, and playerView supplies
            // the view that ads are shown in.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, playerView);
            player =
                    new ExoPlayer.Builder(this)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .build();
            // The built-in controls are disabled, so taps and remote keys are left to this
            // activity's own listeners.
            playerView.hideController();
            playerView.setUseController(false);

            // The view and the ads loader are attached to the new player here and detached in
            // releasePlayer before that player is released.
            playerView.setPlayer(player);

            adsLoader.setPlayer(player);

            // mMediaUrl is parsed as given. A null URL throws here and leaves the new player
            // without media, which the watchdog then rebuilds.
            Uri contentUri = Uri.parse(mMediaUrl);
            Uri adTagUri =
                    Uri.parse("");
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(contentUri)
                    .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adTagUri).build())
                    .build();
            // prepare starts loading. play() sets playWhenReady back to true after the line before
            // it, so playback begins once enough is buffered.
            player.setMediaItem(mediaItem);
            player.prepare();
            player.setPlayWhenReady(false);

            player.play();
        }catch (Exception e){

        }

    }



    /**
     * Sends the "fav2" action for idchaine, the channel last started; the response message is
     * read, and nothing else is done with it.
     */
    public void fav2() {
        fav22(idchaine)
                .enqueue(new Callback<Fav>() {
                    @Override
                    public void onResponse(Call<Fav> call, Response<Fav> response) {

                        try{
                            String MsgLogo=response.body().getMessage();
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call<Fav> call, Throwable t) {
                    }
                });
    }
}
