/*
 * Drives Home under Robolectric by clicking its views and then reading back the preferences, the
 * started and stopped services, toasts, the status notification and the sender table. Each test
 * builds a fresh Home after setting up installs, permissions or stored values, because Home reads
 * them when it is created. The helpers hide the shadow lookups: stored maps a package to its
 * per-app preference, running fills the running-service list, and statusText reads the posted
 * notification.
 */
package com.galvatia.android;

import static com.galvatia.android.TestSupport.allowAll;
import static com.galvatia.android.TestSupport.app;
import static com.galvatia.android.TestSupport.click;
import static com.galvatia.android.TestSupport.install;
import static com.galvatia.android.TestSupport.lastStarted;
import static com.galvatia.android.TestSupport.prefs;
import static com.galvatia.android.TestSupport.startedServices;
import static com.galvatia.android.TestSupport.stoppedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvatia.android.adapters.AddApplicationRecylerViewAdapter;
import com.galvatia.android.services.NotificationMonitorService;
import com.galvatia.android.utils.FirstService;
import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** package, label, the stored value's prefix */
    private static final String[][] APPS = {
            {"com.whatsapp", "WhatsApp", "Whatsapp"},
            {"com.viber.voip", "Viber", "Viber"},
            {"jp.naver.line.android", "LINE", "Line"},
            {"com.bsb.hike", "hike", "Hike"},
            {"org.telegram.messenger", "Telegram", "Telegram"}};

    /**
     * setup runs the activity through create, start and resume, so its views and listeners exist
     * before any click.
     */
    private static Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int background(Home home, int id) {
        // Compares the drawable resource the background was inflated from, so a selected dot reads
        // as shape_selected_circle.
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String stored(String packageName) {
        SharedPreferenceInMessage p = prefs();
        switch (packageName) {
            case "com.whatsapp": return p.getAUTO_RESPONSE_WHATSAPP();
            case "com.viber.voip": return p.getAUTO_RESPONSE_VIBER();
            case "jp.naver.line.android": return p.getAUTO_RESPONSE_LINE();
            case "com.bsb.hike": return p.getAUTO_RESPONSE_HIKE();
            // Telegram falls into the default branch, as would any package not listed above.
            default: return p.getAUTO_RESPONSE_TELEGRAM();
        }
    }

    private static String statusText() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 1; if none was posted, getNotification returns
        // null and this line throws.
        return shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void running(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), service);
            infos.add(info);
        }
        // Fills the activity manager's running-service list, so Home's lookup of running services
        // finds the given classes.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    private static String snackbar(Home home) {
        return ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void switchTurnsTheServicesOnAndOff() {
        allowAll();
        // A sender row is written before Home exists; once the switch turns the service on, the
        // table is expected to be empty.
        new LocalDataBase(app()).addSenderData("+15550001", "WhatsApp");
        Home home = home();

        click(home.findViewById(R.id.iv_onOff));
        assertEquals("ON", prefs().getSeriveState());
        // Order matters: FirstService is expected to start before NotificationMonitorService.
        assertEquals(Arrays.asList(FirstService.class.getName(), NotificationMonitorService.class.getName()), startedServices());
        assertEquals("Service is ON", statusText());
        assertEquals("Service is ON", text(home, R.id.tv_serviceState));
        assertEquals("Service started", ShadowToast.getTextOfLatestToast());
        assertTrue(new LocalDataBase(app()).getSenderData().isEmpty());

        running(FirstService.class, NotificationMonitorService.class);
        // No real service instance exists in the test, so the counter is set by hand; the
        // switch-off is expected to reset it to 0.
        FirstService.serviceON = 1;
        click(home.findViewById(R.id.iv_onOff));
        assertEquals("OFF", prefs().getSeriveState());
        assertEquals(Arrays.asList(FirstService.class.getName(), NotificationMonitorService.class.getName()), stoppedServices());
        assertEquals(0, FirstService.serviceON);
        assertEquals("Service is OFF", statusText());
        assertEquals("Service is OFF", text(home, R.id.tv_serviceState));
        assertEquals("Service stopped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchFirstAsksForNotificationAccessThenPermissions() {
        // Only this one permission is granted and notification access is not enabled yet, so the
        // first click must stop at the snackbar.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Home home = home();
        // Discards any earlier start, so the next lastStarted sees only what the snackbar action
        // opens.
        lastStarted();
        click(home.findViewById(R.id.iv_onOff));
        assertEquals("Allow Notification", snackbar(home));
        click(home.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, lastStarted());

        // Listing the package in this secure setting is what makes notification access count as
        // enabled for the second click.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", app().getPackageName());
        click(home.findViewById(R.id.iv_onOff));
        // With access granted, the switch moves on to runtime permissions, asks for contacts
        // first, and leaves the service state unset.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", prefs().getSeriveState());
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void modeChangesOnlyWhileOn() {
        allowAll();
        Home home = home();
        // Before the service is on, the mode tap changes nothing and the state stays unset.
        click(home.findViewById(R.id.tv_auto));
        assertEquals("", prefs().getMANUAL_STATE());

        click(home.findViewById(R.id.iv_onOff));
        // Turning the service on also selects manual mode.
        assertEquals("Manual_ON", prefs().getMANUAL_STATE());
        click(home.findViewById(R.id.tv_auto));
        assertEquals("Manual_OFF", prefs().getMANUAL_STATE());
        // d2 marks auto mode and d1 marks manual, and the selected dot gets the filled circle.
        assertEquals(R.drawable.shape_selected_circle, background(home, R.id.d2));
        assertEquals(R.drawable.shape_unselected_circle, background(home, R.id.d1));
        click(home.findViewById(R.id.d1));
        assertEquals("Manual_ON", prefs().getMANUAL_STATE());
        assertEquals(R.drawable.shape_selected_circle, background(home, R.id.d1));
        click(home.findViewById(R.id.d2));
        assertEquals("Manual_OFF", prefs().getMANUAL_STATE());
        click(home.findViewById(R.id.tv_man));
        assertEquals("Manual_ON", prefs().getMANUAL_STATE());
    }

    @Test
    public void settingsSheetShowsTheMessageAndEditOpensTheList() {
        allowAll();
        Home home = home();
        // With MESSAGE unset, the text falls back to the choose_msg string.
        assertEquals(home.getString(R.string.choose_msg), text(home, R.id.tv_choose_msg));

        prefs().setMESSAGE("Driving, call you later");
        // A new Home is built because the message is read when the screen is created.
        home = home();
        assertEquals("Driving, call you later", text(home, R.id.tv_choose_msg));
        click(home.findViewById(R.id.lnr_settings));
        // Idling the main looper for a second lets the sheet's settle animation finish before its
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, Home.mBottomSheetBehavior.getState());
        click(home.findViewById(R.id.lnr_settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, Home.mBottomSheetBehavior.getState());

        lastStarted();
        click(home.findViewById(R.id.iv_edit));
        assertEquals(SaveMeassage.class.getName(), lastStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void replyTogglesStartAndStopFirstService() {
        allowAll();
        Home home = home();
        click(home.findViewById(R.id.iv_onOff));
        // Discards the switch's own service starts, so the toggle assertions below see only
        // FirstService.
        startedServices();

        CheckBox sms = home.findViewById(R.id.checkBox1);
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        assertTrue(sms.isChecked());
        assertEquals("Msg_ON", prefs().getAUTO_RESPONSE_MSG());
        // The first reply toggle to turn on starts FirstService.
        assertEquals(Arrays.asList(FirstService.class.getName()), startedServices());
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        assertFalse(sms.isChecked());
        assertEquals("Msg_OFF", prefs().getAUTO_RESPONSE_MSG());
        // With both toggles off, FirstService is stopped.
        assertEquals(Arrays.asList(FirstService.class.getName()), stoppedServices());

        click(home.findViewById(R.id.lnr_autoResponseCall));
        assertTrue(((CheckBox) home.findViewById(R.id.checkBox2)).isChecked());
        assertEquals("Call_ON", prefs().getAUTO_RESPONSE_CALL());
        assertEquals(Arrays.asList(FirstService.class.getName()), startedServices());

        // From here the call toggle is on: switching texts off and on again, then leaving texts on
        // and switching calls off, must never stop FirstService, because one toggle is still on
        // each time.
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        assertTrue("calls are still answered", stoppedServices().isEmpty());
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        click(home.findViewById(R.id.lnr_autoResponseCall));
        assertTrue("texts are still answered", stoppedServices().isEmpty());
    }

    @Test
    public void replyTogglesAreRefusedWhileOff() {
        allowAll();
        Home home = home();
        // While the service is off, the tap is refused with a toast but still writes Msg_OFF, so
        // the stored value is no longer unset.
        click(home.findViewById(R.id.lnr_autoResponseMsg));
        assertFalse(((CheckBox) home.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("Msg_OFF", prefs().getAUTO_RESPONSE_MSG());
        assertEquals("Please Turn ON Service", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next assertion checks the toast from the call toggle
        // and not the earlier one.
        ShadowToast.reset();
        click(home.findViewById(R.id.lnr_autoResponseCall));
        assertFalse(((CheckBox) home.findViewById(R.id.checkBox2)).isChecked());
        assertEquals("Call_OFF", prefs().getAUTO_RESPONSE_CALL());
        assertEquals("Please Turn ON Service", ShadowToast.getTextOfLatestToast());
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void appListTapTogglesTheAppAndArrowsScroll() {
        allowAll();
        for (String[] app : APPS) {
            install(app[0], app[1], true);
        }
        // Mail is installed the same way but is not supported, so the list holds only the five
        // apps.
        install("com.example.mail", "Mail", true);
        Home home = home();
        RecyclerView list = home.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getItemCount());

        // The first row is read from applistCheck rather than APPS, because the list order need
        // not follow APPS.
        String first = home.applistCheck.get(0).packageName;
        click(list.getChildAt(0));
        // Only the suffix is checked here; the next test covers the exact prefixes.
        assertTrue(stored(first).endsWith("_ON"));
        click(list.getChildAt(0));
        assertTrue(stored(first).endsWith("_OFF"));

        ViewGroup row = (ViewGroup) list.getParent();
        // The arrows sit on both sides of the list in one row, with bottom_arrow before it and
        // top_arrow after it.
        assertEquals(R.id.bottom_arrow, row.getChildAt(0).getId());
        assertEquals(R.id.top_arrow, row.getChildAt(2).getId());
        click(home.findViewById(R.id.top_arrow));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // top_arrow scrolls the list forward, and bottom_arrow then scrolls it back to the start.
        assertTrue(list.computeHorizontalScrollOffset() > 0);
        click(home.findViewById(R.id.bottom_arrow));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.computeHorizontalScrollOffset());
    }

    @Test
    public void eachAppsToggleGoesFromEmptyToOnToOffToOn() {
        allowAll();
        for (String[] app : APPS) {
            install(app[0], app[1], true);
        }
        Home home = home();
        RecyclerView list = home.findViewById(R.id.list);
        AddApplicationRecylerViewAdapter adapter = Home.addlistadaptorRC;
        for (int i = 0; i < APPS.length; i++) {
            String packageName = home.applistCheck.get(i).packageName;
            // Looks up the expected prefix by package, for example jp.naver.line.android gives
            // "Line", so the check holds whatever order applistCheck has.
            String prefix = Arrays.stream(APPS).filter(a -> a[0].equals(packageName)).findFirst().get()[2];
            // A fresh holder for each position avoids depending on which rows the RecyclerView has
            // laid out.
            AddApplicationRecylerViewAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            CheckBox box = holder.itemView.findViewById(R.id.checkBox);
            assertEquals("", stored(packageName));
            // Trace: "" becomes "<prefix>_ON" on a row tap, "_OFF" on a checkbox tap, then "_ON"
            // again, so the row and the box both toggle the same stored value.
            holder.itemView.performClick();
            assertEquals(prefix + "_ON", stored(packageName));
            assertTrue(box.isChecked());
            box.performClick();
            assertEquals(prefix + "_OFF", stored(packageName));
            assertFalse(box.isChecked());
            holder.itemView.performClick();
            assertEquals(prefix + "_ON", stored(packageName));

            // Binding a second holder checks that the box state is read back from the stored value
            // and not kept in the first holder's view.
            AddApplicationRecylerViewAdapter.MyViewHolder again = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(again, i);
            assertTrue(packageName, ((CheckBox) again.itemView.findViewById(R.id.checkBox)).isChecked());
        }
    }
}
