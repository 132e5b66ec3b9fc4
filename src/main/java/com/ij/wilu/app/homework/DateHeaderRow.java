/*
 * Homework list row of view type 0 holding the formatted day title.
 */
package com.ij.wilu.app.homework;

public final class DateHeaderRow extends HomeworkRow {
    public String text;

    public DateHeaderRow(String text) {
        super(0);
        this.text = text;
    }
}
