package com.velvotia.lone;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.velvotia.lone.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("OK " + a.getWindow().getDecorView());
    }
}
