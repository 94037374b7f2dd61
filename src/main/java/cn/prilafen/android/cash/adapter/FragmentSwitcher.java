/*
 * Shows one of five fragments at a time in a single container of a FragmentActivity. The
 * constructor reuses any fragment the support FragmentManager already holds under tags "0" to "4"
 * and otherwise takes the caller's entry, then adds only index 0. switchTo adds each target on
 * first use, hides the previous fragment with slide animations and pauses and resumes the two
 * directly. currentIndex is the state that switchTo, getCurrentFragment and getCurrentIndex share.
 */
package cn.prilafen.android.cash.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.prilafen.android.cash.CashResource.Anim;
import cn.prilafen.android.cash.net.log.CashLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 支持多Fragment切换
 */

public class FragmentSwitcher {

    private FragmentActivity activity;
    private int requestedIndex = -1;

    private int containerId;

    /**
     * Starts at 0 because the constructor adds fragment 0; it is updated only after a successful
     * switch.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments = new ArrayList<>(3);

    /**
     * Has a slot only for indexes 0 to 2, so indexes 3 and 4 are never flagged. A 1 means this
     * switcher added the fragment, which switchTo treats as a stale add.
     */
    private int[] loadedFlags = new int[]{0, 0, 0};

    public FragmentSwitcher(FragmentActivity activity, int containerId,
                            List<Fragment> fragmentList) {
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // fragmentList must hold at least five entries whenever the manager lacks a tag, since
        // get(n) is read for each missing tag "n".
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag
                (String.valueOf(0));
        fragments.add(0, fragment == null ? fragmentList.get(0) : fragment);
        Fragment fragment1 = this.activity.getSupportFragmentManager().findFragmentByTag
                (String.valueOf(1));
        fragments.add(1, fragment1 == null ? fragmentList.get(1) : fragment1);
        Fragment fragment2 = this.activity.getSupportFragmentManager().findFragmentByTag
                (String.valueOf(2));
        fragments.add(2, fragment2 == null ? fragmentList.get(2) : fragment2);
        Fragment fragment3 = this.activity.getSupportFragmentManager().findFragmentByTag
                (String.valueOf(3));
        fragments.add(3, fragment3 == null ? fragmentList.get(3) : fragment3);
        Fragment fragment4 = this.activity.getSupportFragmentManager().findFragmentByTag
                (String.valueOf(4));
        fragments.add(4, fragment4 == null ? fragmentList.get(4) : fragment4);
        Fragment fragment5 = fragments.get(currentIndex);
        // If a restored fragment 0 is already added, nothing is queued and the commit is empty.
        if (!fragment5.isAdded()) {
            markLoaded(currentIndex);
            ft.add(containerId, fragment5, String.valueOf(currentIndex));
        }
        ft.commitAllowingStateLoss();
    }

    public void setRequestedIndex(int requestedIndex) {
        this.requestedIndex = requestedIndex;
    }

    /**
     * Returns false only for a null slot; a position outside 0..4 throws from List.get.
     */
    public boolean switchTo(int position, boolean asRightSlide) {
        Fragment toShow = fragments.get(position);
        if (null == toShow) {
            return false;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment toHide = getCurrentFragment();
        if (null != toHide && toHide.isVisible()) {
            toHide.onPause();
        }
        if (toShow.isAdded()) {
            toShow.onResume();
        } else {
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            // A target that is not added but still known by tag, flag or getFragments is first
            // removed and flushed, so the add below does not find it already in the manager. An
            // IllegalStateException from flushing is only logged.
            if (activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(position)) !=
                    null || (loadedFlags.length > position && loadedFlags[position] ==
                    1) || (fragmentList != null && fragmentList.contains(toShow))) {

                activity.getSupportFragmentManager().beginTransaction().remove(toShow)
                        .commitAllowingStateLoss();
                try {
                    activity.getSupportFragmentManager().executePendingTransactions();
                } catch (IllegalStateException e) {
                    CashLogger.d(FragmentSwitcher.class.getSimpleName(), e.toString());
                }
            }
            markLoaded(position);
            // The position tag lets the constructor find this fragment again after re-creation.
            ft.add(containerId, toShow, String.valueOf(position));
        }
        applyTransition(ft, asRightSlide, toShow, toHide);
        ft.commitAllowingStateLoss();
        currentIndex = position;
        return true;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    private void applyTransition(FragmentTransaction transaction, boolean asRightSlide, Fragment
            toShow, Fragment toHide) {
        // Switching to the current index, for example switchTo(2) while on 2, only re-shows it
        // with no hide or animation.
        if (toShow == toHide) {
            transaction.show(toShow);
            return;
        }
        // setCustomAnimations applies to the operations that follow it, so each helper sets its
        // pair just before its own show or hide.
        if (asRightSlide) {
            applyRightSlide(transaction, toShow, true);
            applyLeftSlide(transaction, toHide, false);
        } else {
            applyLeftSlide(transaction, toShow, true);
            applyRightSlide(transaction, toHide, false);
        }
    }

    private void applyLeftSlide(FragmentTransaction transaction, Fragment fr, boolean show) {
        transaction.setCustomAnimations(Anim.cash_activity_translate_left_in, Anim
                .cash_activity_translate_left_out);
        if (show) {
            transaction.show(fr);
        } else {
            transaction.hide(fr);
        }
    }

    private void applyRightSlide(FragmentTransaction transaction, Fragment fr, boolean show) {
        transaction.setCustomAnimations(Anim.cash_activity_translate_right_in, Anim
                .cash_activity_translate_right_out);
        if (show) {
            transaction.show(fr);
        } else {
            transaction.hide(fr);
        }
    }

    /**
     * Indexes at or past the array length are ignored.
     */
    private void markLoaded(int index) {
        if (loadedFlags != null && index < loadedFlags.length) {
            loadedFlags[index] = 1;
        }
    }

}
