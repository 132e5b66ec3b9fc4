package com.ij.wilu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilu.app.begin.MainBeginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import wilmastub.WilmaServer;

/**
 * Starts the stand-in Wilma server and the app's launcher activity under Robolectric, prints the
 * screen's visible texts and saves a screenshot to target/screen.png (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Prints the texts and hints of the visible views under the given one. */
    public static void printTexts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty field is printed as "[hint]"; a TextView with neither text nor hint is skipped.
        if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            out.append(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        WilmaServer server = new WilmaServer(0, null, new File("target/stub.p12"), "changeit".toCharArray());
        server.start();
        // The URL is printed so the server can be reached while the test runs.
        System.out.println("Stand-in Wilma server: " + server.getUrl());
        show(Robolectric.buildActivity(MainBeginActivity.class).setup().get(), "target/screen.png");
        server.stop();
    }

    /** Prints the activity's visible texts and saves a screenshot of it. */
    public static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        System.out.println("The screen shows:\n" + texts);
        // Unlike settle(), there is no minimum of 1, so the window must already be laid out or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
