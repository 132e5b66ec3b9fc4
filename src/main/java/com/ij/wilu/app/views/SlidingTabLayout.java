package com.ij.wilu.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.cyralix.app.R;
import com.cyralix.app.ThemeAttributes;
import com.ij.wilu.app.widget.TabIconProvider;

/**
 * Tab indicator for a ViewPager. Tabs are created from the pager adapter's page titles and the
 * strip scrolls to keep the selected tab in view.
 *
 * @see #setViewPager(ViewPager)
 * @see #setOnPageChangeListener(ViewPager.OnPageChangeListener)
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private boolean customTabLayout = false;

    /**
     * If set, we will add this much margin to the first tab in the tabstrip.
     */
    private int firstTabMargin = -1;
    /**
     * For example, 24 dp is 72 px at density 3.
     */
    private int scrollOffset;

    ViewPager viewPager;
    final SlidingTabStrip tabStrip;
    ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(final Context context) {
        this(context, null);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view.
        setFillViewport(true);

        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // search styled attributes for custom layout
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, ThemeAttributes.pairAttrs, 0, 0);

        try {
            // Indexes 0 and 1 follow the attribute order in ThemeAttributes.pairAttrs. recycle
            // runs even if a read throws.
            customTabLayout = a.getBoolean(0, false);
            firstTabMargin = a.getDimensionPixelOffset(1, -1);
        } finally {
            a.recycle();
        }
    }

    /**
     * Set a {@link ViewPager.OnPageChangeListener} that will receive notifications from the
     * ViewPager.
     */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }


    /**
     * Set the {@link ViewPager} to here.
     */
    public void setViewPager(ViewPager view) {
        // Old tabs are cleared first, so repeated calls never duplicate tabs. A null pager leaves
        // the strip empty.
        tabStrip.removeAllViews();

        viewPager = view;
        if (view != null) {
            // This replaces any listener already on the pager. Outside listeners register through
            // setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            // The pager must already have its adapter, since getCount is called on it.
            final PagerAdapter adapter = viewPager.getAdapter();
            final TabClickListener tabClickListener = new TabClickListener(this);

            for (int i = 0; i < adapter.getCount(); i++) {
                // Subclasses may supply a tab view. Null falls back to an inflated TextView.
                View tabView = createTabView(getContext(), tabStrip, i, customTabLayout);

                if(tabView == null) {
                    Context context = getContext();
                    TextView tv;
                    if(customTabLayout)  {
                        // Inflating against tabStrip without attaching gives the view the layout
                        // params that the first-tab margin code casts.
                        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_tab_style, tabStrip, false);
                    } else {
                        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.default_tab_style, tabStrip, false);
                    }
                    tv.setText(adapter.getPageTitle(i));
                    if (adapter instanceof TabIconProvider) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(((TabIconProvider) adapter).getTabIcon(i), 0, 0, 0);
                    }
                    tabView = tv;
                }

                tabView.setOnClickListener(tabClickListener);

                if(firstTabMargin > 0 && i == 0) {
                    // Tab views must carry MarginLayoutParams.
                    ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // Layout padding, this margin and the tab's padding add up to firstTabMargin.
                    // For example, 16 - 8 - 0 gives a margin of 8.
                    vglp.leftMargin = firstTabMargin - tabView.getPaddingLeft() - this.getPaddingLeft();
                    tabView.setLayoutParams(vglp);
                }

                tabStrip.addView(tabView);
            }

            // Position the indicator on the current page
            tabStrip.setIndicatorPosition(viewPager.getCurrentItem(), viewPager.getCurrentItem(), 0);
        }
    }

    public final SlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Default hook returns null, which selects the built-in TextView tab.
     */
    protected View createTabView(Context context, ViewGroup tabStrip, int index, boolean customTabLayout) {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Brings the selected tab back into view once the strip is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scroll so that the given tab starts near the left edge of the visible area.
     * @param tabIndex Integer index of tab to see.
     * @param tabPosOffset pixel offset added to the tab's left position.
     */
    final void scrollToTab(final int tabIndex, final int tabPosOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes are ignored, which covers calls made before any tabs exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + tabPosOffset;

            // If a first tab margin is set, then scroll to exactly that position (accounting for margin on first element)
            if(firstTabMargin > 0) {

                // Backs off by the same amount given to the first tab as its left margin.
                targetScrollX -= (firstTabMargin - selectedChild.getPaddingLeft() - this.getPaddingLeft());
            // Otherwise use the standard scroll offset.
            } else {
                // Tab 0 at rest scrolls to its exact left edge. Otherwise scrollOffset pixels are
                // left visible before the selected tab.
                if (tabIndex > 0 || tabPosOffset > 0) {
                    // If we're not at the first child and are mid-scroll, make sure we obey the offset
                    targetScrollX -= scrollOffset;
                }
            }

            // HorizontalScrollView clamps this, so a negative target scrolls to 0.
            scrollTo(targetScrollX, 0);
        }
    }

}
