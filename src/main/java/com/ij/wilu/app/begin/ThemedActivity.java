/*
 * Empty ActionBarActivity subclass that MainBeginActivity extends.
 */
package com.ij.wilu.app.begin;

public class ThemedActivity extends android.support.v7.app.ActionBarActivity {
}
