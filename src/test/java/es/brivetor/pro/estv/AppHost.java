package es.brivetor.pro.estv;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import stubserver.StubServer;

/**
 * The host's part for the tests: the stand-in web service (started once), the app pointed at it,
 * the main looper run while the app's HTTP calls finish, and the state that SplashActivity leaves
 * once the subscription check has passed, from which tests of the screens behind it begin.
 */
public final class AppHost {
    /** The activation code that the tests store, as LoginActivity stores the one typed. */
    public static final String CODE = "123456";
    private static StubServer server;

    private AppHost() {
    }

    /**
     * Starts the stand-in web service once and points the app at it. Also turns ButterKnife's
     * clicks back on: its listeners ignore clicks until a message they post on the main looper
     * runs, and the looper's queue is cleared between tests.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        Constants.CATEGORIES_BASE_URL1 = server.host();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return server;
    }

    /** The next activity that the app starts, waited for up to 10 s; null when none starts. */
    public static Intent next() {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    /** Starts the activity of an intent, as the app's host does when the app starts it. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Presses a key of the remote (down, then up) through the window, as the device delivers it: to
     * the screen, then, when the screen leaves an arrow unused, as a move of the focus. The screen
     * gets the window focus first, as the one in front has it.
     */
    public static void key(Activity activity, int code) {
        keyBeforeReply(activity, code);
        idleUntil(() -> false, 300);
    }

    /**
     * Presses a key as key does, but runs the main looper only for the key itself, so the reply to
     * a request that the key makes has not come yet.
     */
    public static void keyBeforeReply(Activity activity, int code) {
        View decor = activity.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        }
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the screen before the reply to its request comes: the reply opens nothing. */
    public static void leaveBeforeTheReply(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        idleUntil(() -> false, 1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the middle of a shown view with a finger (down, then up) and lets the screen react. */
    public static void tap(View view) {
        tapBeforeReply(view, 0.5f, 0.5f);
        idleUntil(() -> false, 300);
    }

    /** Runs the main looper until the condition holds or timeout ms pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * What SplashActivity leaves behind the check: the stored code and identifiant, the live
     * categories of the bouquet (catiptv2) in CONSTCATEGORIES and, cycled ten times, in mDataIptv,
     * and the subscription info. Also starts the server.
     */
    public static void behindCheck() throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        String identifiant = Utils.getIdentifiant(app);
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putString("code", CODE)
                .putBoolean("isAppInstalled", true).putString("identifiant", identifiant).commit();
        String bouquet = app.getSharedPreferences("Bouquet" + identifiant, Context.MODE_PRIVATE)
                .getString("chainBouquet", "chainBouquet");
        List<Categorie> categories = Utils.prepareClient().create(ClientApi.class)
                .getAllCategories2("catiptv2", bouquet).execute().body();
        Constants.CONSTCATEGORIES = categories;
        ArrayList<Categorie> cycled = new ArrayList<>();
        for (int i = 0; i < categories.size() * 10; i++) {
            cycled.add(categories.get(i % categories.size()));
        }
        Constants.mDataIptv = cycled;
        Constants.add = "2026-01-01";
        Constants.fin = "2027-01-01";
        Constants.info = "Abonnement actif";
    }

    /**
     * Taps a shown view with a finger at the given fractions of its width and height (0.5, 0.5 is
     * its middle), as tap does, but runs the main looper only as long as the tap's click takes to
     * come (a list's click waits the pressed state's duration), so the reply to a request that the
     * click makes has not come yet.
     */
    public static void tapBeforeReply(View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }
}
