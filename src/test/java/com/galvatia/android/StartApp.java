/*
 * The launcher is found through the package manager's launch intent, so the entry point comes from
 * the manifest rather than from a class named here. Each screen goes through the full create,
 * start and resume setup.
 */
package com.galvatia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: does the host's part of a launch. It opens the manifest's launcher
 * activity, lets its timer run, and prints the screen that opened next with the texts it shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = open(launch);
        System.out.println("Launched: " + launcher.getClass().getSimpleName());
        // Advancing the main looper by two seconds runs delayed posts due in that window. A longer
        // timer leaves next null and prints the no-screen line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            System.out.println("No screen opened next");
            return;
        }
        Activity screen = open(next);
        System.out.println("Opened next: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component name, and asSubclass throws
        // ClassCastException if it is not an Activity. The intent is passed on so the screen
        // receives its extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth first. Each TextView with non-empty text is printed before its
     * children, and ViewGroups recurse in child order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
