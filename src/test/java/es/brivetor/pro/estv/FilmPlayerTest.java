/*
 * Starts the film and episode players with one intent: a title, the url of the server's fast-road
 * stream, an empty episode list and position 0. The tests then inspect the Player that the
 * activity sets on its PlayerView. Positions are saved per url in SharedPreferences: "jdoe" for
 * ExoPlayerActivity3 and "ahmed" for ExoPlayerActivity. When a value is already stored, the
 * activity shows a dialog before it builds a player. btn_no resumes at the stored milliseconds and
 * btn_yes starts at 0. loaded() is the shared wait for the stream to be read.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity;
import es.brivetor.pro.estv.Activity.ExoPlayerActivity3;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.NSeries.ModelListEpisode;
import es.brivetor.pro.estv.widget.media.IjkVideoView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The film and episode players: ExoPlayerActivity3 (films), ExoPlayerActivity (episodes) and
 * PlayerActivity (Ijk), on a stream of the stand-in server, with the title, play/pause and the
 * resume-or-restart dialog from the position saved per url.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmPlayerTest {
    /**
     * Application context used for the intents and the preference files.
     */
    private Context app;
    private String url;

    @Before
    public void setUp() throws Exception {
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
        // Built after behindCheck so the server's host is known. AppHost.server() returns the
        // instance already started.
        url = "https://" + AppHost.server().host() + "/stream/fast-road.wav";
    }

    /**
     * Returns an unstarted controller, so each test can choose full setup() or lifecycle steps one
     * by one.
     */
    private <T extends Activity> ActivityController<T> controller(Class<T> cls) {
        Intent intent = new Intent(app, cls).putExtra("title", "Fast Road").putExtra("url", url)
                .putExtra("list", new ArrayList<ModelListEpisode>()).putExtra("pos", 0);
        return Robolectric.buildActivity(cls, intent);
    }

    private <T extends Activity> T play(Class<T> cls) {
        return controller(cls).setup().get();
    }

    private static Player player(Activity activity, int view) {
        // Null while the resume dialog is open, and after the activity has released its player.
        return ((PlayerView) activity.findViewById(view)).getPlayer();
    }

    /** Waits until the player has read the stream from the server: its length is then known. */
    private static void loaded(Player player) {
        // The duration stays C.TIME_UNSET until the media has been read. The stream lasts 1000 ms.
        assertTrue(idleUntil(() -> player.getDuration() != C.TIME_UNSET, 15000));
        assertNull(player.getPlayerError());
        assertEquals(1000, player.getDuration());
    }

    @Test
    public void filmPlaysTheStreamWithItsTitleAndSavesThePosition() {
        ExoPlayerActivity3 film = play(ExoPlayerActivity3.class);
        assertEquals("Fast Road", ((TextView) film.findViewById(R.id.videoTitle)).getText().toString());
        Player player = player(film, R.id.exoplayer_view33);
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        loaded(player);
        // The position is written some time after playback starts, so the test waits up to 20 s
        // for the entry.
        assertTrue(idleUntil(() -> app.getSharedPreferences("jdoe", Context.MODE_PRIVATE).getString(url, null) != null, 20000));
    }

    @Test
    public void filmPlayPauseButtonTogglesThePlayer() {
        // Only create() runs here, so the listener is attached before playback can start. Without
        // that, the one-second stream could start and end first.
        ActivityController<ExoPlayerActivity3> controller = controller(ExoPlayerActivity3.class).create();
        ExoPlayerActivity3 film = controller.get();
        Player player = player(film, R.id.exoplayer_view33);
        View button = film.findViewById(R.id.playPauseBtn);
        boolean[] pausedWhilePlaying = new boolean[1];
        // the one-second stream plays out quickly here: press the button as soon as it plays
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !pausedWhilePlaying[0]) {
                    button.performClick();
                    // Set only when the click really cleared playWhenReady, so a click that failed
                    // to pause keeps waiting and fails.
                    pausedWhilePlaying[0] = !player.getPlayWhenReady();
                }
            }
        });
        controller.start().resume().visible();
        assertTrue(idleUntil(() -> pausedWhilePlaying[0], 15000));
        assertFalse(player.isPlaying());
        button.performClick();
        // The second click sets playWhenReady again. Whether it is playing is not checked, since
        // the stream may already have ended.
        assertTrue(player.getPlayWhenReady());
    }

    private Dialog resumeDialog(Activity activity, int view) {
        // While a saved position is pending, no player exists yet.
        assertNull(player(activity, view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void savedFilmPositionOffersToResumeOrRestart() {
        app.getSharedPreferences("jdoe", Context.MODE_PRIVATE).edit().putString(url, "600").commit();
        ExoPlayerActivity3 film = play(ExoPlayerActivity3.class);
        Dialog dialog = resumeDialog(film, R.id.exoplayer_view33);
        // btn_no is the button that resumes: the player is built at the stored 600 ms.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(600, player(film, R.id.exoplayer_view33).getCurrentPosition());

        // The first activity is not finished. The second reads the same stored 600 and this time
        // restarts.
        ExoPlayerActivity3 again = play(ExoPlayerActivity3.class);
        Dialog second = resumeDialog(again, R.id.exoplayer_view33);
        second.findViewById(R.id.btn_yes).performClick();
        Player player = player(again, R.id.exoplayer_view33);
        assertEquals(0, player.getCurrentPosition());
        loaded(player);
    }

    @Test
    public void episodePlaysTheStreamAndOffersToResumeItsSavedPosition() {
        ExoPlayerActivity episode = play(ExoPlayerActivity.class);
        assertEquals("Fast Road", ((TextView) episode.findViewById(R.id.videoTitle)).getText().toString());
        Player player = player(episode, R.id.exoplayer_view3);
        loaded(player);
        // Episodes save their position in "ahmed", not "jdoe".
        assertTrue(idleUntil(() -> app.getSharedPreferences("ahmed", Context.MODE_PRIVATE).getString(url, null) != null, 20000));

        ExoPlayerActivity again = play(ExoPlayerActivity.class);
        resumeDialog(again, R.id.exoplayer_view3).findViewById(R.id.btn_no).performClick();
        // The value compared is whatever the first activity had stored by the time the dialog was
        // answered.
        assertEquals(Long.parseLong(app.getSharedPreferences("ahmed", Context.MODE_PRIVATE).getString(url, null)),
                player(again, R.id.exoplayer_view3).getCurrentPosition());
    }

    /** Home, then back to the player: the player released at stop is built again where it was. */
    private void playsOnAfterHome(Class<? extends Activity> cls, int view) {
        ActivityController<? extends Activity> controller = controller(cls).setup();
        Player player = player(controller.get(), view);
        loaded(player);
        long at = player.getCurrentPosition();
        // Stopping releases the player, which the null check confirms. Resuming must build a new
        // one at the same position, with the same url, and playing.
        controller.pause().stop();
        assertNull(player(controller.get(), view));
        controller.restart().start().resume();
        Player again = player(controller.get(), view);
        assertNotNull(again);
        assertTrue(again.getPlayWhenReady());
        assertEquals(at, again.getCurrentPosition());
        assertEquals(url, again.getCurrentMediaItem().localConfiguration.uri.toString());
        loaded(again);
    }

    @Test
    public void filmAndEpisodePlayOnAfterHomeAndBack() {
        playsOnAfterHome(ExoPlayerActivity3.class, R.id.exoplayer_view33);
        playsOnAfterHome(ExoPlayerActivity.class, R.id.exoplayer_view3);
    }

    @Test
    public void resumeDialogOpensWhereDialogsDropTheUnusedMessage() {
        // a device whose dialogs use the Holo layout, which removes the message view when no message is set
        ((android.app.Application) app).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            // Runs before each activity's onCreate. Forcing the Holo style makes the dialog drop
            // its empty message view. The dialog's buttons must still be found and work.
            @Override public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
                activity.getTheme().applyStyle(android.R.style.Theme_Holo_NoActionBar, true);
            }
            @Override public void onActivityCreated(Activity activity, android.os.Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // Both files store 600, so both players show the dialog.
        app.getSharedPreferences("jdoe", Context.MODE_PRIVATE).edit().putString(url, "600").commit();
        app.getSharedPreferences("ahmed", Context.MODE_PRIVATE).edit().putString(url, "600").commit();
        ExoPlayerActivity3 film = play(ExoPlayerActivity3.class);
        resumeDialog(film, R.id.exoplayer_view33).findViewById(R.id.btn_no).performClick();
        assertEquals(600, player(film, R.id.exoplayer_view33).getCurrentPosition());
        ExoPlayerActivity episode = play(ExoPlayerActivity.class);
        resumeDialog(episode, R.id.exoplayer_view3).findViewById(R.id.btn_yes).performClick();
        assertEquals(0, player(episode, R.id.exoplayer_view3).getCurrentPosition());
    }

    @Test
    public void filmBackKeyEndsThePositionLoop() {
        ActivityController<ExoPlayerActivity3> controller = controller(ExoPlayerActivity3.class).setup();
        loaded(player(controller.get(), R.id.exoplayer_view33));
        AppHost.key(controller.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(controller.get().isFinishing());
        // The activity is destroyed and the log cleared, then 10 s of looper time pass. Any log
        // under "foo" after that counts as the position loop still running.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowLog.getLogsForTag("foo").isEmpty());
    }

    @Test
    public void ijkPlayerPlaysTheUrlWithItsTitleAndPauses() {
        PlayerActivity film = play(PlayerActivity.class);
        assertEquals("Fast Road", ((TextView) film.findViewById(R.id.videoTitle)).getText().toString());
        // PlayerActivity plays through the IjkVideoView video_view, and the button toggles its
        // start and pause.
        IjkVideoView video = film.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        film.findViewById(R.id.playPauseBtn).performClick();
        assertFalse(video.isPlaying());
        film.findViewById(R.id.playPauseBtn).performClick();
        assertTrue(video.isPlaying());
        // Only a key-down BACK is sent, straight to the activity. That alone must finish it.
        film.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(film.isFinishing());
    }
}
