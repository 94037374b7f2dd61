package cn.prilafen.android.user.member.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.user.model.member.MemberTabOutput;

/**
 * The member privilege page as its presenter fills it: one tab per channel.
 */
public interface MemberPrivilegeView {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();

    void showTabs(MemberTabOutput bean);
}
