/*
 * Handles the bank-login input page for importing bills through online banking. selectBillType
 * fetches the login methods for the chosen bank's abbreviation and shows them. submitLogin
 * registers importCallback as the secondary listener on the manager singleton, then starts an
 * import task with the entered credentials. Progress comes back through importCallback, which
 * updates loading, tracks failure events, and tells the view to retry, show a password error, show
 * import status or go to bank selection. onViewDetached clears the secondary listener that
 * submitLogin set.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.NetBankImportContract;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.importer.NetBankImportApi;
import cn.prilafen.android.billmanager.model.importer.NetBankImportManager;
import cn.prilafen.android.billmanager.model.importer.callback.ImportCallback;
import cn.prilafen.android.billmanager.model.importer.task.ImportParams;

/**
 * 网银导入-输入个人信息页
 */
public class NetBankImportPresenter extends BasePresenter<NetBankImportContract.View2> implements NetBankImportContract.Presenter {

    public NetBankImportPresenter(NetBankImportContract.View2 view) {
        super(view);
    }

    @Override
    protected void onViewDetached() {
        // The parent's detach handling runs before the listener is cleared.
        super.onViewDetached();
        // 解除注册
        NetBankImportManager.getInstance().clearSecondaryListener();
    }

    @Override
    public void submitLogin(String account, String password, String loginType, String bankCode, String bankName) {
        // 1. 显示加载框
        // 2. 注册监听，登录的进度回调
        // 3. 提交登录参数
        showLoading2("正在登录中...");
        // The listener is set before the task starts, so progress callbacks raised by submitting
        // the parameters reach importCallback.
        NetBankImportManager.getInstance().setSecondaryListener(importCallback);
        // The credentials are passed in the order account, password, login type, bank code, bank
        // name.
        NetBankImportManager.getInstance().startImportTask(new ImportParams(account, password, loginType, bankCode, bankName));
    }

    @Override
    public void selectBillType(BillTypeBean type) {
        // 1. 选择了银行类型
        // 2. 显示加载框
        // 3. 根据银行代码 获取登录类型
        showLoading2("获取银行登录方式");
        // The bank's abbr is sent as the code. On failure, loading is hidden and the view shows
        // retry without a toast.
        NetBankImportApi.requestLoginType(getView().getActivity(), type.abbr,
                new ResultCallback<NetBankImportGetLoginTypeResponse>() {
                    @Override
                    public void onSuccess(NetBankImportGetLoginTypeResponse result) {
                        hideLoading3();
                        getView().showLoginType(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideLoading3();
                        getView().showRetry();
                    }
                });
    }

    /**
     * Created with the presenter, so it exists before submitLogin registers it. The start,
     * login-success, waiting-for-code and task-status hooks are left empty.
     */
    private ImportCallback importCallback = new ImportCallback() {
        // 银行导入相关的回调
        @Override
        public void onStarted() {
        }

        @Override
        public void onFinished() {
            // 隐藏loading
            hideLoading3();
        }

        @Override
        public void onLoginDoing() {
            // 更新loading
            showLoading2("正在登录中...");
        }

        @Override
        public void onLoginSuccess() {
        }

        @Override
        public void onLoginFailed(String desc) {
            // 隐藏loading
            hideLoading3();
            // 统计事件
            EventTracker.track(BillEvent.BM_EVENT_AUTH_BANK_IMPORT_ERROR);
            // 提示
            getView().showToast(desc);
            // 登录页面可以重试
            getView().showRetry();
        }

        @Override
        public void onWaitingCode() {
        }

        @Override
        public void onPasswordError(String desc) {
            // 统计事件
            EventTracker.track(BillEvent.BM_EVENT_AUTH_BANK_USER_ERROR);
            // 隐藏loading，显示登录错误界面
            hideLoading3();
            // showPasswordError is skipped when getView() returns null; the event is still tracked
            // and loading still hidden.
            if (getView() != null)
                getView().showPasswordError(desc);
        }

        @Override
        public void onImportStatus(String abbr, int count) {
            // 导入状态变化
            getView().showImportStatus(abbr, count);
            // Loading is hidden after the new status reaches the view.
            hideLoading3();
        }

        @Override
        public void onImportSuccess() {
            // A finished import moves the view back to bank selection.
            getView().showBankSelection();
        }

        @Override
        public void onTaskStatus(NetBankImportGetTaskStatusResponse status) {
        }


    };
}
