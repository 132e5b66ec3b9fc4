package com.ij.wilu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.app.begin.MainBeginActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import wilmastub.WilmaServer;

/** Drives the app as a user would against the stand-in Wilma server. */
public final class AppTestSupport {

    public static final String USERNAME = "huoltaja";
    public static final String PASSWORD = "salasana";
    public static final String PIN = "1234";

    private AppTestSupport() {
    }

    public static WilmaServer startServer() throws Exception {
        WilmaServer server = new WilmaServer(0, null, new File("target/stub.p12"), "changeit".toCharArray());
        server.start();
        return server;
    }

    /** Lets time pass on the main looper until the condition holds, while the network threads answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void enterPin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            click(activity, activity.getResources().getIdentifier("pin_pad_digit_" + digit, "id", activity.getPackageName()));
        }
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Adds the stand-in's account from the login form, sets the PIN and opens the main screen. */
    public static MainActivity addAccount(WilmaServer server) throws Exception {
        MainBeginActivity begin = Robolectric.buildActivity(MainBeginActivity.class).setup().get();
        type(begin, R.id.fragment_login_txt_school, server.getUrl());
        type(begin, R.id.fragment_login_txt_username, USERNAME);
        type(begin, R.id.fragment_login_txt_password, PASSWORD);
        click(begin, R.id.fragment_login_btn_login);
        waitFor(() -> begin.findViewById(R.id.pin_pad_keypad) != null);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        return next(begin, MainActivity.class);
    }
}
