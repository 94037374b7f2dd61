package cn.prilafen.android.user.member.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.user.model.member.MemberChoiceBean;

/**
 * The member picks of a channel as their presenter fills them.
 */
public interface MemberChoiceView {

    FragmentActivity getHostActivity();

    void showProgress();

    void dismissProgress();

    void showChoices(MemberChoiceBean bean);
}
