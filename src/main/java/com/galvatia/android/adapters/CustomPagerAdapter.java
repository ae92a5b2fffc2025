/*
 * Supplies the pages of a tutorial pager: one page per entry in arr_tutorial, ten drawables, each
 * shown as the background of a TextView in tutorial_item. Each page view is added to the pager
 * when it is created, returned as its own key, and removed again when the pager destroys it.
 */
package com.galvatia.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatia.android.R;

/**
 * Class for TutorialList
 *
 */

public class CustomPagerAdapter extends PagerAdapter{

    private Context mContext;
    /**
     * Holds the most recently instantiated page; each call to instantiateItem overwrites it.
     */
    ViewGroup layout;
    Integer[] arr_tutorial = {R.drawable.d1,R.drawable.d2,
            R.drawable.d3, R.drawable.d4, R.drawable.d5,
            R.drawable.d6,R.drawable.d7,R.drawable.d8,R.drawable.d9,
            R.drawable.d10};




    public CustomPagerAdapter(Context context){
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position)
    {



        // Attach is false here because the view is added to collection explicitly below.
        layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tutorial_item, collection, false);
        TextView iv_tutorial = layout.findViewById(R.id.iv_tutorial);
        Log.i("","position : "+position);
        // position stays within 0 to 9 because getCount returns the array length of ten.
        int resId = arr_tutorial[position];
        iv_tutorial.setBackgroundResource(resId);
        collection.addView(layout);
        // Returning the view itself as the key lets isViewFromObject match pages by identity.
        return layout;
    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        collection.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arr_tutorial.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same title regardless of position.
        return "t";
    }

}
