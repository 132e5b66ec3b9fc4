/*
 * Base drawer row. viewType alone picks the header or the item layout in DrawerAdapter.
 */
package com.ij.wilu.app.drawer;

public class DrawerRow {
    public int viewType;

    public DrawerRow(int viewType) {
        this.viewType = viewType;
    }
}
