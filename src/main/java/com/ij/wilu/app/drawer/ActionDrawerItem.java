/*
 * Drawer entry with no fragment class. It carries a Runnable that selectItem runs when the entry
 * is picked.
 */
package com.ij.wilu.app.drawer;

public final class ActionDrawerItem extends DrawerItem {
    private Runnable action;

    public ActionDrawerItem(String title, int icon, String id, Runnable action) {
        super(null, title, icon, id);
        this.action = action;
    }

    public final Runnable getAction() {
        return action;
    }
}
