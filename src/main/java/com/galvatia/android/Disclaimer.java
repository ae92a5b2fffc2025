/*
 * Disclaimer screen. Tapping the agree view stores `"agree"` as the disclaimer value in shared
 * preferences, then opens `AddDetail` and finishes this screen. The back key goes through
 * `exitApplication` and asks for confirmation.
 */
package com.galvatia.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatia.android.utils.SharedPreferenceInMessage;

public class Disclaimer extends BaseActivity {
    SharedPreferenceInMessage sharedPreferences;
    @Bind(R.id.agree)
    TextView iAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_disclaimer);
        // Binding must come after `setContentView`, because the `agree` view has to exist before
        // `iAgree` and its click handler can be attached.
        ButterKnife.bind(this);
        sharedPreferences = SharedPreferenceInMessage.getInstance(this);
    }

    @OnClick(R.id.agree)
    public void setiAgree() {
        // `Splash` compares the stored text with `"agree"` when it chooses the next screen, so
        // this exact spelling matters.
        sharedPreferences.setDisclaimer("agree");
        Log.i("", " Add Deatil : " + sharedPreferences.getADD_DETAIL());
        Log.i("", " getDisclaimer : " + sharedPreferences.getDisclaimer());
        startActivity(new Intent(this, AddDetail.class));
        // Finishing here means the back key in `AddDetail` does not return to the disclaimer.
        finish();
        overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
    }

    @Override
    public void onBackPressed() {
        exitApplication();
    }

}
