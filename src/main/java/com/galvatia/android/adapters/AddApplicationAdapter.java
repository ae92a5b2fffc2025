/*
 * Feeds a list view with installed applications, drawing each row from the applist_add_item layout
 * as the app's label and icon, both read through the package manager. Rows are recycled when the
 * list view hands back a convertView. While a row is bound, the adapter also walks the static
 * Home.settingApplist and logs every entry whose package name equals the row's package, without
 * changing the row.
 */
package com.galvatia.android.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatia.android.Home;
import com.galvatia.android.R;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.List;

public class AddApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
    private Context context;
    private List<ApplicationInfo> appsList = null;
    private PackageManager packageManager;
    /**
     * Preference store obtained once per adapter through getInstance; getView reads a stored flag
     * from it while binding.
     */
    SharedPreferenceInMessage sharedPreferences;

    public AddApplicationAdapter(Context context, int textViewResourceId,
                                 List<ApplicationInfo> appsList) {
        super(context, textViewResourceId, appsList);
        this.context = context;
        this.appsList = appsList;
        packageManager = context.getPackageManager();
        sharedPreferences=SharedPreferenceInMessage.getInstance(context);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view draws nothing instead of throwing.
        return ((null != appsList) ? appsList.size() : 0);
    }

    @Override
    public ApplicationInfo getItem(int position) {
        // Mirrors getCount: with a null list every position yields null.
        return ((null != appsList) ? appsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflating only when convertView is null lets rows that scrolled away be reused. The
        // layout is inflated with no parent, so its root layout params are not applied.
        if (null == view) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.applist_add_item, null);
        }



        // Unlike getCount and getItem, this reads appsList directly, so a non-null list is
        // expected whenever rows are drawn.
        ApplicationInfo data = appsList.get(position);
        if (null != data) {
            TextView appName =  view.findViewById(R.id.app_name);
            ImageView iconview =  view.findViewById(R.id.app_icon);
            String[] packageArray=new String[]{"com.whatsapp","com.viber.voip","jp.naver.line.android","com.bsb.hike","org.telegram.messenger"};
            if (appsList.isEmpty())
            {
                Toast.makeText(getContext(), "No Social App to Add",Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (appsList.get(0).packageName.equals("org.telegram.messenger"))
                {
                    if (sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals("Telegram_OFF"))
                    {
                    }
                }
                // For each entry in the shared Home list whose package name equals this row's
                // package, one VISIBLE line is logged. If the list holds two entries for package
                // P, a row for P logs two such lines and nothing else happens.
                if (!Home.settingApplist.isEmpty())
                {
                    for (int i=0;i < Home.settingApplist.size() ; i++) {
                        Log.i("", "i = " + i);
                        if (Home.settingApplist.get(i).packageName.equals(appsList.get(position).packageName)) {
                            Log.i("", "VISIBLE : " + Home.settingApplist.get(i).packageName + "   =  " + appsList.get(position).packageName);
                        }
                    }
                }
            }



            // Label and icon are loaded from the package manager on every bind rather than cached.
            appName.setText(data.loadLabel(packageManager));
            iconview.setImageDrawable(data.loadIcon(packageManager));
        }
        return view;
    }


}
