package es.brivetor.pro.estv.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * Playback controller contract. The player comes through setMediaPlayer, and the anchor view
 * through setAnchorView.
 */
public interface IMediaController {
    /**
     * Hide the media controller.
     */
    void hide();

    void showOnce(View view);

    /**
     * @return Whether the media controller is currently showing
     */
    boolean isShowing();

    /**
     * Enable or disable the media controller
     */
    void setEnabled(boolean enabled);

    void show(int timeout);

    void show();

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);
}
