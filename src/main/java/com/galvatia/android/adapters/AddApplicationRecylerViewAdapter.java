/*
 * Lists installed applications in a RecyclerView with a checkbox per row, turning a stored
 * auto-response flag on or off for five messaging packages. Each flag is a string held in
 * SharedPreferenceInMessage of the form Name_ON or Name_OFF, and an empty string counts as off
 * when toggling. Binding reads the flags to set each checkbox. A tap on the row or on its checkbox
 * goes through onClickEvent, which flips the stored flag and then sets the checkbox to match it.
 */
package com.galvatia.android.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatia.android.R;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.List;

public class AddApplicationRecylerViewAdapter extends RecyclerView.Adapter<AddApplicationRecylerViewAdapter.MyViewHolder> {

    Context context;
    SharedPreferenceInMessage sharedPreferences;
    private List<ApplicationInfo> appList;
    private PackageManager packageManager;
    MyViewHolder myholder;
    BottomSheetBehavior mBottomsheetBehavior;

    /**
     * Keeps the row's views found once per inflated layout, so binding does not search the view
     * tree again. lnr_ is the clickable row container.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        ImageView appicon;
        LinearLayout lnr_;
        CheckBox checkBox;


        public MyViewHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.app_name);
            appicon = view.findViewById(R.id.app_icon);
            lnr_ = view.findViewById(R.id.lnr_);
            checkBox = view.findViewById(R.id.checkBox);

        }
    }


    public AddApplicationRecylerViewAdapter(Context c, List<ApplicationInfo> apps) {
        appList = apps;
        context = c;
        sharedPreferences=SharedPreferenceInMessage.getInstance(context);
    }

    /**
     * Same as the two-argument constructor, but also keeps the bottom sheet behaviour passed in.
     */
    public AddApplicationRecylerViewAdapter(Context c, List<ApplicationInfo> apps,BottomSheetBehavior mBottomsheetBehavior) {
        appList = apps;
        context = c;
        this.mBottomsheetBehavior=mBottomsheetBehavior;
        sharedPreferences=SharedPreferenceInMessage.getInstance(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row gets proper layout params, with attachToRoot false
        // because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applist_add_item, parent, false);
        if (myholder == null) {
            myholder = new MyViewHolder(view);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Fetched on each bind; label and icon loading below both need it.
        packageManager = context.getPackageManager();
        final ApplicationInfo appinfo = appList.get(position);

        if (null != appinfo) {
            Log.i("", "=====  position : " + position);
            Log.i("", "=====  pkg  : " + appList.get(position).packageName);
            Log.i("", "=====  name  : " + appinfo.loadLabel(packageManager));
            holder.appName.setText(appinfo.loadLabel(packageManager));

            holder.appicon.setImageDrawable(appinfo.loadIcon(packageManager));

            // A row is checked when its displayed label equals one of five expected labels and
            // that app's flag reads ON. Matching here is by label text, while onClickEvent matches
            // by package name.
            if (sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals("Telegram_ON") && appinfo.loadLabel(packageManager).equals("Telegram"))
            {
                holder.checkBox.setChecked(true);
            }
            else if (sharedPreferences.getAUTO_RESPONSE_HIKE().equals("Hike_ON") && appinfo.loadLabel(packageManager).equals("hike"))
            {
                holder.checkBox.setChecked(true);
            }
            else if (sharedPreferences.getAUTO_RESPONSE_LINE().equals("Line_ON") && appinfo.loadLabel(packageManager).equals("LINE"))
            {
                holder.checkBox.setChecked(true);

            }
            else if (sharedPreferences.getAUTO_RESPONSE_WHATSAPP().equals("Whatsapp_ON") && appinfo.loadLabel(packageManager).equals("WhatsApp"))
            {
                holder.checkBox.setChecked(true);
            }
            else if (sharedPreferences.getAUTO_RESPONSE_VIBER().equals("Viber_ON") && appinfo.loadLabel(packageManager).equals("Viber"))
            {
                holder.checkBox.setChecked(true);
            }
            else {
                // Resetting to unchecked is needed because holders are recycled. Without it, a row
                // could keep the checked state of an app it showed earlier.
                holder.checkBox.setChecked(false);
            }

            // Listeners are reassigned on every bind so they capture this row's appinfo and
            // holder, and the row and checkbox share one handler. A tap on the checkbox toggles it
            // by itself first, then onClickEvent sets it again from the new stored flag, so the
            // box ends up matching the preference.
            holder.lnr_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickEvent(appinfo,holder);

                }
            });
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickEvent(appinfo,holder);
                }
            });


        }


    }

    /**
     * Each of the five blocks tests one package name, so at most one flag changes per call. Within
     * a pair, ON becomes OFF and unchecks, while OFF or empty becomes ON and checks; any other
     * stored value leaves both the flag and the checkbox alone. Because the OFF test is an
     * else-if, a flag just set to OFF is not switched back in the same call. Example: a flag
     * stored as an empty string becomes its _ON value with the box checked, and a second tap
     * writes _OFF and unchecks it.
     */
    public void onClickEvent(ApplicationInfo appinfo,MyViewHolder holder)
    {
        if (appinfo.packageName.equals("com.whatsapp") && sharedPreferences.getAUTO_RESPONSE_WHATSAPP().equals("Whatsapp_ON")) {
            sharedPreferences.setAUTO_RESPONSE_WHATSAPP("Whatsapp_OFF");
            holder.checkBox.setChecked(false);

        }
        else if (appinfo.packageName.equals("com.whatsapp") && (sharedPreferences.getAUTO_RESPONSE_WHATSAPP().equals("Whatsapp_OFF") || sharedPreferences.getAUTO_RESPONSE_WHATSAPP().equals(""))) {
            sharedPreferences.setAUTO_RESPONSE_WHATSAPP("Whatsapp_ON");
            holder.checkBox.setChecked(true);

        }


        if (appinfo.packageName.equals("org.telegram.messenger") && sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals("Telegram_ON")) {
            sharedPreferences.setAUTO_RESPONSE_TELEGRAM("Telegram_OFF");
            holder.checkBox.setChecked(false);

        }
        else if (appinfo.packageName.equals("org.telegram.messenger") && (sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals("Telegram_OFF") || sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals(""))) {
            sharedPreferences.setAUTO_RESPONSE_TELEGRAM("Telegram_ON");
            holder.checkBox.setChecked(true);
        }


        if (appinfo.packageName.equals("jp.naver.line.android") && sharedPreferences.getAUTO_RESPONSE_LINE().equals("Line_ON")) {
            sharedPreferences.setAUTO_RESPONSE_LINE("Line_OFF");
            holder.checkBox.setChecked(false);

        }

        else if (appinfo.packageName.equals("jp.naver.line.android") && (sharedPreferences.getAUTO_RESPONSE_LINE().equals("Line_OFF") || sharedPreferences.getAUTO_RESPONSE_LINE().equals("")))
        {
            sharedPreferences.setAUTO_RESPONSE_LINE("Line_ON");
            holder.checkBox.setChecked(true);

        }

        if (appinfo.packageName.equals("com.viber.voip") && sharedPreferences.getAUTO_RESPONSE_VIBER().equals("Viber_ON")) {
            sharedPreferences.setAUTO_RESPONSE_VIBER("Viber_OFF");
            holder.checkBox.setChecked(false);

        }
        else if (appinfo.packageName.equals("com.viber.voip") && (sharedPreferences.getAUTO_RESPONSE_VIBER().equals("Viber_OFF") || sharedPreferences.getAUTO_RESPONSE_VIBER().equals("")))
        {
            sharedPreferences.setAUTO_RESPONSE_VIBER("Viber_ON");
            holder.checkBox.setChecked(true);
        }


        if (appinfo.packageName.equals("com.bsb.hike") && sharedPreferences.getAUTO_RESPONSE_HIKE().equals("Hike_ON")) {
            sharedPreferences.setAUTO_RESPONSE_HIKE("Hike_OFF");
            holder.checkBox.setChecked(false);

        }
        else if (appinfo.packageName.equals("com.bsb.hike") && (sharedPreferences.getAUTO_RESPONSE_HIKE().equals("Hike_OFF") || sharedPreferences.getAUTO_RESPONSE_HIKE().equals("")))
        {
            sharedPreferences.setAUTO_RESPONSE_HIKE("Hike_ON");
            holder.checkBox.setChecked(true);

        }


    }


    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which must not be null.
        return appList.size();
    }
}
