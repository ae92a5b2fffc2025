/*
 * Drives the notification listener, FirstService and Notify under Robolectric and checks what they
 * text, open, record or post. The helpers set the preference switches, load a fake contacts
 * cursor, post a notification with a given ticker, and read back the last SMS from the shadow
 * SmsManager. In each test, a posted notification or a broadcast passes through the service and
 * per-app toggles and a contact match on the sender's name. It ends either in an SMS to the
 * matched number in automatic mode, or in an activity start plus a clipboard copy in manual mode.
 */
package com.galvatia.android;

import static com.galvatia.android.TestSupport.app;
import static com.galvatia.android.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.galvatia.android.services.NotificationMonitorService;
import com.galvatia.android.utils.AppMsgSendersData;
import com.galvatia.android.utils.FirstService;
import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.Notify;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowSmsManager;

/** The notification listener (NLService through NotificationMonitorService), FirstService and Notify. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The expected reply body is the current message that replying sets, a newline, then a
     * signature line. Every send assertion compares against it.
     */
    private static final String REPLY = "Driving\nVia Galvatia";

    /**
     * Turns the service on, sets the manual or automatic mode string, and sets the current
     * message. Each test turns on its own per-app toggles.
     */
    private static void replying(String mode) {
        prefs().setSeriveState("ON");
        prefs().setMANUAL_STATE(mode);
        prefs().setMESSAGE("Driving");
    }

    /** The contacts provider's rows: name, number. */
    private static void contacts(String... rows) {
        // Arguments come in name/number pairs, and integer division drops an odd trailing name.
        // For example, four strings give two rows, the first being "Bob", "+15550100" with contact
        // id "0".
        Object[][] results = new Object[rows.length / 2][];
        for (int i = 0; i < results.length; i++) {
            results[i] = new Object[]{rows[2 * i], rows[2 * i + 1], String.valueOf(i)};
        }
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID));
        cursor.setResults(results);
        // Registering the cursor on the shadow resolver replaces any earlier one, so a later
        // contacts(...) call in the same test changes what the next lookup sees.
        shadowOf(app().getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
    }

    private static void post(String packageName, String ticker) {
        Notification notification = new Notification();
        notification.tickerText = ticker;
        // Each post sets up a new service instance and calls onNotificationPosted directly. The
        // package name is given as both package and op package, with id 1, a null tag and post
        // time 0.
        Robolectric.setupService(NotificationMonitorService.class).onNotificationPosted(
                new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
    }

    /** The last SMS sent, as "number: text", clearing it; null when none was sent. */
    private static String sms() {
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        // Reading and then clearing means each call reports only an SMS sent since the previous
        // call, and null means none was sent.
        ShadowSmsManager.TextSmsParams sent = smsManager.getLastSentTextMessageParams();
        smsManager.clearLastSentTextMessageParams();
        return sent == null ? null : sent.getDestinationAddress() + ": " + sent.getText();
    }

    private static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void automaticModeTextsTheSenderFromTheContactsAndRecordsThem() {
        replying("Manual_OFF");
        prefs().setAUTO_RESPONSE_WHATSAPP("Whatsapp_ON");
        // Bob is the first row, yet the ticker names Alice, so her number +15550101 is expected.
        contacts("Bob", "+15550100", "Alice", "+15550101");
        post("com.whatsapp", "Message from Alice");
        assertEquals("+15550101: " + REPLY, sms());
        // The contacts are replaced by Alice alone and the same notification is answered again.
        // Two replies to one number are then expected to leave a single sender record.
        contacts("Alice", "+15550101");
        post("com.whatsapp", "Message from Alice");
        assertEquals("+15550101: " + REPLY, sms());

        List<AppMsgSendersData> senders = new LocalDataBase(app()).getSenderData();
        assertEquals(1, senders.size());
        assertEquals("+15550101", senders.get(0).getNumber());
        assertEquals("WhatsApp", senders.get(0).getApp());
        // The recorded date is compared with today's date in the default DateFormat style.
        assertEquals(DateFormat.getDateInstance().format(new Date()), senders.get(0).getDate());
    }

    @Test
    public void manualModeOpensTheAppsSendScreenWithTheMessageCopied() {
        replying("Manual_ON");
        prefs().setAUTO_RESPONSE_WHATSAPP("Whatsapp_ON");
        // Two contacts share the name Alice. The started intent must use the first number,
        // +15550101, and only one activity may be started.
        contacts("Alice", "+15550101", "Alice", "+15550109");
        post("com.whatsapp", "Message from Alice");
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("smsto:+15550101", sent.getDataString());
        assertEquals(REPLY, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull("opened once", shadowOf(app()).getNextStartedActivity());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(REPLY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Manual mode must send no SMS.
        assertNull(sms());
    }

    @Test
    public void manualModeOpensTheAppForTickersItCannotSplitAndSkipsAnEmptyOne() {
        replying("Manual_ON");
        prefs().setAUTO_RESPONSE_VIBER("Viber_ON");
        prefs().setAUTO_RESPONSE_LINE("Line_ON");
        prefs().setAUTO_RESPONSE_HIKE("Hike_ON");
        contacts("Bob", "+15550102");
        // A null ticker is expected to open nothing.
        post("com.viber.voip", null);
        assertNull(shadowOf(app()).getNextStartedActivity());
        post("com.viber.voip", "Carol: hi");
        // Carol is not among the contacts, so the expected "address" extra is the bare name taken
        // from before the colon.
        assertEquals("Carol", shadowOf(app()).getNextStartedActivity().getStringExtra("address"));
        for (String packageName : new String[]{"com.viber.voip", "jp.naver.line.android", "com.bsb.hike"}) {
            // "New message" has no sender part, yet each enabled package is still expected to be
            // opened.
            post(packageName, "New message");
            assertEquals(packageName, shadowOf(app()).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void eachAppsSenderIsFoundInItsOwnTicker() {
        replying("Manual_OFF");
        prefs().setAUTO_RESPONSE_VIBER("Viber_ON");
        prefs().setAUTO_RESPONSE_LINE("Line_ON");
        prefs().setAUTO_RESPONSE_HIKE("Hike_ON");
        prefs().setAUTO_RESPONSE_TELEGRAM("Telegram_ON");
        // Each case gives a package, a ticker and the app label expected in the sender record. The
        // tickers cover the "Name:", "Name :", "Name -", "Name sent" and "Name shared" forms.
        String[][] cases = {
                {"com.viber.voip", "Bob: are you there?", "Viber"},
                {"jp.naver.line.android", "Bob sent a sticker", "Line"},
                {"jp.naver.line.android", "Bob : hello", "Line"},
                {"com.bsb.hike", "Bob - hello", "Hike"},
                {"org.telegram.messenger", "Bob: hello", "Telegram"},
                {"org.telegram.messenger", "Bob sent you a photo", "Telegram"},
                {"org.telegram.messenger", "Bob shared a contact with you", "Telegram"}};
        for (String[] c : cases) {
            // Clearing the sender table before each case makes get(0) that case's own record.
            new LocalDataBase(app()).clear_table_Sender();
            contacts("Bob", "+15550102");
            post(c[0], c[1]);
            // Passing the ticker as the assertion message names the failing case.
            assertEquals(c[1], "+15550102: " + REPLY, sms());
            assertEquals(c[2], new LocalDataBase(app()).getSenderData().get(0).getApp());
        }
    }

    @Test
    public void nothingIsAnsweredWhileOffOrWhileTheAppsToggleIsOff() {
        replying("Manual_OFF");
        prefs().setSeriveState("OFF");
        prefs().setAUTO_RESPONSE_WHATSAPP("Whatsapp_ON");
        prefs().setAUTO_RESPONSE_HIKE("Hike_ON");
        contacts("Alice", "+15550101");
        // With the service OFF, even an enabled app is not answered.
        post("com.whatsapp", "Message from Alice");
        prefs().setSeriveState("ON");
        prefs().setAUTO_RESPONSE_WHATSAPP("Whatsapp_OFF");
        post("com.whatsapp", "Message from Alice");
        // This package's toggle is ON, but a "Missed Call - Alice" ticker is still expected to get
        // neither an SMS nor an activity start.
        post("com.bsb.hike", "Missed Call - Alice");
        assertNull(sms());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void clearAllBroadcastCancelsAllNotifications() {
        NotificationMonitorService service = Robolectric.setupService(NotificationMonitorService.class);
        // The service's shadow is given one active notification, and the "clearall" command must
        // leave none.
        shadowOf(service).addActiveNotification("com.whatsapp", 1, new Notification());
        broadcast(new Intent("com.kpbird.nlsexample.NOTIFICATION_LISTENER_SERVICE_EXAMPLE").putExtra("command", "clearall"));
        assertEquals(0, service.getActiveNotifications().length);
    }

    private static Intent phone(String state, String number) {
        // Builds a phone-state change as the platform broadcasts it. The number is null for idle
        // and off-hook.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void firstServiceAnswersAnIncomingSms() {
        replying("Manual_ON");
        prefs().setAUTO_RESPONSE_MSG("Msg_ON");
        // FirstService is set up before broadcasting so that its receivers are registered. The
        // reply is an SMS even though manual mode is on.
        Robolectric.setupService(FirstService.class);
        // An SMS-DELIVER PDU from +15550303 that says "hi".
        byte[] pdu = HexFormat.of().parseHex("0004089151553030000062218121430000" + "02E834");
        broadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        assertEquals("+15550303: " + REPLY, sms());
    }

    @Test
    public void firstServiceAnswersAMissedCallButNotAnAnsweredOne() {
        replying("Manual_ON");
        prefs().setAUTO_RESPONSE_CALL("Call_ON");
        Robolectric.setupService(FirstService.class);
        // Ringing followed straight by idle, with no off-hook, counts as missed. It is answered to
        // the number from the ringing broadcast, since idle carries none.
        broadcast(phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550404"));
        broadcast(phone(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertEquals("+15550404: " + REPLY, sms());

        broadcast(phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550405"));
        // An off-hook between ringing and idle marks the call as answered, so nothing is sent.
        broadcast(phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        broadcast(phone(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertNull(sms());
    }

    @Test
    public void statusNotificationIsOngoingAndATapOpensHome() {
        new Notify().statusNotification(app(), "Service is ON");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the notification to be posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Service is ON", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        PendingIntent tap = notification.contentIntent;
        Intent[] opened = shadowOf(tap).getSavedIntents();
        // The last saved intent is checked because a PendingIntent can hold several intents, with
        // the target screen last.
        assertEquals(Home.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }
}
