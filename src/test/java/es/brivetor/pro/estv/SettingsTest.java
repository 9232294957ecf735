/*
 * Drives the settings flow under Robolectric. Each test seeds per-device shared preferences, whose
 * file names end in the device identifiant. It then starts an activity, types into or clicks its
 * views, and checks the next started intent, toasts, dialogs and stored values. The flows covered
 * are the PIN screen, the settings screen inside MenuActivity, the bouquet list and the PIN-change
 * form of AboutActivity; the helpers bouquets() and changePin() chain those steps.
 * Constants.verifpassSeting and Constants.modeKids are static values the app writes, so tearDown
 * resets them between tests.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.key;
import static es.brivetor.pro.estv.AppHost.next;
import static es.brivetor.pro.estv.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import es.brivetor.pro.estv.Activity.AboutActivity;
import es.brivetor.pro.estv.Activity.Adult;
import es.brivetor.pro.estv.Activity.BouquetActivity;
import es.brivetor.pro.estv.Activity.LoginActivity;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Fragment.Setting;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.NKidsCat;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;
import es.brivetor.pro.estv.oldtheme.OldKatKids;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings PIN, the settings, the bouquets and the change of PIN. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context app;
    /**
     * Read once per test in setUp and appended by prefs() to each per-device preference file name.
     */
    private String identifiant;

    @Before
    public void setUp() throws Exception {
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
        identifiant = Utils.getIdentifiant(app);
    }

    @After
    public void tearDown() {
        // Static fields outlive the test instance, so values the app set during a test are put
        // back here. Examples are "1" after a correct PIN and "kids" after kids mode; leaving them
        // would make later tests depend on run order.
        Constants.verifpassSeting = "0";
        Constants.modeKids = "no";
    }

    /**
     * Opens the file named name followed by the identifiant, so prefs("kidscode") and
     * prefs("Theme") reach the app's per-device files. The "prefrences" and "kids" files are
     * opened directly without that suffix.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name + identifiant, Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned, so its views are ready to click.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The settings screen as the PIN screen opens it in the new theme. */
    private FragmentActivity settings() {
        // MenuActivity with id "Setting" is what the PIN screen starts when theme1 is "th2", as
        // pinOpensTheSettingsOfEachTheme checks.
        return start(MenuActivity.class, new Intent(app, MenuActivity.class).putExtra("id", "Setting"));
    }

    /**
     * Setting the text alone is enough for the PIN screen to act. In
     * pinOpensTheSettingsOfEachTheme no button is pressed after typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void pinOpensTheSettingsOfEachTheme() {
        // The PIN is kept under key "pass" in the per-device kidscode file.
        prefs("kidscode").edit().putString("pass", "2468").commit();
        Adult pin = start(Adult.class, new Intent(app, Adult.class).putExtra("id", "Iptv"));
        type(pin, R.id.pass, "2468");
        // Typing the matching PIN starts the next screen by itself; next() returns that started
        // intent.
        Intent menu = next();
        // With no theme1 stored, the settings open in MenuActivity2.
        assertEquals(MenuActivity2.class.getName(), menu.getComponent().getClassName());
        assertEquals("Setting", menu.getStringExtra("id"));
        assertEquals("1", Constants.verifpassSeting);
        assertTrue(start(MenuActivity2.class, menu).getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Setting);

        // Second round with theme "th2". AppHost.CODE is accepted as the PIN even though kidscode
        // still holds 2468, and the route now leads to MenuActivity.
        prefs("Theme").edit().putString("theme1", "th2").commit();
        pin = start(Adult.class, new Intent(app, Adult.class).putExtra("id", "Iptv"));
        type(pin, R.id.pass, AppHost.CODE);
        menu = next();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Setting", menu.getStringExtra("id"));
        assertTrue(pin.isFinishing());
    }

    @Test
    public void wrongPinIsRefused() {
        prefs("kidscode").edit().putString("pass", "2468").commit();
        Adult pin = start(Adult.class, new Intent(app, Adult.class).putExtra("id", "Iptv"));
        type(pin, R.id.pass, "2469");
        // The wrong entry is submitted with the Yes button. The screen closes with the incorrect
        // toast, starts nothing and leaves verifpassSeting at "0".
        pin.findViewById(R.id.btn_yesp).performClick();
        assertEquals(app.getString(R.string.incorrecte), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("0", Constants.verifpassSeting);
    }

    @Test
    public void noStoredPinOrCodeMatchesNothing() {
        // no PIN set: an entry typed and wiped is no PIN
        Adult pin = start(Adult.class, new Intent(app, Adult.class).putExtra("id", "Iptv"));
        type(pin, R.id.pass, "7");
        // With no PIN stored, a field typed into and then emptied must not count as a match.
        type(pin, R.id.pass, "");
        assertEquals("0", Constants.verifpassSeting);
        // and with no code stored either, no word stands in for it
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().remove("code").commit();
        type(pin, R.id.pass, "code");
        assertEquals("0", Constants.verifpassSeting);
        // With no PIN and no code, an old entry of "code" is refused with the incorrect toast plus
        // "/n", and nothing is written under "pass".
        changePin("code", "1357", "1357");
        assertEquals(app.getString(R.string.incorrecte) + "/n", ShadowToast.getTextOfLatestToast());
        assertNull(prefs("kidscode").getString("pass", null));
    }

    @Test
    public void deviceInformationAfterAServerErrorClosesTheLoadingMessage() throws Exception {
        FragmentActivity settings = settings();
        // Points the categories URL at the server's /down path so the device-information request
        // fails. The loading dialog must still close within ten seconds.
        Constants.CATEGORIES_BASE_URL1 = AppHost.server().host() + "/down";
        tap(settings.findViewById(R.id.button3));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> !loading.isShowing(), 10000));
    }

    @Test
    public void settingsButtonsDoTheirJobs() {
        FragmentActivity settings = settings();
        // Each click flips lec: the first stores "2" and toasts ExoPlayer, the second puts "1"
        // back.
        settings.findViewById(R.id.changelecteur).performClick();
        assertEquals("2", prefs("Theme").getString("lec", ""));
        assertEquals("ExoPlayer", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.changelecteur).performClick();
        assertEquals("1", prefs("Theme").getString("lec", ""));
        // next() pops the latest started intent, so each button is checked right after its own
        // click.
        settings.findViewById(R.id.ListBouque).performClick();
        assertEquals(BouquetActivity.class.getName(), next().getComponent().getClassName());
        settings.findViewById(R.id.button1).performClick();
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());

        settings.findViewById(R.id.button3).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits for a new, showing dialog to replace the loading one; that new dialog carries the
        // device information.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != loading && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(loading.isShowing());
        // The message text is also passed as the assertion message, so a failure prints the whole
        // info.
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(info, info.contains(identifiant));
        assertTrue(info, info.contains("ip: 127.0.0.1"));
        assertTrue(info, info.contains("Ping server: 00 ms"));
    }

    @Test
    public void themeToggleOpensTheOtherMenu() {
        // From the default theme the toggle stores "th2" and opens MenuActivity on "iptv". The
        // second toggle, from "th2", stores "th1" and opens MenuActivity2.
        settings().findViewById(R.id.them).performClick();
        Intent menu = next();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("iptv", menu.getStringExtra("id"));
        assertEquals("th2", prefs("Theme").getString("theme1", ""));

        settings().findViewById(R.id.them).performClick();
        menu = next();
        assertEquals(MenuActivity2.class.getName(), menu.getComponent().getClassName());
        assertEquals("iptv", menu.getStringExtra("id"));
        assertEquals("th1", prefs("Theme").getString("theme1", ""));

        // in kids mode the old theme opens its kids home
        app.getSharedPreferences("kids", Context.MODE_PRIVATE).edit().putString("kids", "yes").commit();
        prefs("Theme").edit().putString("theme1", "th2").commit();
        tap(settings().findViewById(R.id.them));
        assertEquals(OldKatKids.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void kidsModeOpensTheKidsHomeOfTheTheme() {
        // button2 turns kids mode on. It stores kids="yes", sets modeKids to "kids" and opens
        // OldKatKids in the default theme, or NKidsCat under "th2".
        settings().findViewById(R.id.button2).performClick();
        assertEquals(OldKatKids.class.getName(), next().getComponent().getClassName());
        assertEquals("yes", app.getSharedPreferences("kids", Context.MODE_PRIVATE).getString("kids", ""));
        assertEquals("kids", Constants.modeKids);

        prefs("Theme").edit().putString("theme1", "th2").commit();
        settings().findViewById(R.id.button2).performClick();
        assertEquals(NKidsCat.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void logoutForgetsTheCode() {
        settings().findViewById(R.id.logout).performClick();
        // The positive button of the confirmation dialog sets "code" to an empty string, so the
        // key stays present, and opens LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", null));
    }

    /** The bouquet screen with its categories loaded, as the settings' Bouquets button opens it. */
    private BouquetActivity bouquets() {
        // Goes through the settings button so the bouquet screen gets the same intent it gets in
        // use. It then waits up to ten seconds for the list adapter, which is set once the
        // categories arrive.
        settings().findViewById(R.id.ListBouque).performClick();
        BouquetActivity bouquets = start(BouquetActivity.class, next());
        ListView list = bouquets.findViewById(R.id.listView);
        assertTrue(idleUntil(() -> list.getAdapter() != null, 10000));
        return bouquets;
    }

    /** The ticks that the rows show, "x" ticked and "o" not. */
    private static String ticks(ListView list) {
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children currently laid out are read, so the string has one character per
            // visible row; the tests see five.
            ticks.append(((CheckBox) list.getChildAt(i).findViewById(R.id.checkBox)).isChecked() ? "x" : "o");
        }
        return ticks.toString();
    }

    @Test
    public void bouquetsKeepTheUntickedCategoriesOut() {
        // Touch mode off so D-pad keys move focus between views, which the key presses below rely
        // on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        BouquetActivity bouquets = bouquets();
        ListView list = bouquets.findViewById(R.id.listView);
        // All five categories start ticked.
        assertEquals("xxxxx", ticks(list));
        // UP leaves the Save button, which has the focus while the list loads, for the last row;
        // two more reach the third row (toggled twice), one more the second
        key(bouquets, KeyEvent.KEYCODE_DPAD_UP);
        key(bouquets, KeyEvent.KEYCODE_DPAD_UP);
        key(bouquets, KeyEvent.KEYCODE_DPAD_UP);
        key(bouquets, KeyEvent.KEYCODE_DPAD_CENTER);
        key(bouquets, KeyEvent.KEYCODE_DPAD_CENTER);
        key(bouquets, KeyEvent.KEYCODE_DPAD_UP);
        key(bouquets, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("xoxxx", ticks(list));
        // Tapping the fifth row unticks it, leaving rows two and five out.
        tap(list.getChildAt(4));
        assertEquals("xoxxo", ticks(list));
        tap(bouquets.findViewById(R.id.btn_yesp));
        assertTrue(bouquets.isFinishing());
        // Saving closes the screen and stores the ids of the unticked rows, comma-joined: 51 then
        // 35.
        assertEquals("51,35", prefs("Bouquet").getString("chainBouquet", ""));

        // the Live TV tab leaves Sport (51) and Kids (35) out
        settings().findViewById(R.id.btn_iptv).performClick();
        FragmentActivity live = start(MenuActivity.class, next());
        // The condition never holds, so this simply idles for half a second while the tab loads
        // its categories.
        idleUntil(() -> false, 500);
        // The pager holds 30 pages once the two excluded categories are dropped.
        assertEquals(30, ((PagerContainer) live.findViewById(R.id.pager_container)).getViewPager().getAdapter().getCount());
        for (Categorie c : Constants.mDataIptv) {
            assertFalse(c.getNomCategorie(), c.getIdCategorie() == 51 || c.getIdCategorie() == 35);
        }
        // Reopening the bouquet screen shows the saved ticks again.
        assertEquals("xoxxo", ticks(bouquets().findViewById(R.id.listView)));
    }

    @Test
    public void bouquetsNeedTwoCategories() {
        BouquetActivity bouquets = bouquets();
        ListView list = bouquets.findViewById(R.id.listView);
        // Unticks rows two to five, leaving only the first one ticked.
        for (int i = 1; i < 5; i++) {
            tap(list.getChildAt(i));
        }
        assertEquals("xoooo", ticks(list));
        tap(bouquets.findViewById(R.id.btn_yesp));
        assertEquals("Choisissez au moins deux bouquets", ShadowToast.getTextOfLatestToast());
        // With fewer than two ticked, saving is refused: the screen stays open and chainBouquet is
        // never written.
        assertFalse(bouquets.isFinishing());
        assertFalse(prefs("Bouquet").contains("chainBouquet"));
    }

    /**
     * Starts a fresh AboutActivity on each call, fills the old, new and confirm fields and presses
     * Yes. Calls therefore share only the stored preferences, not screen state.
     */
    private AboutActivity changePin(String old, String fresh, String confirm) {
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        type(about, R.id.Password, old);
        type(about, R.id.NewPassword, fresh);
        type(about, R.id.ConfedtPassword, confirm);
        about.findViewById(R.id.btn_yes).performClick();
        return about;
    }

    @Test
    public void changePinSavesTheNewPin() {
        prefs("kidscode").edit().putString("pass", "2468").commit();
        changePin("2468", "1357", "1357");
        assertEquals("1357", prefs("kidscode").getString("pass", ""));
        // A successful change in the default theme opens MenuActivity2 on "iptv".
        Intent menu = next();
        assertEquals(MenuActivity2.class.getName(), menu.getComponent().getClassName());
        assertEquals("iptv", menu.getStringExtra("id"));
    }

    @Test
    public void changePinChecksOldPinMatchAndLength() {
        prefs("kidscode").edit().putString("pass", "2468").commit();
        // The refusals come in turn: old PIN mismatch, then new and confirm mismatch, then length.
        // For length, three-digit "135" is refused while four-digit "1357" passes the other
        // checks.
        changePin("2469", "1357", "1357");
        assertEquals(app.getString(R.string.incorrecte) + "/n", ShadowToast.getTextOfLatestToast());
        changePin("2468", "1357", "1358");
        assertEquals(app.getString(R.string.msgcnfmotpass) + "/n", ShadowToast.getTextOfLatestToast());
        changePin("2468", "135", "135");
        assertEquals(app.getString(R.string.msgmotpass) + "/n", ShadowToast.getTextOfLatestToast());
        // None of the three refusals touched the stored PIN.
        assertEquals("2468", prefs("kidscode").getString("pass", ""));

        // With kidscode cleared no PIN is stored. An empty old entry is still refused, while
        // "1212" below is accepted; under "th2" that success opens MenuActivity.
        prefs("kidscode").edit().clear().commit();
        changePin("", "1357", "1357");
        assertEquals(app.getString(R.string.incorrecte) + "/n", ShadowToast.getTextOfLatestToast());
        prefs("Theme").edit().putString("theme1", "th2").commit();
        changePin("1212", "1357", "1357");
        assertEquals("1357", prefs("kidscode").getString("pass", ""));
        assertEquals(MenuActivity.class.getName(), next().getComponent().getClassName());
    }
}
