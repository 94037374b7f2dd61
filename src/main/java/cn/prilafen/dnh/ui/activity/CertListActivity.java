/*
 * Fetches the user's certification statuses from the server when the screen first loads its data
 * and again when the error page is refreshed. While the request runs, a progress dialog is shown.
 * A non-empty status list is handed to a CertBaseIncompleteFragment placed in the layout's
 * fragment container. An empty answer produces a toast, and a failed request produces the error
 * page. Pressing the top-left back button also records a tracking event.
 */
package cn.prilafen.dnh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.response.AuthStatusOutput;
import cn.prilafen.dnh.model.response.StatusListBean;
import cn.prilafen.dnh.ui.fragment.CertBaseIncompleteFragment;
import cn.prilafen.android.lib.base.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证列表页
 * 展示认证状态
 */
public class CertListActivity extends BaseActivity {

    /*UI初始化*/
    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_cert_list;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getTitleResId() {
        return R.string.cert_list_title;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected boolean hasErrorPage() {
        // Turning on the base error page lets onErrorRefresh below retry the same status request.
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadCertStatus();
    }

    @Override
    protected void initData() {
        super.initData();
        loadCertStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Success and error paths each dismiss the progress dialog shown here, so it stays visible
     * only while the request is outstanding.
     */
    private void loadCertStatus() {
        //加载过程UI跳转状态处理
        showProgressDialog();
        NetClient.request(this, ApiPaths.AUTH_STATUS_LIST,
                new Object(),
                new RequestCallback<AuthStatusOutput>() {
                    @Override
                    public void onSuccess(AuthStatusOutput data, boolean isCache) {
                        handleCertStatus(data, isCache);
                    }

                    private void handleCertStatus(AuthStatusOutput output, boolean isCacheData) {
                        // The error page is hidden first, so a successful retry from the error
                        // page clears it before content or a toast appears.
                        hideErrorPage();
                        dismissProgressDialog();
                        if (output != null && output.statusLists != null && !output.statusLists.isEmpty()) {
                            showStatusFragment(output.statusLists);
                        } else {
                            ToastUtil.showToast(mActivity, "没有回获取到认证信息");
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        dismissProgressDialog();
                        if (error != null) {
                            // Only errors with code -1 also get a toast with the server message;
                            // every non-null error still gets the error page for its code.
                            if (error.getErrorCode() == -1) {
                                ToastUtil.showToast(mActivity, error.getErrorMsg());
                            }
                            showErrorPage(error.getErrorCode());
                        }
                    }
                });
    }

    /**
     * Copies the statuses into an ArrayList because Bundle.putParcelableArrayList only accepts
     * that type. A null or empty input yields an empty list rather than a null argument. Each call
     * replaces whatever fragment currently sits in R.id.fragment. commitAllowingStateLoss lets the
     * transaction go through even when the network callback arrives after the activity state has
     * been saved, instead of throwing.
     */
    public void showStatusFragment(List<StatusListBean> statusLists) {
        Fragment fragment = new CertBaseIncompleteFragment();
        Bundle bundle = new Bundle();
        ArrayList<StatusListBean> arrayList = new ArrayList<>();
        if (statusLists != null && !statusLists.isEmpty()) {
            arrayList.addAll(statusLists);
        }
        bundle.putParcelableArrayList("param_cert_list", arrayList);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();

    }

    //bi点
    @Override
    protected void onBack() {
        super.onBack();
        // “左上角返回键”事件
        BiTracker.onEvent(new BiEvent("003", "0001", "005").toString(), "左上角返回键");
    }

}
