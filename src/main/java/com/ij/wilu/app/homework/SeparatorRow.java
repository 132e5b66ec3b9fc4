/*
 * Homework list row of view type 2 that closes each day's group with a thin separator.
 */
package com.ij.wilu.app.homework;

public final class SeparatorRow extends HomeworkRow {
    public SeparatorRow() {
        super(2);
    }
}
