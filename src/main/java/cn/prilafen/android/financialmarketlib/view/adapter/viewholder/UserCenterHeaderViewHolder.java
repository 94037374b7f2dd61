/*
 * Renders the user center header (avatar, display name and three tab counters) and routes taps on
 * the user info row and the three tabs. bindData chooses the avatar and texts from the login state
 * and stores the bound name in userName. onClick later reads userName and the login state to open
 * the profile page, start login, navigate by a hybrid route, or start the collection or browse
 * history activity. initViews must run first, since it caches the views and registers this holder
 * as the click listener on four areas.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker;
import cn.prilafen.android.financialmarketlib.view.activity.FmBrowseHistoryActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmCollectionActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserCenterHeaderViewHolder extends BaseViewHolder<UserInfo> implements View.OnClickListener {

    /**
     * Name from the last bind while logged in; onClick opens the profile page only when it is
     * empty. It keeps its previous value when the user is logged out or userInfo is null.
     */
    String userName;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView nameView;
    private ImageView avatarView;

    public UserCenterHeaderViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_usercenter_header;
    }

    @Override
    public void initViews() {
        nameView = (TextView) findView(AppResources.Id.tv_name);
        avatarView = (ImageView) findView(AppResources.Id.img_avatar);
        findView(AppResources.Id.rl_user_info).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_1).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_2).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_3).setOnClickListener(this);
        tab1View = (TextView) findView(AppResources.Id.tv_tab_1);
        tab2View = (TextView) findView(AppResources.Id.tv_tab_2);
        tab3View = (TextView) findView(AppResources.Id.tv_tab_3);
    }

    private void setAvatarResource(@DrawableRes int id) {
        avatarView.setImageURI(Uri.parse("res://cn.prilafen.android.financialmarketlib/" + id));
    }

    @Override
    public void bindData(UserInfo userInfo, int position) {
        // Logged out, the header always shows the default avatar, a login prompt and zero counts.
        // Logged in, it shows the login avatar and fills the name and counts from userInfo when
        // present.
        if (LoginFacade.isLoggedIn()) {
            setAvatarResource(AppResources.Drawable.fm_mine_touxiang_login);
            if (userInfo != null) {
                // A null or empty name shows a fixed placeholder text instead.
                nameView.setText(TextUtils.isEmpty(userInfo.name) ? "未实名" :
                        userInfo.name);
                userName = userInfo.name;
                // When mInfos is null, the counters keep whatever text they already held.
                if (userInfo.mInfos != null) {
                    setTabCounts(userInfo.mInfos.withdrawAmount, userInfo.mInfos.collectNum, userInfo.mInfos.viewNum);
                }
            }
        } else {
            setAvatarResource(AppResources.Drawable.fm_mine_touxiang_normal);
            nameView.setText("未登录，点击登录");
            setTabCounts("0.00", "0", "0");
        }
    }

    /**
     * Order matters: the first value goes to tab 1 (amount text such as "0.00"), the second to tab
     * 2 and the third to tab 3.
     */
    private void setTabCounts(String textCount, String collectCount, String historyCount) {
        tab1View.setText(textCount);
        tab2View.setText(collectCount);
        tab3View.setText(historyCount);
    }

    @Override
    public BaseViewHolder<UserInfo> createViewHolder() {
        return new UserCenterHeaderViewHolder(getContext());
    }

    @Override
    public void onClick(View view) {
        // Each way out of onClick must call onClickEventExit to pair with this call, which is why
        // the early returns below call it too.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == AppResources.Id.rl_user_info) {
            //点击名字栏的人名
            StatisticsTracker.track("BUC_User__我的资料");

            // Logged in with a known name does nothing. Logged in without a name opens the profile
            // page. Logged out starts login.
            if(LoginFacade.isLoggedIn()) {
                if(TextUtils.isEmpty(userName)){
                    WebNavigator.navigate(getContext(), "bj://hybird/page/loanMarket/userInfo");
                }
            } else {
                LoginFacade.startLogin(getContext());
            }

        } else if (viewId == AppResources.Id.ll_tab_1) {
            // Tab 1 opens the order list page with tabIndex 2 in its parameters JSON, with no
            // login check.
            WebNavigator.navigate(getContext(), String.format("bj://hybird/page/financialMarket/api/order/list?parameters=%s", "{\"tabIndex\":2}"));
        } else if (viewId == AppResources.Id.ll_tab_2) {
            // Tabs 2 and 3 need login. If the user is logged out and a top context exists, login
            // starts on that context and the activity is not opened. If the top context is null,
            // the activity starts even while logged out.
            if (!LoginFacade.isLoggedIn() && FinancialMarketConfig.getTopContext() != null) {
                LoginFacade.startLogin(FinancialMarketConfig.getTopContext());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(getContext(), FmCollectionActivity.class);
            getContext().startActivity(intent);
        } else if (viewId == AppResources.Id.ll_tab_3) {
            if (!LoginFacade.isLoggedIn() && FinancialMarketConfig.getTopContext() != null) {
                LoginFacade.startLogin(FinancialMarketConfig.getTopContext());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Same gate as tab 2, but this opens the browse history activity.
            Intent intent = new Intent(getContext(), FmBrowseHistoryActivity.class);
            getContext().startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
