/*
 * Base activity that adds a static helper, tintMenu, to recolour every menu item icon with one
 * colour.
 */
package com.cyralix.app;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;

public class WiluActivity extends ActionBarActivity {

    public static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); ++i) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // Icons without a drawable are skipped. mutate gives the icon its own state, so
                // the filter does not also change other uses of the same drawable resource. SRC_IN
                // keeps the icon's shape and alpha but replaces its colour.
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
