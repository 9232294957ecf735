/*
 * Drives the main menus of the new theme (MenuActivity) and the old theme (MenuActivity2) under
 * Robolectric. It checks which fragment each tab puts into R.id.fragment_content, which activity
 * each tab starts, the quit dialog on back, and the timeshift tab's spinners and player launch.
 * Each test starts from AppHost.behindCheck in setUp and builds a menu whose "id" extra picks the
 * first screen. Started activities are read back through AppHost.next. Constants.verifpassSeting
 * is static state shared across tests, so tearDown puts it back to "0" after each one.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import es.brivetor.pro.estv.Activity.Adult;
import es.brivetor.pro.estv.Activity.ExoPlayerActivity3;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.Fragment.IptvFragment;
import es.brivetor.pro.estv.Fragment.NIptvFragment;
import es.brivetor.pro.estv.Fragment.NMoviesFragment;
import es.brivetor.pro.estv.Fragment.NSerieFragment;
import es.brivetor.pro.estv.Fragment.SeriesFragment;
import es.brivetor.pro.estv.Fragment.Setting;
import es.brivetor.pro.estv.Fragment.TimeFragment;
import es.brivetor.pro.estv.Fragment.VodFragment;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menus of both themes and the timeshift tab. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The Robolectric application, set in setUp and used as the context for intents and shared
     * preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is read and before any menu is built, so every test begins
        // from the same prepared state.
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // One test sets this static field to "1". Resetting it here keeps that value from reaching
        // later tests that run in the same JVM.
        Constants.verifpassSeting = "0";
    }

    /**
     * Builds the activity and runs it through Robolectric's full setup lifecycle (create, start,
     * resume, visible). The id extra picks the first screen, for example "iptv", "time", "Setting"
     * or an unknown value.
     */
    private FragmentActivity menu(Class<? extends FragmentActivity> cls, String id) {
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("id", id)).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns whatever fragment is attached to the fragment_content container at the moment,
        // or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Clicks a tab of the new menu and starts the menu it opens, as the tab does. */
    private FragmentActivity tab(FragmentActivity menu, int button, String id) {
        // In the new theme a tab does not swap fragments in place. It starts a fresh MenuActivity
        // carrying the tab's id and finishes the current one, which the three asserts check. The
        // new menu is then built from that same intent.
        menu.findViewById(button).performClick();
        Intent intent = next();
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertTrue(menu.isFinishing());
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    @Test
    public void newMenuTabsOpenTheirScreens() {
        // Walks iptv, movies, series, time and back to iptv through tab, so each screen is reached
        // by the intent the previous menu sent. "Abonnement actif" is the info text expected on
        // the iptv screen.
        FragmentActivity menu = menu(MenuActivity.class, "iptv");
        assertTrue(shown(menu) instanceof NIptvFragment);
        assertEquals("Abonnement actif", ((TextView) menu.findViewById(R.id.info)).getText().toString());
        menu = tab(menu, R.id.btn_vod, "movies");
        assertTrue(shown(menu) instanceof NMoviesFragment);
        menu = tab(menu, R.id.btn_series, "series");
        assertTrue(shown(menu) instanceof NSerieFragment);
        menu = tab(menu, R.id.btn_timeshift, "time");
        assertTrue(shown(menu) instanceof TimeFragment);
        menu = tab(menu, R.id.btn_iptv, "iptv");
        assertTrue(shown(menu) instanceof NIptvFragment);
        // The settings tab first starts the Adult screen rather than showing Setting directly. The
        // Setting fragment is therefore checked on its own, by building a menu with id "Setting".
        menu.findViewById(R.id.btn_settings).performClick();
        Intent pin = next();
        assertEquals(Adult.class.getName(), pin.getComponent().getClassName());
        assertTrue(shown(menu(MenuActivity.class, "Setting")) instanceof Setting);
    }

    @Test
    public void oldMenuTabsPutTheirFragments() {
        // The old theme replaces fragments inside the same activity. After each click the test
        // polls for up to 1000 until the expected fragment is in the container, and only then
        // asserts it.
        FragmentActivity menu = menu(MenuActivity2.class, "iptv");
        assertTrue(shown(menu) instanceof IptvFragment);
        menu.findViewById(R.id.btn_vod).performClick();
        idleUntil(() -> shown(menu) instanceof VodFragment, 1000);
        assertTrue(shown(menu) instanceof VodFragment);
        menu.findViewById(R.id.btn_series).performClick();
        idleUntil(() -> shown(menu) instanceof SeriesFragment, 1000);
        assertTrue(shown(menu) instanceof SeriesFragment);
        menu.findViewById(R.id.btn_timeshift).performClick();
        idleUntil(() -> shown(menu) instanceof TimeFragment, 1000);
        assertTrue(shown(menu) instanceof TimeFragment);
        menu.findViewById(R.id.btn_iptv).performClick();
        idleUntil(() -> shown(menu) instanceof IptvFragment, 1000);
        assertTrue(shown(menu) instanceof IptvFragment);
        menu.findViewById(R.id.btn_settings).performClick();
        assertEquals(Adult.class.getName(), next().getComponent().getClassName());
        assertTrue(shown(menu(MenuActivity2.class, "Setting")) instanceof Setting);
        // An id the menu does not know is expected to fall back to the IPTV fragment.
        assertTrue(shown(menu(MenuActivity2.class, "unknown")) instanceof IptvFragment);
    }

    @Test
    public void settingsTabIsRefusedWhileSettingsAreOpen() {
        // Marks settings as already open with "1". With a Setting menu on screen, the settings tab
        // must only show the verifinternet2 toast and start no activity.
        Constants.verifpassSeting = "1";
        FragmentActivity menu = menu(MenuActivity.class, "Setting");
        menu.findViewById(R.id.btn_settings).performClick();
        assertEquals(app.getString(R.string.verifinternet2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeQuittingInBothThemes() {
        // The same back-key check runs for both themes, each opened on the timeshift tab.
        for (Class<? extends FragmentActivity> cls : java.util.List.of(MenuActivity.class, MenuActivity2.class)) {
            FragmentActivity menu = menu(cls, "time");
            // Back is sent as a down and up pair through dispatchKeyEvent, the path a remote key
            // takes. The second check below uses onBackPressed instead.
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Oui", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // The negative button is expected to dismiss the dialog and keep the menu. The loop
            // waits for the dismissal before it checks.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idleUntil(() -> !dialog.isShowing(), 1000);
            assertFalse(dialog.isShowing());
            // A second back, this time through onBackPressed, must show the dialog again rather
            // than finish the activity.
            menu.onBackPressed();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertFalse(menu.isFinishing());
        }
    }

    /** The timeshift tab, with its channels loaded. */
    private Activity timeshift() {
        // Opens the old theme on "time". The channel spinner fills from the server asynchronously,
        // so the helper waits up to 10000 for at least one entry and fails the test if none
        // arrives.
        FragmentActivity menu = menu(MenuActivity2.class, "time");
        Spinner channels = menu.findViewById(R.id.spinner);
        assertTrue(idleUntil(() -> channels.getCount() > 0, 10000));
        return menu;
    }

    @Test
    public void timeshiftPlaysTheChosenMoment() {
        Activity menu = timeshift();
        // Expected sizes are 9 channels, 7 days, 24 hours and 60 minutes. Day index 1 is expected
        // to be yesterday.
        assertEquals(9, ((Spinner) menu.findViewById(R.id.spinner)).getCount());
        Spinner days = menu.findViewById(R.id.spinner2);
        assertEquals(7, days.getCount());
        assertEquals(24, ((Spinner) menu.findViewById(R.id.spinner3)).getCount());
        assertEquals(60, ((Spinner) menu.findViewById(R.id.spinner4)).getCount());
        // Yesterday is formatted as yyyyMMdd in Locale.US, the form the URL is expected to carry,
        // so the assertion holds on whatever day the test runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday.getTime());

        ((Spinner) menu.findViewById(R.id.spinner)).setSelection(1);
        days.setSelection(1);
        ((Spinner) menu.findViewById(R.id.spinner3)).setSelection(13);
        ((Spinner) menu.findViewById(R.id.spinner4)).setSelection(45);
        // With channel 1, day 1, hour 13 and minute 45 selected, play must build a URL ending in
        // the channel's id 102, the yyyyMMdd day and "1345" (/stream/102-<day>1345.wav). It must
        // also pass that channel's name as the title.
        menu.findViewById(R.id.btnlire2).performClick();
        Intent player = next();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("/stream/102-" + day + "1345.wav"));
        assertEquals("Info Two", player.getStringExtra("title"));
    }

    @Test
    public void timeshiftFollowsThePlayerChoice() {
        // The player choice lives in the preferences file "Theme" plus the device identifiant,
        // under key "lec". The test expects "2" to start ExoPlayerActivity3 and "1" to start
        // PlayerActivity.
        String prefs = "Theme" + Utils.getIdentifiant(app);
        for (String lec : new String[]{"1", "2"}) {
            // commit writes synchronously, so the new value is stored before timeshift builds a
            // fresh menu that reads it.
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("lec", lec).commit();
            timeshift().findViewById(R.id.btnlire2).performClick();
            Class<?> expected = lec.equals("2") ? ExoPlayerActivity3.class : PlayerActivity.class;
            assertEquals(expected.getName(), next().getComponent().getClassName());
        }
    }
}
