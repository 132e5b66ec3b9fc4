/*
 * Base fragment that switches among four views: a primary view, a secondary view, a tertiary view
 * and an inflatable stub. Each show method makes exactly one of them visible and sets the other
 * three to GONE through the private setters. Each setter is skipped while its view is unset, and
 * the stub setter is also skipped while the fragment is not resumed. Subclasses hand in the views
 * with the setters, usually after inflating their layout, and override onRetry to react to a tap
 * on the stub's retry text. Entering and leaving transitions fade and shift the whole fragment.
 */
package com.cyralix.app;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public abstract class ViewSwitcherFragment extends ToolbarFragment {

    /**
     * May stay null; every setter tolerates null and then does nothing for that view.
     */
    private View primaryView;
    private View secondaryView;
    private View tertiaryView;
    private ViewStubCompat stubView;
    private AppCompatTextView retryText;

    /**
     * The transit and nextAnim arguments are not used. Only the enter flag picks between the
     * shift-up fade-in and the shift-down fade-out.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return (enter) ?
                AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in_shift_up) :
                AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out_shift_down);
    }

    /**
     * Does nothing by default. ParentClickListener calls it when the stub's retry text is tapped.
     */
    public void onRetry() {}

    public final View getPrimaryView() {
        return primaryView;
    }

    public final void setPrimaryView(View primaryView) {
        this.primaryView = primaryView;
    }

    public final void setSecondaryView(View secondaryView) {
        this.secondaryView = secondaryView;
    }

    public final void setTertiaryView(View tertiaryView) {
        this.tertiaryView = tertiaryView;
    }

    // The arguments are ignored; views are always switched without animation
    public void showPrimaryView(boolean animate, boolean postpone) {
        this.setPrimaryViewVisible(true, false);
        this.setSecondaryViewVisible(false, false);
        this.setTertiaryViewVisible(false, false);
        this.setStubViewVisible(false, false);
    }

    /**
     * Returns early before the view exists or when no primary view was set. Visibility changes
     * only when needed, so an animation is attached only on a real change, and only when animate
     * is true.
     */
    private void setPrimaryViewVisible(boolean visible, boolean animate) {

        if (getView() == null || primaryView == null) {
            return;
        }

        if (visible) {
            if (primaryView.getVisibility() != View.VISIBLE) {
                if (animate) {
                    this.primaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(), 
                            android.R.anim.fade_in));
                }

                primaryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (primaryView.getVisibility() != View.GONE) {
                if (animate) {
                    this.primaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                }

                primaryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the secondary (loading) view. As in showPrimaryView, the arguments are not used
     * and each change is made without animation.
     */
    public void showSecondaryView(boolean animate, boolean postpone) {
        this.setPrimaryViewVisible(false, false);
        this.setSecondaryViewVisible(true, false);
        this.setTertiaryViewVisible(false, false);
        this.setStubViewVisible(false, false);
    }

    private void setSecondaryViewVisible(boolean visible, boolean animate) {

        // Same guards as the primary setter, so calls made before onCreateView or after the view
        // is destroyed do nothing.
        if (getView() == null || secondaryView == null) {
            return;
        }

        if (visible) {
            if (this.secondaryView.getVisibility() != View.VISIBLE) {
                if (animate) {
                    this.secondaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                }

                secondaryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (secondaryView.getVisibility() != View.GONE) {
                if (animate) {
                    this.secondaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                }

                secondaryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the tertiary view and hides the other three. DataFragment uses it for state 0 and
     * for forbidden errors.
     */
    public void showTertiaryView(boolean animate, boolean postpone) {
        this.setPrimaryViewVisible(false, false);
        this.setSecondaryViewVisible(false, false);
        this.setTertiaryViewVisible(true, false);
        this.setStubViewVisible(false, false);
    }

    private void setTertiaryViewVisible(boolean visible, boolean animate) {

        // Same guards as the other setters: no view yet, or no tertiary view set, means no change.
        if (getView() == null || tertiaryView == null) {
            return;
        }

        if (visible) {
            if (this.tertiaryView.getVisibility() != View.VISIBLE) {
                if (animate) {
                    this.tertiaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(), 
                            android.R.anim.fade_in));
                }

                tertiaryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tertiaryView.getVisibility() != View.GONE) {
                if (animate) {
                    this.tertiaryView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                }

                tertiaryView.setVisibility(View.GONE);
            }
        }
    }

    public final void setStubView(ViewStubCompat stubView) {
        this.stubView = stubView;
    }

    /**
     * Hides the three content views and then shows the stub. DataFragment uses this for auth
     * errors.
     */
    public void showStubView(boolean animate, boolean postpone) {
        setPrimaryViewVisible(false, false);
        setSecondaryViewVisible(false, false);
        setTertiaryViewVisible(false, false);
        setStubViewVisible(true, false);
    }

    private void setStubViewVisible(boolean visible, boolean animate) {

        // Unlike the other setters, this one is guarded by isResumed instead of getView. A stub
        // change requested before onResume, or after onPause, is therefore dropped.
        if (stubView == null || !isResumed()) {
            return;
        }

        // Showing does not check the current visibility. Each call sets VISIBLE again, looks up
        // the text again and attaches a new listener.
        if (visible) {
            if (animate) {
                stubView.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            // Setting VISIBLE on the stub inflates its layout on the first call, which is why the
            // retry text is looked up only after this line.
            stubView.setVisibility(View.VISIBLE);

            // Assumes the inflated layout contains a logout_message view that is an
            // AppCompatTextView; otherwise the cast or the call on null throws.
            retryText = (AppCompatTextView) getView().findViewById(R.id.logout_message);
            retryText.setOnClickListener(new ParentClickListener(this));

        } else if (stubView.getVisibility() != View.GONE) {
            if (animate) {
                stubView.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            stubView.setVisibility(View.GONE);
        }
    }
}
