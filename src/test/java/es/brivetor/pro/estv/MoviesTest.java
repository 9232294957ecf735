/*
 * Tests the movie path. The new theme's Movies tab shows a cover flow of languages: a language
 * with several categories opens NCategorieMovies, and one with a single category goes straight to
 * NListMovies. The old theme takes the same route through grids and Catekids. Screens hand data on
 * through static Constants lists (mDataMovies, mDataCatMovies, NListMovies) filled before the next
 * screen starts, so tests read those lists to see what that screen will get. Helpers fetch a
 * category's movies through ClientApi to set up NListMovies, and start NDetailsMovies with the
 * extras a list click sends. Some tests point Constants.CATEGORIES_BASE_URL1 at a failing address
 * to check the error paths.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.key;
import static es.brivetor.pro.estv.AppHost.next;
import static es.brivetor.pro.estv.AppHost.start;
import static es.brivetor.pro.estv.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity3;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NCategorieMovies;
import es.brivetor.pro.estv.NMovies.NDetailsMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.Catekids;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The movie menus of both themes, the movie list and the movie sheet,
 * against the stand-in server, from the state SplashActivity leaves behind the check.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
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

    /**
     * Titles of a movie list in order, for comparing with an expected list.
     */
    private static List<String> names(List<ModelListMovies> movies) {
        List<String> out = new ArrayList<>();
        for (ModelListMovies m : movies) {
            out.add(m.getNom());
        }
        return out;
    }

    /**
     * Titles in the adapter's current order, which a search, year filter or sort changes. Each
     * item is cast to ModelListMovies, so the grid's adapter must hold those.
     */
    private static List<String> shown(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((ModelListMovies) adapter.getItem(i)).getNom());
        }
        return out;
    }

    /** The Movies tab of the new-theme menu: it loads the languages and opens the menu again on them. */
    private Activity newThemeMovies() throws Exception {
        // Opens the new menu on iptv and clicks the Movies tab, which sends an intent with id
        // "movies". That intent is started as the language cover flow, followed by an idle of 300
        // before the caller reads the pager.
        Activity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(app, MenuActivity.class).putExtra("id", "iptv")).setup().get();
        menu.findViewById(R.id.btn_vod).performClick();
        Intent movies = next();
        assertEquals("movies", movies.getStringExtra("id"));
        Activity activity = start(movies);
        idleUntil(() -> false, 300);
        return activity;
    }

    /** A movie list as the category screens open it, on the movies of one category. */
    private NListMovies list(int categorie) throws Exception {
        // Fetches the category's movies synchronously with execute() on the test thread and stores
        // them in Constants.NListMovies for the list to read on creation. After building the list,
        // the helper waits up to 10000 for both the year spinner (spinner1) and the sort spinner
        // (spinner2) to get adapters.
        Constants.NListMovies = (ArrayList<ModelListMovies>) Utils.prepareClient().create(es.brivetor.pro.estv.Api.ClientApi.class)
                .getAllCategoryLangueVOD("movies", categorie, AppHost.CODE).execute().body();
        NListMovies list = Robolectric.buildActivity(NListMovies.class, new Intent(app, NListMovies.class)).setup().get();
        Spinner sort = list.findViewById(R.id.spinner2);
        idleUntil(() -> sort.getAdapter() != null && ((Spinner) list.findViewById(R.id.spinner1)).getAdapter() != null, 10000);
        return list;
    }

    @Test
    public void newThemeLanguageWithSeveralCategoriesOpensTheirCoverFlowThenTheList() throws Exception {
        Activity movies = newThemeMovies();
        PagerContainer languages = movies.findViewById(R.id.pager_container);
        // Twenty languages are expected, with the centred one starting on "Francais".
        assertEquals(20, languages.getViewPager().getAdapter().getCount());
        assertEquals("Francais", Constants.mDataMovies.get(languages.getViewPager().getCurrentItem()).getNom());
        // OK on Francais, a language with several categories, fills mDataCatMovies and starts
        // NCategorieMovies. Those categories are expected to run from Action to Drame.
        key(movies, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent categories = next();
        assertEquals(NCategorieMovies.class.getName(), categories.getComponent().getClassName());
        assertEquals("Action", Constants.mDataCatMovies.get(0).getNomCategorie());
        assertEquals("Drame", Constants.mDataCatMovies.get(Constants.mDataCatMovies.size() - 1).getNomCategorie());

        NCategorieMovies cover = (NCategorieMovies) start(categories);
        idleUntil(() -> false, 300);
        // The category cover flow starts on its first entry. DPAD_RIGHT moves one step to Comedie,
        // and a click on the pager loads Comedie's movies into NListMovies before starting the
        // list.
        assertEquals("Action", Constants.mDataCatMovies.get(cover.viewPager.getCurrentItem()).getNomCategorie());
        key(cover, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Comedie", Constants.mDataCatMovies.get(cover.viewPager.getCurrentItem()).getNomCategorie());
        cover.viewPager.performClick();
        assertEquals(NListMovies.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("Happy Days", "The Neighbours"), names(Constants.NListMovies));
    }

    @Test
    public void newThemeLanguageWithOneCategoryOpensItsListStraightAway() throws Exception {
        Activity movies = newThemeMovies();
        // One step right centres English, a language with one category. The click therefore skips
        // the category screen and starts NListMovies directly.
        key(movies, KeyEvent.KEYCODE_DPAD_RIGHT);
        PagerContainer languages = movies.findViewById(R.id.pager_container);
        assertEquals("English", Constants.mDataMovies.get(languages.getViewPager().getCurrentItem()).getNom());
        languages.getViewPager().performClick();
        assertEquals(NListMovies.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("Dark Harbour", "Silent Witness"), names(Constants.NListMovies));
    }

    @Test
    public void newThemeCoverWithoutServerShowsTheConnectionToast() throws Exception {
        Activity movies = newThemeMovies();
        // Sends the category request to localhost port 1, so the click must produce the connection
        // toast within 10000 and start no activity.
        Constants.CATEGORIES_BASE_URL1 = "localhost:1";
        ((PagerContainer) movies.findViewById(R.id.pager_container)).getViewPager().performClick();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Please Verify your internet connexion", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingTheMovieCoverFlowBeforeTheReplyIsQuiet() throws Exception {
        Activity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(app, MenuActivity.class).putExtra("id", "iptv")).setup().get();
        // This test has no assert of its own. It passes when pressing OK on the cover flow and
        // then leaving the activity before the reply both complete without throwing.
        AppHost.tap(menu.findViewById(R.id.btn_vod));
        ActivityController<MenuActivity> movies = Robolectric.buildActivity(MenuActivity.class, next()).setup();
        idleUntil(() -> false, 300);
        AppHost.keyBeforeReply(movies.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.leaveBeforeTheReply(movies);
    }

    @Test
    public void oldThemeLanguageOpensItsCategoryGridThenTheList() throws Exception {
        // The old menu opened on "movies" shows a grid of 2 languages. Position 0 has several
        // categories, so it starts Catekids with id "1".
        Activity menu = Robolectric.buildActivity(MenuActivity2.class,
                new Intent(app, MenuActivity2.class).putExtra("id", "movies")).setup().get();
        GridView languages = menu.findViewById(R.id.gridView);
        assertTrue(idleUntil(() -> languages.getAdapter() != null, 10000));
        assertEquals(2, languages.getAdapter().getCount());
        languages.performItemClick(null, 0, 0);
        Intent categories = next();
        assertEquals(Catekids.class.getName(), categories.getComponent().getClassName());
        assertEquals("1", categories.getStringExtra("id"));

        // Catekids is expected to list 3 categories. Tapping position 2 loads that category's
        // single movie, Long Winter, into NListMovies and starts the list.
        Activity catekids = start(categories);
        GridView grid = catekids.findViewById(R.id.gridView);
        assertTrue(idleUntil(() -> grid.getAdapter() != null, 10000));
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals(NListMovies.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("Long Winter"), names(Constants.NListMovies));
    }

    @Test
    public void oldThemeLanguageWithOneCategoryOpensItsListStraightAway() throws Exception {
        Activity menu = Robolectric.buildActivity(MenuActivity2.class,
                new Intent(app, MenuActivity2.class).putExtra("id", "movies")).setup().get();
        GridView languages = menu.findViewById(R.id.gridView);
        assertTrue(idleUntil(() -> languages.getAdapter() != null, 10000));
        // Position 1 is the single-category language, so the list starts without the category
        // grid, as in the new theme.
        languages.performItemClick(null, 1, 1);
        assertEquals(NListMovies.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("Dark Harbour", "Silent Witness"), names(Constants.NListMovies));
    }

    @Test
    public void listSearchesByTitleAndOpensTheMovie() throws Exception {
        // Category 11 holds three movies. The filter "MISS" is expected to match Last Mission, so
        // the search ignores case.
        NListMovies list = list(11);
        GridView grid = list.findViewById(R.id.gridlistmovies);
        assertEquals(List.of("Fast Road", "Last Mission", "Steel Wall"), shown(grid));
        ((EditText) list.findViewById(R.id.myFiltermovies)).setText("MISS");
        assertEquals(List.of("Last Mission"), shown(grid));
        // Position 0 of the filtered grid must open the filtered item, not the first of the full
        // list. The title, the int extra id2 of 1102 and the stream URL all belong to Last
        // Mission.
        grid.performItemClick(null, 0, 0);
        Intent sheet = next();
        assertEquals(NDetailsMovies.class.getName(), sheet.getComponent().getClassName());
        assertEquals("Last Mission", sheet.getStringExtra("titlemovies1"));
        assertEquals(1102, sheet.getExtras().getInt("id2"));
        assertTrue(sheet.getStringExtra("url").endsWith("/stream/last-mission.wav"));
        ((EditText) list.findViewById(R.id.myFiltermovies)).setText("");
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void listStaysWhenTheServerAnswersItsLabelsWithAnError() throws Exception {
        // The movies are fetched before CATEGORIES_BASE_URL1 is changed, so only the requests the
        // list makes itself reach the /gone path. After 1500 the grid must still show all three
        // titles in their original order.
        Constants.NListMovies = (ArrayList<ModelListMovies>) Utils.prepareClient().create(es.brivetor.pro.estv.Api.ClientApi.class)
                .getAllCategoryLangueVOD("movies", 11, AppHost.CODE).execute().body();
        Constants.CATEGORIES_BASE_URL1 = AppHost.server().host() + "/gone";
        NListMovies list = Robolectric.buildActivity(NListMovies.class, new Intent(app, NListMovies.class)).setup().get();
        idleUntil(() -> false, 1500);
        assertEquals(List.of("Fast Road", "Last Mission", "Steel Wall"), shown(list.findViewById(R.id.gridlistmovies)));
    }

    @Test
    public void listFiltersByYearAndSortsByDate() throws Exception {
        NListMovies list = list(11);
        GridView grid = list.findViewById(R.id.gridlistmovies);
        Spinner years = list.findViewById(R.id.spinner1);
        Spinner sort = list.findViewById(R.id.spinner2);
        // The year spinner starts on its "Année" label. Picking 2021 leaves only Last Mission, and
        // index 0 brings back all three.
        assertEquals("Année", years.getSelectedItem());
        years.setSelection(indexOf(years, "2021"));
        idleUntil(() -> false, 100);
        assertEquals(List.of("Last Mission"), shown(grid));
        years.setSelection(0);
        idleUntil(() -> false, 100);
        assertEquals(3, grid.getAdapter().getCount());

        // Date Ascendant is expected to give Steel Wall, Fast Road, Last Mission, and Date
        // Descendant the reverse order. Each selection is followed by an idle of 100 before the
        // grid is read.
        sort.setSelection(indexOf(sort, "Date Ascendant"));
        idleUntil(() -> false, 100);
        assertEquals(List.of("Steel Wall", "Fast Road", "Last Mission"), shown(grid));
        sort.setSelection(indexOf(sort, "Date Descendant"));
        idleUntil(() -> false, 100);
        assertEquals(List.of("Last Mission", "Fast Road", "Steel Wall"), shown(grid));
    }

    /**
     * Returns the first adapter position whose item equals label, so the items must be the label
     * strings themselves. A missing option throws an AssertionError naming the label, which fails
     * the test with a clear message.
     */
    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private NDetailsMovies sheet(ModelListMovies movie) {
        // Builds the extras a list click sends: poster, title, rating, release, id and stream URL,
        // all read from the model. Genre, duration, director and description are not among them,
        // so the helper waits up to 10000 for the genre text to appear.
        Intent intent = new Intent(app, NDetailsMovies.class)
                .putExtra("moviesaffiche1", movie.getImage()).putExtra("titlemovies1", movie.getNom())
                .putExtra("ratingmovies1", movie.getRiting()).putExtra("releasemovies1", movie.getSortie())
                .putExtra("id2", movie.getId()).putExtra("url", movie.getUrl());
        NDetailsMovies sheet = Robolectric.buildActivity(NDetailsMovies.class, intent).setup().get();
        TextView genre = sheet.findViewById(R.id.genremovies1);
        idleUntil(() -> genre.getText().length() > 0, 10000);
        return sheet;
    }

    @Test
    public void sheetShowsTheDetailsAndPlaysWithTheChosenPlayer() throws Exception {
        // Called only to fill Constants.NListMovies with category 11. The returned activity is not
        // used.
        list(11);
        ModelListMovies movie = Constants.NListMovies.get(0);
        NDetailsMovies sheet = sheet(movie);
        assertEquals("Fast Road", ((TextView) sheet.findViewById(R.id.titlemovies1)).getText().toString());
        assertEquals("Action", ((TextView) sheet.findViewById(R.id.genremovies1)).getText().toString());
        assertEquals("1h 52min", ((TextView) sheet.findViewById(R.id.dureemovies1)).getText().toString());
        assertEquals("C. Dubois", ((TextView) sheet.findViewById(R.id.directormovies1)).getText().toString());
        assertEquals("A driver crosses the country in one night.", ((TextView) sheet.findViewById(R.id.descmovies1)).getText().toString());

        // With no lec stored, play starts PlayerActivity with the title and the movie's own URL.
        // Once lec is set to "2", the same button starts ExoPlayerActivity3 with that URL.
        sheet.findViewById(R.id.playmovies1).performClick();
        Intent ijk = next();
        assertEquals(PlayerActivity.class.getName(), ijk.getComponent().getClassName());
        assertEquals("Fast Road", ijk.getStringExtra("title"));
        assertEquals(movie.getUrl(), ijk.getStringExtra("url"));

        app.getSharedPreferences("Theme" + Utils.getIdentifiant(app), Context.MODE_PRIVATE).edit().putString("lec", "2").commit();
        sheet.findViewById(R.id.playmovies1).performClick();
        Intent exo = next();
        assertEquals(ExoPlayerActivity3.class.getName(), exo.getComponent().getClassName());
        assertEquals(movie.getUrl(), exo.getStringExtra("url"));
    }

    /**
     * Runs on a landscape 960x540 dp mdpi screen. The first movie has no trailer, so a toast and
     * no started activity are expected. Last Mission's trailer opens an ACTION_VIEW on a YouTube
     * watch URL built from its id 1102.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void trailerOpensTheVideoOrSaysItIsMissing() throws Exception {
        list(11);
        NDetailsMovies sheet = sheet(Constants.NListMovies.get(0));
        tap(sheet.findViewById(R.id.playmoviesannoncee));
        assertEquals("bande annonce n'est pas disponible", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ModelListMovies movie = Constants.NListMovies.get(1);
        assertEquals("Last Mission", movie.getNom());
        tap(sheet(movie).findViewById(R.id.playmoviesannoncee));
        Intent trailer = next();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("https://www.youtube.com/watch?v=trailer-1102", trailer.getDataString());
    }
}
