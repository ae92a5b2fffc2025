/*
 * Startup screen. It shows the splash layout and empties `Home.settingApplist`. After 2000 ms it
 * picks the next screen from two preference values: an empty disclaimer goes to `Tutorial`;
 * `"agree"` with detail `"yes"` goes to `Home`; an agreed disclaimer with empty detail, or detail
 * `"no"`, goes to `AddDetail`. Each launch finishes the splash.
 */
package com.galvatia.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.galvatia.android.utils.SharedPreferenceInMessage;

public class Splash extends BaseActivity {

    /**
     * Delay in milliseconds before the routing runnable posted in `onCreate` runs.
     */
    private static int SPLASH_TIME_OUT = 2000;
    SharedPreferenceInMessage sharedPreferences;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        sharedPreferences = SharedPreferenceInMessage.getInstance(this);
        Log.i("Activity", "Inside Splash Activity");
        // `settingApplist` is a static list on `Home`, so it would keep its contents across
        // activity instances without this clear.
        Home.settingApplist.clear();
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity

                if (sharedPreferences.getDisclaimer().equals("")) {
                    Intent i = new Intent(Splash.this, Tutorial.class);
                    startActivity(i);

                    // close this activity
                    finish();
                } else if (sharedPreferences.getDisclaimer().equals("agree") && sharedPreferences.getADD_DETAIL().equals("yes")) {
                    Log.i("", " Desclaimer : " + sharedPreferences.getDisclaimer());
                    Intent i = new Intent(Splash.this, Home.class);
                    startActivity(i);

                    // close this activity
                    finish();

                } else if (sharedPreferences.getDisclaimer().equals("agree") && sharedPreferences.getADD_DETAIL().equals("") || sharedPreferences.getADD_DETAIL().equals("no")) {
                    // Because `&&` binds tighter than `||`, the condition reads as `(agree &&
                    // detail empty) || detail "no"`. So detail `"no"` reaches here whatever the
                    // disclaimer value is, once the empty-disclaimer case above has been ruled
                    // out. Example: disclaimer `"x"` with detail `"no"` opens `AddDetail`.
                    Intent i = new Intent(Splash.this, AddDetail.class);
                    startActivity(i);

                    // close this activity
                    finish();

                } else {
                    // Any other pair, such as disclaimer `"agree"` with detail `"maybe"`, only
                    // logs both values. No activity is started and the splash stays on screen.
                    Log.i("", "==>Add detail : " + sharedPreferences.getADD_DETAIL());
                    Log.i("", "==>Agree : " + sharedPreferences.getDisclaimer());

                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends drops the routing, so nothing opens after the user exits.
        handler.removeCallbacksAndMessages(null);
    }
}
