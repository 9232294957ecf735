/*
 * A full-screen live-TV player. It plays one channel stream in an IjkVideoView and keeps a side
 * drawer that lists the channels of one category, loaded from a web service. The launching intent
 * supplies the start URL, the category index and the first channel list. Each list is renumbered
 * by putting "N. " before every name, and the banner splits that prefix out again. Drawer taps,
 * D-pad keys and colour keys switch channel or category, refresh the EPG banner through per-call
 * Retrofit requests and restart a 6 s hide timer. A self-reposting watchdog restarts the stream
 * every 8 s when it is not playing, and the lifecycle callbacks stop, release, resume and re-post
 * it.
 */
package es.brivetor.pro.estv.Activity;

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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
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
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Most state lives in shared index fields that all handlers read and write on the main thread.
 * posCat and position pick the category shown in the drawer. anPosCat and posCh record the
 * category and list index of the channel that is playing. AllChaines is the list both indexes
 * point into, so a change to one usually has to be matched in the others.
 */
public class H265 extends AppCompatActivity {

  /**
   * The value sent to the favourite toggle. In the category whose id is 23 it is the channel's ref
   * value; in every other category it is the channel id.
   */
  int selectedChannelId=0;
  private static final int VideoSizeChanged = -1;
  /**
   * Channels of the category shown in the drawer, each name carrying its "N. " prefix. A category
   * load assigns a new list object rather than filling this one, so every load also builds a new
   * adapter.
   */
  ArrayList<Chaine> AllChaines;
  private IjkVideoView mVideoView;
  private TextView textchannelname;
  private TextView textchannelnumber;
  private TextView textclocktime;
  /**
   * Account code read from preferences in onCreate and sent with every category, favourite and
   * claim request. It is the literal "code" when nothing is stored.
   */
  String code;
  private ProgressBar progressBar;
  private boolean inErrorState;
  private TextView timeLabel;
  private ImageButton bbclaim;
  private ImageButton bbfav;
  private ImageButton bbfilter;
  private ImageView imagechannel;
  private TextView epgdesc;
  boolean isFiltred=false;
  private TextView epgtitle;
  /**
   * Pairs with run for the banner auto-hide. Both are replaced on every banner display, after the
   * pending runnable has been removed.
   */
  Handler handler;
  /**
   * Drives only the playback watchdog test2, so cancelling the banner timer on handler never stops
   * the watchdog.
   */
  Handler handler2;
  /**
   * Holds "plus" after the search text grew and "moins" after it shrank, and chooses which index
   * mapping the search watcher applies to posCh. An edit that keeps the length equal leaves it
   * unchanged.
   */
  String direction="plus";
  private RelativeLayout epg;
  private RelativeLayout epg2;

  /**
   * Copy of posCh taken at the start of each drawer tap.
   */
  private int anPosCh;

  /**
   * Category index of the playing channel. The banner code compares it with posCat so that it
   * reads AllChaines[posCh] only while the drawer lists that same category.
   */
  private int anPosCat;
  /**
   * Length of the search text at the previous change; comparing the new length against it gives
   * direction.
   */
  private int langeurTextRecherche=0;
  private View mContentView;
  /**
   * Sticky immersive mode hides the status and navigation bars. Bars that the user swipes into
   * view hide again on their own.
   */
  private final Runnable mHidePart2Runnable = new Runnable() {
    @Override
    public void run() {
      // Delayed removal of status and navigation bar
      mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  };
  private DrawerLayout mDrawerLayout;
  private ActionBarDrawerToggle mDrawerToggle;
  NavDrawerListAdapter NavAdapter;
  ListView listNavDrawer;
  private Handler mainHandler;
  private Uri mVideoUri;
  private Uri loadedAdTagUri;
  private Object imaAdsLoader;
  private FrameLayout mSurfaceFrame;
  private String mMediaUrl;
  private TableLayout mHudView;
  private Settings mSettings;
  private String mVideoPath;
  private String mFilePath;
  private int mVideoWidth;
  private int mVideoHeight;

  private boolean shouldAutoPlay;
  private int resumeWindow;
  private long resumePosition;
  private ViewGroup adOverlayViewGroup;
  private TextView NameCatgorie;
  private ImageButton previous_Categorie;
  /**
   * Category index used by the drawer header and the left/right wrap-around. Every branch that
   * changes it sets posCat to the same value, so the two always match.
   */
  private int  position;

  /**
   * Index into Constants.CONSTCATEGORIES of the category whose channels the drawer lists. Category
   * requests are built from this index.
   */
  private int  posCat;
  /**
   * Drawer-list index of the playing channel. While a search filter is active, the search watcher
   * switches it between full-list positions and filtered positions.
   */
  private int  posCh;
  private int BackupFilterPosition;

  private ImageButton Next_Categorie;
  private  EditText search;
  /**
   * Process-wide cookie store shared by every instance of this activity. The static block builds
   * it once per class load, with a policy that accepts cookies only from the server that sent
   * them.
   */
  private static final CookieManager DEFAULT_COOKIE_MANAGER;

  static {
    DEFAULT_COOKIE_MANAGER = new CookieManager();
    DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }
  /**
   * Name of the channel last started, including its "N. " prefix. A tap on the same index in the
   * same category only closes the drawer while this still matches, so a reloaded list that now
   * holds another channel at that index still switches.
   */
  private String backupChaine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout must be set before ButterKnife.bind and before every findViewById below, or those
    // lookups return nothing.
    super.onCreate(savedInstanceState);setContentView(R.layout.activity_new_video);
    ButterKnife.bind(this);
    SharedPreferences prefs = getSharedPreferences("prefrences",Context.MODE_PRIVATE);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The code saved here is read once, so a code changed in preferences takes effect only when
    // the activity is created again.
    code=prefs.getString("code","code");

    enterFullScreen();

    // The intent must carry extras. getExtras() returns null when there are none, and this line
    // would then throw.
    mMediaUrl=getIntent().getExtras().getString("url");
    shouldAutoPlay = true;
    mainHandler = new Handler();

    // The shared manager is installed only when another handler is the default. Recreating the
    // activity therefore keeps the same store, and java.net connections in the process share its
    // cookies.
    CookieHandler currentHandler = CookieHandler.getDefault();
    if (currentHandler != DEFAULT_COOKIE_MANAGER) {
      CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
    }
    mSettings = new Settings(this);

    try{
      mVideoView.stopPlayback();
      mVideoView.release(true);
    }catch (Exception e)
    {}
    // The native player libraries must be loaded before the video view creates a player. Profiling
    // starts for the named library.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    mVideoView = (IjkVideoView) findViewById(R.id.video_view2);
    textchannelname = (TextView) findViewById(R.id.textchannelname);
    textchannelnumber = (TextView) findViewById(R.id.textchannelnumber);
    textclocktime = (TextView) findViewById(R.id.textClock);

    epgdesc = (TextView) findViewById(R.id.desc);
    epgtitle = (TextView) findViewById(R.id.title);
    timeLabel = (TextView) findViewById(R.id.t1);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    imagechannel = (ImageView) findViewById(R.id.imagech);
    epg = (RelativeLayout) findViewById(R.id.epg);
    epg2 = (RelativeLayout) findViewById(R.id.epg2);
    bbclaim=(ImageButton) findViewById(R.id.bbclaim);
    bbfav=(ImageButton) findViewById(R.id.bbfav);
    bbfilter=(ImageButton) findViewById(R.id.bbfilter);

    // The time panel starts hidden. MENU toggles it, and a drawer tap refreshes it only while it
    // is visible.
    epg2.setVisibility(View.INVISIBLE);
    // Touch counterpart of the red key. filter() opens the keyboard on the search box only while
    // the drawer is open.
    bbfilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        filter();
      }
    });

    // Touch counterpart of the favourite toggle. Unlike fav(), it sends the playing channel at
    // posCh rather than the highlighted row, and it does nothing while the drawer is closed.
    bbfav.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if(mDrawerLayout.isDrawerOpen(Gravity.START))
        {
          try {
            // In the category with id 23 the channel's ref value is sent; in every other category
            // its id is sent.
            if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()== 23)
            {
              selectedChannelId=AllChaines.get(posCh).getRefChaine();
            }else {
              selectedChannelId=AllChaines.get(posCh).getIdChaine();
            }

            fav(selectedChannelId).enqueue(new Callback<Fav>() {
              @Override
              public void onResponse(Call<Fav> call, Response<Fav> response) {

                try{
                  // The reply text "insert" means the channel was added, and any other text is
                  // reported as a removal. A null body or message throws here, the catch drops it,
                  // and no toast appears.
                  if (response.body().getMessage().equals("insert"))
                  {
                   Toast.makeText(H265.this, AllChaines.get(posCh).getNomChaine() + " Added to Favorite ",Toast.LENGTH_SHORT).show();
                  }else {
                    Toast.makeText(H265.this, AllChaines.get(posCh).getNomChaine() + " Deleted to Favorite ",Toast.LENGTH_SHORT).show();
                    Toast.makeText(H265.this, " PLZ refresh this liste",Toast.LENGTH_SHORT).show();
                  }
                }catch (Exception e){}

              }
              @Override
              public void onFailure(Call<Fav> call, Throwable t) {
                Toast.makeText(H265.this, "error" + t.getMessage(),Toast.LENGTH_SHORT).show();
              }
            });

            // Only category 23 is fetched again after the toggle, so its drawer list shows the
            // result without leaving the category.
            if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()== 23){
              Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                @Override
                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                  // The response replaces AllChaines only on HTTP 200 with a non-empty body. Any
                  // other reply, and a network failure, leave the drawer with an empty list under
                  // a new adapter.
                  if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    AllChaines.clear();
                    AllChaines = response.body();
                    // Index i gets the prefix "(i+1). ". For example, "News" at index 0 becomes
                    // "1. News", and the banner later splits it back into "1" and "News".
                    for (int i=0 ; i<AllChaines.size(); i++)
                    {
                      AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                    }
                    // A new adapter is needed because AllChaines now refers to a different list
                    // object than the one the old adapter holds.
                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                    listNavDrawer.setAdapter(NavAdapter);
                    NavAdapter.notifyDataSetChanged();
                    // openDrawer is called only when the drawer is already open, so a list reload
                    // never opens a closed drawer.
                    if(mDrawerLayout.isDrawerOpen(Gravity.START))
                    {
                      mDrawerLayout.openDrawer(Gravity.START);
                    }
                  }else
                  {
                    AllChaines.clear();
                    NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                    listNavDrawer.setAdapter(NavAdapter);
                    NavAdapter.notifyDataSetChanged();
                    if(mDrawerLayout.isDrawerOpen(Gravity.START))
                    {
                      mDrawerLayout.openDrawer(Gravity.START);
                    }
                  }
                }

                @Override
                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                  AllChaines.clear();
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }
              });
            }



          }catch (Exception e)
          {

          }

        }

      }
    });

    bbclaim.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // The toast appears before the request is queued. Both callbacks are empty, so the
          // server's answer is never shown. The name sent includes its "N. " prefix.
          Toast.makeText(H265.this, "claim successfully "+AllChaines.get(posCh).getNomChaine(),Toast.LENGTH_SHORT).show();

          setclaim(AllChaines.get(posCh).getNomChaine()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
          });
        }catch (Exception e)
        {

        }
      }
    });

    // Tapping this frame toggles the drawer through the listener set further down.
    mSurfaceFrame = (FrameLayout) findViewById(R.id.relativeLayoutLiveVideo123);
    // position and posCat both come from the same extra. posCh starts at 0, so the first entry of
    // the passed list counts as the playing channel.
    position=getIntent().getExtras().getInt("position");
    posCat=getIntent().getExtras().getInt("position");
    posCh=0;
    anPosCh=0;
    anPosCat=posCat;
    // The passed list must be non-empty, because index 0 is read just below.
    AllChaines=getIntent().getParcelableArrayListExtra("allChaines");
    // The numbering is applied once here. Each later load applies it again in its own callback, so
    // the banner split works on every list.
    for (int i=0 ; i<AllChaines.size(); i++)
    {
      AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
    }

    // Split example: "12. Sport 1" gives ["12", "Sport 1"]. A name that itself contains ". ", such
    // as "12. Dr. Who", gives ["12", "Dr", "Who"], and the banner shows "Dr". The replace calls
    // then find nothing to strip.
    String[] arrayOfChaine = AllChaines.get(0).getNomChaine().split("\\. ");
    textchannelnumber.setText(arrayOfChaine[0].replace(". ",""));
    textchannelname.setText(arrayOfChaine[1].replace(". ",""));
// A null or empty EPG title is shown as "No EPG Available". The description is set as it comes.
if (AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals(""))
{ epgtitle.setText(AllChaines.get(posCh).getTitle());
}else {
  epgtitle.setText("No EPG Available");
}
    epgdesc.setText(AllChaines.get(posCh).getDesc());

    // gettime2 sends the "dateh" action and shows the returned message as the clock, or "00:00" on
    // failure. A null body leaves the clock text as it was.
    gettime2(0).enqueue(new Callback<Fav>() {
      @Override
      public void onResponse(Call<Fav> call, Response<Fav> response) {
        if (response.body() == null) return;
      textclocktime.setText(response.body().getMessage());
      }

      @Override
      public void onFailure(Call<Fav> call, Throwable t) {
        textclocktime.setText("00:00");
      }
    });


    if (AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals(""))
    { epgtitle.setText(AllChaines.get(posCh).getTitle());
    }else {
      epgtitle.setText("No EPG Available");
    }
    epgdesc.setText(AllChaines.get(posCh).getDesc());

    // The "epg3" message is parsed as an integer and set as the progress value, so the server must
    // return integer text there; any other text makes parseInt throw.
    gettime3(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
      @Override
      public void onResponse(Call<Fav> call, Response<Fav> response) {
        if (response.body() == null) return;
       progressBar.setProgress(Integer.parseInt(response.body().getMessage()));
      }

      @Override
      public void onFailure(Call<Fav> call, Throwable t) {
        progressBar.setProgress(0);
      }
    });

    // The logo URL is Constants.IMAGEBASE followed by the channel's image path. The launcher icon
    // shows until the image loads.
    Picasso.with(getApplication()).load(Constants.IMAGEBASE +AllChaines.get(0).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);


    // Each banner display removes the pending hide before handler and run are replaced. Removing
    // it after the swap would leave the old runnable queued to hide the banner early. On this
    // first pass handler is still null, and the catch absorbs that.
    try {
      handler.removeCallbacks(run);
     } catch (Exception e) {
    }
    handler = new Handler();
    run=new Runnable() {
      @Override
      public void run() {
        epg.setVisibility(View.INVISIBLE);
      }
    };
    // Hide countdown of 6 s. For example, a channel change at t = 0 and another at t = 4 s hide
    // the banner at t = 10 s, not at t = 6 s.
    handler.postDelayed(run, 6000);
    // Starts the same-channel check with the first entry, matching posCh = 0.
    backupChaine=AllChaines.get(posCh).getNomChaine();

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    listNavDrawer = (ListView) findViewById(R.id.list_slidermenu);
    // The adapter wraps the same list object that AllChaines refers to. That is why the adult path
    // can empty the drawer with clear() and notifyDataSetChanged without building a new adapter.
    NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
    listNavDrawer.setAdapter(NavAdapter);
    AddHeaderFooterToDrawer();
    // The toggle serves only as a drawer listener. Its slide override brings the drawer in front
    // of the layout's other children and asks for a new layout.
    mDrawerToggle = new ActionBarDrawerToggle
            (this, mDrawerLayout, R.string.app_name, R.string.app_name)
    {
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        mDrawerLayout.bringChildToFront(drawerView);
        mDrawerLayout.requestLayout();
      }

    };

    // When the drawer is open a tap closes it; when it is closed a tap opens it.
    mSurfaceFrame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
          mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
          // The header views are made non-focusable before opening so that D-pad focus lands in
          // the channel list. requestFocus on a non-focusable view does nothing.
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
        }
      }
    });

    // setDrawerListener registers the toggle and addDrawerListener adds the second listener, so
    // both receive every drawer callback.
    mDrawerLayout.setDrawerListener(mDrawerToggle);
    mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {

        // Slide callbacks arrive many times during one gesture. Each one that comes while the
        // drawer counts as open repeats the banner refresh, sends both requests again and restarts
        // the 6 s timer.
        if(mDrawerLayout.isDrawerOpen(Gravity.START))
        {
          try {

            // A bad name split or an empty list is caught here and sets the clock to "00:00". The
            // EPG lines after this try are outside it.
            String[] arrayOfChaine = AllChaines.get(posCh).getNomChaine().split("\\. ");
            textchannelnumber.setText(arrayOfChaine[0].replace(". ",""));
            textchannelname.setText(arrayOfChaine[1].replace(". ",""));
            gettime2(0).enqueue(new Callback<Fav>() {
              @Override
              public void onResponse(Call<Fav> call, Response<Fav> response) {
                if (response.body() == null) return;
                textclocktime.setText(response.body().getMessage());
              }

              @Override
              public void onFailure(Call<Fav> call, Throwable t) {
                textclocktime.setText("00:00");
              }
            });
          }catch (Exception e)
          {
          textclocktime.setText("00:00");
          }



          if (AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals(""))
          { epgtitle.setText(AllChaines.get(posCh).getTitle());
          }else {
            epgtitle.setText("No EPG Available");
          }

          epgdesc.setText(AllChaines.get(posCh).getDesc());
          Picasso.with(getApplication()).load(Constants.IMAGEBASE +AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);
          if (AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals(""))
          { epgtitle.setText(AllChaines.get(posCh).getTitle());
          }else {
            epgtitle.setText("No EPG Available");
          }
          epgdesc.setText(AllChaines.get(posCh).getDesc());
          gettime3(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {
              if (response.body() == null) return;
              progressBar.setProgress(Integer.parseInt(response.body().getMessage()));
            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {
              progressBar.setProgress(0);


            }
          });

          // The banner is shown for the channel at posCh and its 6 s countdown starts again.
          epg.setVisibility(View.VISIBLE);
          try{
            handler.removeCallbacks(run);
          }catch (Exception e)
          {}
          handler = new Handler();
          run=new Runnable() {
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
        // The overlay is hidden while the drawer fully covers the screen. onDrawerClosed shows it
        // again for posCh when the drawer shows the playing category.
        epg.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        // posCh indexes the playing category's list; another category's list gets no banner.
        if (anPosCat != posCat) return;
        String[] arrayOfChaine = AllChaines.get(posCh).getNomChaine().split("\\. ");
        textchannelnumber.setText(arrayOfChaine[0].replace(". ",""));
        textchannelname.setText(arrayOfChaine[1].replace(". ",""));
        gettime2(0).enqueue(new Callback<Fav>() {
          @Override
          public void onResponse(Call<Fav> call, Response<Fav> response) {
            if (response.body() == null) return;
            textclocktime.setText(response.body().getMessage());
          }

          @Override
          public void onFailure(Call<Fav> call, Throwable t) {
            textclocktime.setText("00:00");
          }
        });
        if (AllChaines.get(posCh).getTitle() != null && !AllChaines.get(posCh).getTitle().equals(""))
        { epgtitle.setText(AllChaines.get(posCh).getTitle());
        }else {
          epgtitle.setText("No EPG Available");
        }
        epgdesc.setText(AllChaines.get(posCh).getDesc());
        Picasso.with(getApplication()).load(Constants.IMAGEBASE +AllChaines.get(posCh).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);

        gettime3(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
          @Override
          public void onResponse(Call<Fav> call, Response<Fav> response) {
            if (response.body() == null) return;
            progressBar.setProgress(Integer.parseInt(response.body().getMessage()));
          }

          @Override
          public void onFailure(Call<Fav> call, Throwable t) {
            progressBar.setProgress(0);
          }
        });
        epg.setVisibility(View.VISIBLE);
        try{
          handler.removeCallbacks(run);
        }catch (Exception e)
        {}
        handler = new Handler();
        run=new Runnable() {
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
    // click list drawer
    listNavDrawer.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the previous playing index before this tap may change posCh.
        anPosCh=posCh;

        // The same row, the same category and the same name mean this channel is already playing,
        // so the tap only closes the drawer. For example, after category 23 reloads, index 3 may
        // hold a different "4. ..." name; the name no longer matches and playback restarts.
        if (position==posCh && anPosCat==posCat && backupChaine.equals(AllChaines.get(position).getNomChaine()))
        {
         mDrawerLayout.closeDrawer(Gravity.LEFT);
        }else {
          String url = AllChaines.get(position).getUrlChaine();
          backupChaine=AllChaines.get(position).getNomChaine();

          // mMediaUrl must be set before initializePlayer reads it. The watchdog also restarts the
          // stream from it.
          mMediaUrl=url;
          initializePlayer();

          // posCh and anPosCat are updated after playback starts. From here on, the banner code
          // treats the category shown in the drawer as the playing one.
          posCh=position;
          anPosCat=posCat;

          // The time panel is refreshed for the new channel only when it is already visible.
          if (epg2.getVisibility()==View.VISIBLE){
            gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
              @Override
              public void onResponse(Call<Fav> call, Response<Fav> response) {
                if (response.body() == null) return;
                timeLabel.setText(response.body().getMessage());

              }

              @Override
              public void onFailure(Call<Fav> call, Throwable t) {
                timeLabel.setText(t.getMessage()+" --  "+ AllChaines.get(posCh).getIdChaine());
              }
            });

            epg2.setVisibility(View.VISIBLE);
          }

        }
      }

    });

    // The initial highlight is row 0, which matches posCh = 0.
    listNavDrawer.setItemChecked(0, true);
    listNavDrawer.setSelection(0);

    // First playback of the URL passed in the intent.
    initializePlayer();

    // The video view is made non-focusable so that D-pad focus never rests on it.
    mVideoView.setFocusable(false);
    mVideoView.setFocusableInTouchMode(false);
    mVideoView.requestFocus();

    // Restart playback every 8 seconds whenever the stream has stopped
    handler2 = new Handler();
    // Watchdog: it runs at once (0 ms delay), then every 8000 ms, and restarts the stream from
    // mMediaUrl whenever the view reports it is not playing. onStop removes it and onResume posts
    // it again.
    test2=new Runnable() {
      @Override
      public void run() {
        Log.d("foo", "bar");
        if(!mVideoView.isPlaying())
        {
          initializePlayer();
        }
        // The runnable re-posts itself, so the chain runs until removeCallbacks(test2) in onStop
        // or on the Back path that finishes the activity.
        handler2.postDelayed(test2, 8000);
      }
    };
    handler2.postDelayed(test2, 0);
  }





  Runnable run;
  Runnable test2;

  /**
   * Binds the drawer header (search box, category name and previous/next buttons) and wires search
   * filtering, focus colouring and category switching. It reads CONSTCATEGORIES.get(posCat), so
   * posCat must be set before it is called.
   */
  private void AddHeaderFooterToDrawer() {
    NameCatgorie = (TextView) findViewById(R.id.Name_Categorie);
    previous_Categorie = (ImageButton) findViewById(R.id.previous_Categorie);
    Next_Categorie = (ImageButton) findViewById(R.id.Next_Categorie);
    search = (EditText) findViewById(R.id.search);
    // The search key only hides the keyboard. Filtering already runs on every text change.
    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(search.getWindowToken(),0);
          return true;
        }
        return false;
      }
    });

    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Example: typing "sp" after "s" sets direction to "plus" with a stored length of 2.
        // Deleting back to "s" sets "moins" with a stored length of 1.
        String text = search.getText().toString();
        // Remember whether the filter text grew or shrank
        if (langeurTextRecherche < text.length()) {
          direction = "plus";
          langeurTextRecherche = text.length();
        }
        if (langeurTextRecherche > text.length()) {
          direction = "moins";
          langeurTextRecherche = text.length();
        }
        // After filtering, the loop reads Constants.listOriginalIndex as pairs that link a
        // full-list position to a filtered position.
        NavAdapter.filter(text);
        if (!Constants.listOriginalIndex.isEmpty() && Constants.listOriginalIndex != null) {
          for (int i = 0; i < Constants.listOriginalIndex.size(); i++) {
            try {
              // When the text grew, the entry whose full-list position equals posCh gives the
              // playing channel's row in the filtered list, and posCh and the highlight move
              // there. For example, posCh 7 mapped to filtered row 1 sets posCh to 1.
              if (Constants.listOriginalIndex.get(i).getPositionInAllList() == posCh && direction.equals("plus")) {
                Log.d("ssssssssss", String.valueOf(posCh));
                Log.d("ssssssssssb", String.valueOf(Constants.listOriginalIndex.get(i).getPositionInFilter()));
                listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInFilter());
                posCh = Constants.listOriginalIndex.get(i).getPositionInFilter();
                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInFilter(), true);
                listNavDrawer.setItemsCanFocus(true);
                return;
              }
            } catch (Exception e) {}
            try {
              // When the text shrank, the mapping runs the other way. Continuing the example,
              // filtered row 1 sends posCh back to 7. The first match returns, and an exception on
              // one entry only skips that entry.
              if (Constants.listOriginalIndex.get(i).getPositionInFilter() == posCh && direction.equals("moins")) {
                Log.d("ssssssssss", String.valueOf(posCh));
                Log.d("ssssssssssb", String.valueOf(Constants.listOriginalIndex.get(i).getPositionInAllList()));
                listNavDrawer.setSelection(Constants.listOriginalIndex.get(i).getPositionInAllList());
                posCh = Constants.listOriginalIndex.get(i).getPositionInAllList();
                listNavDrawer.setItemChecked(Constants.listOriginalIndex.get(i).getPositionInAllList(), true);
                listNavDrawer.setItemsCanFocus(true);
                return;
              }
            } catch (Exception e) {}
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });

    // The header starts with the name of category posCat.
    NameCatgorie.setText(Constants.CONSTCATEGORIES.get(posCat).getNomCategorie());
    // Focus on the name or on either arrow colours the name blue (9, 129, 189), and losing focus
    // turns it white again.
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

    // Previous category. The search text is cleared first, so the filter is reset before the list
    // changes.
    previous_Categorie.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the text fires afterTextChanged with an empty string, which filters on "" and,
        // as the text shrank, maps posCh back.
        search.setText("");
        // Wraps at the start. With 5 categories, 3 goes to 2 and 0 goes to 4.
        if (position>0)
        {
          position=position-1;
          posCat=position;
        }else if (position==0)
        {position=Constants.CONSTCATEGORIES.size()-1;
          posCat= Constants.CONSTCATEGORIES.size()-1;
        }

        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

        // Only the exact names "Adult", "adult" and "ADULT" go through the PIN dialog; every other
        // category loads directly.
        if (!Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") && !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")&& !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT"))
        {
          Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
            @Override
            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
              if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                AllChaines.clear();
                AllChaines = response.body();
                for (int i=0 ; i<AllChaines.size(); i++)
                {
                  AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                }
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }else
              {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            }

            @Override
            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
              AllChaines.clear();
              NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
              listNavDrawer.setAdapter(NavAdapter);
              NavAdapter.notifyDataSetChanged();
              if(mDrawerLayout.isDrawerOpen(Gravity.START))
              {
                mDrawerLayout.openDrawer(Gravity.START);
              }
            }
          });
        }else
        {
          // Adult category: the drawer empties at once through the shared list object, and the PIN
          // dialog opens. The list stays empty until a correct PIN loads it.
          AllChaines.clear();
          NavAdapter.notifyDataSetChanged();
          chargeAdulte();
        }
      }
    });

    Next_Categorie.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        search.setText("");
        // Next category, wrapping at the end. With 5 categories, 4 goes to 0.
        if (position<Constants.CONSTCATEGORIES.size()-1)
        {
          position=position+1;
          posCat=position;
        }else if (position==Constants.CONSTCATEGORIES.size()-1)
        {position=0;
          posCat=0;
        }
        NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

        if (!Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") && !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")&& !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT"))
        {
          Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
            @Override
            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
              if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                AllChaines.clear();
                AllChaines = response.body();
                for (int i=0 ; i<AllChaines.size(); i++)
                {
                  AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                }
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }else
              {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            }

            @Override
            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
              AllChaines.clear();
              NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
              listNavDrawer.setAdapter(NavAdapter);
              NavAdapter.notifyDataSetChanged();
              if(mDrawerLayout.isDrawerOpen(Gravity.START))
              {
                mDrawerLayout.openDrawer(Gravity.START);
              }
            }
          });
        }else
        {
          AllChaines.clear();
          NavAdapter.notifyDataSetChanged();
          chargeAdulte();
        }
      }
    });
  }

  /**
   * Every branch returns false, so no key is reported as handled.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // MENU toggles the time panel. When the panel is about to show, it fetches the "epg2" text
      // for the playing channel. On failure the panel shows the error message and the channel id.
      case KeyEvent.KEYCODE_MENU:
        if (epg2.getVisibility()==View.INVISIBLE)
        {
          gettime(AllChaines.get(posCh).getIdChaine()).enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {
              if (response.body() == null) return;
              timeLabel.setText(response.body().getMessage());

            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {
              timeLabel.setText(t.getMessage()+" --  "+ AllChaines.get(posCh).getIdChaine());
            }
          });

          epg2.setVisibility(View.VISIBLE);
        }else {
          epg2.setVisibility(View.INVISIBLE);
        }
        return false;

      // Back steps out one layer at a time.
      case KeyEvent.KEYCODE_BACK:

        // With the drawer closed and the panel hidden, Back stops playback, removes the watchdog
        // and finishes. Otherwise it closes the drawer if it is open.
        if(!mDrawerLayout.isDrawerOpen(Gravity.START) && epg2.getVisibility()==View.INVISIBLE)
        {
          mVideoView.stopPlayback();
          handler2.removeCallbacks(test2);
          this.finish();

        }else
        {
          if(mDrawerLayout.isDrawerOpen(Gravity.START))
          {mDrawerLayout.closeDrawer(Gravity.LEFT);}
        }
        // Hides the time panel whenever it shows. For example, with the panel visible and the
        // drawer closed, the first Back only hides the panel and the second Back finishes.
        if (epg2.getVisibility()==View.VISIBLE)
        {
          epg2.setVisibility(View.INVISIBLE);
        }
        return false;



      // UP plays the next row while the drawer is closed; for example, highlighted row 4 plays
      // index 5. With nothing highlighted, getSelectedItemPosition returns -1, so UP plays index
      // 0. On the last row nothing happens.
      case KeyEvent.KEYCODE_DPAD_UP:
        try {
          if(!mDrawerLayout.isDrawerOpen(Gravity.START) )
          {
            epg2.setVisibility(View.INVISIBLE);
            // Every read below adds 1 to the current highlight, so the URL, name, EPG and logo all
            // come from the same row.
            if (listNavDrawer.getSelectedItemPosition()<AllChaines.size()-1)
            {
              String url = AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getUrlChaine();
              backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getNomChaine();
              mMediaUrl=url;
              initializePlayer();

              String[] arrayOfChaine = AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getNomChaine().split("\\. ");
              textchannelnumber.setText(arrayOfChaine[0].replace(". ",""));
              textchannelname.setText(arrayOfChaine[1].replace(". ",""));
              gettime2(0).enqueue(new Callback<Fav>() {
                @Override
                public void onResponse(Call<Fav> call, Response<Fav> response) {
                  if (response.body() == null) return;
                  textclocktime.setText(response.body().getMessage());
                }

                @Override
                public void onFailure(Call<Fav> call, Throwable t) {
                  textclocktime.setText("00:00");
                }
              });



              if (AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle() != null && !AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle().equals(""))
              { epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getTitle());
              }else {
                epgtitle.setText("No EPG Available");
              }


              epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getDesc());

              Picasso.with(getApplication()).load(Constants.IMAGEBASE +AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);
              gettime3(AllChaines.get(listNavDrawer.getSelectedItemPosition()+1).getIdChaine()).enqueue(new Callback<Fav>() {
                @Override
                public void onResponse(Call<Fav> call, Response<Fav> response) {
                  if (response.body() == null) return;
                  progressBar.setProgress(Integer.parseInt(response.body().getMessage()));
                }

                @Override
                public void onFailure(Call<Fav> call, Throwable t) {
                  progressBar.setProgress(0);
                }
              });
              epg.setVisibility(View.VISIBLE);

              try{
                handler.removeCallbacks(run);
              }catch (Exception e)
              {}

              handler = new Handler();
              run=new Runnable() {
                @Override
                public void run() {
                  epg.setVisibility(View.INVISIBLE);
                }
              };
              handler.postDelayed(run, 6000);

              // posCh and the highlight move only after playback and the banner are set up. An
              // exception at any earlier step skips these updates.
              posCh=listNavDrawer.getSelectedItemPosition()+1;
              listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition() + 1, true);
              listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition()+1);
              anPosCat=posCat;
            }




          }

        }catch (Exception e)
        {
        }


        return false;

      // DOWN plays the previous row while the drawer is closed.
      case KeyEvent.KEYCODE_DPAD_DOWN:
        try {
          if(!mDrawerLayout.isDrawerOpen(Gravity.START))
          {
            epg2.setVisibility(View.INVISIBLE);
            // Row 0, or no highlight (-1), does nothing.
            if (listNavDrawer.getSelectedItemPosition()>0)
            {
              String url = AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getUrlChaine();
              backupChaine=AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getNomChaine();
              mMediaUrl=url;
              initializePlayer();

              String[] arrayOfChaine = AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getNomChaine().split("\\. ");
              textchannelnumber.setText(arrayOfChaine[0].replace(". ",""));
              textchannelname.setText(arrayOfChaine[1].replace(". ",""));
              gettime2(0).enqueue(new Callback<Fav>() {
                @Override
                public void onResponse(Call<Fav> call, Response<Fav> response) {
                  if (response.body() == null) return;
                  textclocktime.setText(response.body().getMessage());
                }

                @Override
                public void onFailure(Call<Fav> call, Throwable t) {
                  textclocktime.setText("00:00");
                }
              });



              if (AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle() != null && !AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle().equals(""))
              { epgtitle.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getTitle());
              }else {
                epgtitle.setText("No EPG Available");
              }

              epgdesc.setText(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getDesc());
              Picasso.with(getApplication()).load(Constants.IMAGEBASE +AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getImgUrl()).placeholder(R.mipmap.ic_launcher).into(imagechannel);
              gettime3(AllChaines.get(listNavDrawer.getSelectedItemPosition()-1).getIdChaine()).enqueue(new Callback<Fav>() {
                @Override
                public void onResponse(Call<Fav> call, Response<Fav> response) {
                  if (response.body() == null) return;
                  progressBar.setProgress(Integer.parseInt(response.body().getMessage()));
                }

                @Override
                public void onFailure(Call<Fav> call, Throwable t) {
                  progressBar.setProgress(0);
                }
              });
              epg.setVisibility(View.VISIBLE);

              try{
                handler.removeCallbacks(run);
              }catch (Exception e)
              {}

              handler = new Handler();
              run=new Runnable() {
                @Override
                public void run() {
                  epg.setVisibility(View.INVISIBLE);
                }
              };
              handler.postDelayed(run, 6000);

              posCh=listNavDrawer.getSelectedItemPosition()-1;
              listNavDrawer.setItemChecked(listNavDrawer.getSelectedItemPosition() - 1, true);
              listNavDrawer.setSelection(listNavDrawer.getSelectedItemPosition()-1);
              anPosCat=posCat;
            }




          }

        }catch (Exception e)
        {
        }


        return false;


      // LEFT and RIGHT switch category only while the drawer is open, just like the arrow buttons,
      // but they leave the search text as it is.
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if(mDrawerLayout.isDrawerOpen(Gravity.START))
        {
          if (position>0)
          {
            position=position-1;
            posCat=position;
          }else if (position==0)
          {position=Constants.CONSTCATEGORIES.size()-1;
            posCat= Constants.CONSTCATEGORIES.size()-1;
          }

          NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

          // Same exact-name check as the arrow buttons.
          if (!Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") && !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")&& !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT"))
          {
            Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
              @Override
              public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                  AllChaines.clear();
                  AllChaines = response.body();
                  for (int i=0 ; i<AllChaines.size(); i++)
                  {
                    AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                  }
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  // After a successful load, focus moves into the list and row 0 is highlighted so
                  // that D-pad navigation continues in the new list.
                  mDrawerLayout.requestLayout();
                  listNavDrawer.getItemsCanFocus();
                  listNavDrawer.setFocusable(true);
                  listNavDrawer.setFocusableInTouchMode(true);
                  listNavDrawer.requestFocus();
                  listNavDrawer.setSelection(0);

                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }else
                {
                  AllChaines.clear();
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }
              }

              @Override
              public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            });


          }else
          {
          // As on the buttons, the shared list is emptied before the PIN dialog opens.
          AllChaines.clear();
          NavAdapter.notifyDataSetChanged();
          chargeAdulte();
          }



        }



        return false;

      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if(mDrawerLayout.isDrawerOpen(Gravity.START))
        {
          if (position<Constants.CONSTCATEGORIES.size()-1)
          {
            position=position+1;
            posCat=position;
          }else if (position==Constants.CONSTCATEGORIES.size()-1)
          {position=0;
            posCat=0;
          }
          NameCatgorie.setText(Constants.CONSTCATEGORIES.get(position).getNomCategorie());

          if (!Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") && !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")&& !Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT"))
          {
            Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
              @Override
              public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                  AllChaines.clear();
                  AllChaines = response.body();
                  for (int i=0 ; i<AllChaines.size(); i++)
                  {
                    AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                  }
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  mDrawerLayout.requestLayout();
                  listNavDrawer.getItemsCanFocus();
                  listNavDrawer.setFocusable(true);
                  listNavDrawer.setFocusableInTouchMode(true);
                  listNavDrawer.requestFocus();
                  listNavDrawer.setSelection(0);

                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }else
                {
                  AllChaines.clear();
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }
              }

              @Override
              public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            });
          }else
          {
            AllChaines.clear();
            NavAdapter.notifyDataSetChanged();
            chargeAdulte();
          }



        }


        return false;

      // ENTER with the drawer closed opens it with the list focused and the playing row posCh
      // highlighted. The header views and the search box are made non-focusable so that focus
      // stays in the list.
      case KeyEvent.KEYCODE_ENTER:
        if(!mDrawerLayout.isDrawerOpen(Gravity.START)  )
        {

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

        }

        return false;

      // CENTER does the same as ENTER, with the search box made non-focusable after the list has
      // been set up.
      case KeyEvent.KEYCODE_DPAD_CENTER:
        if(!mDrawerLayout.isDrawerOpen(Gravity.START)  )
        {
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
        }

        return false;

      // Red opens the search, green toggles the favourite and yellow sends a claim. Each of them
      // acts only while the drawer is open.
      case KeyEvent.KEYCODE_PROG_RED:
        filter();
        break;
      case KeyEvent.KEYCODE_PROG_GREEN:
        fav();
        break;
      case KeyEvent.KEYCODE_PROG_YELLOW:
        claim();
        break;

    }

    return false;}

  /**
   * super finishes the activity first, and playback is stopped afterwards.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    mVideoView.stopPlayback();
  }

  /**
   * Expects text of the form "H:M". Without a colon, parts[1] throws
   * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. The
   * afterTime argument is not read.
   */
  private Integer parseClockMinutes(String time, String afterTime) {
    // Split clock time
    String[] parts = time.split(":");

    // Convert to total minutes...
    int hours = Integer.parseInt(parts[0]);
    int minutes = Integer.parseInt(parts[1]);
    int totalMinutes = hours + (minutes * 60);

    return totalMinutes;
  }





  /**
   * Builds a new Retrofit client on each call, with full request and response body logging. The
   * base URL ends in "/", as Retrofit requires. It returns an unsent "fav" call carrying the
   * channel value and the account code, and the caller enqueues it.
   */
  Call<Fav> fav(int chaine) {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(interceptor);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(ClientApi.class).fav("fav", chaine, code);
  }

  /**
   * Same client set-up as fav(int), returning an unsent "claim" call with the channel name and the
   * account code.
   */
  Call<String> setclaim(String name) {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(interceptor);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(ClientApi.class).claim("claim", name, code);
  }

  /**
   * Green-key favourite toggle. It uses the highlighted row rather than posCh. With no highlight,
   * getSelectedItemPosition returns -1, get(-1) throws, the catch drops it and nothing is sent.
   */
  public void fav() {
      if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
        try {

          if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()== 23)
          {
            selectedChannelId=AllChaines.get(listNavDrawer.getSelectedItemPosition()).getRefChaine();
          }else {
            selectedChannelId=AllChaines.get(listNavDrawer.getSelectedItemPosition()).getIdChaine();
          }


          fav(selectedChannelId).enqueue(new Callback<Fav>() {
            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {
              // The toast names the row highlighted when the reply arrives, which may differ from
              // the row that was sent if the highlight moved in between.
              if (response.body() == null) return;

              if (response.body().getMessage().equals("insert")) {


                Toast.makeText(H265.this, AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine() + " Added to Favorite ", Toast.LENGTH_SHORT).show();

              } else {
                Toast.makeText(H265.this, AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine() + " Deleted to Favorite ", Toast.LENGTH_SHORT).show();

              }

            }


            // Failures show nothing here, unlike the touch path, which shows an error toast.
            @Override
            public void onFailure(Call<Fav> call, Throwable t) {

            }
          });

          if (Constants.CONSTCATEGORIES.get(posCat).getIdCategorie()== 23)
          {
            Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv",  Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
              @Override
              public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                  AllChaines.clear();
                  AllChaines = response.body();

                  for (int i=0 ; i<AllChaines.size(); i++)
                  {
                    AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                  }
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }else
                {
                  AllChaines.clear();
                  NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                  listNavDrawer.setAdapter(NavAdapter);
                  NavAdapter.notifyDataSetChanged();
                  if(mDrawerLayout.isDrawerOpen(Gravity.START))
                  {
                    mDrawerLayout.openDrawer(Gravity.START);
                  }
                }
              }

              @Override
              public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            });
          }
        } catch (Exception e) {

        }
      }
  }
  /**
   * Yellow-key claim for the highlighted row, with the same rules as the touch version.
   */
  public void claim() {
    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
    try{
      // The toast appears before the request goes out, whatever the request's outcome.
      Toast.makeText(H265.this, "claim successfully "+AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine(),Toast.LENGTH_SHORT).show();
      setclaim(AllChaines.get(listNavDrawer.getSelectedItemPosition()).getNomChaine()).enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {

        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {

        }
      });
    }catch (Exception e)
    {

    }
    }
  }
  /**
   * Only while the drawer is open: it makes the search box focusable, focuses it and forces the
   * keyboard open.
   */
  public void filter() {
    if (mDrawerLayout.isDrawerOpen(Gravity.START))
   {
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A keyboard shown with SHOW_FORCED stays up until something hides it explicitly, as the
        // search key's handler does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

  }
  }

  /**
   * Builds a numeric PIN dialog. YES compares the entry with the stored PIN and, on a match, loads
   * category posCat into the drawer. NO dismisses the dialog.
   */
  public void chargeAdulte()
  {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle("PASSWORD");
    alertDialogBuilder.setMessage("Enter Password");
    final EditText input = new EditText(this);

    // Digits-only keyboard. Done only hides the keyboard; the dialog stays open until YES or NO is
    // pressed.
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
    input.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    alertDialogBuilder.setView(input);

    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(input.getWindowToken(),0);
          return true;
        }
        return false;
      }
    });


    // The PIN file name is built from "kidscode" and the device identifier, so each identifier has
    // its own stored PIN.
    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface arg0, int arg1) {


        // The PIN is the one set in the settings (1212 while none is). On a wrong entry the list
        // the caller already cleared stays empty.
        if (getSharedPreferences("kidscode" + Utils.getIdentifiant(H265.this), MODE_PRIVATE).getString("pass", "1212").equals(input.getText().toString())) {
          // posCat is read when YES is pressed, so if the category changed while the dialog was
          // open, that later category is the one loaded.
          Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv", Constants.CONSTCATEGORIES.get(posCat).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
            @Override
            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
              if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                AllChaines.clear();
                AllChaines = response.body();
                for (int i=0 ; i<AllChaines.size(); i++)
                {
                  AllChaines.get(i).setNomChaine((i + 1) + ". " +AllChaines.get(i).getNomChaine());
                }
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }else
              {
                AllChaines.clear();
                NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
                listNavDrawer.setAdapter(NavAdapter);
                NavAdapter.notifyDataSetChanged();
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                  mDrawerLayout.openDrawer(Gravity.START);
                }
              }
            }

            @Override
            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
              AllChaines.clear();
              NavAdapter = new NavDrawerListAdapter(getApplicationContext(),AllChaines);
              listNavDrawer.setAdapter(NavAdapter);
              NavAdapter.notifyDataSetChanged();
              if(mDrawerLayout.isDrawerOpen(Gravity.START))
              {
                mDrawerLayout.openDrawer(Gravity.START);
              }
            }
          });
        }else {
          Toast.makeText(H265.this, "Wrong Password!",Toast.LENGTH_SHORT).show();
        }





      }

    });
    // NO closes the dialog and leaves the drawer list empty.
    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });

    // create alert dialog
    AlertDialog alertDialog = alertDialogBuilder.create();

    // show it
    alertDialog.show();

  }

  /**
   * Sets full-screen and keep-screen-on through setFlags and locks the orientation. onCreate also
   * adds the first two flags, so either path alone sets them.
   */
  private void enterFullScreen() {
    // 隐藏状态栏，但是可以通过顶部下拉的方式显示
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Landscape is fixed, so rotating the device does not recreate the activity in portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  }

  /**
   * Restarts playback from mMediaUrl. The drawer taps, the UP and DOWN keys, onCreate and the
   * watchdog all call it.
   */
  private void initializePlayer() {

    try{
      mVideoView.stopPlayback();
      mVideoView.release(true);
    }catch (Exception e)
    {}
    // The old player is stopped and released first, so only one stream decodes at a time.
    // Exceptions from stop and release are swallowed, so a view with no player still goes on to
    // the new path.
    mVideoView.setHudView(mHudView);
    mVideoView.setVideoPath(mMediaUrl);
    mVideoView.start();

  }

  /**
   * Unsent "epg2" call for the given channel id; its message fills the time panel.
   */
  Call<Fav> gettime(int idch)
  {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(interceptor);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(ClientApi.class).epg2("epg2",idch);

  }
  /**
   * Unsent "epg3" call for the given channel id; its message is parsed into the banner's progress
   * value.
   */
  Call<Fav> gettime3(int idch)
  {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(interceptor);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(ClientApi.class).epg2("epg3",idch);

  }

  /**
   * Unsent "dateh" call whose message becomes the banner clock. Every caller passes 0.
   */
  Call<Fav> gettime2(int idch)
  {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(interceptor);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(ClientApi.class).epg2("dateh",idch);

  }

  /**
   * Playback is stopped, the player released and the watchdog removed whenever the activity leaves
   * the screen. onResume then resumes and starts it again and posts the watchdog.
   */
  @Override
  protected void onStop() {
    super.onStop();
    mVideoView.stopPlayback();
    mVideoView.release(true);
    handler2.removeCallbacks(test2);
  }

  @Override
  protected void onDestroy() {
    // onStop normally runs before this and has already released the player.
    super.onDestroy();
    mVideoView.stopPlayback();
  }


  @Override
  protected void onResume() {
    super.onResume();
    mVideoView.resume();
    mVideoView.start();
    // Removing before posting keeps a single watchdog chain. On first launch onCreate has already
    // posted one, and without the removal this post would start a second chain.
    handler2.removeCallbacks(test2);
    handler2.postDelayed(test2, 0);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only pauses the player here; onStop releases it when the activity leaves the screen.
    mVideoView.pause();
  }

}
