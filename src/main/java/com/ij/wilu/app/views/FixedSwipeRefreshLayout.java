/*
 * A pull-to-refresh layout that decides from its list child whether the content is scrolled down,
 * which means the refresh gesture must not start. canChildScrollUp checks the first RecyclerView
 * or AbsListView child. If there is none, it uses the default check. When childScrollCheck is
 * false, it reports the child as scrollable, so refresh cannot begin. Interception also needs the
 * GestureDetector built around SwipeGestureListener to agree.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout that checks whether a RecyclerView or AbsListView child is scrolled away
 * from the top before letting the refresh gesture start.
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {

    private GestureDetector gestureDetector;
    private boolean childScrollCheck = true;

    public FixedSwipeRefreshLayout(final Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public final boolean canChildScrollUp() {
        if(childScrollCheck) {
            // The loop returns at the first list-type child, so any later list children are never
            // checked.
            for(int i = 0; i < getChildCount(); i++) {
                final View c = getChildAt(i);

                if(c instanceof RecyclerView) {
                    // The RecyclerView must use a LinearLayoutManager or a subclass, or this cast
                    // throws. A result of 0, or -1 when no item is fully visible, counts as not
                    // scrolled.
                    LinearLayoutManager llm = (LinearLayoutManager) ((RecyclerView) c).getLayoutManager();
                    return llm.findFirstCompletelyVisibleItemPosition() > 0;
                } else if(c instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) c;
                    // Scrolled if the first item is not at the top.
                    return (absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop()));
                }
            }

            // Found no scrolling children, use normal behaviour.
            return super.canChildScrollUp();
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of short-circuit evaluation, the gesture detector sees an event only when the
        // superclass would already intercept it.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }
}
