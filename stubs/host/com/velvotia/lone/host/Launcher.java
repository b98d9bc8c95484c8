/*
 * Stand-in for the device's launcher: Robolectric is this app's host here. It starts the stand-in
 * shop server, points the xUtils setting at it, launches the manifest's launcher activity and prints
 * the texts that its screen shows once the app's requests have been answered.
 */
package com.velvotia.lone.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs Screen through JUnitCore, printing failure traces and exiting with 0 only on success.
 * Screen idles the main looper every 50 ms until the server is quiet for 500 ms, for at most 200
 * rounds. It then prints each shown, visible TextView's text depth-first, with line breaks turned
 * into spaces.
 */
public class Launcher {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            ShopServer server = new ShopServer();
            System.setProperty(HttpUtils.ORIGIN_PROPERTY, server.origin());
            System.out.println("shop server at " + server.origin());
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(start, intent).setup().get();
            for (int i = 0; i < 200 && !server.quietFor(500); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + start.getName());
            print(activity.getWindow().getDecorView());
            server.stop();
        }

        private static void print(View view) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
