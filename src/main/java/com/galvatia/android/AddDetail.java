/*
 * Shows the installed supported messaging apps. Continue stores `"yes"` as the detail value, so
 * that `Splash` opens `Home` from then on, then opens `Home` and finishes this screen. The back key
 * goes through `exitApplication` and asks for confirmation.
 */
package com.galvatia.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galvatia.android.adapters.AddApplicationAdapter;
import com.galvatia.android.utils.SharedPreferenceInMessage;

public class AddDetail extends BaseActivity {
    SharedPreferenceInMessage sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_detail);
        sharedPreferences = SharedPreferenceInMessage.getInstance(this);

        PackageManager packageManager = getPackageManager();
        ListView appList = findViewById(R.id.lv_appList);
        appList.setAdapter(new AddApplicationAdapter(this, R.layout.applist_add_item,
                Home.checkForLaunchIntent(packageManager, packageManager.getInstalledApplications(PackageManager.GET_META_DATA))));

        findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharedPreferences.setADD_DETAIL("yes");
                startActivity(new Intent(AddDetail.this, Home.class));
                finish();
                overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        exitApplication();
    }
}
