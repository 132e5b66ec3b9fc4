package com.ij.wilu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.database.UsersDatabase;

import java.io.File;
import java.lang.reflect.Field;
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

    /** Taps the row at the adapter position of a list, scrolled into view, with a finger's down and up. */
    public static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a second pass, as fast as the network threads' time passes, while the window is drawn as a screen
     * would draw it, so that its animations run.
     */
    public static void settle(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            root.draw(new Canvas(bitmap));
            Thread.sleep(25);
        }
    }

    /** The main screen's drawer list. */
    public static RecyclerView drawerList(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
    }

    /** Opens the main screen's drawer with the toolbar's navigation button. */
    public static void openDrawer(MainActivity main) throws InterruptedException {
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ImageButton) {
                main.getToolbar().getChildAt(i).performClick();
            }
        }
        settle(main);
    }

    /** The texts the activity's window shows. */
    public static String screenText(Activity activity) {
        StringBuilder texts = new StringBuilder();
        Start.printTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Drops what an earlier test of the same JVM left in static singletons, as on a fresh install: the open
     * accounts database and the broadcast manager with the receivers of that test's screens.
     */
    public static void freshInstall() throws Exception {
        Field database = UsersDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }
}
