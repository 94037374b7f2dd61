/*
 * Shows the outcome of a credit-quota request and, while the result is pending, polls for it for
 * up to twenty seconds. Intent extras set the presenter's step and amount and pick a quota type
 * (0, 1 or 2), which selects titles, texts, button targets and which presenter check runs. The
 * presenter is built with this activity as its CertQuotaView and moves the screen among four
 * states: showInitialState (loading plus countdown), showAuditing (timed out, still pending),
 * showQuotaActivated (success) and showDefaultState (failure). Each state method writes the shared
 * state field before setOpenAccountButton reads it. The success and failure callbacks cancel the
 * countdown, and so does onDestroy.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.dialog.CertBorrowMoneyDialog;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cert.model.PositionOutput;
import cn.prilafen.android.cert.presenter.CertPresenter;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.CertPreferences;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.view.CertQuotaView;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.dialog.BFBaseDialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class GetQuotaStatusActivity extends BaseActivity implements CertQuotaView {
    /**
     * Advert slot for the pending and failed screens; showQuotaActivated hides it and shows
     * successAdvertiseLayout instead. bindAdvertise stores the click target URL in its tag.
     */
    private BFImageView advertiseImageView;
    private BFImageView advertiseImageView1;
    /**
     * Companion views for advert slots 1 and 2; bindAdvertise shows or hides each one together
     * with its image.
     */
    private View advertiseOneView;
    private View advertiseTwoView;
    private BFImageView advertiseImageView2;

    /**
     * Every show method sets all three layouts plus advertiseImageView, so a later callback fully
     * replaces the earlier screen. The success panels are visible only after showQuotaActivated,
     * and applyingLayout only in the pending and failed states.
     */
    private LinearLayout successAdvertiseLayout;
    private LinearLayout applyingLayout;
    private RelativeLayout applySuccessLayout;

    private TextView applyingTipsView;
    private ImageView authStatusIconView;
    private TextView authStatusView;
    private TextView authStatusTipsView;
    private TextView backHomeView;
    private TextView shareTextView;
    private TextView openAccountView;

    private LottieAnimationView loadingAnimView;
    /**
     * Null until the first showInitialState. Each call to that method builds and starts a new
     * timer and stores it here so cancelCountDown can stop it.
     */
    private QuotaCountDownTimer countDownTimer;
    private TextView backHomeView2;
    private TextView quotaNumberView;
    private ImageView authSuccessIconView;
    /**
     * Read from the intent and null when the extra is absent. certOkClickListener and the borrow
     * dialog's cancel path route to it before finishing.
     */
    private String callbackUrl;
    private TextView userNameView;
    private TextView quotaTipsView;
    private TextView userTagView;

    /**
     * Non-static inner class, so each tick reads the activity's views, quotaType and presenter
     * directly.
     */
    public class QuotaCountDownTimer extends CountDownTimer {

        QuotaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 19987 ms gives 19. The value fills the countdown tip
            // text and is passed to the presenter check.
            int second = (int) (millisUntilFinished / 1000);
            authStatusTipsView.setText(Html.fromHtml(getString(AppResources.StringRes.cert_quota_applying_tips,
                    String.valueOf(second))));
            // Each tick, about once a second, repeats the check that showInitialState ran first.
            // Type 1 asks for account status; any other type asks for the quota with its type.
            if (quotaType == 1) {
                quotaPresenter.checkAccountStatus(second);
            } else {
                quotaPresenter.checkQuota(second, quotaType);
            }
        }

        @Override
        public void onFinish() {
            // Only reached if neither the success nor the failure callback cancelled the timer
            // within the 20 s, so the screen switches to the still-reviewing state.
            showAuditing();
        }
    }

    /**
     * Created in getIntentData with this activity as its view; any code that touches it must run
     * after that.
     */
    private CertPresenter quotaPresenter;
    private ImageView shareImageView;
    private TextView userGradeTagView;

    /**
     * 0 when the intent carries no type extra. The title, the state methods and the tick check all
     * branch on it.
     */
    private int quotaType = 0;

    @Override
    protected int getTitleResId() {
        // Starts from the upgrade title, so a type other than 0, 1 or 2 still gets a title.
        // quotaType holds 0 until getIntentData runs, so the result depends on when the base class
        // calls this.
        int certUpgradeQuotaTitle = AppResources.StringRes.cert_upgrade_quota_title;
        if (quotaType == 0) {
            certUpgradeQuotaTitle = AppResources.StringRes.cert_personal_info_get_quota;
        } else if (quotaType == 1) {
            certUpgradeQuotaTitle = AppResources.StringRes.cert_upgrade_quota_title;
        } else if (quotaType == 2) {
            certUpgradeQuotaTitle = AppResources.StringRes.cert_active_quota;
        }
        return certUpgradeQuotaTitle;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The title bar may have no share view. shareImageView then stays null, and
        // showQuotaActivated skips its visibility change.
        shareImageView = (ImageView) mTitleView.getShareView();
        if (shareImageView != null) {
            shareImageView.setImageResource(AppResources.DrawableRes.lib_icon_share);
            shareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.route(mActivity, "exampleapp://hybrid/page/quota/share");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes.cert_activity_get_quota_status;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Built before the other extras are read because the step and amount go straight into it.
        // The step defaults to 0; the amount is set only when its extra exists, otherwise the
        // presenter keeps its own value.
        quotaPresenter = new CertPresenter(this);
        quotaPresenter.setStep(getIntent().getIntExtra("GET_QUOTA_STATUS", 0));
        if (getIntent().hasExtra("CERT_QUOTA_NUMBER")) {
            quotaPresenter.setAmount(getIntent().getStringExtra("CERT_QUOTA_NUMBER"));
        }
        quotaType = getIntent().getIntExtra("CERT_QUOTA_TYPE", 0);
        callbackUrl = getIntent().getStringExtra("CERT_CALLBACK_URL");
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // Hides the title-bar back arrow, so the title bar offers no way back from this screen.
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }

        advertiseImageView = (BFImageView) findViewById(AppResources.IdRes.bfiv_advertise);
        advertiseImageView1 = (BFImageView) findViewById(AppResources.IdRes.bfiv_advertise1);
        advertiseImageView2 = (BFImageView) findViewById(AppResources.IdRes.bfiv_advertise2);
        advertiseOneView = findViewById(AppResources.IdRes.v_adv_one);
        advertiseTwoView = findViewById(AppResources.IdRes.v_adv_two);

        successAdvertiseLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_success_advertise);
        applyingLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_apply_ing);
        applySuccessLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_apply_success);

        applyingTipsView = (TextView) findViewById(AppResources.IdRes.tv_applying_tips);
        authStatusIconView = (ImageView) findViewById(AppResources.IdRes.iv_auth_status);

        loadingAnimView = (LottieAnimationView) findViewById(AppResources.IdRes.lav_loading_anim);
        authStatusView = (TextView) findViewById(AppResources.IdRes.tv_auth_status);
        authStatusTipsView = (TextView) findViewById(AppResources.IdRes.tv_auth_status_tips);
        backHomeView = (TextView) findViewById(AppResources.IdRes.tv_back_myhome);
        shareTextView = (TextView) findViewById(AppResources.IdRes.tv_share);
        openAccountView = (TextView) findViewById(AppResources.IdRes.tv_open_account_2);
        userNameView = (TextView) findViewById(AppResources.IdRes.tv_user_name);

        authSuccessIconView = (ImageView) findViewById(AppResources.IdRes.iv_auth_success);
        quotaTipsView = (TextView) findViewById(AppResources.IdRes.tv_auth_quota_tips);
        userTagView = (TextView) findViewById(AppResources.IdRes.tv_user_tag);
        userGradeTagView = (TextView) findViewById(AppResources.IdRes.tv_user_grade_tag);
        // Clicks on these views reach onClick below until setButton or setOpenAccountButton gives
        // a view its own listener. A View keeps a single click listener, so the newer one replaces
        // this one.
        setOnClickListener(backHomeView,
                advertiseImageView,
                advertiseImageView1,
                advertiseImageView2,
                shareTextView,
                openAccountView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the flow; the presenter answers only through the overridden view methods below,
        // such as showInitialState and showLoanButton.
        quotaPresenter.verifyLogin();
        quotaPresenter.loadLoanButton(false);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == AppResources.IdRes.tv_back_myhome || id == AppResources.IdRes.tv_back_myhome2) {
            // Returns to the main host page at a fixed tab and closes this screen, the same as
            // homeClickListener.
            UrlRouter.route(mActivity, "exampleapp://hybrid/page/host/main?tabId=11219_60");
            finish();
        } else if (id == AppResources.IdRes.bfiv_advertise
                | id == AppResources.IdRes.bfiv_advertise1
                | id == AppResources.IdRes.bfiv_advertise2) {
            // bindAdvertise sets the tag to the advert's URL. A null URL leaves a null tag, which
            // fails the instanceof check, so the click does nothing.
            if (view.getTag() instanceof String) {
                String h5Url = (String) view.getTag();
                UrlRouter.route(mActivity, h5Url);
            }
        } else if (id == AppResources.IdRes.tv_share) {
            UrlRouter.route(this, "exampleapp://hybrid/page/quota/share");
        } else if (id == AppResources.IdRes.tv_open_account
                || id == AppResources.IdRes.tv_open_account_2) {
            // Unlike openAccountClickListener, this path opens the open-account page without
            // finishing the activity.
            UrlRouter.route(this, CertH5Urls.vipUnopen.getUrl());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public FragmentActivity getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    // 0-审核通过   1-审核中   2-审核不通过
    private int state = 0;

    /**
     * Success state. Types 0 and 2 show quota, the total; any other type shows addQuota, the
     * increase. If the chosen value is empty, the number view keeps its previous text.
     */
    @Override
    public void showQuotaActivated(String quota, String addQuota) {
        state = 0;
        advertiseImageView.setVisibility(View.GONE);
        successAdvertiseLayout.setVisibility(View.VISIBLE);

        applySuccessLayout.setVisibility(View.VISIBLE);
        applyingLayout.setVisibility(View.GONE);

        String userName;
        // Falls back to a generic user label when the login name is empty.
        if (TextUtils.isEmpty(LoginFacade.getUserName())) {
            userName = getString(AppResources.StringRes.cert_black_fish_user);
        } else {
            userName = LoginFacade.getUserName();
        }

        // Member level 1 gets its own name format and success icon; every other level gets the
        // normal ones.
        if (LoginFacade.getMemberLevel() == 1) {
            userNameView.setText(getString(AppResources.StringRes.cert_gold_user, userName));
            authSuccessIconView.setImageResource(AppResources.DrawableRes.cert_icon_gold_user_bg);
        } else {
            userNameView.setText(getString(AppResources.StringRes.cert_normal_user, userName));
            authSuccessIconView.setImageResource(AppResources.DrawableRes.cert_icon_apply_success);
        }

        // Looked up here rather than in initContentView, so these two fields are bound only once a
        // success has been shown.
        quotaNumberView = (TextView) findViewById(AppResources.IdRes.tv_quota_number);
        backHomeView2 = (TextView) findViewById(AppResources.IdRes.tv_back_myhome2);
        // For type 1 the second back button is hidden, shareTextView becomes the back-to-home
        // button, and the user tag shows the upgraded total.
        if (quotaType == 1) {
            backHomeView2.setVisibility(View.GONE);
            setButton(shareTextView, getString(AppResources.StringRes.cert_back_homepage), homeClickListener);
            shareTextView.setVisibility(View.VISIBLE);

            quotaTipsView.setText(getString(AppResources.StringRes.cert_upgrade_quota_success));
            userTagView.setVisibility(View.VISIBLE);
            userTagView.setText(getString(AppResources.StringRes.cert_upgrade_quota_total, quota));
        } else if (quotaType == 2) {
            setButton(backHomeView2,getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setButton(shareTextView, getString(AppResources.StringRes.cert_guide_open_account), openAccountClickListener);
            // Level-1 members lose the open-account button, and the remaining back button takes
            // the gradient background. setButton never changes visibility, so it is set explicitly
            // here.
            if (LoginFacade.getMemberLevel() == 1) {
                shareTextView.setVisibility(View.GONE);
                backHomeView2.setBackgroundResource(AppResources.DrawableRes.cert_bg_btn_default_gradient_selector);
            } else {
                shareTextView.setVisibility(View.VISIBLE);
            }
            quotaTipsView.setText(getString(AppResources.StringRes.cert_active_quota_success));
            userTagView.setVisibility(View.GONE);
        } else {
            setButton(backHomeView2,getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setButton(shareTextView, getString(AppResources.StringRes.cert_guide_open_account), openAccountClickListener);
            if (LoginFacade.getMemberLevel() == 1) {
                shareTextView.setVisibility(View.GONE);
                backHomeView2.setBackgroundResource(AppResources.DrawableRes.cert_bg_btn_default_gradient_selector);
            } else {
                shareTextView.setVisibility(View.VISIBLE);
            }
            quotaTipsView.setText(getString(AppResources.StringRes.cert_get_quota_success));
            userTagView.setVisibility(View.GONE);
        }

        if (quotaType == 0 || quotaType == 2) {
            if (!TextUtils.isEmpty(quota)) {
                // Prefixes the currency sign and sets that sign and the last two characters to 24
                // dp. For "5000.00" the text is "¥5000.00" (8 chars), and the spans cover index 0
                // and indexes 6 to 7. For "5" the text is "¥5", and both spans fall inside its two
                // characters.
                StringBuilder sb = new StringBuilder("¥");
                sb.append(quota);
                SpannableStringBuilder style = new SpannableStringBuilder(sb);
                style.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(24, true), sb.length() - 2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                quotaNumberView.setText(style);
            }
        } else {
            if (!TextUtils.isEmpty(addQuota)) {
                // Same sizing on the "+¥" form, where the first span covers only the plus sign.
                // "+300" as "+¥300" (5 chars) gets spans at index 0 and at indexes 3 to 4.
                StringBuilder sb = new StringBuilder("+¥");
                sb.append(addQuota);
                SpannableStringBuilder style = new SpannableStringBuilder(sb);
                style.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(24, true), sb.length() - 2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                quotaNumberView.setText(style);
            }
        }
        // The share icon appears only on success; the check covers a title bar without a share
        // view.
        if (shareImageView != null) {
            shareImageView.setVisibility(View.VISIBLE);
        }
        // Stops polling; otherwise later ticks keep calling the presenter and onFinish would
        // replace the success screen with showAuditing.
        cancelCountDown();
    }

    @Override
    public void showDefaultState() {
        // Failure state. state is set first because setOpenAccountButton reads it: with state 2
        // the open-account slot shows the presenter's transform detail whatever the member level.
        state = 2;
        advertiseImageView.setVisibility(View.VISIBLE);
        successAdvertiseLayout.setVisibility(View.GONE);

        applySuccessLayout.setVisibility(View.GONE);
        applyingLayout.setVisibility(View.VISIBLE);

        loadingAnimView.setVisibility(View.GONE);
        authStatusIconView.setVisibility(View.VISIBLE);
        openAccountView.setVisibility(View.VISIBLE);
        applyingTipsView.setVisibility(View.GONE);

        authStatusIconView.setImageResource(AppResources.DrawableRes.cert_icon_failure);
        authStatusView.setText(getString(AppResources.StringRes.cert_quota_fail_title));

        if (quotaType == 1) {
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_upgrade_fail_hint));
            setButton(backHomeView, getString(AppResources.StringRes.cert_my_score), creditScoreClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_upgrade_quota_fail));
        } else if (quotaType == 2) {
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_active_fail_hint));
            setButton(backHomeView, getString(AppResources.StringRes.cert_my_score), creditScoreClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_active_quota_fail));
        } else {
            // Type 0 and any unlisted type get the apply-fail hint and a back button that opens
            // the borrow-money dialog instead of leaving directly.
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_apply_fail_hint,
                    getString(AppResources.StringRes.cert_i_want_money)));
            setButton(backHomeView, getString(AppResources.StringRes.cert_id_go_back), borrowMoneyClickListener);
            setOpenAccountButton(openAccountView);
        }
        // Stops polling so a later tick or onFinish cannot overwrite the failure screen.
        cancelCountDown();
    }

    @Override
    public void showInitialState() {
        // Pending state. It shows the loading animation, runs one check at once with 20 seconds
        // left, then starts a timer that repeats the check each second.
        state = 1;
        advertiseImageView.setVisibility(View.VISIBLE);
        successAdvertiseLayout.setVisibility(View.GONE);

        applySuccessLayout.setVisibility(View.GONE);
        applyingLayout.setVisibility(View.VISIBLE);

        loadingAnimView.setVisibility(View.VISIBLE);
        authStatusIconView.setVisibility(View.GONE);

        applyingTipsView.setVisibility(View.GONE);

        if (quotaType == 1) {
            quotaPresenter.checkAccountStatus(20);
        } else {
            quotaPresenter.checkQuota(20, quotaType);
        }

        // 20000 ms in total with a 1000 ms interval, matching the 20 passed to the first check
        // above.
        countDownTimer = new QuotaCountDownTimer(20000, 1000);
        countDownTimer.start();

        authStatusView.setText(getString(AppResources.StringRes.cert_quota_applying));
        // Placeholder text; the first onTick replaces it with the formatted countdown.
        authStatusTipsView.setText(getString(AppResources.StringRes.cert_quota_applying_tips));

        if (quotaType == 1) {
            setButton(backHomeView, getString(AppResources.StringRes.cert_my_score), creditScoreClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_upgrade_quota_ing));
        } else if (quotaType == 2){
            setButton(backHomeView, getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_system_verify_ing));
        } else {
            setButton(backHomeView, getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setOpenAccountButton(openAccountView);
        }
    }

    @Override
    public void showAuditing() {
        // Reached from the timer's onFinish. The request is still under review, so state stays 1,
        // and the loading animation gives way to the status icon and waiting tips.
        state = 1;
        advertiseImageView.setVisibility(View.VISIBLE);
        successAdvertiseLayout.setVisibility(View.GONE);

        applySuccessLayout.setVisibility(View.GONE);
        applyingLayout.setVisibility(View.VISIBLE);

        loadingAnimView.setVisibility(View.GONE);
        authStatusIconView.setVisibility(View.VISIBLE);
        applyingTipsView.setVisibility(View.VISIBLE);

        authStatusView.setText(getString(AppResources.StringRes.cert_quota_applying));
        // Each branch below sets authStatusTipsView twice; only the second text remains.
        if (quotaType == 1) {
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_upgrade_waiting_hint));
            setButton(backHomeView, getString(AppResources.StringRes.cert_my_score), creditScoreClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_upgrade_quota_ing));
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_wait_hint));
        } else if (quotaType == 2) {
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_active_waiting_hint));
            setButton(backHomeView, getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setOpenAccountButton(openAccountView);
            authStatusView.setText(getString(AppResources.StringRes.cert_system_verify_ing));
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_wait_hint));
        } else {
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_quota_apply_too_long));
            setButton(backHomeView, getString(AppResources.StringRes.cert_id_go_back), certOkClickListener);
            setOpenAccountButton(openAccountView);
            authStatusTipsView.setText(getString(AppResources.StringRes.cert_quota_fail_tips));
        }
    }

    /**
     * Shared button setup. When the text equals a fixed literal, the view is hidden and its
     * listener left unchanged; otherwise the text and listener are set. It never makes a view
     * visible, so callers that need one shown must do that themselves.
     */
    private void setButton(TextView textView, String text, View.OnClickListener listener) {
        if ("\u5f00\u901a\u9ed1\u91d1\u4f1a\u5458".equals(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setOnClickListener(listener);
        }
    }

    @Override
    public void showPositions(PositionOutput.DataBean.SubsBean sub1, PositionOutput.DataBean.SubsBean sub2) {
        // Each slot is bound only when its entry exists; a null entry leaves that slot as it was.
        if (sub1 != null) {
            bindAdvertise(advertiseImageView1, sub1.content, advertiseOneView);
        }

        if (sub2 != null) {
            bindAdvertise(advertiseImageView2, sub2.content, advertiseTwoView);
        }
    }

    @Override
    public void showPosition(PositionOutput.DataBean.SubsBean sub1) {
        if (sub1 != null) {
            // Fills the slot used on the pending and failed screens, which has no companion view.
            bindAdvertise(advertiseImageView, sub1.content, null);
        }
    }

    private void setOpenAccountButton(final TextView textView) {
        // State 0 (success) leaves the button untouched.
        if (state == 0) {
            // do nothing
        } else if (state == 2
                || LoginFacade.getMemberLevel() == 1){
            final LibTransformDetail detail = quotaPresenter.getTransformDetail();
            if (detail != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(detail.name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CertTracker.trackEvent(detail.biEventId, "");
                        UrlRouter.route(GetQuotaStatusActivity.this, detail.value);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                textView.setVisibility(View.GONE);
            }
        }else {
            // Pending for any other member: the standard open-account button. It stays hidden if
            // that string equals setButton's literal.
            setButton(textView, getString(AppResources.StringRes.cert_guide_open_account), openAccountClickListener);
        }
    }

    @Override
    public void showLoanButton(LibTransformDetail transformDetail) {
        // Ignores its argument and rebuilds the button from the presenter's current detail and the
        // current state. While state is still 0, before any state callback or after a success,
        // nothing changes.
        setOpenAccountButton(openAccountView);
    }

    /**
     * When content has an image path, shows the image and companion and stores the click URL as
     * the tag. Otherwise both are hidden. alternate is null for the single pending-screen slot.
     */
    private void bindAdvertise(BFImageView imageView, PositionOutput.DataBean.SubsBean.ContentBeanX content, View alternate) {
        if (content != null && !TextUtils.isEmpty(content.imagePath)) {
            if (alternate != null) {
                alternate.setVisibility(View.VISIBLE);
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURL(content.imagePath);
            imageView.setTag(content.url);
        } else {
            imageView.setVisibility(View.GONE);
            if (alternate != null) {
                alternate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running timer so its ticks and onFinish cannot reach the views or presenter
        // after destruction.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation hooks wrap the lifecycle calls; because the trace starts before
        // super.onCreate, the traced span includes the base class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private View.OnClickListener borrowMoneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Back button on the type-0 failure screen. Confirm routes to the presenter's
            // transform detail when its value is non-empty and keeps the screen open. Cancel does
            // what certOkClickListener does.
            CertBorrowMoneyDialog.show(getSupportFragmentManager(), new BFBaseDialogFragment.DialogClickListener(){
                @Override
                public void onConfirm() {
                    if (quotaPresenter.getTransformDetail() != null && !TextUtils.isEmpty(quotaPresenter.getTransformDetail().value)) {
                        UrlRouter.route(mActivity, quotaPresenter.getTransformDetail().value);
                    }
                }

                @Override
                public void onCancel() {
                    if (CertStatusManager.okCallback != null) {
                        CertStatusManager.okCallback.certOk();
                    }
                    UrlRouter.route(mActivity, callbackUrl);
                    finish();
                }
            });
            // Recorded as soon as the dialog is shown, before the user picks either option.
            CertPreferences.setFailDialogShown();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private View.OnClickListener certOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // okCallback is a static hook on CertStatusManager. It is notified only when set, then
            // the screen routes to callbackUrl and closes.
            if (CertStatusManager.okCallback != null) {
                CertStatusManager.okCallback.certOk();
            }
            UrlRouter.route(mActivity, callbackUrl);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Used on the type-1 success screen through shareTextView.
            UrlRouter.route(mActivity, "exampleapp://hybrid/page/host/main?tabId=11219_60");
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private View.OnClickListener creditScoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Opens the credit-score page and closes. Used by types 1 and 2 on failure, and by
            // type 1 while pending or still under review.
            UrlRouter.route(mActivity, "exampleapp://hybrid/page/cert/creditscore");
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private View.OnClickListener openAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Opens the open-account page and closes this screen, unlike the same route in
            // onClick.
            UrlRouter.route(mActivity, CertH5Urls.vipUnopen.getUrl());
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
