/*
 * Base for fragments hosted by MainActivity. It keeps a reference to that activity and reads, once
 * per attach, whether the two-pane layout resource is set. On each resume it asks the activity to
 * refresh its back-stack listeners. It also provides toolbar access, dp-to-pixel conversion and
 * self-removal.
 */
package com.cyralix.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;

public class MainActivityFragment extends ResponseFragmentActivity {

    private MainActivity mainActivity;
    private boolean useTwoPane;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The reference is stored only for a MainActivity host. With any other host it stays null,
        // and setToolbar or getToolbar would then throw NullPointerException.
        if (activity instanceof MainActivity) {
            this.mainActivity = (MainActivity) activity;
        }

        this.useTwoPane = getResources().getBoolean(R.bool.use_two_pane);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mainActivity != null) {
            mainActivity.refreshBackStackListeners();
        }
    }

    protected final void setToolbar(Toolbar toolbar) {
        mainActivity.setToolbar(toolbar);
    }
    public final Toolbar getToolbar() {
        return mainActivity.getToolbar();
    }

    public final boolean isTwoPane() {
        return useTwoPane;
    }

    public final MainActivity getMainActivity() {
        return mainActivity;
    }

    public final int dpToPx(int dp) {
        // Returns 0 while detached. Otherwise it scales by the display density, for example 16 dp
        // at density 2.0 gives 32 px; the cast to int truncates any fraction.
        return (getActivity() == null) ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    public final void removeFragment() {
        // A fragment nested in a parent removes itself through the parent's child manager. A
        // top-level fragment pops the top entry of its fragment manager's back stack, whether or
        // not that entry is this fragment.
        Fragment detailsFragment = getParentFragment();
        if (detailsFragment != null) {
            detailsFragment.getChildFragmentManager().beginTransaction().remove(this).commit();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
