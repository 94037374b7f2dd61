/*
 * Shows the signed-in user's profile header (avatar, display name, ID-card verification tag and
 * icon) and opens the real-name, certification list, personal info and avatar pages. Views are
 * first filled from locally cached login state by refreshLoginViews. Every onResume then fetches
 * user info from the server, and applyUserInfo writes it back into BaseConfig and LoginFacade
 * before redrawing. The activity stays registered with EventBus from onCreate to onDestroy, so a
 * UserIdentifyEvent marks the header verified. pendingRequestId holds the outstanding fetch so
 * that a newer resume cancels it.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.UserIdentifyEvent;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
@NBSInstrumented
public class UserCenterExtraActivity extends BaseActivity {
    /**
     * Header container that initStatusBar hands to the status bar config as its top view.
     */
    View topLayout;
    private BFImageView avatarView;        //头像
    private TextView userNameView;
    private TextView identifyTagView;
    private ImageView identifyIcon;

    private LinearLayout myAuthLayout;
    private View authDivider;

    /**
     * Id that NetClient.request returned for the user-info fetch still in flight; -1 means no
     * fetch has started, so the first resume cancels nothing.
     */
    private int pendingRequestId = -1;

    @Override
    protected void onCreate(Bundle param) {
        NBSTraceEngine.startTracing(this.getClass().getName());


        super.onCreate(param);
        // Registration lasts until onDestroy, so events posted while another page is on top still
        // reach handleUserIdentifyEvent.
        EventBus.getDefault().register(this);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_user_center_extra;
    }

    /**
     * Binds the header views and gives the avatar a default logo, then draws cached login state so
     * the page shows something before the server reply arrives.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        topLayout = findViewById(UserResources.Id.fl_top_layout);
        userNameView = (TextView) findViewById(UserResources.Id.tv_user_name);

        findViewById(UserResources.Id.iv_back).setOnClickListener(this);
        findViewById(UserResources.Id.ll_real_name).setOnClickListener(this);


        myAuthLayout = (LinearLayout) findViewById(UserResources.Id.ll_my_auth);
        authDivider = findViewById(UserResources.Id.view_auth_divider);
        findViewById(UserResources.Id.ll_personal_info).setOnClickListener(this);

        identifyIcon = (ImageView) findViewById(UserResources.Id.iv_identify);
        avatarView = (BFImageView) findById(UserResources.Id.iv_avatar);
        avatarView.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
        avatarView.setOnClickListener(this);

        identifyTagView = (TextView) findViewById(UserResources.Id.tv_tag_identify);
        // Uses avatarView, identifyTagView, userNameView and identifyIcon, so it must run after
        // all four are bound above.
        refreshLoginViews();

        // The certification list entry and its divider are always shown here.
        myAuthLayout.setVisibility(View.VISIBLE);
        myAuthLayout.setOnClickListener(this);
        authDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // Runs on every resume, so changes made on pages opened from here (avatar, certification)
        // are fetched again when the user comes back.
        requestUserInfo();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        // Places the status bar over the header container bound in initContentView.
        config.setTopView(topLayout, true)
                .setStatusBarStyle(true, 1.0f)
                .apply();
    }


    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v, this);

        int id = v.getId();
        // Dispatches on the clicked view's id; ids not listed here fall through and only the
        // instrumentation calls run.
        if (id == UserResources.Id.iv_back) {
            finish();
        } else if (id == UserResources.Id.ll_real_name) {
            // A verified user sees the cached name and ID number in UserIdentifyActivity; an
            // unverified user is routed to the hybrid ID-card page instead.
            if (LoginFacade.isIdCardVerified()) {
                UserIdentifyActivity.start(mActivity, LoginFacade.getRealName(), LoginFacade.getIdNumber(), LoginFacade.isIdCardVerified());
            } else {
                String url = String.format("demoapp://hybrid.example/page/cert/id?parameters=%s", "{\"bizCode\":0}");           //身份证认证
                UrlRouter.open(mActivity, url);
            }
        } else if (id == UserResources.Id.ll_my_auth) {
            String url = String.format("demoapp://hybrid.example/page/cert/list?parameters=%s", "{\"bizCode\":0}");
            UrlRouter.open(mActivity, url);
        } else if (id == UserResources.Id.ll_personal_info) {
            UrlRouter.open(mActivity, H5Pages.userPage.getUrl());
        } else if (id == UserResources.Id.iv_avatar) {
            ActivityNavigator.start(mActivity, AvatarActivity.class, null);
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void handleUserIdentifyEvent(UserIdentifyEvent event) {
        // Updates only the views; the cached LoginFacade state is left to applyUserInfo on the
        // next resume. With no threadMode given, EventBus calls this on the thread that posted the
        // event.
        identifyTagView.setText(UserResources.StringRes2.user_verified);
        userNameView.setText(event.getName());
        identifyIcon.setImageResource(UserResources.Drawable2.user_icon_identify);
    }

    private void refreshLoginViews() {
        // Reads only local cache with no network call: an empty or null cached avatar URL gives
        // the default logo.
        if (!TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
            avatarView.setImageURL(BaseConfig.getAvatarUrl());
        } else {
            avatarView.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
        }

        // Verified users are shown by real name, others by user name, each with the matching tag
        // and icon.
        if (LoginFacade.isIdCardVerified()) {
            identifyTagView.setText(UserResources.StringRes2.user_verified);
            userNameView.setText(LoginFacade.getRealName());

            identifyIcon.setImageResource(UserResources.Drawable2.user_icon_identify);
        } else {
            identifyTagView.setText(UserResources.StringRes2.user_unverified);
            userNameView.setText(LoginFacade.getUserName());

            identifyIcon.setImageResource(UserResources.Drawable2.user_icon_unidentify);
        }
    }


    /**
     * 拉取个人基本信息
     */
    private void requestUserInfo() {
        // When not logged in no request is made and the views keep the cached values.
        if (LoginFacade.isLogin()) {
            // Cancels the previous fetch so at most one reply for this page is pending.
            if (pendingRequestId != -1) {
                NetClient.cancel(this, pendingRequestId);
            }
            pendingRequestId = NetClient.request(mActivity, UserApi.USER_INFO, new Object(), new NetCallback<UserInfoBaseOutput>() {
                @Override
                public void onSuccess(UserInfoBaseOutput output, boolean fromCache) {
                    // A null reply or a reply without base is ignored, leaving the cached display
                    // in place.
                    if (output != null && output.base != null) {
                        UserInfoOutput base = output.base;
                        applyUserInfo(base);
                    }
                }

                @Override
                public void onError(NetError error) {
                    // Failures are only logged; the header keeps showing cached data.
                    Logger.e("Error", error.getMessage());
                }
            });
        }
    }


    /**
     * 解析用户信息
     */
    private void applyUserInfo(UserInfoOutput output) {
        // Copies the server profile into the local cache, then redraws the header from the reply
        // itself; a null output changes nothing.
        if (output != null) {
            if (TextUtils.isEmpty(output.avatarUrl)) {
                // An empty server avatar clears the cached URL, so later refreshLoginViews calls
                // fall back to the default logo.
                BaseConfig.saveAvatarUrl("");
                avatarView.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
            } else {
                if (!TextUtils.equals(output.avatarUrl, BaseConfig.getAvatarUrl())) {
                    BaseConfig.saveAvatarUrl(output.avatarUrl);
                }
                avatarView.setImageURL(output.avatarUrl);
            }

            // Only idCardFlag 1 counts as verified; any other value, such as 0 or 2, is treated as
            // unverified.
            boolean identifyFlag = output.idCardFlag == 1;

            // The server value overwrites the cached verified flag in both directions.
            if (identifyFlag != LoginFacade.isIdCardVerified()) {
                LoginFacade.setIdCardVerified(identifyFlag);
            }

            // ID number and real name are filled only when the cache is empty; a non-empty cached
            // value is never replaced by the server's.
            if (TextUtils.isEmpty(LoginFacade.getIdNumber()) && !TextUtils.isEmpty(output.idNumber)) {
                LoginFacade.setIdNumber(output.idNumber);
            }

            if (TextUtils.isEmpty(LoginFacade.getRealName()) && !TextUtils.isEmpty(output.realName)) {
                LoginFacade.setRealName(output.realName);
                userNameView.setText(output.realName);
            }

            // superMemberStatus 3 forces level 0; e.g. status 3 with memberLevel 5 stores 0, while
            // status 1 with memberLevel 5 stores 5.
            LoginFacade.setMemberLevel(output.superMemberStatus != 3 ? output.memberLevel : 0);
            // The final name comes straight from the reply (realName or userName), not from the
            // cache updated above.
            if (identifyFlag) {
                identifyTagView.setText(UserResources.StringRes2.user_verified);
                userNameView.setText(output.realName);

                identifyIcon.setImageResource(UserResources.Drawable2.user_icon_identify);
            } else {
                identifyTagView.setText(UserResources.StringRes2.user_unverified);
                userNameView.setText(output.userName);
                identifyIcon.setImageResource(UserResources.Drawable2.user_icon_unidentify);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }


    //Override two callback as below to monitoring the background/foreground state of APP
    @Override
    protected void onStart() {
        // Reports the start to the app state monitor, which tracks whether the app is in the
        // foreground.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
