/*
 * Plays one video URL, taken from the intent extras, in a fullscreen landscape ExoPlayer with IMA
 * ad support, and remembers where playback stopped. onCreate looks up a position saved under that
 * URL in SharedPreferences. With no saved position it starts playback at once; otherwise a dialog
 * offers to resume or restart, and either choice calls one of the two initializePlayer overloads
 * and sets verif to 1. A handler runnable reposts itself every 4 seconds to toggle the loading
 * spinner and store the current position. Lifecycle callbacks release the player, keeping its
 * position in restoredText, and later rebuild it from that position.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import butterknife.ButterKnife;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.subtitle.SubtitleManager;
import es.brivetor.pro.estv.widget.media.Settings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ExoPlayerActivity3 extends AppCompatActivity {
    private static final String TAG = "VideoActivity";
    private static final String LOG_TAG = "ImaExoPlayerExample";
    private  Uri mVideoUri;
    public CircularProgressBar progress;
    ImageButton pause ;
    String mMediaUrl;
    Handler handler2;
    private View mContentView;

    private TableLayout mHudView;
    /**
     * 0 until a player has been started from onCreate or from the dialog, then 1. It gates the
     * rebuild in onStart and onResume, and it gates showing the spinner, so neither happens while
     * the resume dialog is still open.
     */
    public int verif=0;

    private ImaAdsLoader adsLoader;
    private boolean mBackPressed;
    private ExoPlayer player;
    /**
     * Playback position in milliseconds as a decimal string, such as "125000". It is first read
     * from preferences and later overwritten by releasePlayer; null means no position was saved
     * for this URL.
     */
    String restoredText;
    private PlayerView playerView;
    private Settings mSettings;
    private SubtitleManager mSubtitleManager;
    Runnable test2 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exo_player3);
        ButterKnife.bind(this);
        progress = findViewById(R.id.progress2333);
        progress.setVisibility(View.INVISIBLE);
        pause = findViewById(R.id.playPauseBtn);
        playerView = this.findViewById(R.id.exoplayer_view33);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        // Swaps the button background on focus so remote or D-pad navigation shows which control
        // is selected.
        pause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pause.setBackgroundResource(R.drawable.bg_btnplay);
            }
            else
            {
                pause.setBackgroundResource(R.drawable.cover_selector);

            }
        }
        });

        DefaultTimeBar bar = findViewById(R.id.exo_progress);
        // The time bar changes to a yellow played track and a blue scrubber while focused, and
        // goes back to white and magenta when focus leaves.
        bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bar.setPlayedColor(Color.YELLOW);
                    bar.setScrubberColor(Color.BLUE);
                } else {
                    bar.setPlayedColor(Color.WHITE);
                    bar.setScrubberColor( Color.rgb(255, 0, 163));
                }
            }
        });
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // player is null between releasePlayer and the next initializePlayer; the
                // resulting exception is caught and the click does nothing.
                try {
                    player.getCurrentPosition();
                    if (player.isPlaying())
                    {
                        pause.setImageResource(R.drawable.pause_icon);
                        player.pause();
                    }
                    else
                    {
                        player.play();
                        pause.setImageResource(R.drawable.play_icon);

                    }
                }catch (Exception e){
                }

            }
        });

        TextView title_vd = findViewById(R.id.videoTitle);
        // getExtras() must be non-null: an intent without extras throws here, and the same applies
        // to the "url" extra read below.
        title_vd.setText(getIntent().getExtras().getString("title"));

        enterFullScreen();
        this.mMediaUrl = getIntent().getExtras().getString("url");
        adsLoader =
                new ImaAdsLoader.Builder(/* context= */ this).setAdEventListener(buildAdEventListener()).build();
                    // The "jdoe" preferences file maps each media URL to its last saved position,
                    // and the runnable below writes to it.
                    SharedPreferences prefs = getSharedPreferences("jdoe", Context.MODE_PRIVATE);
                      restoredText = prefs.getString(mMediaUrl, null);
                    // With no saved position, playback starts from the beginning right away.
                    // Otherwise the player is only built once the user picks an option in the
                    // dialog.
                    if (restoredText == null)
                    { progress.setVisibility(View.VISIBLE);
                        initializePlayer();
                     verif=1;
                    }
                    else
                    {
                        if (restoredText != null){
                            displayClosingDialoginfo();
                        }}
     handler2 = new Handler();
     // Every 4 seconds: update the loading indicator and save the playback position.
     test2 = new Runnable()
      {

         public void run() {
             Log.d("foo", "bar");

             // Each check has its own try, so a null player in one step does not skip the
             // following steps, including the repost at the end.
             try {
                 if (player.isPlaying())

                 {
                     progress.setVisibility(View.INVISIBLE);
                 }
             }
             catch (Exception e){

             }
             try {
                 if (!player.isPlaying() && verif==1)

                 {
                     progress.setVisibility(View.VISIBLE);
                 }
             }
             catch (Exception e){

             }
             try {
                 // Saves are skipped at position 0, for example before the first frame, so a
                 // stored position is not replaced with 0. At 125000 ms, "125000" is written under
                 // the URL key and overwrites any earlier value.
                 if (!String.valueOf(player.getCurrentPosition()).equals("0")) {
                     SharedPreferences prefs = getSharedPreferences(
                             "jdoe", Context.MODE_PRIVATE);
                     SharedPreferences.Editor editor = prefs.edit();
                     editor.putString(mMediaUrl, String.valueOf(player.getCurrentPosition()));
                     editor.apply();
                     Log.d("test22", String.valueOf(player.getCurrentPosition()));

                 }
             }
             catch (Exception e){

             }
             // The runnable reposts itself. Its first run comes from the zero-delay post at the
             // end of onCreate, and it stops through removeCallbacks in onBackPressed or onDestroy.
             handler2.postDelayed(this,4000);
         }
     };

                // Zero delay: the first run is queued right after onCreate returns.
                handler2.postDelayed(test2, 0);

    }
    /**
     * Sets the fullscreen window flag, locks the activity to landscape and keeps the screen on
     * while the video plays.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    /**
     * Returns a listener that logs each IMA ad event type to logcat, except AD_PROGRESS events,
     * which return without logging.
     */
    public AdEvent.AdEventListener buildAdEventListener() {
        return (AdEvent adEvent) -> {
            AdEvent.AdEventType eventType = adEvent.getType();
            if (eventType == AdEvent.AdEventType.AD_PROGRESS) {
                return;
            }
            Log.i(LOG_TAG, "IMA event: " + eventType);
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
        // Mirrors onStart for API 23 and below, where onPause released the player.
        if (Util.SDK_INT <= 23 && player == null && verif == 1) {
            initializePlayer(restoredText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below, the player is released in onPause; on newer APIs it is released in
        // onStop, so it keeps running while the activity is visible. onResume and onStart build it
        // again.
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
        // Release can throw if playerView or adsLoader is in an unexpected state; the exception is
        // swallowed so onStop still completes.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            try {
                releasePlayer();
            }
            catch (Exception e){}
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic runnable before destruction so it does not touch the released player
        // or the views afterwards.
        adsLoader.release();
        handler2.removeCallbacks(test2);
        super.onDestroy();
    }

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

    /**
     * Call order: the ads loader and view are detached before release. The position reached is
     * kept in restoredText, from which onStart or onResume builds the player again.
     */
    private void releasePlayer() {
        adsLoader.setPlayer(null);
        playerView.setPlayer(null);
        if (player != null) {
            // Captured before release because getCurrentPosition is unavailable once player is set
            // to null. The value is in milliseconds, in the same string form that
            // initializePlayer(String) parses.
            restoredText = String.valueOf(player.getCurrentPosition());
            player.release();
            player = null;
        }
    }
    @Override
    public void onBackPressed() {

        // The player is stopped and released after super.onBackPressed(). The try absorbs the
        // exception raised when player is already null, so the callbacks are still removed.
        super.onBackPressed();

        try {
            player.stop();
            releasePlayer();

        }
        catch (Exception e)
        {

        }
        handler2.removeCallbacks(test2);
        finish();

    }
    /**
     * Builds and shows a dialog asking whether to resume from the saved position. Its two image
     * buttons both set verif to 1 and start the player: btn_no resumes at restoredText, and
     * btn_yes starts over.
     */
    void displayClosingDialoginfo() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The custom title replaces the standard title view so its colour, size and centring can
        // be set.
        TextView textView = new TextView(getApplicationContext());
        textView.setText("Voulez-vous reprendre le film à partir de la dernière position ?");
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(10, 15, 15, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(22);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        builder.setCustomTitle(textView);

        builder.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with a null root, so the layout's own root parameters decide its size inside
        // the dialog.
        View dialogView = inflater.inflate(R.layout.alertd, null, false);
        ImageButton btn_no = dialogView.findViewById(R.id.btn_no);
        ImageButton btn_yes = dialogView.findViewById(R.id.btn_yes);
        builder.setView(dialogView);
        // show() returns the dialog instance, which the button handlers dismiss once the player is
        // built.
        final AlertDialog dialog = builder.show();


        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        // The dialog has no message: layouts that remove the unused message view leave it null.
        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(20);
            messageView.setTypeface(messageView.getTypeface(),Typeface.BOLD);
        }

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    verif=1;
                    // Resumes at the saved position. verif is set first, so the runnable starts
                    // showing the spinner until playback begins.
                    initializePlayer(restoredText);
                    progress.setVisibility(View.VISIBLE);

                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    verif=1;
                    // Ignores the saved position and starts from zero. The stored value is
                    // overwritten by the runnable once playback moves past 0.
                    initializePlayer();
                    progress.setVisibility(View.VISIBLE);

                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });


        btn_no.setFocusable(true);
        btn_no.setFocusableInTouchMode(true);
        // Initial focus goes to the resume button, so pressing select on a remote resumes.
        btn_no.requestFocus();



        // Focus swaps each button between its normal and highlighted drawables, for remote
        // navigation.
        btn_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) btn_no.setBackgroundResource(R.drawable.reprendre2);
                else
                {
                    btn_no.setBackgroundResource(R.drawable.reprendre);}
            }
        });
        btn_yes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) btn_yes.setBackgroundResource(R.drawable.recomancer2);
                else
                {
                    btn_yes.setBackgroundResource(R.drawable.recomancer);}
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity here directly; onBackPressed is not called, and cleanup is
        // left to onStop and onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        // Returns false for every key, so no key event is reported as handled here.
        return false;
    }
    /**
     * Builds a fresh player for mMediaUrl starting at the beginning, attaches it to playerView and
     * adsLoader, then gives the play/pause button focus. Any exception during setup is swallowed,
     * leaving player as assigned at that point.
     */
    private void initializePlayer() {

        try {
            DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
            // The lambda returns the single adsLoader for every ad tag, and playerView serves as
            // the ad view provider for ad overlays.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, playerView);
            player =new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();

            // Set the media source to be played.
            playerView.setUseController(true);
            playerView.setPlayer(player);
            // adsLoader must receive the player before prepare() so it can drive ad playback for
            // the media item.
            adsLoader.setPlayer(player);
            Uri mp4VideoUri = Uri.parse(this.mMediaUrl);
            Uri adTagUri = Uri.parse("");
            MediaItem videoMediaItem =
                    new MediaItem.Builder()
                            .setUri(mp4VideoUri)
                            .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adTagUri).build())
                            .build();
            player.setMediaItem(videoMediaItem);
            player.prepare();
            // play() sets playWhenReady back to true, so the net effect is that playback starts as
            // soon as the media has buffered.
            player.setPlayWhenReady(false);
            player.play();
            pause.setFocusable(true);
            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Same setup as initializePlayer(), but seeks to time, a millisecond count in decimal string
     * form, before preparing. A null or non-numeric time throws in parseLong; the exception is
     * caught, and the player stays built and attached but unprepared.
     */
    private void initializePlayer(String time) {

        try {
            DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, playerView);
            player =new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();

            // Set the media source to be played.
            playerView.setUseController(true);
            playerView.setPlayer(player);
            adsLoader.setPlayer(player);
            Uri mp4VideoUri = Uri.parse(this.mMediaUrl);
            Uri adTagUri = Uri.parse("");
            MediaItem videoMediaItem =
                    new MediaItem.Builder()
                            .setUri(mp4VideoUri)
                            .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adTagUri).build())
                            .build();
            player.setMediaItem(videoMediaItem);
            // Seeking before prepare() makes buffering start at that position, for example 125000
            // ms, instead of at 0.
            player.seekTo(Long.parseLong(time));
            player.prepare();
            player.setPlayWhenReady(false);
            player.play();
            pause.setFocusable(true);
            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();
        }
        catch (Exception e)
        {

        }
    }

}
