/*
 * Checks the launch screens: Splash's timed routing, the Disclaimer's agree button, the exit
 * dialog from BaseActivity, and the SIM toast each screen shows when it is created. route is the
 * shared helper: it stores the two settings, builds Splash, and steps the main looper in two parts
 * to pin down the moment the next screen opens.
 */
package com.galvatia.android;

import static com.galvatia.android.TestSupport.app;
import static com.galvatia.android.TestSupport.click;
import static com.galvatia.android.TestSupport.lastStarted;
import static com.galvatia.android.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash's routing, the disclaimer, and BaseActivity's SIM toast. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String route(String disclaimer, String detail) {
        prefs().setDisclaimer(disclaimer);
        prefs().setADD_DETAIL(detail);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The first step is 1800 ms, so a start before the two-second mark fails the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull("routed before 2 s", lastStarted());
        // The remaining 200 ms reach exactly 2 s, when the route is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String next = lastStarted();
        // Splash finishes exactly when it opened another screen; with no match it stays open.
        assertEquals(next != null, splash.isFinishing());
        return next;
    }

    @Test
    public void splashRoutesAfterTwoSeconds() {
        // Routing trace: an unset disclaimer with an unset detail goes to Tutorial; after "agree",
        // "yes" goes to Home, "" or "no" goes to AddDetail, and another value such as "maybe"
        // opens nothing.
        assertEquals(Tutorial.class.getName(), route("", ""));
        assertEquals(Home.class.getName(), route("agree", "yes"));
        assertEquals(AddDetail.class.getName(), route("agree", ""));
        assertEquals(AddDetail.class.getName(), route("agree", "no"));
        assertNull(route("agree", "maybe"));
    }

    @Test
    public void disclaimerAgreeStoresAndOpensAddDetail() {
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class).setup().get();
        click(disclaimer.findViewById(R.id.agree));
        assertEquals("agree", prefs().getDisclaimer());
        assertEquals(AddDetail.class.getName(), lastStarted());
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class).setup().get();
        disclaimer.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog cannot be closed with the back key, so the test presses a button to close it.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(disclaimer.isFinishing());

        disclaimer.onBackPressed();
        // The second back press builds a new dialog, so the latest one is fetched again before
        // pressing Yes.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void eachScreenToastsTheSimState() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Each screen reads the SIM state in its onCreate, so the state is set before each build
        // and the latest toast belongs to that screen.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Robolectric.buildActivity(Disclaimer.class).setup();
        assertEquals("Please Insert SIM", ShadowToast.getTextOfLatestToast());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        Robolectric.buildActivity(Tutorial.class).setup();
        assertEquals("SIM Not detected", ShadowToast.getTextOfLatestToast());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("SIM detected", ShadowToast.getTextOfLatestToast());
    }
}
