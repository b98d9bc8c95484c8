package com.velvotia.lone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.velvotia.lone.activity.MainActivity;
import com.velvotia.lone.utils.SPutil;
import com.velvotia.lone.host.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in shop server, the app pointed at it, and waiting for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /** User 1001 of stubs/host/shop.json. */
    protected static final String TOKEN = "a3f1c2d4e5b60718293a4b5c6d7e8f90";
    protected static final String PHONE = "13800000001";

    protected final Context context = RuntimeEnvironment.getApplication();
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        System.setProperty(HttpUtils.ORIGIN_PROPERTY, server.origin());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** MainActivity with user 1001's token stored, on the my tab once gettoken has stored the userid. */
    protected MainActivity myCenter() {
        SPutil.putString(context, "token", TOKEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> SPutil.getString(context, "userid") != null);
        ((RadioButton) main.findViewById(R.id.rb_content_my)).setChecked(true);
        return main;
    }

    /** Idles the main looper until the condition holds, as the app's answers arrive. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has answered all the app's requests and the main looper is idle. */
    protected void settle() {
        await(() -> server.quietFor(300));
    }

    protected static boolean logged(String tag) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.tag.equals(tag));
    }

    protected boolean requested(String action) {
        return server.requests().stream().anyMatch(r -> r.contains("action=" + action));
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
