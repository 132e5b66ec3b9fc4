/*
 * A marker interface with no methods, accepted by SmoothLayoutManager.setListener.
 */
package com.ij.wilu.app.list;

public interface ScrollVectorListener {
}
