/*
 * Runs the email-import step for one bill on behalf of BillImportManager. The caller sets
 * currentParam and callback, then calls fetchUserAndEmail, which chains requests: the billUserId
 * endpoint, then queryImportStatus, then the email-account lookup when the bill has an emailId
 * above 0. Every ending goes through reset, which clears state and reports onBillDone; failures
 * call onImportFailed first. The fetching flag keeps a second chain from starting while one is
 * running.
 */
package cn.prilafen.android.billmanager.model.importer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.importer.callback.ImportCallback;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.model.bean.emailimport.EmailGetAccountRequest;
import cn.prilafen.android.billmanager.model.bean.emailimport.EmailGetAccountResponse;
import cn.prilafen.android.billmanager.model.bean.UserIdResponseBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class EmailImportManager {

    /**
     * The bill being handled; its emailId decides whether the account lookup is sent.
     */
    private BankImportConfig currentParam;

    public String message;

    private int stepIndex;

    private static EmailImportManager instance;

    /**
     * True from the start of fetchUserAndEmail until reset.
     */
    private boolean fetching;

    private ImportCallback callback;

    private EmailImportManager() {
    }

    public static EmailImportManager getInstance() {
        if (instance == null) {
            instance = new EmailImportManager();
        }
        return instance;
    }

    /**
     * Bound to the main looper; reset removes every pending callback and message from it.
     */
    private MainHandler handler = new MainHandler(Looper.getMainLooper());

    public void setCallback(ImportCallback callback) {
        this.callback = callback;
    }

    public void setCurrentParam(BankImportConfig currentParam) {
        this.currentParam = currentParam;
    }

    public boolean isFetching() {
        return fetching;
    }

    /**
     * 重置所有状态<br>
     */
    public void reset() {
        // reset ends with notifyBillDone, so each success or failure moves BillImportManager's
        // queue on while a callback is attached.
        message = null;
        stepIndex = 0;
        currentParam = null;
        fetching = false;
        handler.removeCallbacksAndMessages(null);
        notifyBillDone();
    }

    /**
     * 账单导入结束回调
     */
    private void notifyBillDone() {
        if (callback != null) {
            callback.onBillDone();
        }
    }


    public void fetchUserAndEmail() {
        // A second call during a fetch returns at once and triggers no callbacks.
        if (fetching) return;
        fetching = true;
        // 开始获取用户身份证号

        //获取用户的身份证号
        RequestSender.send(BillApi.billUserId, new Object(), new NetCallback<UserIdResponseBean>() {
            @Override
            public void onSuccess(UserIdResponseBean result, boolean isCache) {
                handleUserResponse(result, isCache);
            }

            public void handleUserResponse(UserIdResponseBean result, boolean isCache) {

                // Because the callback is a raw NetCallback, its result arrives as a plain Object.
                BillRequestService.queryImportStatus(0, new NetCallback() {
                    @Override
                    public void onSuccess(Object result, boolean isCache) {
                        // onLoggingIn is reported before the account lookup, or before finishing
                        // when there is no email id.
                        if (callback != null) {
                            callback.onLoggingIn();
                        }

                        //如果邮箱参数不为空
                        if (currentParam != null && currentParam.emailId > 0) {
                            EmailGetAccountRequest emailRequest = new EmailGetAccountRequest(currentParam.emailId);
                            // Both outcomes of the lookup end in reset, the error path by way of
                            // notifyError.
                            EmailTypeHelper.getEmailAccount(emailRequest, new ResultCallback<EmailGetAccountResponse>() {
                                @Override
                                public void onSuccess(EmailGetAccountResponse result) {
                                    //获取邮箱信息成功
                                    reset();
                                }

                                @Override
                                public void onError(String message) {
                                    notifyError(message);
                                }
                            });
                        } else {
                            // A missing param or an email id of 0 or less finishes the bill
                            // straight away.
                            reset();
                        }
                    }

                    @Override
                    public void onError(NetError netError) {
                        notifyError(netError.getErrorMsg());
                    }
                });
            }

            @Override
            public void onError(NetError netError) {
                notifyError(netError.getErrorMsg());
            }
        });
    }

    /**
     * The failure is reported before reset so that its event is posted before onBillDone moves the
     * queue on.
     */
    private void notifyError(String errMsg) {
        if (callback != null) {
            callback.onImportFailed(errMsg);
        }
        reset();
    }


    private static class MainHandler extends Handler {
        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }


    /**
     * After this call, reset and notifyError report nothing until a new callback is set.
     */
    public void clearCallback() {
        this.callback = null;
    }
}
