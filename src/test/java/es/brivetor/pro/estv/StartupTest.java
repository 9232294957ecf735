/*
 * Runs the splash and login activities under Robolectric and checks where start-up leads. The
 * splash opens LoginActivity both with no stored code and with a code the server refuses. With no
 * active network it shows a Retry/Annuler dialog, and cancelling it finishes the splash. On the
 * login screen, the tests check the toast for an empty code and the dialog shown when an
 * activation code is refused. setUp calls AppHost.server() and keeps the application context used
 * for preferences.
 */
package es.brivetor.pro.estv;

import static es.brivetor.pro.estv.AppHost.idleUntil;
import static es.brivetor.pro.estv.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import es.brivetor.pro.estv.Activity.LoginActivity;
import es.brivetor.pro.estv.Activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up routing and activation: the subscription check, which the stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noStoredCodeOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storedCodeIsRefusedByTheServerAndOpensLogin() {
        // A stored code makes the splash ask the server; the refusal still ends on LoginActivity.
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putString("code", AppHost.CODE).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheRetryDialog() {
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putString("code", AppHost.CODE).commit();
        // Clearing the active network info makes the device look offline before the splash starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Annuler", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Finishing may come after the click is handled, so the test idles up to one second before
        // asserting.
        idleUntil(splash::isFinishing, 1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyCodeAsksForOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The identifier field is prefilled with text that contains the R.string.mac label.
        assertTrue(((EditText) login.findViewById(R.id.iden)).getText().toString().contains(login.getString(R.string.mac)));
        ((Button) login.findViewById(R.id.valider)).performClick();
        // With no activation code entered, the toast is R.string.requi followed by "/n".
        assertEquals(login.getString(R.string.requi) + "/n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.actviveCode)).setText("555");
        ((Button) login.findViewById(R.id.valider)).performClick();
        // Waits up to ten seconds for the progress dialog to be replaced by the dialog holding the
        // server's answer.
        assertTrue(idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid Active Code", message.getText().toString());
    }
}
