/*
 * Swaps fragments inside one container of a FragmentActivity, keeping each fragment added once and
 * afterwards only showing or hiding it with slide animations. select records the index and then
 * switches. switchTo runs a single transaction: it pauses the visible current fragment, adds or
 * resumes the target, hides the old fragment and shows the new one. Index 1 slides in from the
 * opposite side to every other index.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.prilafen.android.general.GeneralResources;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {
    private FragmentActivity activity;
    private int containerId;
    private int[] counts = {0, 0, 0};
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts at -1, which getCurrentFragment cannot look up, so select must be called before any
     * direct switchTo.
     */
    private int selectedIndex = -1;

    public FragmentSwitcher(FragmentActivity activity, int containerId, List<Fragment> fragments) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = fragments;
    }

    /**
     * Setting selectedIndex first makes the current and target fragment the same, so the
     * transaction only shows it without a slide.
     */
    public void select(int index) {
        selectedIndex = index;
        switchTo(index);
    }

    public boolean switchTo(int index) {
        Fragment fragment;
        fragment = fragments.get(index);

        // A null slot in the list counts as a failed switch; an index outside the list throws
        // instead.
        if (fragment == null) {
            return false;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment f = getCurrentFragment();
        // onPause and onResume are called directly on the fragments, in addition to the show and
        // hide done by the transaction.
        if (f != null && f.isVisible()) {
            f.onPause();
        }

        // A fragment is added on its first switch only; later switches just show or hide it, so
        // its view stays alive.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            transaction.add(containerId, fragment);
        }

        if (index == 1) {
            switchWithAnimation(transaction, false, fragment, f);
        } else {
            switchWithAnimation(transaction, true, fragment, f);
        }

        // Allowing state loss lets a switch after onSaveInstanceState go through without throwing,
        // though the change may then not be restored.
        transaction.commitAllowingStateLoss();
        selectedIndex = index;
        return true;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }

    private void switchWithAnimation(FragmentTransaction transaction, boolean right, Fragment targetFragment, Fragment f) {
        if (targetFragment == f) {
            transaction.show(targetFragment);
        } else {
            if (right) {
                slideRight(transaction, targetFragment, true);
                slideLeft(transaction, f, false);
            } else {
                slideLeft(transaction, targetFragment, true);
                slideRight(transaction, f, false);
            }
        }
    }

    /**
     * Each setCustomAnimations call applies to the operations added after it, so the shown and the
     * hidden fragment each get their own animation pair.
     */
    private void slideLeft(FragmentTransaction transaction, Fragment fragment, boolean show) {
        // custom animation
        transaction.setCustomAnimations(GeneralResources.AnimRes.lib_fragment_translate_left_in, GeneralResources.AnimRes.cash_activity_translate_left_out);
        if (show)
            transaction.show(fragment);
        else
            transaction.hide(fragment);
    }

    private void slideRight(FragmentTransaction transaction, Fragment fragment, boolean show) {
        // custom animation
        transaction.setCustomAnimations(GeneralResources.AnimRes.cash_activity_translate_right_in, GeneralResources.AnimRes.cash_activity_translate_right_out);
        if (show)
            transaction.show(fragment);
        else
            transaction.hide(fragment);
    }
}
