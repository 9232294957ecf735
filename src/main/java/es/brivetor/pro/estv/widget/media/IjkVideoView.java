package es.brivetor.pro.estv.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view of the Ijk channel screens: plays the given path through an IjkMediaPlayer on this
 * view's own surface. The path is kept, so resume() opens it again after stopPlayback() or
 * release(boolean).
 */
public class IjkVideoView extends SurfaceView {
    private String mPath;
    private IjkMediaPlayer mMediaPlayer;
    private TableLayout mHudView;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The table that would show the player's debug figures; nothing is written to it. */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    private void openVideo() {
        release(false);
        if (mPath == null) {
            return;
        }
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setDataSource(mPath);
        mMediaPlayer.setDisplay(getHolder());
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /** Opens the kept path again when the player was released. */
    public void resume() {
        if (mMediaPlayer == null) {
            openVideo();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /** Releases the player; clearTargetState is accepted for the callers and changes nothing. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
