/*
 * Homework list row of view type 1 pairing one homework with its group for HomeworkAdapter.
 */
package com.ij.wilu.app.homework;

import com.ij.wilma.api.groups.Group;
import com.ij.wilma.api.groups.Homework;

public final class HomeworkEntryRow extends HomeworkRow {
    public Group group;
    public Homework homework;

    public HomeworkEntryRow(Group group, Homework homework) {
        super(1);
        this.group = group;
        this.homework = homework;
    }
}
