/*
 * Base row for the homework list. A viewType of 0, 1 or 2 picks the header, entry or separator
 * layout in HomeworkAdapter.
 */
package com.ij.wilu.app.homework;

public class HomeworkRow {
    public int viewType;

    public HomeworkRow(int viewType) {
        this.viewType = viewType;
    }
}
