package com.velvotia.lone;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.velvotia.lone.activity.LoginActivity;
import com.velvotia.lone.activity.MainActivity;
import com.velvotia.lone.view.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Checks the main screen's tabs under Robolectric. The app starts on the home tab with the pager
 * on page 0, a hard left drag does not change the page, and checking the orders and home radio
 * buttons moves the pager to page 1 and back to 0. Choosing the my tab with no stored userid must
 * start LoginActivity and finish the main screen.
 */
public class MainActivityTest extends ShopTest {

    @Test
    public void startsOnHomeAndTabsMoveThePager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.content);
        // The home radio button starts checked, and the scan label on the home page is on screen.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_content_home)).isChecked());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_home_saoma).isShown());
        long now = SystemClock.uptimeMillis();
        // Ten moves of 28 pixels each drag the finger from x 300 to x 20 within 110 ms, a fling
        // that would normally turn the page. The pager must still be on page 0 afterwards.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 300 - 28 * i, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals(0, pager.getCurrentItem());

        ((RadioButton) main.findViewById(R.id.rb_content_dingdan)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        // The orders page's tab indicator is visible once the orders tab is chosen.
        assertTrue(main.findViewById(R.id.tpi_dingdan_yeqian).isShown());

        ((RadioButton) main.findViewById(R.id.rb_content_home)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());
        // Changing tabs must not close the main screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void myTabWithoutUseridOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_content_my)).setChecked(true);
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
