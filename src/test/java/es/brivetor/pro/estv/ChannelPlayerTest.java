/*
 * Drives the three channel players under Robolectric on a landscape TV-sized screen. setUp
 * restores the state left after the splash check. intent() then asks the server for a category's
 * channels and builds the launch intent the Live TV screens would send, and play() builds the
 * activity and lets its first replies arrive. Tests press remote keys through AppHost, which runs
 * the main looper, and wait on replies with idleUntil. Two helpers read private fields by
 * reflection to find the open stream: the Ijk view's mMediaPlayer and ExoChannelActivity's player.
 * The list helpers read the adapter. Constants are static and shared, so each test depends on
 * setUp resetting the server address and categories.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.test.platform.app.InstrumentationRegistry;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.ExoChannelActivity;
import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.widget.media.IjkVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The channel players: ChannelActivity and OldChannelActivity (Ijk view) and ExoChannelActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChannelPlayerTest {
    /**
     * Application context, set in setUp. It is used for SharedPreferences, for building intents
     * and for string resources.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Leaves touch mode so focus is moved and shown by D-pad keys, as under a remote, rather
        // than by touches.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Must run before intent(). It starts the server, stores the code and fills
        // Constants.CONSTCATEGORIES. It also resets CATEGORIES_BASE_URL1, which
        // serverErrorsLeaveThePlayersRunning points at a failing path.
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
    }

    /** The intent for the player on the first channel of category number index, with the extras the Live TV screens give. */
    private Intent intent(Class<? extends Activity> player, int index) throws Exception {
        // A synchronous Retrofit call on the test thread, with the stored code as the user. index
        // is a position in CONSTCATEGORIES, not a category id. For example, index 3 is category
        // 23.
        ArrayList<Chaine> channels = Utils.prepareClient().create(ClientApi.class)
                .getAllCategoryChannels("iptv", Constants.CONSTCATEGORIES.get(index).getIdCategorie(), code()).execute().body();
        // Also put in the shared Constants.oldDataChaine, where it stays until the next intent()
        // call replaces it.
        Constants.oldDataChaine = channels;
        // The extras describe the first channel only: its url, and its id passed as a String. The
        // whole list is sent as a parcelable array. An empty reply would make channels.get(0)
        // throw.
        return new Intent(app, player).putExtra("url", channels.get(0).getUrlChaine())
                .putExtra("idchaine", String.valueOf(channels.get(0).getIdChaine())).putExtra("position", index)
                .putParcelableArrayListExtra("allChaines", channels);
    }

    /** Starts the player on the first channel of category number index. */
    private <T extends Activity> T play(Class<T> player, int index) throws Exception {
        // setup() takes the activity through create, start, resume and visible. The 300 ms of
        // idling with a condition that never holds just runs the looper, so the first programme
        // request can answer.
        T activity = Robolectric.buildActivity(player, intent(player, index)).setup().get();
        idleUntil(() -> false, 300);
        return activity;
    }

    /** The stored code, which the players send as the user. */
    private String code() {
        // Returns null when no code is stored. behindCheck stores AppHost.CODE, and
        // greenRemovesTheFirstFavourite replaces it with a class name.
        return app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", null);
    }

    /**
     * In the favourites category (23), as a user of its own with the server's first favourites,
     * opens the player's list and removes its first channel with the remote's GREEN: the toast
     * names it and the list that comes back lacks it. Returns the player.
     */
    private <T extends Activity> T greenRemovesTheFirstFavourite(Class<T> cls, int drawerId, int listId) throws Exception {
        // The deletion changes the server's favourites for the sending code. Giving each player
        // class its own code keeps one call's deletion from changing the list another call
        // expects.
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putString("code", cls.getSimpleName()).commit();
        T player = play(cls, 3);
        // Guards the mapping the assertions rely on: position 3 must be the favourites category,
        // id 23.
        assertEquals(23, Constants.CONSTCATEGORIES.get(3).getIdCategorie());
        ListView list = player.findViewById(listId);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(drawerId), true);
        assertEquals(List.of("1. Info One", "2. Sport One"), names(list));
        // Kept so the reload can be told apart from the toast. The list counts as reloaded only
        // once a new adapter object is set.
        Object shown = list.getAdapter();
        key(player, KeyEvent.KEYCODE_PROG_GREEN);
        // The toast must match exactly, including the numbered name and the trailing space.
        assertTrue(idleUntil(() -> ShadowToast.showedToast("1. Info One Deleted to Favorite "), 10000));
        assertTrue(idleUntil(() -> list.getAdapter() != shown, 10000));
        // The numbering restarts after the deletion, so Sport One becomes "1.".
        assertEquals(List.of("1. Sport One"), names(list));
        return player;
    }

    /** Runs the drawer's slide (its animation advances as it is drawn) until it is open or closed. */
    private static void settle(DrawerLayout drawer, boolean open) {
        // Each pass runs the looper for 10 ms and then calls computeScroll. Without that call
        // nothing steps the drawer's slide, because no frame is drawn. Fails after 10 s.
        assertTrue(idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START) == open;
        }, 10000));
    }

    private static String url(Activity activity) throws Exception {
        // Both Ijk players use the view id video_view2. The field becomes null after stopPlayback
        // or release, so a null return means the stream was released.
        Field field = IjkVideoView.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        IjkMediaPlayer player = (IjkMediaPlayer) field.get(activity.findViewById(R.id.video_view2));
        return player == null ? null : player.getDataSource();
    }

    private static ExoPlayer exoPlayer(Activity activity) throws Exception {
        // Reads the activity's private ExoPlayer, which is null once the activity has released it.
        Field field = ExoChannelActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return (ExoPlayer) field.get(activity);
    }

    /** The stream that the player has open: the Ijk view's data source, or ExoPlayer's item; null when released. */
    private static String playing(Activity activity) throws Exception {
        if (!(activity instanceof ExoChannelActivity)) {
            return url(activity);
        }
        ExoPlayer exo = exoPlayer(activity);
        // When the player exists, it is assumed to hold a media item.
        return exo == null ? null : exo.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static String stream(String name) {
        return "https://" + Constants.CATEGORIES_BASE_URL1 + "/stream/" + name + ".wav";
    }

    private static List<String> names(ListView list) {
        // Reads the adapter rather than the child rows, so rows that are not laid out still count.
        // Each item must be a Chaine. Names carry their list number, such as "1. Info One".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Chaine) list.getAdapter().getItem(i)).getNomChaine());
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheChannelWithItsBannerAndPicksAnotherFromTheList() throws Exception {
        ChannelActivity player = play(ChannelActivity.class, 0);
        // The Ijk player opens the first channel of General, which is category position 0.
        assertEquals(stream("info-one"), url(player));
        assertEquals("1", text(player, R.id.textchannelnumber));
        assertEquals("Info One", text(player, R.id.textchannelname));
        assertEquals("Morning News", text(player, R.id.title));
        assertEquals("The headlines of the day.", text(player, R.id.desc));
        // Only the HH:MM shape is checked, since the clock shows the current time.
        assertTrue(text(player, R.id.textClock).matches("\\d\\d:\\d\\d"));
        assertEquals(40, ((ProgressBar) player.findViewById(R.id.progressBar)).getProgress());

        DrawerLayout drawer = player.findViewById(R.id.drawer_layout);
        ListView list = player.findViewById(R.id.list_slidermenu);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(drawer, true);
        assertEquals("General", text(player, R.id.Name_Categorie));
        assertEquals(List.of("1. Info One", "2. Info Two", "3. Culture"), names(list));
        // Clicks the third row, "3. Culture". This switches the stream while the drawer stays
        // open.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(stream("culture"), url(player));

        // The first BACK only closes the drawer, and the banner then shows the new channel. The
        // second BACK finishes the activity.
        key(player, KeyEvent.KEYCODE_BACK);
        settle(drawer, false);
        assertEquals("Culture", text(player, R.id.textchannelname));
        key(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }

    @Test
    public void exoPlayerRequestsTheStreamAndMenuShowsTheProgramme() throws Exception {
        ExoChannelActivity player = play(ExoChannelActivity.class, 0);
        ExoPlayer exo = exoPlayer(player);
        assertEquals(stream("info-one"), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        // the stream's bytes came from the stand-in server: the player buffered them and ended without error
        assertTrue(idleUntil(() -> exo.getPlaybackState() == Player.STATE_ENDED, 15000));
        // A buffered position above zero shows that bytes were actually read, not just requested.
        assertTrue(exo.getBufferedPosition() > 0);
        assertEquals(null, exo.getPlayerError());
        assertEquals("Info One", text(player, R.id.exotextchannelname));

        key(player, KeyEvent.KEYCODE_MENU);
        // MENU starts a programme request. The panel text fills only when the reply arrives, so
        // the test waits for non-empty text.
        assertTrue(idleUntil(() -> text(player, R.id.exot1).length() > 0, 10000));
        assertEquals(View.VISIBLE, player.findViewById(R.id.exoepg2).getVisibility());
        assertEquals("Morning News: The headlines of the day.", text(player, R.id.exot1));
        // The first BACK hides the programme panel. Only the second finishes.
        key(player, KeyEvent.KEYCODE_BACK);
        assertFalse(player.isFinishing());
        key(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }

    @Test
    public void zapUpAndDownStopsAtTheEndsOfTheList() throws Exception {
        OldChannelActivity player = play(OldChannelActivity.class, 0);
        // The list is Info One, Info Two, Culture. UP moves 1→2→3, and the third UP stays on 3.
        // The three DOWNs then go 3→2→1→1, so neither end wraps.
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(stream("info-two"), url(player));
        assertEquals("2", text(player, R.id.textchannelnumber));
        assertEquals("Weather", text(player, R.id.title));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(stream("culture"), url(player));
        assertEquals("Culture", text(player, R.id.textchannelname));
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(stream("info-one"), url(player));
        assertEquals("1", text(player, R.id.textchannelnumber));
    }

    @Test
    public void searchFiltersTheListByName() throws Exception {
        OldChannelActivity player = play(OldChannelActivity.class, 0);
        ListView list = player.findViewById(R.id.list_slidermenu);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(R.id.drawer_layout), true);
        ((EditText) player.findViewById(R.id.search)).setText("TWO");
        assertEquals(List.of("2. Info Two"), names(list));
        ((EditText) player.findViewById(R.id.search)).setText("zzz");
        assertEquals(List.of(), names(list));
        ((EditText) player.findViewById(R.id.search)).setText("");
        assertEquals(3, names(list).size());
    }

    @Test
    public void categoriesChangeByArrowsAndKeysAndAdultAsksThePin() throws Exception {
        ExoChannelActivity player = play(ExoChannelActivity.class, 0);
        ListView list = player.findViewById(R.id.exolist_slidermenu);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(R.id.exodrawer_layout), true);
        // Category positions seen across the tests are General 0, Sport 1, Adult 2, favourites 3,
        // Kids 4. So RIGHT from General reaches Sport, and LEFT wraps from General to Kids.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleUntil(() -> names(list).contains("1. Sport One"), 10000);
        assertEquals("Sport", text(player, R.id.Name_Categorie));
        assertEquals(List.of("1. Sport One", "2. Sport Two"), names(list));
        player.findViewById(R.id.previous_Categorie).performClick();
        idleUntil(() -> names(list).contains("1. Info One"), 10000);
        assertEquals("General", text(player, R.id.Name_Categorie));
        // LEFT from the first category goes round to the last one
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        idleUntil(() -> names(list).contains("1. Kids Cartoon"), 10000);
        assertEquals("Kids", text(player, R.id.Name_Categorie));

        // Two LEFTs from Kids pass favourites and reach Adult, which asks for the pin before it
        // loads.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Adult", text(player, R.id.Name_Categorie));
        // A wrong pin leaves the list empty and shows a toast.
        LiveTvTest.typePin("4321");
        idleUntil(() -> false, 300);
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), names(list));
        // Leaving Adult and coming back asks for the pin again. With no pin stored under kidscode,
        // 1212 is accepted.
        player.findViewById(R.id.Next_Categorie).performClick();
        idleUntil(() -> false, 300);
        player.findViewById(R.id.previous_Categorie).performClick();
        LiveTvTest.typePin("1212");
        idleUntil(() -> names(list).size() > 0, 10000);
        assertEquals(List.of("1. Night One", "2. Night Two"), names(list));
    }

    @Test
    public void aChannelWithoutProgrammeSaysSo() throws Exception {
        // Sport One, the first channel of Sport, has no programme title
        assertEquals(app.getString(R.string.noepg), text(play(ChannelActivity.class, 1), R.id.title));
        assertEquals(app.getString(R.string.noepg), text(play(OldChannelActivity.class, 1), R.id.title));
        assertEquals(app.getString(R.string.noepg), text(play(ExoChannelActivity.class, 1), R.id.exotitle));
    }

    @Test
    public void leavingWithHomeStopsPlaybackUntilTheUserComesBack() throws Exception {
        for (Class<? extends Activity> cls : List.of(ChannelActivity.class, OldChannelActivity.class, ExoChannelActivity.class)) {
            // All three classes run in one test, each in its own controller.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent(cls, 0)).setup();
            idleUntil(() -> false, 300);
            Activity player = controller.get();
            assertEquals(stream("info-one"), playing(player));
            controller.pause().stop();
            // Advances the looper clock by 20 s, so work the activity posted with a delay at stop
            // has run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            // The class name in the message shows which player kept its stream.
            assertEquals(cls.getSimpleName(), null, playing(player));
            controller.restart().resume();
            idleUntil(() -> false, 300);
            // The stream comes back without a new intent, so each player reopens the url it kept.
            assertEquals(stream("info-one"), playing(player));
        }
    }

    @Test
    public void adultAsksThePinSetInTheSettings() throws Exception {
        // A pin stored in the settings replaces the one accepted by default, so 1212 is now
        // rejected.
        app.getSharedPreferences("kidscode" + Utils.getIdentifiant(app), Context.MODE_PRIVATE).edit().putString("pass", "2580").commit();
        ChannelActivity player = play(ChannelActivity.class, 0);
        ListView list = player.findViewById(R.id.list_slidermenu);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(R.id.drawer_layout), true);
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(idleUntil(() -> names(list).contains("1. Sport One"), 10000));
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Adult", text(player, R.id.Name_Categorie));
        LiveTvTest.typePin("1212");
        idleUntil(() -> false, 300);
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        // Next and then previous come back to Adult by touch taps, which asks for the pin again.
        AppHost.tap(player.findViewById(R.id.Next_Categorie));
        AppHost.tap(player.findViewById(R.id.previous_Categorie));
        LiveTvTest.typePin("2580");
        assertTrue(idleUntil(() -> names(list).size() > 0, 10000));
        assertEquals(List.of("1. Night One", "2. Night Two"), names(list));
    }

    @Test
    public void serverErrorsLeaveThePlayersRunning() throws Exception {
        // The three activities are alive at once, and all three receive the failing replies below.
        ChannelActivity ijk = play(ChannelActivity.class, 0);
        OldChannelActivity old = play(OldChannelActivity.class, 0);
        ExoChannelActivity exo = play(ExoChannelActivity.class, 0);
        // from here on the service answers every request with 404 and no body
        Constants.CATEGORIES_BASE_URL1 = AppHost.server().host() + "/down";
        for (Activity player : List.of(ijk, old, exo)) {
            // MENU and GREEN each start a request whose reply is a 404 with no body. The check is
            // that no player finishes.
            key(player, KeyEvent.KEYCODE_MENU);
            key(player, KeyEvent.KEYCODE_PROG_GREEN);
            idleUntil(() -> false, 1000);
            assertFalse(player.isFinishing());
        }
    }

    @Test
    public void favouriteToggleDeletesInTheFavouritesCategoryAndAddsElsewhere() throws Exception {
        ChannelActivity player = greenRemovesTheFirstFavourite(ChannelActivity.class, R.id.drawer_layout, R.id.list_slidermenu);
        ListView list = player.findViewById(R.id.list_slidermenu);

        // in its own category (General) the same channel goes back into the favourites
        player.findViewById(R.id.Next_Categorie).performClick();
        assertTrue(idleUntil(() -> names(list).contains("1. Kids Cartoon"), 10000));
        player.findViewById(R.id.Next_Categorie).performClick();
        assertTrue(idleUntil(() -> names(list).contains("1. Info One"), 10000));
        // Selects Info One, the channel deleted above, so bbfav adds it back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        player.findViewById(R.id.bbfav).performClick();
        assertTrue(idleUntil(() -> ShadowToast.showedToast("1. Info One Added to Favorite "), 10000));
        // Asked with the same code the player used, which is its class name. The new favourite is
        // expected last in the list.
        ArrayList<Chaine> favourites = Utils.prepareClient().create(ClientApi.class)
                .getAllCategoryChannels("iptv", 23, code()).execute().body();
        assertEquals("Info One", favourites.get(favourites.size() - 1).getNomChaine());
    }

    @Test
    public void greenRemovesAFavouriteInTheOtherPlayers() throws Exception {
        // Each call stores its own class name as the code, so the two runs do not share
        // favourites.
        greenRemovesTheFirstFavourite(OldChannelActivity.class, R.id.drawer_layout, R.id.list_slidermenu);
        greenRemovesTheFirstFavourite(ExoChannelActivity.class, R.id.exodrawer_layout, R.id.exolist_slidermenu);
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        ExoChannelActivity player = play(ExoChannelActivity.class, 1);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(R.id.exodrawer_layout), true);
        player.findViewById(R.id.exobbclaim).performClick();
        stubserver.StubServer server = AppHost.server();
        // The server records a report as the numbered channel name and the sending code joined by
        // "|".
        assertTrue(idleUntil(() -> server.claims().contains("1. Sport One|" + AppHost.CODE), 10000));
    }

    @Test
    public void kidsModeHidesTheControlsAndKeepsTheCategory() throws Exception {
        // With kids mode on, the five category, search, favourite and report controls are hidden.
        app.getSharedPreferences("kids", Context.MODE_PRIVATE).edit().putString("kids", "yes").commit();
        OldChannelActivity player = play(OldChannelActivity.class, 4);
        for (int id : new int[]{R.id.Next_Categorie, R.id.previous_Categorie, R.id.search, R.id.bbfav, R.id.bbclaim}) {
            assertEquals(View.INVISIBLE, player.findViewById(id).getVisibility());
        }
        ListView list = player.findViewById(R.id.list_slidermenu);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(player.findViewById(R.id.drawer_layout), true);
        // RIGHT does not change the category in kids mode, so the Kids list stays.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(List.of("1. Kids Cartoon", "2. Kids Music"), names(list));
    }
}
