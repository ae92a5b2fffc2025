/*
 * Checks AddDetail under Robolectric: the list shows only supported apps, and Continue stores the
 * flag, opens Home and finishes the screen.
 */
package com.galvatia.android;

import static com.galvatia.android.TestSupport.click;
import static com.galvatia.android.TestSupport.install;
import static com.galvatia.android.TestSupport.lastStarted;
import static com.galvatia.android.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDetailTest {

    @Test
    public void listsInstalledSupportedAppsAndContinueOpensHome() {
        install("com.whatsapp", "WhatsApp", true);
        install("org.telegram.messenger", "Telegram", false);
        install("com.example.mail", "Mail", true);
        // Of the three installs only WhatsApp is expected in the list, because Telegram is
        // installed with the flag false and Mail is not one of the supported packages.
        AddDetail screen = Robolectric.buildActivity(AddDetail.class).setup().get();

        ListView list = screen.findViewById(R.id.lv_appList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        TextView name = adapter.getView(0, null, list).findViewById(R.id.app_name);
        assertEquals("WhatsApp", name.getText().toString());

        // Continue must write "yes" before it leaves, since Splash reads that value to go straight
        // to Home next time.
        click(screen.findViewById(R.id.tv_continue));
        assertEquals("yes", prefs().getADD_DETAIL());
        assertEquals(Home.class.getName(), lastStarted());
        assertTrue(screen.isFinishing());
    }
}
