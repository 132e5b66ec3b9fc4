package com.ij.wilu.app.widget;

/**
 * A pager adapter that gives an icon for each tab.
 */
public interface TabIconProvider {

    /**
     * @return the drawable resource of the tab's icon
     */
    int getTabIcon(int position);
}
