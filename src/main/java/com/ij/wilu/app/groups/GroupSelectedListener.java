/*
 * Callback through which the group list reports the tapped group.
 */
package com.ij.wilu.app.groups;

import com.ij.wilma.api.groups.Group;

public interface GroupSelectedListener {
    void onGroupSelected(Group group);
}
