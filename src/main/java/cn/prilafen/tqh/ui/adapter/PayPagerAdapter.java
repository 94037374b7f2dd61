package cn.prilafen.tqh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 支付弹层里的几页（确认支付、换卡）：都放进同一个容器，一次只显示一页
 */
public class PayPagerAdapter {

    private final FragmentActivity activity;
    private final int containerId;
    private final List<Fragment> fragments;
    private int currentIndex = -1;

    public PayPagerAdapter(FragmentActivity activity, int containerId, List<Fragment> fragments) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = fragments;
    }

    /**
     * 所有页加入容器，只显示 index 那页
     */
    public void setDefaultIndex(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            transaction.add(containerId, fragment);
            if (i != index) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    /**
     * 换到 index 那页；smoothScroll 时左右滑入
     */
    public void showFragment(int index, boolean smoothScroll) {
        if (index < 0 || index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (smoothScroll) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
