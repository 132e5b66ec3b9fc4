/*
 * Turns touches on a RecyclerView into item clicks by feeding intercepted events to a
 * GestureDetector. With an ItemClickListener, a detected tap is mapped to the child view under the
 * touch point and its adapter position, and the event is consumed. With an OnItemClickListener,
 * the detector's result alone decides whether the event is intercepted.
 */
package com.ij.wilu.app.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ClickItemTouchListener implements RecyclerView.OnItemTouchListener
{
  
  /**
   * Built once per instance; the gesture listener passed to it decides which gestures count.
   */
  private GestureDetector gestureDetector;
  
  private ItemClickListener clickListener;
  
  OnItemClickListener touchListener;
  
    /**
     * Holds the list from the most recent intercepted event.
     */
    RecyclerView recyclerView;

  public ClickItemTouchListener(Context context, ItemClickListener listener) {

      clickListener = listener; 
      gestureDetector =
          new GestureDetector(context, new TapListener(this));
  }
  
  public ClickItemTouchListener(Context context, OnItemClickListener touchListener) {
      this.touchListener = touchListener;
      this.gestureDetector =
          new GestureDetector(context, new ClickGestureListener(this));
      }
  
  /**
   * Reports a tap on a child view to the click listener.
   */
  @Override
  public final boolean onInterceptTouchEvent(RecyclerView recyView, MotionEvent motionEvent) {
    recyclerView = recyView;
      // With TapListener, the detector returns true on the finger-up event of a single tap. With
      // the other constructor clickListener is null, so this test stops before feeding the
      // detector.
      if (clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
          // A tap on empty space between items finds no child, so the event is not consumed.
          View childview = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
          if (childview != null && clickListener != null) {
          clickListener
                  .onItemClick(childview,
                          recyclerView.getChildAdapterPosition(childview));
              return true;
          }
      }
      if (touchListener != null) {
      // In this mode the check above stopped before calling the detector, so each event reaches it
      // exactly once.
      return gestureDetector.onTouchEvent(motionEvent);
      }
      return false;
  }

  /**
   * Left empty because clicks are detected while intercepting; nothing is handled after an
   * interception.
   */
  @Override
  public final void onTouchEvent(RecyclerView recyView, MotionEvent motionEvent) {
  }

  @Override
  public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }
}
