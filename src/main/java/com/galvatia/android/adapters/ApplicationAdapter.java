/*
 * Backs a list view of installed applications, showing each app's label, package name and icon in
 * the applist_item layout. Rows are reused whenever the list view supplies a convertView. Labels
 * and icons are read through the package manager taken from the constructor's context.
 */
package com.galvatia.android.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatia.android.R;

import java.util.List;

public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
    private Context context;
    private List<ApplicationInfo> appsList = null;
    private PackageManager packageManager;

    public ApplicationAdapter(Context context, int textViewResourceId,
                              List<ApplicationInfo> appsList) {
        super(context, textViewResourceId, appsList);
        this.context = context;
        this.appsList = appsList;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return ((null != appsList) ? appsList.size() : 0);
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return ((null != appsList) ? appsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they are only stable while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.applist_item, null);
        }

        // The list is read directly; with a null list getCount is zero, so no row is requested.
        ApplicationInfo data = appsList.get(position);
        if (null != data) {
            TextView appName = view.findViewById(R.id.app_name);
            TextView packageName = view.findViewById(R.id.app_paackage);
            ImageView iconview = view.findViewById(R.id.app_icon);
            appName.setText(data.loadLabel(packageManager));
            // The raw package name is shown under the label, so apps with the same label can be
            // told apart.
            packageName.setText(data.packageName);
            iconview.setImageDrawable(data.loadIcon(packageManager));
        }
        return view;
    }


}
