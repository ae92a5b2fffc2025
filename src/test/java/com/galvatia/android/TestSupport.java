package com.galvatia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's parts that the tests set up, and what they read back from it. */
final class TestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferenceInMessage prefs() {
        return SharedPreferenceInMessage.getInstance(app());
    }

    /** Clicks and lets ButterKnife's debouncing reset, so that the next click counts too. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class (or, without one, the action) of the last activity started, draining the rest. */
    static String lastStarted() {
        String last = null;
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            last = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        }
        return last;
    }

    static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    static List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Installs an app with that label, with a launcher activity when launchable. */
    static void install(String packageName, String label, boolean launchable) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }

    /** Grants the permissions that Home asks for and gives the app notification access. */
    static void allowAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS);
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + app().getPackageName() + ".services.NotificationMonitorService");
    }
}
