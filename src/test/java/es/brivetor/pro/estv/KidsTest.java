/*
 * Exercises kids mode on top of the state that setUp builds. That state sets the "kids" preference
 * to "yes", fetches the kids sections through ClientApi, repeats them ten times as Langage pages
 * in Constants.mDataMovies and sets Constants.modeKids. home then starts the new-theme NKidsCat or
 * the old-theme OldKatKids. Each section is opened by a cover tap, the remote's OK or a grid
 * click, and assertOpened checks both the started intent and the lists the section left in
 * Constants. The Quitkids helpers type a PIN and check whether kids mode was left. Tests share
 * static Constants fields and preference files, so setUp must run before home.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Activity.Quitkids;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.kids.NKidsCat;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;
import es.brivetor.pro.estv.oldtheme.OldKatKids;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The kids home of the new theme, the kids home of the old theme and leaving kids mode, from
 * the state SplashActivity leaves in kids mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KidsTest {
    /**
     * Application context used for every preference read and write and as the context of the built
     * intents.
     */
    private Context app;
    /**
     * Device identifier appended to the "Theme" and "kidscode" preference file names, so the tests
     * write the same files the activities read.
     */
    private String identifiant;

    @Before
    public void setUp() throws Exception {
        // Called first in every test, before the application, preferences or service are touched.
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
        identifiant = Utils.getIdentifiant(app);
        // commit() writes synchronously, so activities built later in the test already see kids
        // mode.
        app.getSharedPreferences("kids", Context.MODE_PRIVATE).edit().putString("kids", "yes").commit();
        // As SplashActivity in kids mode: cat_kids, cycled ten times, as Langage items in mDataMovies.
        List<CatKids> sections = Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids").execute().body();
        ArrayList<Langage> pages = new ArrayList<>();
        // Builds size × 10 pages, and i % size cycles through the sections. With the three
        // sections the grid test expects, that gives 30 pages, and pages 15, 16 and 17 map to
        // sections 0, 1 and 2 (15 % 3 = 0, 16 % 3 = 1, 17 % 3 = 2).
        for (int i = 0; i < sections.size() * 10; i++) {
            CatKids c = sections.get(i % sections.size());
            pages.add(new Langage(String.valueOf(c.getIdKids()), c.getLibelle(), c.getImage(), c.getImage()));
        }
        // Static fields read by the kids activities, so home only works after these two
        // assignments.
        Constants.mDataMovies = pages;
        Constants.modeKids = "kids";
    }

    /** Starts the kids home as SplashActivity does for the given theme. */
    private <T extends android.app.Activity> T home(Class<T> cls, String theme) {
        // Written under the identifier-suffixed file before the activity is built. "th2" is passed
        // for NKidsCat and "" for the old theme.
        app.getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit().putString("theme1", theme).commit();
        Intent intent = new Intent(app, cls).putExtra("id", "kids").putExtra("expire", Constants.fin);
        // setup() drives the activity through create, start and resume, and the always-false
        // condition leaves only the 300 bound to end the idle that follows.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idleUntil(() -> false, 300);
        return activity;
    }

    /**
     * Names from Constants.NListMovies, which the opened movies section fills; assertOpened
     * compares them in order.
     */
    private static List<String> movieNames() {
        List<String> names = new ArrayList<>();
        for (ModelListMovies m : Constants.NListMovies) {
            names.add(m.getNom());
        }
        return names;
    }

    private static List<String> seriesNames() {
        List<String> names = new ArrayList<>();
        for (ModelListSeries s : Constants.NDataSeries) {
            names.add(s.getNom());
        }
        return names;
    }

    /** The list or player a section opened: Movies (movieskids 9), SERIES (nserieskids 7), Channels (iptv 35). */
    private void assertOpened(String section, Intent started, Class<?> player) {
        // Any section name other than "Movies" or "SERIES" is checked as channels, and the caller
        // supplies the player class because it differs between the tap, remote and grid paths.
        if (section.equals("Movies")) {
            assertEquals(NListMovies.class.getName(), started.getComponent().getClassName());
            assertEquals(List.of("Little Fox", "Space Pals"), movieNames());
        } else if (section.equals("SERIES")) {
            assertEquals(NListSeries.class.getName(), started.getComponent().getClassName());
            assertEquals(List.of("Bear Friends", "Robot School"), seriesNames());
        } else {
            assertEquals(player.getName(), started.getComponent().getClassName());
            // Ties the intent to the head of Constants.oldDataChaine: its id must be "351" and its
            // url must equal the first channel's.
            assertEquals("351", started.getStringExtra("idchaine"));
            assertEquals(Constants.oldDataChaine.get(0).getUrlChaine(), started.getStringExtra("url"));
            List<String> channels = new ArrayList<>();
            for (Chaine c : Constants.oldDataChaine) {
                channels.add(c.getNomChaine());
            }
            assertEquals(List.of("Kids Cartoon", "Kids Music"), channels);
        }
    }

    @Test
    public void newThemeCoverTapOpensEachSection() {
        NKidsCat kids = home(NKidsCat.class, "th2");
        // Pages 15 to 17 sit mid-list with pages on both sides, and with three sections each one
        // opens a different section.
        for (int page = 15; page < 18; page++) {
            kids.viewPager.setCurrentItem(page);
            idleUntil(() -> false, 100);
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // page fragments, which finds the shown cover without going through the adapter.
            Fragment cover = kids.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + kids.viewPager.getId() + ":" + page);
            cover.getView().findViewById(R.id.image_cover).performClick();
            // The expected section is read from mDataMovies at the same index, so it follows the
            // page cycle built in setUp.
            assertOpened(Constants.mDataMovies.get(page).getNom(), next(), ChannelActivity.class);
        }
    }

    @Test
    public void newThemeRemoteOkOpensEachSection() {
        NKidsCat kids = home(NKidsCat.class, "th2");
        for (int page = 15; page < 18; page++) {
            kids.viewPager.setCurrentItem(page);
            idleUntil(() -> false, 100);
            // The OK key goes to the focused view, so the pager must hold focus. A down then an up
            // event make one full press.
            assertTrue(kids.viewPager.isFocused());
            kids.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            kids.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            // The remote path is expected to start OldChannelActivity for channels, where the
            // cover tap expects ChannelActivity.
            assertOpened(Constants.mDataMovies.get(page).getNom(), next(), OldChannelActivity.class);
        }
    }

    @Test
    public void leavingBeforeTheSectionComesOpensNothing() {
        app.getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit().putString("theme1", "th2").commit();
        Intent intent = new Intent(app, NKidsCat.class).putExtra("id", "kids").putExtra("expire", Constants.fin);
        for (int page = 15; page < 18; page++) {
            // A fresh controller for each page, so every leave starts from a newly created home.
            ActivityController<NKidsCat> kids = Robolectric.buildActivity(NKidsCat.class, intent).setup();
            idleUntil(() -> false, 300);
            // false skips the smooth scroll, so the page is current at once.
            kids.get().viewPager.setCurrentItem(page, false);
            idleUntil(() -> false, 100);
            // a tap on the cover in the middle, then the user leaves before the section's list comes
            AppHost.tapBeforeReply(kids.get().findViewById(R.id.pager_container), 0.5f, 0.5f);
            AppHost.leaveBeforeTheReply(kids);
        }
    }

    @Test
    public void remoteBackAsksOnceToQuitInBothThemesAndQuitOpensThePin() {
        for (Class<? extends android.app.Activity> cls : List.of(OldKatKids.class, NKidsCat.class)) {
            android.app.Activity kids = home(cls, cls == NKidsCat.class ? "th2" : "");
            // Counted first, so the check measures only the dialogs this back press adds, even
            // with dialogs left from the earlier loop pass.
            int shown = ShadowDialog.getShownDialogs().size();
            AppHost.key(kids, KeyEvent.KEYCODE_BACK);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertFalse(kids.isFinishing());
            assertEquals("Voulez-vous quitter ?", shadowOf(dialog).getMessage().toString());
            // Declining must close the dialog within 1000 and leave the home running.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertTrue(idleUntil(() -> !dialog.isShowing(), 1000));
            assertFalse(kids.isFinishing());
        }
        // The quit button is tested here only for the new theme; the old theme's quit1 is covered
        // in the grid test.
        NKidsCat kids = home(NKidsCat.class, "th2");
        kids.findViewById(R.id.quit).performClick();
        assertEquals(Quitkids.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void oldThemeGridOpensEachSectionAndQuitOpensThePin() {
        OldKatKids kids = home(OldKatKids.class, "");
        GridView grid = kids.findViewById(R.id.gridViewS);
        // The grid is filled from the service's reply; this waits up to 10000 for its three items.
        assertTrue(idleUntil(() -> grid.getCount() == 3, 10000));
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent started = next();
            // The clicked item's label picks the branch assertOpened checks.
            assertOpened(((CatKids) grid.getItemAtPosition(i)).getLibelle(), started, OldChannelActivity.class);
        }
        kids.findViewById(R.id.quit1).performClick();
        assertEquals(Quitkids.class.getName(), next().getComponent().getClassName());
    }

    private Quitkids quitkids(String pin) {
        // Built with no intent. The PIN is typed into the pass field and btn_yesp pressed, and the
        // activity is returned so callers can check whether it finished.
        Quitkids quit = Robolectric.buildActivity(Quitkids.class).setup().get();
        ((EditText) quit.findViewById(R.id.pass)).setText(pin);
        quit.findViewById(R.id.btn_yesp).performClick();
        return quit;
    }

    private void assertLeftKidsMode(Quitkids quit, Class<?> menu) {
        // Leaving kids mode must start the given menu with id "iptv".
        Intent started = next();
        assertEquals(menu.getName(), started.getComponent().getClassName());
        assertEquals("iptv", started.getStringExtra("id"));
        // Both the stored preference and the static flag must have switched to "no".
        assertEquals("no", app.getSharedPreferences("kids", Context.MODE_PRIVATE).getString("kids", null));
        assertEquals("no", Constants.modeKids);
        assertTrue(quit.isFinishing());
    }

    @Test
    public void kidsPinLeavesKidsModeForTheOldMenu() {
        app.getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit().putString("theme1", "th1").commit();
        app.getSharedPreferences("kidscode" + identifiant, Context.MODE_PRIVATE).edit().putString("pass", "4321").commit();
        // "th1" with the matching stored PIN leads to the old-theme menu, MenuActivity2.
        assertLeftKidsMode(quitkids("4321"), MenuActivity2.class);
    }

    @Test
    public void activationCodeLeavesKidsModeForTheNewMenu() {
        app.getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit().putString("theme1", "th2").commit();
        // No kids PIN is stored in this test, and AppHost.CODE is accepted instead; "th2" leads to
        // MenuActivity.
        assertLeftKidsMode(quitkids(AppHost.CODE), MenuActivity.class);
    }

    @Test
    public void wrongPinKeepsKidsModeAndCancelCloses() {
        app.getSharedPreferences("kidscode" + identifiant, Context.MODE_PRIVATE).edit().putString("pass", "4321").commit();
        Quitkids quit = quitkids("1111");
        // The toast text comes from the incorrecte string resource.
        assertEquals(app.getString(R.string.incorrecte), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("yes", app.getSharedPreferences("kids", Context.MODE_PRIVATE).getString("kids", null));
        assertEquals("kids", Constants.modeKids);
        assertFalse(quit.isFinishing());
        // btn_nop finishes the activity without touching the mode flags checked above.
        quit.findViewById(R.id.btn_nop).performClick();
        assertTrue(quit.isFinishing());
    }
}
