/*
 * Callback that receives a vertical scroll offset in pixels each time a watched view scrolls.
 */
package com.ij.wilu.app.toolbar;

public interface ToolbarScrollListener {
	void onScrolled(int scrollY);
}
