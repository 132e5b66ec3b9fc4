/*
 * Declares the single callback that receives the drawer item a user picked.
 */
package com.ij.wilu.app.drawer;

public interface DrawerCallback
{
    void select(DrawerItem item);
}
