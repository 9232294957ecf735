package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku, not served by any registry here; its native
 * renderer cannot run here): it keeps its data source, display and playing state and draws
 * nothing.
 */
public class IjkMediaPlayer {

    private String mDataSource;
    private SurfaceHolder mDisplay;
    private boolean mPlaying;

    /** The native libraries are not loaded; the callers pass null. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** No native profiling here. */
    public static void native_profileBegin(String libName) {
    }

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        mDisplay = holder;
    }

    public void start() {
        mPlaying = mDataSource != null;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mPlaying = false;
        mDisplay = null;
    }
}
