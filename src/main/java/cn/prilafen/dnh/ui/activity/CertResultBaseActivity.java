/*
 * Shows the result of a certification step and then drives the credit-line summon from it. When
 * the views are set up, an auth-callback request shapes the page in one of two ways. It either
 * lists the remaining Zhima and house-fund authorizations next to a confirm button, or it declares
 * every certification complete. The confirm button sends a forced amount query. Status 1 or 3
 * opens the success result page, status 0 or 4 opens the failure page, and status 2 starts a
 * polling loop. That loop shares queryTimes, queryInterval and queryCount between queryLoanAmount
 * and pollLoanSummon, and reschedules itself through pollRunnable posted on confirmIcon. The
 * activity is also the HomeView for HomePresenter, which the second confirm button asks to load
 * home data.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.config.ConfigStrings;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.request.QueryLoanAmountInput;
import cn.prilafen.dnh.model.response.AuthCallbackOutput;
import cn.prilafen.dnh.model.response.HomeOutput;
import cn.prilafen.dnh.model.response.QueryLoanAmountOutput;
import cn.prilafen.dnh.model.response.QueryLoanSummonOutput;
import cn.prilafen.dnh.ui.presenter.HomePresenter;
import cn.prilafen.dnh.ui.view.HomeView;
import cn.prilafen.dnh.util.HomeNavigator;

import java.util.List;

/**
 * 认证结果页
 */
public class CertResultBaseActivity extends BaseActivity implements HomeView {

    /**
     * Created in initData and used only by the "all certifications complete" button.
     */
    private HomePresenter presenter;

    private ImageView confirmIcon;//提示图标
    private TextView confirmText;//提示文字
    private LinearLayout moneyLayout;
    private RelativeLayout zhimaLayout, houseFundLayout;
    private Button confirmButton, confirmSecondButton;
    private TextView introText, zhimaRemarkText, houseFundRemarkText;
    private Button backHomeButton;
    /**
     * Read from the launching intent's "creditSummonType" extra. The value "申请额度" switches the
     * header, the icon visibility and the tracking codes throughout the page.
     */
    private String summonType;

    /**
     * Seconds to wait between polls, taken from the server. The poll below multiplies it by 1000.
     */
    int queryInterval;
    /**
     * Maximum number of poll requests, copied from the status 2 amount answer.
     */
    int queryTimes = 0;
    /**
     * Number of status 2 poll answers received so far. It is compared with queryTimes before each
     * poll and is never reset, so a second status 2 answer continues the same count.
     */
    int queryCount = 0;
    /**
     * Sends the next poll request; posted on confirmIcon after a status 2 answer.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollLoanSummon();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_cert_result_base;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected int getTitleResId() {
        // summonType is assigned only here, and the other checks in this class read the field set
        // by this call. The title switches to the summon-credit-line string when the type is
        // "申请额度".
        summonType = getIntent().getStringExtra("creditSummonType");
        return summonType.equals("申请额度") ? R.string.summon_creditline : R.string.cert_result_title;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();

        confirmIcon = (ImageView) findView(R.id.iv_confirm_result);
        confirmText = (TextView) findView(R.id.tv_confirm_result);
        moneyLayout = (LinearLayout) findView(R.id.rl_money);
        zhimaLayout = (RelativeLayout) findView(R.id.rl_zhima);
        houseFundLayout = (RelativeLayout) findView(R.id.rl_house_fund);
        confirmButton = (Button) findView(R.id.btn_confirm1);
        introText = (TextView) findView(R.id.tv_intro);
        zhimaRemarkText = (TextView) findView(R.id.tv_zhima_remark);
        houseFundRemarkText = (TextView) findView(R.id.tv_house_fund_remark);
        backHomeButton = (Button) findView(R.id.btn_back_dnh_home);
        confirmSecondButton = (Button) findView(R.id.btn_confirm2);

        // The auth request starts as soon as the views are bound, because its callback writes into
        // the fields assigned just above.
        loadAuthStatus();//加载认证结果页数据，判断需认证的结果

        //点击事件设置
        setOnClickListeners(findViewById(R.id.btn_confirm1), findView(R.id.rl_house_fund),
                findView(R.id.rl_zhima), backHomeButton, confirmSecondButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any poll still waiting on confirmIcon, so no further status request or
        // navigation fires after the activity is destroyed.
        confirmIcon.removeCallbacks(pollRunnable);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new HomePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each branch records a tracking event whose middle code depends on whether summonType is
        // "申请额度", then performs its action.
        if (id == R.id.btn_confirm1) {//确认选择的认证
            if (summonType != null && summonType.equals("申请额度")) {
                BiTracker.onEvent(new BiEvent("003", "0005", "003").toString(), "召唤额度");
            } else {
                BiTracker.onEvent(new BiEvent("003", "0003", "003").toString(), "召唤额度");
            }
            queryLoanAmount();
        } else if (id == R.id.rl_zhima) {//点击芝麻信用跳转到芝麻信用授权页面H5
            if (summonType != null && summonType.equals("申请额度")) {
                BiTracker.onEvent(new BiEvent("003", "0005", "001").toString(), "芝麻信用认证");
            } else {
                BiTracker.onEvent(new BiEvent("003", "0003", "001").toString(), "芝麻信用认证");
            }
            // The Zhima and house-fund rows both open hybrid pages. The house-fund page is passed
            // bizCode 2 as a JSON parameter.
            IntentUtil.open(this, ConfigStrings.ZHIMA.getUrl());
        } else if (id == R.id.rl_house_fund) {//点击公积金授权跳转到公积金认证页面H5
            if (summonType != null && summonType.equals("申请额度")) {
                BiTracker.onEvent(new BiEvent("003", "0005", "002").toString(), "公积金认证");
            } else {
                BiTracker.onEvent(new BiEvent("003", "0003", "002").toString(), "公积金认证");
            }
            IntentUtil.open(this, "prilafen://hybrid/page/cert/housefund?parameters={\"bizCode\":2}");
        } else if (id == R.id.btn_back_dnh_home) {//返回首页
             HomeNavigator.openHome(mActivity);
             finish();

        }else if (id== R.id.btn_confirm2){//确认完成所有认证
            // Only asks the presenter to reload home data. showHomeData and onHomeDataFailed in
            // this class are empty, so the result causes no visible change here.
            presenter.loadHomeData();
        }

    }

    /**
     * 用户完成选定执行的认证请求
     */
    private void loadAuthStatus() {
        NetClient.request(this, ApiPaths.AUTH_CALLBACK,
                new Object(),
                new RequestCallback<AuthCallbackOutput>() {
                    @Override
                    public void onSuccess(AuthCallbackOutput data, boolean isCache) {
                        handleAuthCallback(data, isCache);
                    }

                    // A null output leaves the page as laid out. needMore 1 means more
                    // authorization is still possible. Any other value switches to the
                    // all-complete state: it hides the amount section and the first confirm
                    // button, shows the confirm-all block, and retitles the header.
                    private void handleAuthCallback(AuthCallbackOutput output, boolean isCacheData) {
                        if (output != null) {
                            if (output.needMore == 1) {

                                // In the "申请额度" flow the result icon and text are hidden.
                                // Otherwise they show the success icon and "认证成功".
                                if (summonType.equals("申请额度")) {
                                    confirmIcon.setVisibility(View.GONE);
                                    confirmText.setVisibility(View.GONE);
                                } else {
                                    confirmIcon.setBackgroundResource(R.drawable.dnh_icon_success);
                                    confirmIcon.setVisibility(View.VISIBLE);
                                    confirmText.setVisibility(View.VISIBLE);
                                    confirmText.setText("认证成功");
                                }
                                confirmButton.setVisibility(View.VISIBLE);
                                introText.setText(output.remindMsg);
                                //authType 授权类型 0：芝麻信用 其他：公积金
                                List<AuthCallbackOutput.AuthCallbackListBean> listBeanList = output.authList;
                                if (listBeanList != null && listBeanList.size() > 0) {
                                    // With two entries, both rows are shown. If the first entry
                                    // has authType 0, its remark goes to the Zhima row and the
                                    // second entry's remark goes to the house-fund row; otherwise
                                    // the two are swapped. For example, authTypes [1, 0] put entry
                                    // 1 on Zhima and entry 0 on house fund.
                                    if (listBeanList.size() == 2) {
                                        moneyLayout.setVisibility(View.VISIBLE);
                                        zhimaLayout.setVisibility(View.VISIBLE);
                                        houseFundLayout.setVisibility(View.VISIBLE);
                                        if (listBeanList.get(0).authType == 0) {
                                            zhimaRemarkText.setText(listBeanList.get(0).remark);
                                            houseFundRemarkText.setText(listBeanList.get(1).remark);
                                        } else {
                                            zhimaRemarkText.setText(listBeanList.get(1).remark);
                                            houseFundRemarkText.setText(listBeanList.get(0).remark);
                                        }
                                    } else if (listBeanList.size() == 1) {
                                        moneyLayout.setVisibility(View.VISIBLE);
                                        if (listBeanList.get(0).authType == 0) {
                                            zhimaRemarkText.setText(listBeanList.get(0).remark);
                                            zhimaLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            houseFundRemarkText.setText(listBeanList.get(0).remark);
                                            houseFundLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                confirmIcon.setVisibility(View.VISIBLE);
                                confirmText.setVisibility(View.VISIBLE);
                                moneyLayout.setVisibility(View.GONE);
                                introText.setText("恭喜您已完成所有认证");
                                TextView textView = (TextView) findViewById(R.id.lib_tv_header_title);
                                textView.setText("认证结果");
                                confirmButton.setVisibility(View.GONE);
                                findViewById(R.id.ll_confirm_all).setVisibility(View.VISIBLE);
                            }
                        }


                    }

                    @Override
                    public void onError(ApiError error) {
                        // A failed auth request only swaps the result icon to the failure image
                        // and leaves the rest of the layout untouched.
                        confirmIcon.setImageResource(R.drawable.dnh_icon_fail);
                    }
                });
    }


    /**
     * 完成芝麻信用、公积金后查询可额度
     */
    private void queryLoanAmount() {
        showProgressDialog();
        final QueryLoanAmountInput input = new QueryLoanAmountInput();
        // forceSummon is set to 1 on every request from this page.
        input.forceSummon =1;
        NetClient.request(this, ApiPaths.QUERY_LOAN_AMOUNT,
                input,
                new RequestCallback<QueryLoanAmountOutput>() {
                    @Override
                    public void onSuccess(QueryLoanAmountOutput data, boolean isCache) {
                        handleLoanAmount(data, isCache);
                    }

                    private void handleLoanAmount(QueryLoanAmountOutput output, boolean isCacheData) {
                        if (output == null) {
                            dismissProgressDialog();
                            return;
                        }
                        // Statuses 1 and 3 both open the result page with result true. The page
                        // receives credit as both summonCount and maxAccount, and minQuotaBody as
                        // minAccount. The activity then finishes so back navigation skips it.
                        if (output.status == 1) {
                            dismissProgressDialog();
                            //召唤额度成功【额度召唤结果页】
                            Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                            intent.putExtra("result", true);
                            intent.putExtra("summonCount", output.credit);
                            intent.putExtra("minAccount", output.minQuotaBody);
                            intent.putExtra("maxAccount", output.credit);
                            intent.putExtra("dictum", output.dictum);
                            startActivity(intent);
                            finish();
                        } else if (output.status == 3) {
                            dismissProgressDialog();
                            //召唤额度成功【额度召唤结果页】
                            Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                            intent.putExtra("result", true);
                            intent.putExtra("summonCount", output.credit);
                            intent.putExtra("minAccount", output.minQuotaBody);
                            intent.putExtra("maxAccount", output.credit);
                            intent.putExtra("dictum", output.dictum);
                            startActivity(intent);
                            finish();
                        } else if (output.status == 2) {
                            if (output.queryTimes > 0 && output.queryInterval > 0) {
                                queryTimes = output.queryTimes;
                                queryInterval = output.queryInterval;
                                pollLoanSummon();
                            }
                        } else if (output.status == 0) {
                            dismissProgressDialog();
                            //召唤额度失败【额度召唤结果页】
                            Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                            intent.putExtra("result", false);
                            intent.putExtra("url", output.url);
                            startActivity(intent);
                            finish();
                        } else if (output.status == 4) {
                            dismissProgressDialog();
                            //召唤额度失败【额度召唤结果页】
                            Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                            intent.putExtra("result", false);
                            intent.putExtra("url", output.url);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        confirmIcon.setImageResource(R.drawable.dnh_icon_fail);
                        // On error, the dialog is dismissed and the icon shows failure; no
                        // navigation happens.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 完成芝麻信用、公积金后是否还具有召唤额度的权限
     */
    private void pollLoanSummon() {
        // Each status 2 answer increments queryCount and schedules the next call through
        // pollRunnable. For example, with queryTimes 3 and queryInterval 2, polls go out at counts
        // 0, 1 and 2, spaced 2000 ms apart. After the third status 2 answer, the count reaches 3
        // and the next run takes the else branch below.
        if (queryCount < queryTimes) {
            NetClient.request(this, ApiPaths.QUERY_LOAN_SUMMON,
                    new Object(),
                    new RequestCallback<QueryLoanSummonOutput>() {
                        @Override
                        public void onSuccess(QueryLoanSummonOutput data, boolean isCache) {
                            handleLoanSummon(data, isCache);
                        }

                        private void handleLoanSummon(QueryLoanSummonOutput output, boolean isCacheData) {
                            if (output != null) {
                                // A poll answer of 1 or 0 ends polling by opening the success or
                                // failure result page and finishing. Other statuses, or a null
                                // output, stop the loop without navigating.
                                if(output.status == 1){
                                    dismissProgressDialog();
                                    //召唤额度成功【额度召唤结果页】
                                    Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                                    intent.putExtra("result", true);
                                    intent.putExtra("summonCount", output.credit);
                                    intent.putExtra("minAccount", output.minQuotaBody);
                                    intent.putExtra("maxAccount", output.credit);
                                    intent.putExtra("dictum", output.dictum);
                                    startActivity(intent);
                                    finish();
                                }else if(output.status == 0){
                                    dismissProgressDialog();
                                    //召唤额度失败【额度召唤结果页】
                                    Intent intent = new Intent(CertResultBaseActivity.this, SummonCreditLineResultBaseActivity.class);
                                    intent.putExtra("result", false);
                                    intent.putExtra("url", output.url);
                                    startActivity(intent);
                                    finish();
                                }else if(output.status == 2){
                                    // This check runs before the increment, so it only dismisses
                                    // the dialog if the count has already reached queryTimes.
                                    if (queryCount==queryTimes){
                                        dismissProgressDialog();
                                    }
                                    queryCount++;
                                    // The interval is in seconds, so for example queryInterval
                                    // 3 posts the next poll 3000 ms later.
                                    confirmIcon.postDelayed(pollRunnable, queryInterval * 1000);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // A failed poll request ends the loop, because nothing reschedules
                            // pollRunnable on this path.
                            confirmIcon.setImageResource(R.drawable.dnh_icon_fail);
                            dismissProgressDialog();
                        }
                    });
        } else {
            // Once the allowed number of polls is used up, the page gives up waiting, returns to
            // the home screen and closes itself.
            dismissProgressDialog();
            HomeNavigator.openHome(mActivity);
            finish();
        }
    }

    //bi点
    @Override
    protected void onBack() {
        super.onBack();
        // “返回键”事件
        BiTracker.onEvent(new BiEvent("005", "0001", "003").toString(), "返回键");
    }

    /**
     * showLoading and hideLoading map the presenter's loading state onto the base activity's
     * progress dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public BaseActivity getActivity()
    { return this; }

    @Override
    public void showHomeData(@NonNull HomeOutput homeOutput) {

    }

    @Override
    public void onHomeDataFailed() {
    }
}
