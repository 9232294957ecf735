/*
 * Tests Live TV from the menus to the channel player. In the new theme it pages and taps or
 * presses OK on MenuActivity's cover flow; in the old theme it clicks items in MenuActivity2's
 * grid. prefs stores the player choice ("lec") and the adult PIN in identifier-suffixed preference
 * files before a menu is built. typePin and edit fill the password dialog that adult categories
 * raise. Results are read from the next started intent and from static Constants lists
 * (CONSTCATEGORIES, mDataIptv, oldDataChaine) that the menus fill.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.ExoChannelActivity;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Live TV in the new theme (cover flow) and in the old theme (grid), up to the channel player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LiveTvTest {
    private Context app;
    private String identifiant;

    @Before
    public void setUp() throws Exception {
        // Takes the instrumentation out of touch mode, as under a remote, so the DPAD key tests
        // reach a focused view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
        // Suffix of the "Theme", "kidscode" and "Bouquet" preference files that prefs and the
        // tests write.
        identifiant = Utils.getIdentifiant(app);
    }

    private void prefs(String lec, String pin) {
        // In these tests "2" starts ExoChannelActivity, "1" starts OldChannelActivity and ""
        // starts ChannelActivity. The pin is what adult categories ask for.
        app.getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit().putString("lec", lec).commit();
        app.getSharedPreferences("kidscode" + identifiant, Context.MODE_PRIVATE).edit().putString("pass", pin).commit();
    }

    /** The new theme's menu on the Live TV tab, its cover flow settled. */
    private Activity coverFlow() {
        // id "iptv" opens the Live TV tab, and the 500 idle lets the cover flow settle.
        Activity menu = Robolectric.buildActivity(MenuActivity.class, new Intent(app, MenuActivity.class).putExtra("id", "iptv")).setup().get();
        idleUntil(() -> false, 500);
        return menu;
    }

    private static ViewPager pager(Activity menu) {
        // The coverflow PagerContainer wraps the ViewPager that holds the pages.
        return ((PagerContainer) menu.findViewById(R.id.pager_container)).getViewPager();
    }

    /** Types the PIN in the showing password dialog and presses YES. */
    static void typePin(String pin) {
        // The title check makes sure the PIN goes to the password dialog and not another one shown
        // earlier.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("PASSWORD", shadowOf(dialog).getTitle().toString());
        edit(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null when none exists.
     * The instanceof test in the loop condition keeps plain views from being cast.
     */
    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void okOnTheCoverOpensTheCategoryInThePlayerThatLecChooses() {
        prefs("2", "");
        Activity menu = coverFlow();
        ViewPager pager = pager(menu);
        // Each category is repeated ten times as pages.
        assertEquals(Constants.CONSTCATEGORIES.size() * 10, pager.getAdapter().getCount());
        assertEquals("General", Constants.mDataIptv.get(pager.getCurrentItem()).getNomCategorie());
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent player = next();
        assertEquals(ExoChannelActivity.class.getName(), player.getComponent().getClassName());
        // The URL is built with the https scheme on CATEGORIES_BASE_URL1.
        assertEquals("https://" + Constants.CATEGORIES_BASE_URL1 + "/stream/info-one.wav", player.getStringExtra("url"));
        assertEquals("101", player.getStringExtra("idchaine"));
        assertEquals(0, player.getIntExtra("position", -1));
        // OK loads General's three channels into oldDataChaine and starts at position 0.
        assertEquals(3, Constants.oldDataChaine.size());
    }

    @Test
    public void hiddenBouquetsAreLeftOutOfTheCoverFlow() {
        // A comma-separated list of category ids to hide.
        app.getSharedPreferences("Bouquet" + identifiant, Context.MODE_PRIVATE).edit().putString("chainBouquet", "5,23").commit();
        Activity menu = coverFlow();
        // Tapping Live TV restarts the menu, and the captured intent builds the second menu below.
        menu.findViewById(R.id.btn_iptv).performClick();
        Intent again = next();
        assertEquals("iptv", again.getStringExtra("id"));
        // Three of the five categories the old grid shows remain once 5 and 23 are hidden.
        assertEquals(3, Constants.CONSTCATEGORIES.size());
        for (Categorie c : Constants.mDataIptv) {
            assertFalse(c.getNomCategorie(), c.getIdCategorie() == 5 || c.getIdCategorie() == 23);
        }
        Activity shown = Robolectric.buildActivity(MenuActivity.class, again).setup().get();
        idleUntil(() -> false, 500);
        // 3 categories × 10 = 30 pages.
        assertEquals(30, pager(shown).getAdapter().getCount());
    }

    @Test
    public void adultCoverAsksThePinAndAWrongOneOpensNothing() {
        prefs("", "4321");
        Activity menu = coverFlow();
        ViewPager pager = pager(menu);
        // With five categories, 22 % 5 = 2, the index Adult also has in the old grid. false jumps
        // there without animation.
        pager.setCurrentItem(22, false);
        idleUntil(() -> false, 300);
        assertEquals("Adult", Constants.mDataIptv.get(pager.getCurrentItem()).getNomCategorie());
        // the cover image of the page under the pager, as the user taps it
        View cover = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.image_cover);
        // On an adult cover, a tap raises the password dialog instead of starting a player.
        cover.performClick();
        typePin("1111");
        idleUntil(() -> false, 300);
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        // A wrong PIN shows the toast and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same cover again after the failed try, now with the stored PIN.
        cover.performClick();
        typePin("4321");
        Intent player = next();
        assertEquals(ChannelActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("/stream/night-one.wav"));
        // The position extra is 2, the Adult category's index.
        assertEquals(2, player.getIntExtra("position", -1));
    }

    @Test
    public void oldThemeGridOpensTheTappedCategoryInTheOldPlayer() {
        prefs("1", "");
        Activity menu = Robolectric.buildActivity(MenuActivity2.class, new Intent(app, MenuActivity2.class).putExtra("id", "iptv")).setup().get();
        GridView grid = menu.findViewById(R.id.gridView1);
        // The adapter is set only once the categories arrive, so this waits up to 10000.
        assertTrue(idleUntil(() -> grid.getAdapter() != null, 10000));
        assertEquals(5, grid.getAdapter().getCount());
        // Child 1 is Sport, and its index comes back as the position extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent player = next();
        assertEquals(OldChannelActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("/stream/sport-one.wav"));
        assertEquals("511", player.getStringExtra("idchaine"));
        assertEquals(1, player.getIntExtra("position", -1));
    }

    @Test
    public void oldThemeAdultAsksThePinThenOpensTheExoPlayer() {
        prefs("2", "4321");
        Activity menu = Robolectric.buildActivity(MenuActivity2.class, new Intent(app, MenuActivity2.class).putExtra("id", "iptv")).setup().get();
        GridView grid = menu.findViewById(R.id.gridView1);
        assertTrue(idleUntil(() -> grid.getAdapter() != null, 10000));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        typePin("0000");
        idleUntil(() -> false, 300);
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        // The adult item can be retried after a wrong PIN.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        typePin("4321");
        Intent player = next();
        assertEquals(ExoChannelActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("/stream/night-one.wav"));
    }

    @Test
    public void leavingBeforeTheChannelsComeOpensNothingInBothThemes() {
        prefs("", "");
        Intent iptv = new Intent(app, MenuActivity.class).putExtra("id", "iptv");
        // new theme, the remote's OK on the cover flow
        ActivityController<MenuActivity> ok = Robolectric.buildActivity(MenuActivity.class, iptv).setup();
        idleUntil(() -> false, 500);
        // OK goes to the cover flow, then the menu is left before the service replies.
        AppHost.keyBeforeReply(ok.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.leaveBeforeTheReply(ok);
        // new theme, a tap on the cover flow beside the pager, where the next cover shows
        ActivityController<MenuActivity> side = Robolectric.buildActivity(MenuActivity.class, iptv).setup();
        idleUntil(() -> false, 500);
        // 0.9 of the container's width is right of the centred pager, where the next cover shows.
        AppHost.tapBeforeReply(side.get().findViewById(R.id.pager_container), 0.9f, 0.5f);
        AppHost.leaveBeforeTheReply(side);
        // old theme, a tap on the grid
        ActivityController<MenuActivity2> old = Robolectric.buildActivity(MenuActivity2.class,
                new Intent(app, MenuActivity2.class).putExtra("id", "iptv")).setup();
        GridView grid = old.get().findViewById(R.id.gridView1);
        // Waits for more than one child, so that child 1 exists.
        assertTrue(idleUntil(() -> grid.getChildCount() > 1, 10000));
        AppHost.tapBeforeReply(grid.getChildAt(1), 0.5f, 0.5f);
        AppHost.leaveBeforeTheReply(old);
    }
}
