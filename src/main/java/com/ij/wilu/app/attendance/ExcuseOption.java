/*
 * Holds a title string and a type string, both fixed at construction.
 */
package com.ij.wilu.app.attendance;

final class ExcuseOption {

    final String title;
    final String type;

    ExcuseOption(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
