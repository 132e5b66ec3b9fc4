/*
 * Navigation drawer entry holding the fragment class to open, a title, an icon resource, a tag
 * string and a badge count.
 */
package com.ij.wilu.app.drawer;

public class DrawerItem extends DrawerRow {
    private Class fragmentClass;
    private String title;
    private int iconRes;
    private String tag;
    /**
     * 0 keeps the badge hidden. NavigationDrawerFragment.setBadgeCount changes it later.
     */
    private int badgeCount = 0;

    public DrawerItem(Class fragmentClass, String title, int iconRes, String tag) {
        // The view type is fixed to ITEM_VIEW_TYPE, so DrawerAdapter binds this row through
        // DrawerItemViewHolder.
        super(DrawerAdapter.ITEM_VIEW_TYPE);
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.iconRes = iconRes;
        this.tag = tag;
    }

    public final Class getFragmentClass() {
        return fragmentClass;
    }

    public final String getTitle() {
        return title;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getBadgeCount() {
        return badgeCount;
    }

    public final void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
