/*
 * Callback for the user picked in the drawer, or null when no users exist.
 */
package com.ij.wilu.app.begin;

import com.cyralix.app.WiluUser;

public interface UserSelectionListener {
    void onUserSelected(WiluUser wiluUser);
}
