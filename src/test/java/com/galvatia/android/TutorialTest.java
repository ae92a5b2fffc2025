/*
 * Checks that the Tutorial pager's dots follow the current page, by comparing the drawable
 * resource each dot's background came from. Also checks the two ways on to Disclaimer, the last
 * page's snackbar action and the skip button, and that back closes without opening anything.
 */
package com.galvatia.android;

import static com.galvatia.android.TestSupport.click;
import static com.galvatia.android.TestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private static int background(Tutorial tutorial, int id) {
        // The shadow reports the resource id the background drawable was created from, so the
        // tests compare against R.drawable ids rather than drawable objects.
        return shadowOf(tutorial.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void dotsFollowThePagesAndTheLastPageOffersTheDisclaimer() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        // The test expects ten pages, one for each dot d1 to d10, with the first dot selected at
        // start.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(R.drawable.shape_selected_circle, background(tutorial, R.id.d1));

        // Jumping from page 0 to page 3 must deselect d1 and select d4.
        pager.setCurrentItem(3);
        assertEquals(R.drawable.shape_unselected_circle, background(tutorial, R.id.d1));
        assertEquals(R.drawable.shape_selected_circle, background(tutorial, R.id.d4));

        pager.setCurrentItem(9);
        // Idling runs posted work so that the snackbar's action view exists before it is looked up
        // by the design library's snackbar_action id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.shape_unselected_circle, background(tutorial, R.id.d4));
        assertEquals(R.drawable.shape_selected_circle, background(tutorial, R.id.d10));
        TextView enjoy = tutorial.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Enjoy", enjoy.getText().toString());
        click(enjoy);
        assertEquals(Disclaimer.class.getName(), lastStarted());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void skipOpensTheDisclaimerAndBackCloses() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        click(tutorial.findViewById(R.id.skip));
        assertEquals(Disclaimer.class.getName(), lastStarted());
        assertTrue(tutorial.isFinishing());

        Tutorial other = Robolectric.buildActivity(Tutorial.class).setup().get();
        // Back must finish the screen and start nothing. lastStarted also drains the queue, so
        // only starts after the skip test's own check would count.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(null, lastStarted());
    }
}
