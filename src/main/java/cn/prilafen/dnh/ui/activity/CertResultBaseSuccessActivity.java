/*
 * Confirms that a credit card has been added, then routes the user to the next certification step.
 * The launching RepayInfoParam, when present, supplies the bank name and last four card digits for
 * the description line. Every onResume reloads the home status into homeOutput. If that status
 * shows totalStatus 1, the page hands off to CertingActivity and closes. The certification button
 * turns the stored status into a step index and opens that step's hybrid URL.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.config.CertUrlMap;
import cn.prilafen.dnh.model.param.RepayInfoParam;
import cn.prilafen.dnh.model.response.HomeOutput;
import cn.prilafen.dnh.ui.presenter.HomePresenter;
import cn.prilafen.dnh.util.HomeNavigator;
import cn.prilafen.android.lib.base.common.util.ToastUtil;

/**
 * 认证成功页
 */
public class CertResultBaseSuccessActivity extends BaseActivity {
    /**
     * Extra key shared by launch and initView for the RepayInfoParam.
     */
    private static final String PARAM_KEY = "credit_card";

    /**
     * Set only by a successful home-status load; onClick checks it for null before using it.
     */
    private HomeOutput homeOutput;//首页状态

    /**
     * 启动本页面
     * @param context 上下文
     * @param param 信用卡信息
     */
    public static void launch(@NonNull Context context, @NonNull RepayInfoParam param) {
        Intent intent = new Intent(context, CertResultBaseSuccessActivity.class);
        intent.putExtra(PARAM_KEY, param);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dnh_layout_cert_success;
    }

    @Override
    protected int getTitleResId() {
        return R.string.dnh_title_add_credit_card;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadHomeStatus();
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.btn_back_dnh_home).setOnClickListener(this);
        findViewById(R.id.btn_cert).setOnClickListener(this);

        // The title bar's back view is hidden, so this page offers only its own buttons for
        // leaving.
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }

        TextView addCardDesc = (TextView) findViewById(R.id.tv_add_card_desc);

        if (getIntent() != null && getIntent().getParcelableExtra(PARAM_KEY) != null) {
            RepayInfoParam repayInfo = getIntent().getParcelableExtra(PARAM_KEY);
            // Both the card number and the bank name must be non-empty, or the description line is
            // hidden. Only numbers of at least four characters add a tail. For example,
            // "6222001234" adds "(尾号1234)" after the bank name, while "123" shows the bank name
            // alone.
            if (!TextUtils.isEmpty(repayInfo.bankCardNo) && !TextUtils.isEmpty(repayInfo.bankName)) {
                StringBuilder cardProp = new StringBuilder();
                cardProp.append(repayInfo.bankName);
                if (repayInfo.bankCardNo.length() >= 4) {
                    cardProp.append("(尾号").append(repayInfo.bankCardNo.substring(repayInfo.bankCardNo.length() - 4)).append(")");
                }
                addCardDesc.setText(Html.fromHtml(getString(R.string.dnh_description_add_credit_card, cardProp.toString())));
                addCardDesc.setVisibility(View.VISIBLE);
            } else {
                addCardDesc.setVisibility(View.GONE);
            }
        } else {
            addCardDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initData means the status is refreshed each time the
        // user returns to this page.
        loadHomeStatus();
    }

    /**
     * Unlike the other activity's onClick, this one does not call super.onClick, so only the two
     * button ids below are handled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_dnh_home) {
            HomeNavigator.openHome(this.mActivity);
        } else if (id == R.id.btn_cert) {
            if (homeOutput != null && homeOutput.authStatus != null) {
                // getAuthStep returns -1 when no step can be determined, which produces a toast.
                // Any other value is looked up in CertUrlMap.CERT_URLS. Every step except 5 gets
                // the bizCode 2 parameter appended, and the page finishes after opening the URL.
                int itemType = HomePresenter.getAuthStep(homeOutput);
                if (itemType == -1) {
                    Toast.makeText(mActivity, "未获取到认证状态", Toast.LENGTH_SHORT).show();
                } else {
                    String hybridUrl = CertUrlMap.CERT_URLS.get(itemType);
                    if (itemType != 5) {
                        hybridUrl += "?parameters={\"bizCode\":2}";
                    }
                    IntentUtil.open(mActivity, hybridUrl);
                    finish();
                }
            } else {
                ToastUtil.showToast(mActivity, "未获取到认证信息");
            }
        }
    }

    //服务器数据获取
    //查询首页状态
    private void loadHomeStatus() {
        showProgressDialog();
        NetClient.request(mActivity, ApiPaths.HOME_STATUS,
                new Object(),
                new RequestCallback<HomeOutput>() {
                    @Override
                    public void onSuccess(HomeOutput data, boolean isCache) {
                        handleHomeStatus(data, isCache);
                    }

                    private void handleHomeStatus(HomeOutput output, boolean isCacheData) {
                        // A null output or missing authStatus is treated as fatal. The page shows
                        // a toast and finishes instead of showing its error page.
                        dismissProgressDialog();
                        hideErrorPage();
                        if (output == null || output.authStatus == null) {
                            ToastUtil.showToast(getApplicationContext(), "认证信息获取失败");
                            finish();
                            return;
                        }
                        homeOutput = output;
                        // totalStatus 1 sends the user to CertingActivity, passing whether
                        // highLevelTotalStatus is also 1, and closes this page. Other values leave
                        // the page open with homeOutput ready for the button.
                        if (homeOutput.authStatus.totalStatus == 1) {
                            CertingActivity.start(mActivity, homeOutput.authStatus.highLevelTotalStatus == 1,
                                    HomePresenter.getCertInfo(output));
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        dismissProgressDialog();
                        // Every non-null error shows its message and the error page. A retry from
                        // there calls loadHomeStatus again.
                        if (error != null) {
                            ToastUtil.showToast(mActivity, error.getErrorMsg());
                            showErrorPage(error.getErrorCode());
                        }
                    }
                });
    }
}
