/*
 * Tests series browsing. The new theme's cover flow of languages and the old theme's grid both
 * load a language's series into Constants.NDataSeries and start NListSeries. The list searches,
 * filters by year and sorts, and NDetailsSeries shows the seasons. Picking a season starts
 * MainActivity2 with the episodes, and an episode click starts PlayerActivity or ExoPlayerActivity
 * depending on the "lec" preference. The helpers chain these steps (list, then sheet, then
 * episodes, then play), each started from the intent the previous screen sent, so the extras
 * checked are the ones the app builds.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.key;
import static es.brivetor.pro.estv.AppHost.next;
import static es.brivetor.pro.estv.AppHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NDetailsSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;
import es.brivetor.pro.estv.test.MainActivity2;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The series menus of both themes, the series list (search, year, sort, open) and
 * the series sheet, its seasons, episodes and the player chosen by lec.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * The Robolectric application, set in setUp and used as the context for intents and
     * preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so each test starts from the same prepared state.
        AppHost.behindCheck();
        app = RuntimeEnvironment.getApplication();
    }

    /** The Series tab of the new-theme menu: the menu started again with the cover flow of languages. */
    private Activity seriesCoverFlow() throws Exception {
        // Opens the menu on iptv and clicks the Series tab, which sends an intent with id
        // "series". That intent is started as the cover flow, with an idle of 300 before the pager
        // is read.
        Activity menu = start(new Intent(app, MenuActivity.class).putExtra("id", "iptv"));
        menu.findViewById(R.id.btn_series).performClick();
        Intent series = next();
        assertEquals("series", series.getStringExtra("id"));
        Activity activity = start(series);
        idleUntil(() -> false, 300);
        return activity;
    }

    /**
     * Titles of a series list in order, for comparing with an expected list.
     */
    private static List<String> names(List<ModelListSeries> series) {
        List<String> out = new ArrayList<>();
        for (ModelListSeries s : series) {
            out.add(s.getNom());
        }
        return out;
    }

    /**
     * Titles in the grid's current order, read through getItemAtPosition, so the order reflects
     * any search, filter or sort.
     */
    private static List<String> shown(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            out.add(((ModelListSeries) grid.getItemAtPosition(i)).getNom());
        }
        return out;
    }

    /** The series list of a language as the menus open it (nseries into Constants.NDataSeries). */
    private NListSeries list(int langue) throws Exception {
        // Fetches kind "nseries" for a language synchronously into NDataSeries, which NListSeries
        // reads on creation. It then asserts that the year spinner (spinner1s) and the sort
        // spinner (spinner2s) both get adapters within 10000.
        Constants.NDataSeries = (ArrayList<ModelListSeries>) Utils.prepareClient().create(ClientApi.class)
                .getAllCategoryLangueSerie2("nseries", langue, AppHost.CODE).execute().body();
        NListSeries list = Robolectric.buildActivity(NListSeries.class, new Intent(app, NListSeries.class)).setup().get();
        Spinner sort = list.findViewById(R.id.spinner2s);
        assertTrue(idleUntil(() -> sort.getAdapter() != null && ((Spinner) list.findViewById(R.id.spinner1s)).getAdapter() != null, 10000));
        return list;
    }

    /**
     * Selects every position whose item's toString equals label, so if several match, the last one
     * wins. If none match, the selection stays as it was. An idle of 100 follows before the caller
     * reads the result.
     */
    private static void select(Activity activity, int spinner, String label) {
        Spinner s = activity.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (label.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i);
            }
        }
        idleUntil(() -> false, 100);
    }

    /** The sheet of a series opened from its language's list by a tap on it. */
    private NDetailsSeries sheet(int langue, int position) throws Exception {
        // Builds the language's list and clicks the child at that position, passing it as the
        // clicked view. It then starts the sheet from the launched intent and waits up to 10000
        // for the season spinner to get an adapter.
        GridView grid = list(langue).findViewById(R.id.gridlistseries);
        grid.performItemClick(grid.getChildAt(position), position, position);
        NDetailsSeries sheet = (NDetailsSeries) start(next());
        Spinner seasons = sheet.findViewById(R.id.spinnersaison);
        assertTrue(idleUntil(() -> seasons.getAdapter() != null, 10000));
        return sheet;
    }

    /** Picks a season on the sheet and opens its episode list. */
    private MainActivity2 episodes(NDetailsSeries sheet, String season) throws Exception {
        // Selecting a season starts MainActivity2 straight away. The wait ends when the episode
        // list has an adapter, or when the activity is finishing because a season has no episodes.
        select(sheet, R.id.spinnersaison, season);
        MainActivity2 episodes = (MainActivity2) start(next());
        ListView list = episodes.findViewById(R.id.list);
        assertTrue(idleUntil(() -> list.getAdapter() != null || episodes.isFinishing(), 10000));
        return episodes;
    }

    /**
     * Clicks the episode at that position, passing its child view, and returns the intent the
     * click started.
     */
    private Intent play(MainActivity2 episodes, int position) {
        ListView list = episodes.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(position), position, position);
        return next();
    }

    /**
     * Stores the player choice under key "lec" in the preferences file "Theme" plus the device
     * identifiant. commit writes synchronously, so the next click reads the new value.
     */
    private void lec(String value) {
        app.getSharedPreferences("Theme" + Utils.getIdentifiant(app), Context.MODE_PRIVATE).edit().putString("lec", value).commit();
    }

    // The series menu of the new theme (cover flow of languages)

    @Test
    public void newThemeCoverFlowOpensTheCentredLanguagesSeries() throws Exception {
        Activity menu = seriesCoverFlow();
        // Twenty languages are expected. The fragment at the current item is fetched through the
        // adapter's instantiateItem, and its image_cover is clicked as a touch on the centred
        // cover would be.
        ViewPager pager = ((PagerContainer) menu.findViewById(R.id.pager_container)).getViewPager();
        assertEquals(20, pager.getAdapter().getCount());
        Fragment centre = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        centre.getView().findViewById(R.id.image_cover).performClick();
        // The centred language holds La Maison and Le Port, and the list built from the launched
        // intent shows both.
        Intent list = next();
        assertEquals(NListSeries.class.getName(), list.getComponent().getClassName());
        assertEquals(List.of("La Maison", "Le Port"), names(Constants.NDataSeries));
        GridView grid = start(list).findViewById(R.id.gridlistseries);
        assertEquals(2, grid.getCount());
    }

    @Test
    public void remoteRightThenOkOpensTheNextLanguage() throws Exception {
        Activity menu = seriesCoverFlow();
        // DPAD_RIGHT moves the centre one language on, and DPAD_CENTER opens it. City Lights and
        // Cold Case Bay are the series of language 2.
        key(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(NListSeries.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("City Lights", "Cold Case Bay"), names(Constants.NDataSeries));
    }

    /**
     * Returns the controller rather than the activity so the caller can drive the lifecycle, for
     * example leaving before a reply comes back.
     */
    private ActivityController<? extends Activity> newThemeSeries() throws Exception {
        Activity menu = start(new Intent(app, MenuActivity.class).putExtra("id", "iptv"));
        AppHost.tap(menu.findViewById(R.id.btn_series));
        ActivityController<? extends Activity> series = Robolectric.buildActivity(MenuActivity.class, next()).setup();
        idleUntil(() -> false, 300);
        return series;
    }

    @Test
    public void leavingTheSeriesCoverFlowBeforeTheReplyIsQuiet() throws Exception {
        // This test has no assert of its own. It passes when pressing OK and then leaving the
        // cover flow before the reply both complete without throwing.
        ActivityController<? extends Activity> byRemote = newThemeSeries();
        AppHost.keyBeforeReply(byRemote.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.leaveBeforeTheReply(byRemote);
    }

    // The series menu of the old theme (grid of languages)

    @Test
    public void oldThemeGridOpensTheTappedLanguagesSeries() throws Exception {
        // In the old menu the Series tab replaces the fragment, so the test waits until a gridView
        // exists and holds 2 languages. Position 1 is language 2.
        Activity menu = start(new Intent(app, MenuActivity2.class).putExtra("id", "iptv"));
        menu.findViewById(R.id.btn_series).performClick();
        assertTrue(idleUntil(() -> menu.findViewById(R.id.gridView) != null
                && ((GridView) menu.findViewById(R.id.gridView)).getCount() == 2, 10000));
        GridView grid = menu.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(NListSeries.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("City Lights", "Cold Case Bay"), names(Constants.NDataSeries));
    }

    // The series list

    @Test
    public void searchedSeriesOpensItsSheet() throws Exception {
        // "CASE" is expected to match only Cold Case Bay, so the search ignores case. The sheet
        // intent carries its id as the string "402" and its title.
        NListSeries list = list(2);
        ((EditText) list.findViewById(R.id.myFilterseries)).setText("CASE");
        GridView grid = list.findViewById(R.id.gridlistseries);
        idleUntil(() -> false, 100);
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent sheet = next();
        assertEquals(NDetailsSeries.class.getName(), sheet.getComponent().getClassName());
        assertEquals("402", sheet.getStringExtra("id"));
        assertEquals("Cold Case Bay", sheet.getStringExtra("titleseries1"));
        ((EditText) list.findViewById(R.id.myFilterseries)).setText("");
        assertEquals(2, grid.getCount());
    }

    @Test
    public void yearFilterAndDateSorts() throws Exception {
        NListSeries list = list(2);
        GridView grid = list.findViewById(R.id.gridlistseries);
        // Year 2017 keeps only Cold Case Bay, and the "Année" label shows both again. Date
        // Ascendant puts Cold Case Bay first, and Date Descendant puts City Lights first.
        select(list, R.id.spinner1s, "2017");
        assertEquals(1, grid.getCount());
        assertEquals("Cold Case Bay", ((ModelListSeries) grid.getItemAtPosition(0)).getNom());
        select(list, R.id.spinner1s, "Année");
        assertEquals(2, grid.getCount());
        select(list, R.id.spinner2s, "Date Ascendant");
        assertEquals(List.of("Cold Case Bay", "City Lights"), shown(grid));
        select(list, R.id.spinner2s, "Date Descendant");
        assertEquals(List.of("City Lights", "Cold Case Bay"), shown(grid));
    }

    @Test
    public void listStaysWhenTheServerAnswersItsLabelsWithAnError() throws Exception {
        // The series are fetched before CATEGORIES_BASE_URL1 is changed, so only the list's own
        // requests reach /gone. After 1500 both titles must still be shown.
        Constants.NDataSeries = (ArrayList<ModelListSeries>) Utils.prepareClient().create(ClientApi.class)
                .getAllCategoryLangueSerie2("nseries", 2, AppHost.CODE).execute().body();
        Constants.CATEGORIES_BASE_URL1 = AppHost.server().host() + "/gone";
        NListSeries list = Robolectric.buildActivity(NListSeries.class, new Intent(app, NListSeries.class)).setup().get();
        idleUntil(() -> false, 1500);
        assertEquals(List.of("City Lights", "Cold Case Bay"), shown(list.findViewById(R.id.gridlistseries)));
    }

    @Test
    public void seriesRatedWithAWordShowsOneStar() throws Exception {
        // A rating that is not a number, here "N/A", is expected to show one star in the grid. The
        // wait for both children is needed because getChildAt returns null until the grid has laid
        // them out.
        Constants.NDataSeries = (ArrayList<ModelListSeries>) Utils.prepareClient().create(ClientApi.class)
                .getAllCategoryLangueSerie2("nseries", 2, AppHost.CODE).execute().body();
        Constants.NDataSeries.get(0).setRiting("N/A");
        GridView grid = Robolectric.buildActivity(NListSeries.class, new Intent(app, NListSeries.class)).setup().get()
                .findViewById(R.id.gridlistseries);
        assertTrue(idleUntil(() -> grid.getChildCount() == 2, 10000));
        assertEquals(1f, ((RatingBar) grid.getChildAt(0).findViewById(R.id.ratinglistseries)).getRating(), 0.01f);
    }

    // The series sheet, its seasons and episodes

    @Test
    public void seasonEpisodePlaysInTheIjkPlayer() throws Exception {
        // Opens language 1, position 0 (La Maison): 3 seasons and a rating of 3.9. Saison 2 lists
        // 3 episodes, and position 1 is episode 2. The title is expected to be the series name,
        // the season label and "Episode 2", with two spaces before "Episode".
        NDetailsSeries sheet = sheet(1, 0);
        assertEquals(3, ((Spinner) sheet.findViewById(R.id.spinnersaison)).getCount());
        assertEquals(3.9f, ((RatingBar) sheet.findViewById(R.id.ratingSeries1)).getRating(), 0.01f);
        MainActivity2 episodes = episodes(sheet, "Saison 2");
        assertEquals(3, ((ListView) episodes.findViewById(R.id.list)).getCount());
        Intent player = play(episodes, 1);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("/stream/la-maison-s2e2.wav"));
        assertEquals("La Maison Saison 2  Episode 2", player.getStringExtra("title"));
    }

    @Test
    public void seasonListGetsTheSeriesCovers() throws Exception {
        // Each of the three cover extras sent to the episode list must end with the series cover
        // path. The assert message prints the actual value when it does not.
        NDetailsSeries sheet = sheet(1, 0);
        select(sheet, R.id.spinnersaison, "Saison 2");
        Intent episodes = next();
        assertEquals(MainActivity2.class.getName(), episodes.getComponent().getClassName());
        for (String cover : new String[] {"cov1", "cov2", "cov3"}) {
            assertTrue(episodes.getStringExtra(cover), episodes.getStringExtra(cover).endsWith("files/cover.png"));
        }
    }

    @Test
    public void playerFollowsLec() throws Exception {
        // Language 2, position 1 is Cold Case Bay, whose seasons are labelled "Season 1". Here lec
        // "2" is expected to start ExoPlayerActivity, not ExoPlayerActivity3 as for movies. lec
        // "1" starts PlayerActivity on the same episode list.
        MainActivity2 episodes = episodes(sheet(2, 1), "Season 1");
        lec("2");
        Intent exo = play(episodes, 0);
        assertEquals(ExoPlayerActivity.class.getName(), exo.getComponent().getClassName());
        assertTrue(exo.getStringExtra("url").endsWith("/stream/cold-case-bay-s1e1.wav"));
        assertEquals("Cold Case Bay Season 1  Episode 1", exo.getStringExtra("title"));
        lec("1");
        assertEquals(PlayerActivity.class.getName(), play(episodes, 0).getComponent().getClassName());
    }

    @Test
    public void blankRatingShowsOneStar() throws Exception {
        // Cold Case Bay's rating is blank and is expected to show as one star on the sheet.
        assertEquals(1f, ((RatingBar) sheet(2, 1).findViewById(R.id.ratingSeries1)).getRating(), 0.01f);
    }

    @Test
    public void seasonWithoutEpisodesClosesTheList() throws Exception {
        // The episode list is started directly for a series id, 9999, that is expected to yield no
        // episodes. The list must then finish itself within 10000 and show the connection toast.
        Intent intent = new Intent(app, MainActivity2.class).putExtra("id", "9999").putExtra("titleseries1", "X")
                .putExtra("saison", "S").putExtra("cov1", "")
                .putExtra("seriesaffiche1", "https://" + Constants.CATEGORIES_BASE_URL1 + "/files/poster.png");
        MainActivity2 episodes = (MainActivity2) start(intent);
        assertTrue(idleUntil(episodes::isFinishing, 10000));
        assertEquals("Please Verify your internet connexion", ShadowToast.getTextOfLatestToast());
    }
}
