/*
 * Runs the main screen that switches two background services on and off and picks their mode,
 * keeping every choice as strings in SharedPreferenceInMessage. onCreate binds views, lists the
 * installed launchable apps whose package names are in a fixed list, asks for permissions and
 * starts or stops FirstService and NotificationMonitorService to match the stored state. onResume
 * redraws the icon, status text and mode circles from those preferences. The power button, mode
 * taps and two toggle rows update the preferences, start or stop services and post a status
 * notification through Notify. A bottom sheet, whose behavior sits in a static field and is handed
 * to the list adapter, holds the settings.
 */
package com.galvatia.android;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatia.android.adapters.AddApplicationRecylerViewAdapter;
import com.galvatia.android.services.NotificationMonitorService;
import com.galvatia.android.utils.FirstService;
import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.NLService;
import com.galvatia.android.utils.Notify;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * onTouch collapses the bottom sheet and lets the touch continue to the view.
 */
public class Home extends BaseActivity implements View.OnTouchListener {

    @Bind(R.id.tv_serviceState)
    TextView tvServiceSte;
    @Bind(R.id.tv_setting)
    TextView tv_setting;
    @Bind(R.id.lnr_settings)
    LinearLayout settings;
    @Bind(R.id.iv_onOff)
    ImageView onOff;
    @Bind(R.id.d1)
    TextView d1;
    @Bind(R.id.d2)
    TextView d2;
    @Bind(R.id.tv_man)
    TextView tvMan;
    @Bind(R.id.tv_auto)
    TextView tvAuto;
    @Bind(R.id.tv_choose_msg)
    TextView chooseMsg;
    @Bind(R.id.iv_edit)
    ImageView edit;
    @Bind(R.id.lnr_autoResponseMsg)
    LinearLayout lnr_autoResponseMsg;

    @Bind(R.id.lnr_autoResponseCall)
    LinearLayout lnr_autoResponseCall;
    @Bind(R.id.top_arrow)
    ImageView top_arrow;
    @Bind(R.id.bottom_arrow)
    ImageView bottom_arrow;

    /**
     * Found with findViewById rather than bound. They mirror the stored Msg_ and Call_ flags.
     */
    CheckBox checkBox1, checkBox2;
    boolean chkBx1 = false, chkBx2 = false;
    boolean on = false;
    private View bottomSheet;
    /**
     * Static, and also handed to the adapter in setAppList. Each onCreate replaces it with the
     * behavior of the new sheet.
     */
    public static BottomSheetBehavior mBottomSheetBehavior;
    public static final int READCONTACTPERMISSION = 1;
    public static final int CALLPHONEPERMISSION = 2;
    public static final int SENDSMSPERMISSION = 3;
    public static ArrayList<ApplicationInfo> settingApplist = new ArrayList<ApplicationInfo>();
    public static String message = null;
    private PackageManager packageManager1 = null;
    /**
     * Holds only the installed apps that have a launch intent and match the fixed package list. It
     * is filled in onCreate before setAppList reads it.
     */
    public List<ApplicationInfo> applistCheck = new ArrayList<>();
    public static List<ApplicationInfo> applist;
    private Animation animation;
    int serrviceState = 0;
    public static AddApplicationRecylerViewAdapter addlistadaptorRC;
    private CoordinatorLayout coordinatorLayout;
    public static String TAG = "InHome";
    public static String Incomming_number = null;
    public static boolean isNotificationAccessEnabled = false;
    /**
     * Static, so it outlives a single Home instance. The notification-listener settings screen
     * opens only on the first onCreate in a process; later instances skip it.
     */
    public static int notificaionPer = 0;
    RecyclerView rv;

    SharedPreferenceInMessage sharedPreferences;
    ImageView iv_add;

    Intent intent1, intent2, intent3;
    Notify notify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        Log.i("Activity", "Inside Home Activity");
        // Must follow setContentView, because binding looks the ids up in the layout just set.
        ButterKnife.bind(this);

        sharedPreferences = SharedPreferenceInMessage.getInstance(this);
        Typeface tf_calibri = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        tvServiceSte.setTypeface(tf_calibri);
        tv_setting.setTypeface(tf_calibri);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

        bottomSheet = findViewById(R.id.bottom_sheet);
        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);

        // BottomSheetBehavior.from throws if bottom_sheet is not a direct child of a
        // CoordinatorLayout with that behavior.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        rv = findViewById(R.id.list);
        coordinatorLayout = findViewById(R.id.main_content);

        packageManager1 = getPackageManager();

        // Needs packageManager1 from the line above. It must also run before setAppList, which
        // hands applistCheck to the adapter; setAppList needs rv and mBottomSheetBehavior too,
        // both set just above.
        applistCheck = checkForLaunchIntent(packageManager1, packageManager1.getInstalledApplications(PackageManager.GET_META_DATA));
        setAppList();

        Log.i(TAG, "============================================================= ");
        Log.i(TAG, " My servise running : " + isMyServiceRunning());
        Log.i(TAG, " NL servise running : " + isNLServiceRunning());
        Log.i(TAG, "============================================================= ");

        // A peek height of 0 means the collapsed sheet is fully hidden, so "collapsed" and
        // "hidden" are the same state on this screen.
        mBottomSheetBehavior.setPeekHeight(0);
        notify= new Notify();

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag snaps the sheet back to collapsed, so it cannot be dragged open or
                // shut. Only the setState calls in this class move it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });

        if (notificaionPer == 0) {
            Intent mySetting = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(mySetting);
            notificaionPer = 1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Asks for all three permissions at once, with request code READCONTACTPERMISSION.
                // The early return skips the state restore, the message text and the checkbox
                // setup below on this pass.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS}, READCONTACTPERMISSION);
                return;
            }
        }

        // Empty and "OFF" both mean off. With "ON", Manual_ON and Manual_OFF give the same result
        // here: the active icon, and each service started if not already running. "ON" with any
        // other mode value, or any other state value, changes nothing.
        if (!sharedPreferences.getSeriveState().equals("OFF") && !sharedPreferences.getSeriveState().equals("")) {
            if (sharedPreferences.getSeriveState().equals("ON") && sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {

                Log.i(TAG, "===> sevice  : on");
                onOff.setImageResource(R.drawable.active_turtle);

                if (!isMyServiceRunning()) {
                    startFirstService();
                }
                if (!isNLServiceRunning()) {
                    startNLMonitorService();
                }
            } else if (sharedPreferences.getSeriveState().equals("ON") && sharedPreferences.getMANUAL_STATE().equals("Manual_OFF")) {
                onOff.setImageResource(R.drawable.active_turtle);
                if (!isMyServiceRunning()) {
                    startFirstService();
                }
                if (!isNLServiceRunning()) {
                    startNLMonitorService();
                }
            }
        } else {
            // State is OFF or empty: show the inactive icon and stop whichever of the two services
            // is still running.
            Log.i(TAG, "===> onCreate : sevice off");
            onOff.setImageResource(R.drawable.deactive_turtle);
            if (isMyServiceRunning()) {
                Log.i(TAG, "===> My service : sevice running");
                stopFirstService();
                Log.i(TAG, "===> STOP first");
            }
            if (isNLServiceRunning()) {
                Log.i(TAG, "===> NL sevice  : sevice running");
                stopNLMonitorService();
                Log.i(TAG, "===> STOP nl");
            }
        }

        // An empty stored message shows the resource prompt instead.
        if(sharedPreferences.getMESSAGE().length() == 0)
            chooseMsg.setText(getResources().getString(R.string.choose_msg));
        else
            chooseMsg.setText(sharedPreferences.getMESSAGE());

        Log.i("", " CheckBox Data : "+sharedPreferences.getAUTO_RESPONSE_MSG() +" : "+sharedPreferences.getAUTO_RESPONSE_CALL()
        );

        // On a first run, empty toggle flags are stored as explicit OFF values before the
        // checkboxes are set from them.
        if(sharedPreferences.getAUTO_RESPONSE_MSG().length() == 0){
            sharedPreferences.setAUTO_RESPONSE_MSG("Msg_OFF");
        }
        if(sharedPreferences.getAUTO_RESPONSE_CALL().length() == 0){
            sharedPreferences.setAUTO_RESPONSE_CALL("Call_OFF");
        }

        // A stored value that is neither ON nor OFF leaves the checkbox as the layout set it.
        if(sharedPreferences.getAUTO_RESPONSE_MSG().equals("Msg_ON")){
            checkBox1.setChecked(true);
        }else if(sharedPreferences.getAUTO_RESPONSE_MSG().equals("Msg_OFF")){
            checkBox1.setChecked(false);
        }

        if(sharedPreferences.getAUTO_RESPONSE_CALL().equals("Call_ON")){
            checkBox2.setChecked(true);
        }else if(sharedPreferences.getAUTO_RESPONSE_CALL().equals("Call_OFF")){
            checkBox2.setChecked(false);
        }

        // Intercepts nothing and ignores every event, so touches on the list behave as they would
        // without this listener.
        rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    @OnClick(R.id.top_arrow)
    public void onTapUp() {
        // Scrolls the horizontal list 100 pixels toward its end. onTapBottom scrolls the same
        // distance back.
        rv.smoothScrollBy(100, 0);
    }
    @OnClick(R.id.bottom_arrow)
    public void onTapBottom() {
        rv.smoothScrollBy(-100, 0);
    }

    /**
     * Toggles the sheet. From collapsed it expands and, if no message is stored yet, saves a
     * default prompt text. Any other state, such as expanded or settling, collapses it.
     */
    @OnClick(R.id.lnr_settings)
    public void settings() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if(sharedPreferences.getMESSAGE().length() == 0)
                sharedPreferences.setMESSAGE("Choose your message to send");
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }

    /**
     * Checks in order that this app is an enabled notification listener, then, on API 23 and up,
     * the contacts, SMS and call permissions. The first missing one is requested alone, with a
     * snackbar pointing to the app's settings. switchTurtle runs only when nothing is missing.
     * Below API 23, only the listener check applies.
     */
    @OnClick(R.id.iv_onOff)
    public void onOff() {

        // The setting is one string listing the enabled listener components, so a substring match
        // on the package name decides. A null value counts as not enabled.
        String notificationListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");

        if (notificationListeners == null || !notificationListeners.contains(getApplicationContext().getPackageName())) {

            showSnackBar("Allow Notification", "Settings", 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READCONTACTPERMISSION);
                showSnackBar("Check Permissions", "Open", 2);
            } else if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.SEND_SMS}, READCONTACTPERMISSION);
                showSnackBar("Check Permissions", "Open", 2);
            } else if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, READCONTACTPERMISSION);
                showSnackBar("Check Permissions", "Open", 2);
            } else {
                switchTurtle();
            }
        } else {
            switchTurtle();
        }
    }

    /**
     * Flips the stored service state. From OFF or empty, the icon turns active and spins for 2000
     * ms, Manual_ON is stored, any missing service is started, the sender table is cleared and
     * state becomes ON. From ON, both circles are cleared, running services are stopped,
     * FirstService.serviceON is reset and OFF plus Manual_OFF are stored. Any other stored value
     * does nothing.
     */
    private void switchTurtle() {
        if (sharedPreferences.getSeriveState().equals("OFF") || sharedPreferences.getSeriveState().equals("")) {
            Log.i(TAG, "====> Manual mode ");
            onOff.setImageResource(R.drawable.active_turtle);
            onOff.startAnimation(animation);
            // The Handler binds to the looper of the click's thread, the main thread, and ends the
            // rotation after 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOff.clearAnimation();
                }
            }, 2000);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_ON));
            d1.setBackgroundResource(R.drawable.shape_selected_circle);
            sharedPreferences.setMANUAL_STATE("Manual_ON");

            if (!isMyServiceRunning()) {
                Log.i(TAG, "===> on click   :  first sevice on");
                startFirstService();
            }
            if (!isNLServiceRunning()) {
                Log.i(TAG, "===> on click   :   nl sevice on");
                startNLMonitorService();
            }
            // LocalDataBase.clear_table_Sender runs each time the service is switched on here, and
            // again in onclickManual.
            LocalDataBase db = new LocalDataBase(getApplicationContext());
            db.clear_table_Sender();
            sharedPreferences.setSeriveState("ON");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.service_start), Toast.LENGTH_SHORT).show();
        } else if (sharedPreferences.getSeriveState().equals("ON")) {
            onOff.setImageResource(R.drawable.deactive_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_OFF));
            d1.setBackgroundResource(R.drawable.shape_unselected_circle);
            d2.setBackgroundResource(R.drawable.shape_unselected_circle);

            if (isMyServiceRunning()) {
                Log.i(TAG, " ===================: MY OFF");

                stopFirstService();
            }
            if (isNLServiceRunning()) {
                Log.i(TAG, " ===================: NL OFF");

                stopNLMonitorService();

            }

            FirstService.serviceON = 0;

            sharedPreferences.setSeriveState("OFF");
            sharedPreferences.setMANUAL_STATE("Manual_OFF");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.service_stop), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.d1)
    public void onClickIconManual() {
        onclickManual();
    }

    @OnClick(R.id.d2)
    public void onClickIconAuto() {
        onClickAuto();
    }

    @OnClick(R.id.tv_man)
    public void onClickTextManual() {
        onclickManual();
    }

    @OnClick(R.id.tv_auto)
    public void onClickTextAuto() {
        onClickAuto();
    }

    /**
     * Scans the running services for FirstService by class name and stops at the first match. On
     * newer Android versions getRunningServices lists only the caller's own services, which still
     * covers this app's services.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FirstService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Matches NotificationMonitorService through a string literal rather than a class reference.
     * Renaming or moving that class would make this return false even while it runs.
     */
    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.galvatia.android.services.NotificationMonitorService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the screen from preferences each time it returns. ON with Manual_OFF marks d2, ON
     * with Manual_ON marks d1, and OFF or empty clears both. Each ON branch sets only one circle,
     * so the other keeps whatever background it had.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreferences.getSeriveState().equals("ON") && sharedPreferences.getMANUAL_STATE().equals("Manual_OFF")) {
            onOff.setImageDrawable(null);
            onOff.setImageResource(R.drawable.active_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_ON));
            d2.setBackgroundResource(R.drawable.shape_selected_circle);
        } else if (sharedPreferences.getSeriveState().equals("ON") && sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
            onOff.setImageDrawable(null);
            onOff.setImageResource(R.drawable.active_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_ON));
            d1.setBackgroundResource(R.drawable.shape_selected_circle);
        } else if (sharedPreferences.getSeriveState().equals("OFF") || sharedPreferences.getSeriveState().equals("")) {
            onOff.setImageResource(R.drawable.deactive_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_OFF));
            d1.setBackgroundResource(R.drawable.shape_unselected_circle);
            d2.setBackgroundResource(R.drawable.shape_unselected_circle);
        }
        Log.i("", "\n\n=> RESUME ============== ");
        Log.i("", "Service  : " + sharedPreferences.getSeriveState());
        Log.i("", "Manual   : " + sharedPreferences.getMANUAL_STATE());
        Log.i("", "Call     : " + sharedPreferences.getAUTO_RESPONSE_CALL());
        Log.i("", "Msg      : " + sharedPreferences.getAUTO_RESPONSE_MSG());
        Log.i("", "Wapp     : " + sharedPreferences.getAUTO_RESPONSE_WHATSAPP());
        Log.i("", "Viber    : " + sharedPreferences.getAUTO_RESPONSE_VIBER());
        Log.i("", "Line     : " + sharedPreferences.getAUTO_RESPONSE_LINE());
        Log.i("", "Hike     : " + sharedPreferences.getAUTO_RESPONSE_HIKE());
        Log.i("", "Telegram : " + sharedPreferences.getAUTO_RESPONSE_TELEGRAM());
    }

    /**
     * Keeps, in input order, the apps that have a launch intent and whose package name equals one
     * of five fixed names. The names are distinct, so each app is added at most once. An exception
     * for one app is printed and that app is skipped. Empty input gives an empty list.
     */
    public static List<ApplicationInfo> checkForLaunchIntent(PackageManager packageManager1, List<ApplicationInfo> list) {

        String[] socialList = new String[]{"com.whatsapp", "com.viber.voip", "jp.naver.line.android", "com.bsb.hike", "org.telegram.messenger"};
        ArrayList<ApplicationInfo> applist1 = new ArrayList<ApplicationInfo>();

        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager1.getLaunchIntentForPackage(info.packageName)) {

                    for (int i = 0; i < socialList.length; i++) {
                        if (info.packageName.equals(socialList[i])) {
                            applist1.add(info);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist1;
    }

    /**
     * Back never pops this activity. It goes through exitApplication from BaseActivity.
     */
    @Override
    public void onBackPressed() {
        exitApplication();
    }

    /**
     * Opens SaveMeassage and finishes this activity, so coming back needs a new Home.
     * overridePendingTransition takes effect because it follows startActivity and finish directly.
     */
    @OnClick(R.id.iv_edit)
    public void edit() {
        Intent writeMessage = new Intent(Home.this, SaveMeassage.class);
        startActivity(writeMessage);
        finish();
        overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * The row's click flips the checkbox in code; the flag and service logic live in
     * onCheckTextMessage.
     */
    @OnClick(R.id.lnr_autoResponseMsg)
    public void cb1checked() {
        onCheckTextMessage();
    }

    @OnClick(R.id.lnr_autoResponseCall)
    public void cb2checked() {
        onCheckedMissedCall();
    }

    /**
     * Builds the adapter over applistCheck and the sheet behavior and keeps it in the static
     * addlistadaptorRC. It needs rv, applistCheck and mBottomSheetBehavior set first, as onCreate
     * arranges.
     */
    public void setAppList() {

        addlistadaptorRC = new AddApplicationRecylerViewAdapter(this, applistCheck, mBottomSheetBehavior);


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(Home.this, LinearLayoutManager.HORIZONTAL, false);

        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(addlistadaptorRC);
        Log.i("", "set adpter ");
    }

    /**
     * With the service off, the box is briefly ticked and then unticked, and a toast is shown;
     * nothing is stored. Unticking stops FirstService unless the call toggle is still on.
     */
    public void onCheckTextMessage() {

        // The checkbox's current state, not the stored flag, decides which way the toggle goes.
        if (!checkBox1.isChecked()) {
            checkBox1.setChecked(true);
            if (sharedPreferences.getSeriveState().equals("ON")) {
                sharedPreferences.setAUTO_RESPONSE_MSG("Msg_ON");
                startFirstService();
            } else {
                checkBox1.setChecked(false);
                Toast.makeText(getApplicationContext(), "Please Turn ON Service", Toast.LENGTH_LONG).show();
            }
        } else {
            checkBox1.setChecked(false);
            sharedPreferences.setAUTO_RESPONSE_MSG("Msg_OFF");
            if (!sharedPreferences.getAUTO_RESPONSE_CALL().equals("Call_ON"))
                stopFirstService();
        }
    }

    /**
     * Mirrors onCheckTextMessage for checkBox2 and the Call_ flag. Ticking needs state ON and
     * starts FirstService. Unticking stores Call_OFF and stops FirstService unless Msg_ON is still
     * stored, because the two toggles share that one service.
     */
    public void onCheckedMissedCall() {

        if (!checkBox2.isChecked()) {
            checkBox2.setChecked(true);
            if (sharedPreferences.getSeriveState().equals("ON")) {
                sharedPreferences.setAUTO_RESPONSE_CALL("Call_ON");
                startFirstService();
            } else {
                checkBox2.setChecked(false);
                Toast.makeText(getApplicationContext(), "Please Turn ON Service", Toast.LENGTH_LONG).show();
            }
        } else {
            checkBox2.setChecked(false);
            sharedPreferences.setAUTO_RESPONSE_CALL("Call_OFF");
            if (!sharedPreferences.getAUTO_RESPONSE_MSG().equals("Msg_ON"))
                stopFirstService();
        }
    }

    /**
     * Posts the ON status notification on every call, even when the service was already running.
     * intent1 is kept in a field, but each call builds a new Intent.
     */
    public void startFirstService() {
        intent1 = new Intent(this, FirstService.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startService(intent1);

        notify.statusNotification(this, "Service is ON");
    }

    /**
     * Like startNLMonitorService but aimed at NLService. It overwrites the same intent2 field.
     */
    public void startNLService() {
        intent2 = new Intent(this, NLService.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startService(intent2);
        notify.statusNotification(this, "Service is ON");
    }

    public void startNLMonitorService() {
        intent2 = new Intent(this, NotificationMonitorService.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startService(intent2);
        notify.statusNotification(this, "Service is ON");
    }

    /**
     * A fresh Intent is enough to stop the service, because stopService matches by component
     * rather than by Intent instance.
     */
    public void stopNLMonitorService() {
        intent2 = new Intent(this, NotificationMonitorService.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        stopService(intent2);
        notify.statusNotification(this, "Service is OFF");

    }

    public void stopFirstService() {
        intent1 = new Intent(this, FirstService.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        stopService(intent1);
        notify.statusNotification(this, "Service is OFF");
    }

    public void stopNLService() {
        intent2 = new Intent(this, NLService.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        stopService(intent2);
        notify.statusNotification(this, "Service is OFF");

    }

    /**
     * Acts only when state is ON. It marks d1 selected and d2 not, stores Manual_ON, starts either
     * service if missing and clears the sender table. Writing ON again leaves the state as it was.
     */
    public void onclickManual() {
        if (sharedPreferences.getSeriveState().equals("ON")) {
            Log.i(TAG, "====> Manual mode ");
            onOff.setImageResource(R.drawable.active_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_ON));
            d1.setBackgroundResource(R.drawable.shape_selected_circle);
            d2.setBackgroundResource(R.drawable.shape_unselected_circle);
            sharedPreferences.setMANUAL_STATE("Manual_ON");
            if (!isMyServiceRunning()) {
                Log.i(TAG, "===> on click   :  first sevice on");
                startFirstService();
            }
            if (!isNLServiceRunning()) {
                Log.i(TAG, "===> on click   :   nl sevice on");
                startNLMonitorService();
            }

            LocalDataBase db = new LocalDataBase(getApplicationContext());
            db.clear_table_Sender();
            sharedPreferences.setSeriveState("ON");

        }
    }

    /**
     * Acts only when state is ON. It marks d2, clears d1 and stores Manual_OFF. Unlike manual
     * mode, it neither starts services nor clears the sender table.
     */
    public void onClickAuto() {
        if (sharedPreferences.getSeriveState().equals("ON")) {
            Log.i(TAG, "====> Automatic mode ");
            onOff.setImageResource(R.drawable.active_turtle);
            tvServiceSte.setText(getResources().getString(R.string.Service_is_ON));
            d2.setBackgroundResource(R.drawable.shape_selected_circle);
            d1.setBackgroundResource(R.drawable.shape_unselected_circle);
            sharedPreferences.setMANUAL_STATE("Manual_OFF");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return false;
    }

    /**
     * action picks what the snackbar's button does: 1 opens the notification listener settings, 2
     * opens this app's details page. Any other value shows a snackbar whose action does nothing.
     */
    private void showSnackBar(String text, String actionText, int action) {
        // Needs coordinatorLayout from onCreate. action is read inside the click listener, so the
        // parameter is captured as effectively final.
        Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG)
                .setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action == 1)
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        if (action == 2) {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    }
                })
                .show();
    }
}
