/*
 * Plays the video named by the "url" intent extra in a landscape, full-screen ExoPlayer with an
 * IMA ads loader attached, and remembers the playback position for each URL. onCreate looks up a
 * saved position in the "jdoe" preferences: with none it starts from the beginning, otherwise a
 * dialog asks whether to resume or restart. A Handler loop runs every 5 seconds, showing or hiding
 * the progress spinner and writing the current position back under the URL key. The player is
 * released in onPause (API 23 and below) or onStop (above 23) and rebuilt in onResume or onStart
 * from restoredText, which releasePlayer refreshes.
 */
package es.brivetor.pro.estv.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import butterknife.ButterKnife;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.widget.media.Settings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ExoPlayerVod2   extends AppCompatActivity {
    /**
     * Stays 0 until a player has been started from onCreate or from either dialog button, then
     * becomes 1. onStart and onResume rebuild the player only when it is 1, and the polling loop
     * only shows the spinner for a stopped player when it is 1.
     */
    public int verif=0;
    private static final String TAG = "VideoActivity";
    private PlayerView playerView;
    private ImaAdsLoader adsLoader;
    private Uri mVideoUri;
    private ExoPlayer player;
  private static final String LOG_TAG = "ImaExoPlayerExample";
  ImageButton pause;

String mMediaUrl;


  private TableLayout mHudView;

  private boolean mBackPressed;

    public CircularProgressBar    progress;

  private Settings mSettings;

  Handler handler2;

  private View mContentView;
  private final Runnable mHidePart2Runnable = new Runnable() {
    @SuppressLint("InlinedApi")
    @Override
    public void run() {
      mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exo_player_vod2);
    ButterKnife.bind(this);
        // The spinner stays hidden until a player is being built, so it does not spin behind the
        // resume dialog.
        progress = (CircularProgressBar) findViewById(R.id.progress23334);

        progress.setVisibility(View.INVISIBLE);
   pause=findViewById(R.id.playPauseBtn);
   playerView =  findViewById(R.id.exoplayer_view334);
   playerView.setFocusable(true);
    playerView.setFocusableInTouchMode(true);
    // The button's background changes with focus, so D-pad or remote users can see which control
    // is selected.
    pause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          pause.setBackgroundResource(R.drawable.bg_btnplay);
        } else {
          pause.setBackgroundResource(R.drawable.cover_selector);
        }

      }
    });
      final DefaultTimeBar bar= findViewById(R.id.exo_progress);
    // The time bar turns yellow with a blue scrubber while focused and returns to white with a
    // pink scrubber when focus leaves.
    bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          bar.setPlayedColor(Color.YELLOW);
          bar.setScrubberColor(Color.BLUE);
        } else {
          bar.setPlayedColor(Color.WHITE);
          bar.setScrubberColor(Color.rgb(255,0,163));


        }

      }
    });
// Toggles playback. A playing player gets the pause icon and pauses, and a stopped one plays and
// gets the play icon. Any exception, such as a null player before the dialog is answered or after
// a release, is swallowed, so the click then does nothing.
pause.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {
    try {
      player.getCurrentPosition();


      if (player.isPlaying()) {
        pause.setImageResource(R.drawable.pause_icon);
        player.pause();

      } else {


        player.play();
        pause.setImageResource(R.drawable.play_icon);

      }
    }catch (Exception e){

    }

  }
});
enterFullScreen();


    // The intent must carry a "url" string extra. It is both the media URI and the preference key
    // for the saved position.
    mMediaUrl = getIntent().getExtras().getString("url");




        // Built before any player because both initializePlayer overloads hand this loader to the
        // media source factory and bind it to the new player.
        adsLoader =
        new ImaAdsLoader.Builder(this).setAdEventListener(buildAdEventListener()).build();

        // Saved playback position for this URL, if any
        restoredText = getSharedPreferences("jdoe", Context.MODE_PRIVATE).getString(mMediaUrl, null);
        Log.d("urljdoe",mMediaUrl);
    // With no saved position, playback starts from zero at once and verif is set, so later
    // lifecycle rebuilds are allowed.
    if(restoredText==null) {
        progress.setVisibility(View.VISIBLE);
        initializePlayer();
       verif=1;
    }

     else  if(restoredText!=null){
          // The player stays null until a dialog button picks an initializePlayer overload.
          displayClosingDialoginfo();

      }

        handler2= new Handler();

         // Each pass does three independent steps, each in its own try so that a null player only
         // skips that step. It hides the spinner while playing, shows it when a started player is
         // not playing (unless the position is exactly 5 ms), and saves the position. For example,
         // at 125000 ms it stores "125000" under mMediaUrl.
         test2 = new Runnable() {
            @Override
            public void run() {
                Log.d("foo", "bar");

                try {
                    if (player.isPlaying()) {
                        progress.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e){

                }

                try {

                    if (!player.isPlaying()&&verif==1) {
                      if( player.getCurrentPosition()!=5) {
                          progress.setVisibility(View.VISIBLE);
                      }
                    }

                } catch (Exception e) {


                }

         try {
           // A position of 0 is never written, so a freshly built player does not overwrite the
           // stored position before playback has moved.
           if(!String.valueOf(player.getCurrentPosition()).equals("0")){
        SharedPreferences.Editor editor = getSharedPreferences("jdoe", MODE_PRIVATE).edit();
        editor.putString(mMediaUrl, String.valueOf(player.getCurrentPosition()));
        editor.apply();
        Log.d("test22", String.valueOf(player.getCurrentPosition()));
        }
        } catch (Exception e) {


        }


                // The re-post sits outside every try block, so the loop keeps running until
                // removeCallbacks in onDestroy or onBackPressed stops it.
                handler2.postDelayed(this, 5000); // repeat every 5 seconds

            }
        };
        // The first pass runs as soon as the main looper is free, not after a 5-second wait.
        handler2.postDelayed(test2, 0);


    }
  Runnable test2;
    /**
     * Playback position in milliseconds as a decimal string. It is read from preferences in
     * onCreate, overwritten by releasePlayer, and parsed by initializePlayer(String).
     */
    String restoredText ;
  @SuppressLint("SourceLockedOrientationActivity")
  private void enterFullScreen(){
      // Hides the status bar, locks the activity to landscape and keeps the screen on while this
      // window is shown.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);



  // Fullscreen in landscape mode only.
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

  // Keep screen on.
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

  RelativeLayout.LayoutParams lp =
      new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
  lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
  lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
  lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
  lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

    }

  /**
   * Logs the type of each IMA ad event except AD_PROGRESS, which would otherwise flood the log
   * while an ad plays.
   */
  public AdEvent.AdEventListener buildAdEventListener() {

    return new AdEvent.AdEventListener() {
      @Override
      public void onAdEvent(AdEvent event) {
        AdEvent.AdEventType type = event.getType();
        if (type == AdEvent.AdEventType.AD_PROGRESS) {
          return;
        }
        Log.i("ImaExoPlayerExample", "IMA event: " + type);
      }
    };
  }

  @Override
  public void onStart() {
    super.onStart();
    // A player released in onStop is built again at the position it had, once one was started.
    if (Util.SDK_INT > 23 && player == null && verif == 1) {
      initializePlayer(restoredText);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The API 23 and below counterpart of onStart, matching the release done in onPause.
    if (Util.SDK_INT <= 23 && player == null && verif == 1) {
      initializePlayer(restoredText);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only one of onPause and onStop releases the player, chosen by API level, so it is never
    // released twice in one pause-and-stop cycle.
    if (Util.SDK_INT <= 23) {
      if (playerView != null) {
        playerView.onPause();
      }
      releasePlayer();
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
  }

  @Override
  protected void onDestroy() {
    // The ads loader is built once in onCreate and lives for the whole activity, so it is released
    // only here, not with each player.
    adsLoader.release();
    handler2.removeCallbacks(test2); // stop the position-saving loop
    super.onDestroy();
  }

  private void releasePlayer() {
    // The loader and the view are detached first so neither keeps a reference to a player that is
    // about to be released.
    adsLoader.setPlayer(null);
    playerView.setPlayer(null);
    if (player != null) {
      restoredText = String.valueOf(player.getCurrentPosition()); // onStart or onResume resumes here
      player.release();
      player = null;
    }
  }
  @Override
  public void onBackPressed() {
    // Stops and releases the player, with any failure such as a null player ignored, then ends the
    // position loop before closing the activity.
    super.onBackPressed();
    try {
      player.stop();
      releasePlayer();
    } catch (Exception e) {

    }
      handler2.removeCallbacks(test2); // stop the position-saving loop
    finish();
  }



  /**
   * Asks whether to resume from the saved position or start over.
   */
    void displayClosingDialoginfo()
    {

        // A custom title view carries the question, and the button layout comes from the alertd
        // layout.
        final AlertDialog.Builder closee = new AlertDialog.Builder(this);
        TextView title = new TextView(getApplicationContext());
        title.setText("Voulez-vous reprendre le film à partir de la dernière position ?");

        title.setBackgroundColor(Color.WHITE);
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(22);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);


        closee.setCustomTitle(title);

        // If the dialog is cancelled without pressing either button, no player is created and
        // verif stays 0.
        closee.setCancelable(true);

        ViewGroup viewGroup = ((ViewGroup) this.getLayoutInflater().inflate(R.layout.alertd, null));
        final  ImageButton  b1=viewGroup.findViewById(R.id.btn_no);
        final  ImageButton    b2=viewGroup.findViewById(R.id.btn_yes);


        closee.setView(viewGroup);


         final AlertDialog   dialog = closee.show();
        final TextView messageText = dialog.findViewById(android.R.id.message);
        // The dialog has no message: layouts that remove the unused message view leave it null.
        if (messageText != null) {
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextSize(20);
            messageText.setTypeface(messageText.getTypeface(), Typeface.BOLD);
        }




        // b1 resumes from restoredText, the saved position read in onCreate.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // verif is set before building the player so a later onStart or onResume
                    // rebuilds it after a release.
                    verif=1;
                    initializePlayer(restoredText);
                    progress.setVisibility(View.VISIBLE );
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // b2 ignores the saved position and starts from zero. The loop then overwrites the stored
        // value once the position moves past 0.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    verif=1;
                    initializePlayer();
                    progress.setVisibility(View.VISIBLE );

                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        b1.setFocusable(true);
        b1.setFocusableInTouchMode(true);
        // b1 takes focus first, so a remote's select key resumes playback by default.
        b1.requestFocus();

        b1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    b1.setBackgroundResource(R.drawable.reprendre2);
                } else {
                    b1.setBackgroundResource(R.drawable.reprendre);
                }

            }
        });
        b2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    b2.setBackgroundResource(R.drawable.recomancer2);
                } else {
                    b2.setBackgroundResource(R.drawable.recomancer);
                }

            }
        });

    }



@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {


    // The back key finishes the activity directly. Every key, back included, returns false and is
    // reported as unhandled.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        finish();
    }

    return false;
}

  /**
   * Builds a new ExoPlayer for mMediaUrl from position zero. The ads configuration routes ad
   * loading through adsLoader via setLocalAdInsertionComponents. Any exception is swallowed, so
   * player may be left null or only partly set up.
   */
  private void initializePlayer() {
        try {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
// Create a media source factory that uses the ads loader.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setLocalAdInsertionComponents(
                                    unusedAdTagUri -> adsLoader, playerView);
// Create a player instance.
            player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
// Bind the player to the view.
            playerView.setUseController(true);
            // The view and the ads loader must both point at the new player before the media item
            // is set and prepared.
            playerView.setPlayer(player);
            adsLoader.setPlayer(player);

            Uri testAdTagUri =
                    Uri.parse("");

// Build the media item.
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(mMediaUrl))
                            .setAdsConfiguration(
                                    new MediaItem.AdsConfiguration.Builder(testAdTagUri).build())
                            .build();
// Set the media item to be played.
            player.setMediaItem(mediaItem);
// Prepare the player.
            player.prepare();
            // play() sets playWhenReady back to true, so playback still starts as soon as
            // preparation is done.
            player.setPlayWhenReady(false);
            player.play();
            // Focus moves to the play/pause button so remote navigation starts on it once playback
            // begins.
            pause.setFocusable(true);
            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();


        }catch (Exception e){

        }
  }
  /**
   * Same setup as initializePlayer(), but seeks to the position in time (milliseconds) before
   * preparing. A non-numeric string makes Long.parseLong throw, which the catch swallows after the
   * player is built and given its media item but before prepare runs.
   */
  private void initializePlayer(String time) {
        try {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
// Create a media source factory that uses the ads loader.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setLocalAdInsertionComponents(
                                    unusedAdTagUri -> adsLoader, playerView);
// Create a player instance.
            player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
// Bind the player to the view.
            playerView.setUseController(true);
            playerView.setPlayer(player);
            adsLoader.setPlayer(player);

            Uri testAdTagUri =
                    Uri.parse("");


// Build the media item.
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(mMediaUrl))
                            .setAdsConfiguration(
                                    new MediaItem.AdsConfiguration.Builder(testAdTagUri).build())
                            .build();
// Set the media item to be played.
            player.setMediaItem(mediaItem);
            // Seeking before prepare makes loading begin at the saved point. For example, "125000"
            // starts playback at 2:05.
            player.seekTo(Long.parseLong(time));
// Prepare the player.
            player.prepare();
            player.setPlayWhenReady(false);
            player.play();
            pause.setFocusable(true);
            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();
        }catch (Exception e){

        }

  }

}
