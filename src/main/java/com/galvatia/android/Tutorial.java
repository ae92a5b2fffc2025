/*
 * Ten-page tutorial shown in a `ViewPager`, with ten dot views as a page indicator. On each page
 * change every dot is reset to unselected and `btnAction` highlights the dot for the new position.
 * Reaching the last page shows an indefinite snackbar whose action opens `Disclaimer`. The skip
 * view opens `Disclaimer` straight away. In both cases the tutorial finishes.
 */
package com.galvatia.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvatia.android.adapters.CustomPagerAdapter;

public class Tutorial extends BaseActivity {

    Snackbar snackbar;
    ViewPager viewPager;
    Integer[] imageArray = {R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10};
    CoordinatorLayout coordinatorLayout;
    /**
     * Being static, these view references are shared by all instances and are reassigned on each
     * `onCreate`. The page listener reads them, so they must be set before any page change.
     */
    public static TextView d1, d2, d3, d4, d5, d6, d7, d8, d9, d10;
    public static TextView tv_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tutorial);
        Log.i("Activity", "Inside Tutorial Activity");
        viewPager = findViewById(R.id.viewpager);
        tv_skip = findViewById(R.id.skip);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        d1 = findViewById(R.id.d1);
        // The page listener is added only after `setCurrentItem(0)`, so it never fires for the
        // first page. The first dot's highlight therefore has to be set here.
        d1.setBackgroundResource(R.drawable.shape_selected_circle);
        d2 = findViewById(R.id.d2);
        d3 = findViewById(R.id.d3);
        d4 = findViewById(R.id.d4);
        d5 = findViewById(R.id.d5);
        d6 = findViewById(R.id.d6);
        d7 = findViewById(R.id.d7);
        d8 = findViewById(R.id.d8);
        d9 = findViewById(R.id.d9);
        d10 = findViewById(R.id.d10);
        // Positions from the adapter are mapped to dots by `btnAction`. Only positions 0 to 9 have
        // a dot, and the snackbar appears at position 9.
        viewPager.setAdapter(new CustomPagerAdapter(this));
        viewPager.setCurrentItem(0);
        // This must run after all ten dot fields are assigned, because the listener dereferences
        // every one of them.
        setViewPager();

        tv_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing after starting `Disclaimer` means the back key there does not return
                // to the tutorial.
                Intent i = new Intent(Tutorial.this, Disclaimer.class);
                startActivity(i);

                // close this activity
                finish();
            }
        });
    }


    public void setViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrolled(int i, float v, int i1) {

                                              }

                                              @Override
                                              public void onPageSelected(int i) {
                                                  // Resetting all ten dots first guarantees exactly
                                                  // one is highlighted afterwards. Example: moving
                                                  // from page 2 to page 3 clears `d3`, then
                                                  // `btnAction(3)` highlights `d4`.
                                                  d1.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d2.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d3.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d4.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d5.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d6.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d7.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d8.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d9.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  d10.setBackgroundResource(R.drawable.shape_unselected_circle);
                                                  btnAction(i);
                                                  // Position 9 is the tenth and last page. Each time
                                                  // it is selected, a new snackbar is built and
                                                  // replaces the `snackbar` field. Nothing here
                                                  // dismisses it when the user swipes back to an
                                                  // earlier page.
                                                  if (i == 9) {
                                                      snackbar = Snackbar.make(coordinatorLayout, "Galvatia", Snackbar.LENGTH_INDEFINITE)
                                                              .setAction("Enjoy", new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      // This local `i` is an `Intent`. It is a separate
                                                                      // variable from the page-index parameter `i` of
                                                                      // `onPageSelected`.
                                                                      Intent i = new Intent(Tutorial.this, Disclaimer.class);
                                                                      startActivity(i);
                                                                      //close this activity
                                                                      finish();
                                                                  }
                                                              });

                                                      snackbar.show();
                                                  }
                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int i) {

                                              }
                                          }

        );

    }

    /**
     * Highlights dot `d(position+1)` for positions 0 to 9. There is no default case, so any other
     * position leaves every dot unselected after the reset.
     */
    private void btnAction(int position) {
        switch (position) {
            case 0:
                // first image
                d1.setBackgroundResource(R.drawable.shape_selected_circle);

                break;

            case 1:

                d2.setBackgroundResource(R.drawable.shape_selected_circle);

                break;


            case 2:

                d3.setBackgroundResource(R.drawable.shape_selected_circle);

                break;

            case 3:

                d4.setBackgroundResource(R.drawable.shape_selected_circle);
                break;

            case 4:

                d5.setBackgroundResource(R.drawable.shape_selected_circle);
                break;

            case 5:

                d6.setBackgroundResource(R.drawable.shape_selected_circle);
                break;
            case 6:

                d7.setBackgroundResource(R.drawable.shape_selected_circle);

                break;
            case 7:

                d8.setBackgroundResource(R.drawable.shape_selected_circle);

                break;
            case 8:

                d9.setBackgroundResource(R.drawable.shape_selected_circle);

                break;

            case 9:

                d10.setBackgroundResource(R.drawable.shape_selected_circle);
                break;

        }

    }

    /**
     * The back key closes the tutorial without opening `Disclaimer`.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
