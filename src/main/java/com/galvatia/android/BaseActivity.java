/*
 * Base activity that checks the SIM card when created and offers an exit confirmation. `onCreate`
 * calls `detectSIM`, which reads the SIM state from the telephony service and shows a long toast
 * for six of the states. `exitApplication` shows a Yes/No dialog. Yes closes the current activity
 * and No only closes the dialog.
 */
package com.galvatia.android;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every `onCreate`, so the SIM toast appears again whenever the activity is
        // recreated, for example after a rotation.
        detectSIM();
    }

    public void detectSIM() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Any SIM state not listed below matches no case, so no toast is shown. The locked,
        // PIN-required and PUK-required states all show the same text.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Toast.makeText(getApplicationContext(), "Please Insert SIM", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_READY:
                Toast.makeText(getApplicationContext(), "SIM detected", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Toast.makeText(getApplicationContext(), "SIM Not detected", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Toast.makeText(getApplicationContext(), "SIM Not detected", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Toast.makeText(getApplicationContext(), "SIM Not detected", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Toast.makeText(getApplicationContext(), "SIM Not detected", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void exitApplication() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // `setCancelable(false)` stops the back key or an outside touch from dismissing the
        // dialog, so the user must pick one of the two buttons.
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {


                        // Only this activity instance is finished. Other activities already on the
                        // back stack stay there.
                        BaseActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Cancelling only dismisses the dialog and leaves the activity running.
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
