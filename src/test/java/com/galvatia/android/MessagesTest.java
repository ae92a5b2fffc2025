/*
 * Drives the saved-message screen and the message editor under Robolectric and checks what they do
 * to the local message store, the shared preferences and the activities they start. saved seeds
 * LocalDataBase and then builds SaveMeassage. send builds a fresh WriteComments, types into its
 * editor and taps send. Within a test the store and preferences are shared, so each step sees what
 * earlier steps wrote. lastStarted drains the started-activity queue, so each check against it
 * sees only starts since the previous check.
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

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatia.android.adapters.DeleteMessageListAdapter;
import com.galvatia.android.utils.LocalDataBase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SaveMeassage's list and delete mode, and WriteComments. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Rows are written before buildActivity(...).setup() runs, so they are already stored when the
     * screen is created and its list is checked. With no arguments the store is left as it is.
     */
    private static SaveMeassage saved(String... messages) {
        LocalDataBase db = new LocalDataBase(app());
        for (String message : messages) {
            db.addData(message);
        }
        return Robolectric.buildActivity(SaveMeassage.class).setup().get();
    }

    private static WriteComments send(String text) {
        // Each call builds a new activity, so back-to-back sends in one test share only the store
        // and preferences, not the editor's text.
        WriteComments screen = Robolectric.buildActivity(WriteComments.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_msg)).setText(text);
        // click also idles the main looper, so the toast and any started activity are already
        // recorded when the caller checks them.
        click(screen.findViewById(R.id.tv_send));
        return screen;
    }

    @Test
    public void savedMessagesAreListedAndATapMakesOneCurrent() {
        // Two rows are seeded and the list is expected to show them in insertion order, so
        // position 1 is "Driving".
        SaveMeassage screen = saved("In a meeting", "Driving");
        ListView list = screen.findViewById(R.id.lv_messageList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Driving", ((TextView) list.getChildAt(1)).getText().toString());

        // performItemClick fires the list's item-click listener for position 1. The test expects
        // that to make "Driving" the current message, open Home and finish the screen.
        shadowOf(list).performItemClick(1);
        assertEquals("Driving", prefs().getMESSAGE());
        assertEquals(Home.class.getName(), lastStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyStoreShowsItsToastsAndBackOpensHome() {
        // With an empty store the creation toast is no_msg_in_database. Tapping delete then shows
        // no_msg_to_delete instead of entering delete mode.
        SaveMeassage screen = saved();
        assertEquals(screen.getString(R.string.no_msg_in_database), ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.lv_messageList);
        assertEquals(0, list.getAdapter().getCount());
        click(screen.findViewById(R.id.tv_delete));
        assertEquals(screen.getString(R.string.no_msg_to_delete), ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.lnr_addmsg));
        assertEquals(WriteComments.class.getName(), lastStarted());
        click(screen.findViewById(R.id.iv_backPress));
        assertEquals(Home.class.getName(), lastStarted());
        assertTrue(screen.isFinishing());
        // A second screen tests the system back key separately from the back icon, and both are
        // expected to open Home.
        SaveMeassage other = saved();
        other.onBackPressed();
        assertEquals(Home.class.getName(), lastStarted());
    }

    @Test
    public void deleteRemovesTheMessageAndReopensTheList() {
        // The message about to be deleted is made current first, so the test can check that
        // deleting it resets the current message to the prompt text.
        prefs().setMESSAGE("In a meeting");
        SaveMeassage screen = saved("In a meeting", "Driving");
        click(screen.findViewById(R.id.tv_delete));
        ListView list = screen.findViewById(R.id.lv_messageList);
        // The adapter is read after the delete tap because that tap swaps it for a
        // DeleteMessageListAdapter.
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter instanceof DeleteMessageListAdapter);
        shadowOf(list).performItemClick(0);
        // In delete mode a row tap must start nothing, so lastStarted returns null here.
        assertNull(lastStarted());

        // The row for position 0 ("In a meeting") is built directly through getView, and its
        // delete icon is clicked.
        click(adapter.getView(0, null, list).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("Driving"), new LocalDataBase(app()).getData());
        assertEquals("Choose your message to send", prefs().getMESSAGE());
        // The list is reopened by starting SaveMeassage again and finishing the current instance.
        assertEquals(SaveMeassage.class.getName(), lastStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void writeMirrorsTheEditorThenSavesAndMakesTheMessageCurrent() {
        WriteComments screen = Robolectric.buildActivity(WriteComments.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_msg)).setText("Busy, text you soon");
        // The text typed into et_msg is expected to show in tv_finalMsg at once, before any send.
        assertEquals("Busy, text you soon", ((TextView) screen.findViewById(R.id.tv_finalMsg)).getText().toString());
        click(screen.findViewById(R.id.tv_send));
        assertEquals(Arrays.asList("Busy, text you soon"), new LocalDataBase(app()).getData());
        assertEquals("Busy, text you soon", prefs().getMESSAGE());
        assertEquals(screen.getString(R.string.msg_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), lastStarted());
    }

    @Test
    public void sendRejectsEmptyAndOverlongTextAndStoresNoDuplicate() {
        WriteComments screen = send("");
        assertEquals(screen.getString(R.string.please_enter_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // 146 characters is one more than the 145 that the send further down accepts, so the limit
        // is checked from both sides.
        char[] longText = new char[146];
        Arrays.fill(longText, 'a');
        screen = send(new String(longText));
        assertEquals(screen.getString(R.string.Message_size_limit_exceed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(lastStarted());
        // After two rejected sends, getData on the empty store is expected to return this single
        // placeholder string.
        assertEquals(Arrays.asList("No Message in dataBase"), new LocalDataBase(app()).getData());

        // The first 145-character send is stored. The identical second one is rejected with
        // msg_exist, so the store keeps one row. lastStarted drains the starts from both sends, so
        // the Home check holds as long as at least one send started Home.
        send(new String(longText, 0, 145));
        screen = send(new String(longText, 0, 145));
        assertEquals(screen.getString(R.string.msg_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new LocalDataBase(app()).getData().size());
        assertEquals(Home.class.getName(), lastStarted());
    }
}
