/*
 * Plays one video URL from the launching intent full-screen in landscape with a Media3 ExoPlayer
 * that has an IMA ads loader attached, plus a focusable play/pause button and time bar. On launch
 * it looks up a position saved under that URL in shared preferences. With none, it starts from the
 * beginning; otherwise a dialog lets the user resume or restart. A self-reposting runnable writes
 * the position back every two seconds, the lifecycle methods release the player and rebuild it at
 * the last position, and Back stops everything.
 */
package es.brivetor.pro.estv.Activity;

import android.app.AlertDialog;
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

import es.brivetor.pro.estv.NSeries.ModelListEpisode;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.widget.media.Settings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Both initializePlayer variants use playerView, pause and adsLoader, so they only work after
 * onCreate has assigned all three.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    ImageButton pause;
    private static final String TAG = "VideoActivity";
    private static final String LOG_TAG = "ImaExoPlayerExample";
    private Uri mVideoUri;
    private ExoPlayer player;
    private PlayerView playerView;
    private ImaAdsLoader adsLoader;
    /**
     * The content URL from the intent, which is also the preferences key under which this video's
     * position is saved.
     */
    String mMediaUrl;
    private Settings mSettings;
    Handler handler2;
    /**
     * The saved position in milliseconds as a decimal string, or null when none was stored;
     * releasePlayer overwrites it with the live position so a rebuild resumes there.
     */
    String restoredText;
    /**
     * Becomes 1 once a player has been started. Until then onStart and onResume build nothing, so
     * no playback begins while the resume dialog is still open.
     */
    public int verif = 0;

    public CircularProgressBar progress;
    Runnable test2;



    ArrayList<ModelListEpisode> dataModel;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {

            mContentView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
    private View mContentView;


    private boolean mBackPressed;
    int pos;
    int end =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);

        // The spinner stays hidden until a player is built, and test2 hides it again once
        // isPlaying reports true.
        progress=(CircularProgressBar)findViewById(R.id.progress233);
        progress.setVisibility(View.INVISIBLE);
        pause=(ImageButton) findViewById(R.id.playPauseBtn);
        playerView = findViewById(R.id.exoplayer_view3);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        // The button and time bar are restyled on focus changes so D-pad navigation shows which
        // control is selected.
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
        DefaultTimeBar bar = (DefaultTimeBar)findViewById(R.id.exo_progress);
        bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    bar.setPlayedColor(Color.YELLOW);
                    bar.setScrubberColor(Color.BLUE);

                } else {

                    bar.setPlayedColor(Color.WHITE);
                    bar.setScrubberColor(Color.rgb( 255, 0, 163));



                }
            }
        });
        // The click toggles on isPlaying. Any exception, including the one from a null player
        // before a dialog choice, is swallowed, so a click then does nothing.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                player.getCurrentPosition();
             if (player.isPlaying()) {

                 pause.setImageResource(R.drawable.pause_icon);
                   player.pause();

             } else {

                 player.play();
                 pause.setImageResource(R.drawable.play_icon);
             }
                }catch (Exception e){}

            }
        });
        TextView tv= findViewById(R.id.videoTitle);
        // getExtras is used without a null check, so the activity expects to be launched with
        // title, url, list and pos extras.
        tv.setText(getIntent().getExtras().getString("title"));
        enterFullScreen();

        mMediaUrl = getIntent().getExtras().getString("url");


        dataModel = getIntent().getExtras().getParcelableArrayList("list");
        pos = getIntent().getExtras().getInt("pos");
       adsLoader = new ImaAdsLoader.Builder(this).setAdEventListener(buildAdEventListener()).build();
        // Positions are keyed by media URL, so each video keeps its own entry in this file.
        SharedPreferences prefs = getSharedPreferences("ahmed", MODE_PRIVATE);
        restoredText = prefs.getString(mMediaUrl, null);


      // A null lookup means no saved position, so playback starts at zero right away; otherwise
      // the dialog defers building the player until a button is pressed.
      if (restoredText==null )

      {
          progress.setVisibility(View.VISIBLE);
          verif=1;
          initializePlayer();

      }
      else if (restoredText!=null)
      {



                displayClosingDialoginfo();

        }

        // new Handler() binds to the looper of the thread running onCreate, so test2 runs on the
        // main thread, the same thread that builds and calls the player.
        handler2 = new Handler();
        // Saves the playback position every two seconds
        test2 = new Runnable() {
            @Override
            public void run() {
                Log.d("foo", "bar");

                try
                {
                    // Once playback is actually running, the spinner shown at build time is
                    // hidden. A null player throws here and is ignored.
                    Boolean verifponts=player.isPlaying();
                    if (verifponts==true) {

                        progress.setVisibility(View.INVISIBLE);
                    }
                }
                catch(Exception e){}



                try {
                       // A position of 0 is not written. A freshly built player that has not
                       // reached its seek point yet therefore cannot overwrite a stored value such
                       // as "65000" with "0".
                       if (!String.valueOf(player.getCurrentPosition()).equals("0")) {

                           SharedPreferences.Editor editor = getSharedPreferences("ahmed", MODE_PRIVATE).edit();
                           editor.putString(mMediaUrl, String.valueOf(player.getCurrentPosition()));
                           editor.apply();
                           Log.d("test22", String.valueOf(player.getCurrentPosition()));
                       }

                }
                catch(Exception e){}



                // Each run schedules the next one 2000 ms later. The loop only ends when onKeyDown
                // removes test2.
                handler2.postDelayed(test2, 2000);
            }


        };
        // Start it immediately
        handler2.postDelayed(test2, 0);


    }

    /**
     * Sets full-screen and keep-screen-on window flags and locks the orientation to landscape.
     */
    private void enterFullScreen() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

    /**
     * Logs every IMA ad event type except AD_PROGRESS, which is returned early, so only discrete
     * ad events reach the log.
     */
    public AdEvent.AdEventListener buildAdEventListener() {
        return adEvent -> {
            AdEvent.AdEventType adEventType = adEvent.getType();
            if (adEventType == AdEvent.AdEventType.AD_PROGRESS) {
                return;
            }

            Log.i(LOG_TAG, "IMA event: " + adEventType);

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
        if (Util.SDK_INT <= 23 && player == null && verif == 1) {
            initializePlayer(restoredText);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // On API 23 and below the player is released in onPause. Above that it waits for onStop,
        // so playback continues while the activity is visible but not focused, such as in
        // multi-window mode. Both branches call releasePlayer, so each lifecycle path releases the
        // player exactly once, and onResume or onStart builds it again.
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
            try
            {releasePlayer();
            }catch(Exception e){}
        }

    }

    @Override
    protected void onDestroy() {
        // The ads loader lives for the whole activity. It is released only here, after
        // releasePlayer has already detached it from any player.
        adsLoader.release();
        super.onDestroy();
    }


    private void releasePlayer() {
        // The ads loader and the view are detached before the player is released. player is then
        // set to null so later calls can check for it. Calling this twice is harmless because of
        // the null check. The position reached is kept in restoredText for onStart or onResume.
        adsLoader.setPlayer(null);
        playerView.setPlayer(null);
        if (player != null) {
            // The position is captured before release because the player cannot report it
            // afterwards. For example, 65000 ms becomes "65000" for the next
            // initializePlayer(String).
            restoredText = String.valueOf(player.getCurrentPosition());
            player.release();
            player = null;
        }
    }


    /**
     * Builds the resume prompt: a bold, centred French title asking whether to resume from the
     * last position, and two image buttons from a custom layout.
     */
    void displayClosingDialoginfo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ExoPlayerActivity.this);
        TextView myMsg = new TextView(getApplicationContext());
        myMsg.setText("Voulez-vous reprendre le film \u00e0 partir de la derni\u00e8re position ?");
        myMsg.setBackgroundColor(Color.WHITE);
        myMsg.setPadding(10,15,15,10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.BLACK);

        myMsg.setTextSize(22);
        myMsg.setTypeface(myMsg.getTypeface(),Typeface.BOLD);
        builder.setCustomTitle(myMsg);
        // Cancelling the dialog presses neither button, so verif stays 0 and no player is built,
        // not even by onStart or onResume.
        builder.setCancelable(true);

        ViewGroup convertView = (ViewGroup) getLayoutInflater().inflate(R.layout.alertd, null, false);
        final ImageButton btn_no = (ImageButton) convertView.findViewById(R.id.btn_no);
        final ImageButton btn_yes = (ImageButton) convertView.findViewById(R.id.btn_yes);

        builder.setView(convertView);
        final AlertDialog dialog = builder.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        // The dialog has no message: layouts that remove the unused message view leave it null.
        if (messageText != null) {
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextSize(20);
            messageText.setTypeface(messageText.getTypeface(),Typeface.BOLD);
        }

        // Builds the player at the stored position in restoredText and sets verif so later
        // lifecycle rebuilds happen.
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try
                {
                    verif=1;
                    initializePlayer(restoredText);
                    progress.setVisibility(View.VISIBLE);

                    dialog.dismiss();

                }catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        // Builds the player from the start, ignoring the stored position, and sets verif the same
        // way.
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try
                {

                    verif=1;
                    initializePlayer();
                    progress.setVisibility(View.VISIBLE);
                    dialog.dismiss();

                }catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        // btn_no takes initial focus, so pressing select on a D-pad without moving resumes from
        // the saved position.
        btn_no.setFocusable(true);
        btn_no.setFocusableInTouchMode(true);
        btn_no.requestFocus();
        btn_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    btn_no.setBackgroundResource(R.drawable.reprendre2);
                } else {

                    btn_no.setBackgroundResource(R.drawable.reprendre);



                }
            }
        });
        btn_yes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    btn_yes.setBackgroundResource(R.drawable.recomancer2);
                } else {

                    btn_yes.setBackgroundResource(R.drawable.recomancer);


                }
            }
        });

    }

    /**
     * Back stops and releases the player, ends the save loop and finishes the activity. Every key,
     * Back included, returns false, so none is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                player.stop();
                releasePlayer();
            }catch (Exception x){}
            handler2.removeCallbacks(test2);
            finish();

        }
        return false;
    }


    /**
     * Builds a player for mMediaUrl starting at position zero, attaches it to the view and the ads
     * loader, and starts playback.
     */
    private void initializePlayer() {

        try {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);

            // The same adsLoader serves every ad tag, and ads are drawn into playerView.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, playerView);


            player =
                    new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
            playerView.setUseController(true);
            playerView.setPlayer(player);
            adsLoader.setPlayer(player);
            Uri contentUri = Uri.parse(mMediaUrl);
            Uri adTagUri = Uri.parse("");
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(contentUri)
                            .setAdsConfiguration(
                                    new MediaItem.AdsConfiguration.Builder(adTagUri).build())
                            .build();
            player.setMediaItem(mediaItem);

            player.prepare();

            // play() sets playWhenReady back to true, so the net effect of these two calls is that
            // playback begins as soon as the prepared item is ready.
            player.setPlayWhenReady(false);

            player.play();

            // Focus moves to the play/pause button so the first key press after the player appears
            // controls playback.
            pause.setFocusable(true);

            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();
        }catch (Exception e){}

    }

    /**
     * Same build as initializePlayer(), but seeks to resume_point first. A non-numeric value makes
     * parseLong throw, and the catch leaves the player built but not prepared.
     */
    private void initializePlayer(String resume_point) {

        try {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, playerView);


            player =
                    new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
            playerView.setUseController(true);
            playerView.setPlayer(player);
            adsLoader.setPlayer(player);
            Uri contentUri = Uri.parse(mMediaUrl);
            Uri adTagUri = Uri.parse("");
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(contentUri)
                            .setAdsConfiguration(
                                    new MediaItem.AdsConfiguration.Builder(adTagUri).build())
                            .build();
            player.setMediaItem(mediaItem);
            // Seeking before prepare sets the start position. For example, "65000" starts playback
            // at 65 seconds instead of zero.
            player.seekTo(Long.parseLong(resume_point));

            player.prepare();

            player.setPlayWhenReady(false);

            player.play();

            pause.setFocusable(true);
            pause.setFocusableInTouchMode(true);
            pause.setClickable(true);
            pause.requestFocus();

        }catch (Exception e){}

    }

}
