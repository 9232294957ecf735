package es.brivetor.pro.estv.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Full-screen landscape Ijk player for a single URL (extra "url") with its title (extra "title")
 * and a play/pause button: the Ijk twin of ExoPlayerActivity and ExoPlayerActivity3.
 */
public class PlayerActivity extends AppCompatActivity {
    private IjkVideoView mVideoView;
    ImageButton pause;
    String mMediaUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        enterFullScreen();
        IjkMediaPlayer.loadLibrariesOnce(null);
        mVideoView = findViewById(R.id.video_view);
        pause = findViewById(R.id.playPauseBtn);
        TextView title_vd = findViewById(R.id.videoTitle);
        title_vd.setText(getIntent().getStringExtra("title"));
        mMediaUrl = getIntent().getStringExtra("url");
        // Same icon swap as the Exo twins: pausing shows pause_icon, playing shows play_icon.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the Exo twins, the catch covers clicks after the player has been released.
                try {
                    if (mVideoView.isPlaying()) {
                        pause.setImageResource(R.drawable.pause_icon);
                        mVideoView.pause();
                    } else {
                        mVideoView.start();
                        pause.setImageResource(R.drawable.play_icon);
                    }
                } catch (Exception e) {
                }
            }
        });
        mVideoView.setVideoPath(mMediaUrl);
        mVideoView.start();
        pause.requestFocus();
    }

    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Like the Exo twins, the player is released when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releasePlayer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
            finish();
        }
        return false;
    }
}
