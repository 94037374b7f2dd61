/*
 * Runs one net-bank bill import as a process-wide singleton. It starts or refreshes a server task,
 * then polls its status on a main-looper handler every second, maps each phase to a progress
 * value, and shows a verification-code dialog when login needs one. After that it polls the
 * overall import status until bills are stored. Results go to a primary and a secondary listener.
 * The task, config, params, dialog and pending handler posts are shared state that reset() clears.
 * Every error, cancel, login failure and success ends in reset(), which also sends onFinish to the
 * primary listener.
 */
package cn.prilafen.android.billmanager.model.importer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.importer.callback.ImportCallback;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.model.importer.task.ImportParams;
import cn.prilafen.android.billmanager.model.importer.task.ImportTask;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportCreateTaskResponse;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;
import cn.prilafen.android.billmanager.model.bean.response.ImportStatusResponse;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.view.netbankimport.BmNetBankImportActivity;
import cn.prilafen.android.billmanager.view.netbankimport.verifycode.VerifyCodeDialog;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class NetBankImportManager {

    /**
     * Created lazily by getInstance on first call, then shared.
     */
    private static NetBankImportManager instance;
    private BankImportConfig config;
    /**
     * Holds the base percentage of the current phase (20, 40, 60 or 80), then the storing counter.
     * Reported values add the phase's own progress on top without writing it back here.
     */
    private int progress;

    /**
     * Set by setConfig or startImportTask and handed to the code dialog.
     */
    private ImportParams importParams;
    /**
     * A null task means no import is active, and poll replies for any other taskId are dropped.
     */
    private ImportTask task;
    /**
     * The primary gets onFinish on every reset, and it must still be set when a scheduled task
     * poll fires, or polling stops. Reset clears the secondary but never the primary.
     */
    private ImportCallback primaryListener;
    private ImportCallback secondaryListener;
    /**
     * Kept so reset can cancel a dialog that is still open.
     */
    private VerifyCodeDialog codeDialog;
    /**
     * Bound to the main looper, so delayed polls run on the UI thread. Reset removes every pending
     * post from it, which stops polling.
     */
    private MainHandler handler = new MainHandler(Looper.getMainLooper());

    private boolean running = false;

    private static class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public static NetBankImportManager getInstance() {
        if (instance == null) {
            instance = new NetBankImportManager();
        }
        return instance;
    }

    private NetBankImportManager() {

    }

    public void clearSecondaryListener() {
        this.secondaryListener = null;
    }

    public void setPrimaryListener(ImportCallback primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(ImportCallback secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Returns the manager to idle. It cancels any code dialog, drops config, task and params,
     * removes pending polls, detaches the secondary listener but keeps the primary, and then sends
     * the primary onFinish. Because task becomes null, a status reply still in flight is ignored
     * by pollTaskStatus.
     */
    public void reset() {
        if (codeDialog != null) {
            codeDialog.cancel();
            codeDialog = null;
        }
        config = null;
        task = null;
        importParams = null;
        running = false;
        handler.removeCallbacksAndMessages(null);
        secondaryListener = null;
        notifyFinish();
    }

    public void clearPrimaryListener() {
        this.primaryListener = null;
    }

    public void notifyFinish() {
        if (primaryListener != null) {
            primaryListener.onFinish();
        }
    }

    /**
     * Reports the failure to the server only while a task exists; when task creation fails,
     * nothing is sent. Then both listeners are told, and the manager resets, so the primary gets
     * onFinish right after onError. The code is sent as given: -1 for request failures, -2 for
     * unexpected states, and a fail/timeout pair for each task phase.
     */
    private void notifyError(int errorType, String msg) {
        if (task != null) {
            NetBankImportApi.reportImportError(task.taskId, errorType, msg);
        }
        if (primaryListener != null) {
            primaryListener.onError(msg);
        }
        if (secondaryListener != null) {
            secondaryListener.onError(msg);
        }
        reset();
    }

    /**
     * startCreateTask and openBankImportPage dereference config, so this must be called first.
     * startBankCheck checks for null and reports -2 instead.
     */
    public void setConfig(BankImportConfig config) {
        this.config = config;
        importParams = new ImportParams(config);
    }

    /**
     * Refreshes the bill config.billId as a new task and starts polling it. A failed refresh does
     * not end in an error; it falls back to opening the bank import page.
     */
    public void startCreateTask() {
        running = true;
        NetBankImportApi.refreshBill(config.billId, new ResultCallback<NetBankImportCreateTaskResponse>() {
            @Override
            public void onSuccess(NetBankImportCreateTaskResponse data) {
                // The task gets fresh params built from config, not the importParams field.
                task = new ImportTask(data.taskId, new ImportParams(config));
                notifyStarted();
                pollTaskStatus(data.taskId);
            }

            @Override
            public void onError(String msg) {
                openBankImportPage();
            }
        });
    }

    /**
     * Only the success of the status request matters here; its reply is not inspected. A config
     * with billId > 0 then refreshes that bill, and a billId of 0 or less opens the import page. A
     * null config ends with -2, and a request failure ends with -1.
     */
    public void startBankCheck() {
        running = true;
        BillRequestService.queryImportStatus(1, new NetCallback() {
            @Override
            public void onSuccess(Object target, boolean isCahce) {
                if (config != null) {
                    EventTracker.onEvent(BillEvent.BM_EVENT_CCBILL_BANK);
                    if (config.billId > 0) {
                        startCreateTask();
                    } else {
                        openBankImportPage();
                    }
                } else {
                    notifyError(-2, "参数异常");
                }
            }

            @Override
            public void onError(NetError errorInfo) {
                notifyError(-1, errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Opens the import activity on top of the current activity, passing the bank's abbreviation
     * and name under the "bankInfo" extra. It does not reset, so config and listeners stay in
     * place while that page runs. With no current activity, the import ends with -2.
     */
    private void openBankImportPage() {
        running = true;
        FragmentActivity ctx = MVPBaseActivity.getCurrentActivity();
        if (ctx != null) {
            Intent intent = new Intent(ctx, BmNetBankImportActivity.class);
            Bundle bundle = new Bundle();
            BillTypeBean bankInfo = new BillTypeBean();
            // The bank list sets only the short name (bankAbbr); a config built from a bill sets both.
            bankInfo.abbr = config.bankAbbr;
            bankInfo.name = config.bankName;
            bundle.putSerializable("bankInfo", bankInfo);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
        } else {
            notifyError(-2, "信用管家页面启动失败");
        }
    }

    /**
     * Creates a task from caller-built params and keeps them in importParams for the code dialog,
     * then starts polling. A create failure reports -1 with no task yet, so nothing is sent to the
     * server.
     */
    public void startImportTask(final ImportParams params) {
        running = true;
        importParams = params;
        NetBankImportApi.createImportTask(importParams, new ResultCallback<NetBankImportCreateTaskResponse>() {
            @Override
            public void onSuccess(NetBankImportCreateTaskResponse data) {
                task = new ImportTask(data.taskId, importParams);
                notifyStarted();
                pollTaskStatus(data.taskId);
            }

            @Override
            public void onError(String msg) {
                notifyError(-1, msg);
            }
        });
    }

    /**
     * Fetches one status snapshot and dispatches on phase and phaseStatus. Non-terminal states
     * schedule another poll one second later. Fail and timeout states end through notifyError,
     * except in LOGIN, which ends through notifyLoginFailure. WAIT_CODE schedules nothing, because
     * polling resumes from the code dialog.
     */
    private void pollTaskStatus(final String taskId) {
        NetBankImportApi.getTaskStatus(taskId, new ResultCallback<NetBankImportGetTaskStatusResponse>() {
            @Override
            public void onSuccess(NetBankImportGetTaskStatusResponse data) {
                // A reply for a task that is no longer current is ignored.
                if (task == null || !taskId.equals(task.taskId)) {
                    return;
                }
                // The primary listener sees every raw status before any progress mapping.
                if (primaryListener != null) {
                    primaryListener.onTaskStatus(data);
                }

                // Worked example: RECEIVE with data.progress 50 reports 20 + 50 × 0.2 = 30.
                // EXTRACT at 100 reports 60, and STORE at 100 reports 80. DONE uses a 0.1 factor,
                // so it tops out at 90. The fail/timeout codes are 2/3, 4/5, 6/7 and 8/9 across
                // the four phases.
                switch (data.phase) {
                    case "RECEIVE":
                        progress = 20;
                        switch (data.phaseStatus) {
                            case "DOING":
                            case "DONE_SUCC":
                                updateReceiveProgress(data);
                                scheduleTaskPoll(taskId);
                                break;
                            case "DONE_FAIL":
                                notifyError(2, data.desc);
                                break;
                            case "DONE_TIMEOUT":
                                notifyError(3, data.desc);
                                break;
                            default:
                                notifyError(-2, data.desc);
                                break;
                        }
                        break;
                    case "EXTRACT":
                        progress = 40;
                        switch (data.phaseStatus) {
                            case "DOING":
                            case "DONE_SUCC":
                                updateExtractProgress(data);
                                scheduleTaskPoll(taskId);
                                break;
                            case "DONE_FAIL":
                                notifyError(4, data.desc);
                                break;
                            case "DONE_TIMEOUT":
                                notifyError(5, data.desc);
                                break;
                            default:
                                notifyError(-2, data.desc);
                                break;
                        }
                        break;
                    case "STORE":
                        progress = 60;
                        switch (data.phaseStatus) {
                            case "DOING":
                            case "DONE_SUCC":
                                updateStoreProgress(data);
                                scheduleTaskPoll(taskId);
                                break;
                            case "DONE_FAIL":
                                notifyError(6, data.desc);
                                break;
                            case "DONE_TIMEOUT":
                                notifyError(7, data.desc);
                                break;
                            default:
                                notifyError(-2, data.desc);
                                break;
                        }
                        break;
                    case "DONE":
                        progress = 80;
                        switch (data.phaseStatus) {
                            case "DOING":
                                updateDoneProgress(data);
                                scheduleTaskPoll(taskId);
                                break;
                            // On success the task polling stops, and the overall import status is
                            // polled instead until bills are stored.
                            case "DONE_SUCC":
                                EventTracker.onEvent(BillEvent.BM_EVENT_AUTH_BANK_IMPORT_SUCCESS);
                                updateDoneProgress(data);
                                queryImportStatus();
                                break;
                            case "DONE_FAIL":
                                notifyError(8, data.desc);
                                break;
                            case "DONE_TIMEOUT":
                                notifyError(9, data.desc);
                                break;
                            default:
                                notifyError(-2, data.desc);
                                break;
                        }
                        break;
                    // LOGIN leaves progress unchanged.
                    case "LOGIN":
                        switch (data.phaseStatus) {
                            case "WAIT_CODE":
                                notifyWaitingCode();
                                showLoginDialog(data);
                                break;
                            case "DOING":
                                notifyLoginDoing();
                                scheduleTaskPoll(taskId);
                                break;
                            case "DONE_SUCC":
                                notifyLoginSuccess();
                                scheduleTaskPoll(taskId);
                                break;
                            // Fail, timeout and any unknown login status end with a message and a
                            // reset. No error goes to the server, and onError is not called.
                            case "DONE_FAIL":
                            case "DONE_TIMEOUT":
                            default:
                                notifyLoginFailure(data);
                                break;
                        }
                        break;
                    default:
                        notifyError(-2, data.desc);
                        break;
                }
            }

            @Override
            public void onError(String msg) {
                // A failed poll ends the import at once; there is no retry.
                notifyError(-1, "查询导入状态出错 " + msg);
            }
        });
    }

    private void notifyStarted() {
        if (primaryListener != null) {
            primaryListener.onStarted();
        }
        if (secondaryListener != null) {
            secondaryListener.onStarted();
        }
    }

    /**
     * Adds a tenth of the phase progress to the base, so DONE spans 80 to 90. The int cast
     * truncates: 80 + 55 × 0.1 = 85.5 reports 85.
     */
    private void updateDoneProgress(NetBankImportGetTaskStatusResponse data) {
        if (primaryListener != null) {
            primaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.1));
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.1));
        }
    }

    /**
     * STORE adds a fifth of the phase progress, spanning 60 to 80. RECEIVE and EXTRACT below use
     * the same factor over their own 20-point span.
     */
    private void updateStoreProgress(NetBankImportGetTaskStatusResponse data) {
        if (primaryListener != null) {
            primaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
    }

    private void updateExtractProgress(NetBankImportGetTaskStatusResponse data) {
        if (primaryListener != null) {
            primaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
    }

    private void updateReceiveProgress(NetBankImportGetTaskStatusResponse data) {
        if (primaryListener != null) {
            primaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress(data.desc, (int) (progress + data.progress * 0.2));
        }
    }

    /**
     * Ends the import with a message instead of onError, then resets.
     */
    private void notifyLoginFailure(NetBankImportGetTaskStatusResponse data) {
        if (primaryListener != null) {
            primaryListener.onMessage(data.desc);
        }
        if (secondaryListener != null) {
            secondaryListener.onMessage(data.desc);
        }
        reset();
    }

    private void notifyLoginSuccess() {
        if (primaryListener != null) {
            primaryListener.onLoginSuccess();
        }
        if (secondaryListener != null) {
            secondaryListener.onLoginSuccess();
        }
    }

    private void notifyLoginDoing() {
        if (primaryListener != null) {
            primaryListener.onLoginDoing();
        }
        if (secondaryListener != null) {
            secondaryListener.onLoginDoing();
        }
    }

    private void notifyWaitingCode() {
        if (primaryListener != null) {
            primaryListener.onWaitingCode();
        }
        if (secondaryListener != null) {
            secondaryListener.onWaitingCode();
        }
    }

    /**
     * Polls the overall import status for type 1. Status 1 keeps polling every second and adds 2
     * to progress while it is below 98. Because progress still holds the DONE base of 80, reports
     * climb 82, 84 and so on up to 98, then hold. Status 0 sets 100 and succeeds, while -1, 2 and
     * any other value end in notifyError.
     */
    private void queryImportStatus() {
        NetBankImportApi.queryImportStatus(1, new ResultCallback<ImportStatusResponse>() {
            @Override
            public void onSuccess(ImportStatusResponse data) {
                switch (data.importStatus) {
                    case -1://超时
                        notifyError(1, "导入任务超时，请重新导入");
                        break;
                    case 0://成功
                        progress = 100;
                        notifyImportSuccess();
                        break;
                    case 1://正在入库
                        // The cap keeps the storing value below 100, which only the success case
                        // sets.
                        if (progress < 98) {
                            progress += 2;
                        }
                        notifyStoring();
                        scheduleImportStatusCheck();
                        break;
                    case 2://失败
                        notifyError(2, "导入任务失败，请重新导入");
                        break;
                    default://其他
                        notifyError(-2, "导入任务失败或超时，请重新导入");
                        break;
                }
            }

            @Override
            public void onError(String msg) {
                notifyError(-2, msg);
            }
        });
    }

    private void notifyStoring() {
        if (primaryListener != null) {
            primaryListener.onProgress("正在入库", progress);
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress("正在入库", progress);
        }
    }

    /**
     * Success also resets, so the primary gets onFinish right after onImportSuccess.
     */
    private void notifyImportSuccess() {
        if (primaryListener != null) {
            primaryListener.onProgress("导入成功", progress);
            primaryListener.onImportSuccess();
        }
        if (secondaryListener != null) {
            secondaryListener.onProgress("导入成功", progress);
            secondaryListener.onImportSuccess();
        }
        reset();
    }

    /**
     * This recheck runs whether or not a primary listener is attached.
     */
    private void scheduleImportStatusCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryImportStatus();
            }
        }, 1000L);
    }

    /**
     * Polls again after one second, but only if a primary listener is still attached when it
     * fires. Otherwise polling stops without a reset, and the task stays set.
     */
    private void scheduleTaskPoll(final String taskId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (primaryListener != null) {
                    pollTaskStatus(taskId);
                }
            }
        }, 1000L);
    }

    /**
     * Needs a current activity; without one the import ends with -2. Otherwise it builds the
     * dialog, wires its listener to the API calls and this manager, gives it the task status and
     * import params, and shows it.
     */
    private void showLoginDialog(final NetBankImportGetTaskStatusResponse data) {
        if (MVPBaseActivity.getCurrentActivity() == null) {
            notifyError(-2, "导入账单异常");
        } else {
            codeDialog = new VerifyCodeDialog(MVPBaseActivity.getCurrentActivity());
            codeDialog.setListener(new VerifyCodeDialog.VerifyCodeListener() {
                @Override
                public void submitVerifyCode(String type, String code, ResultCallback callback) {
                    NetBankImportApi.submitInputCode(type, code, callback);
                }

                @Override
                public void resendVerifyCode(final String type, String code, final ResultCallback callback) {
                    // For the "img" type, a successful refresh starts a new status poll instead of
                    // answering the dialog's callback. Other types hand the reply back to the
                    // dialog.
                    NetBankImportApi.refreshVerifyCode(code, type, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            if (type.equals("img")) {
                                pollTaskStatus(task.taskId);
                            } else {
                                callback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            callback.onError(msg);
                        }
                    });
                }

                // Closing the dialog counts as the user cancelling: both listeners get a message
                // and the import resets.
                @Override
                public void onDismissed() {
                    if (primaryListener != null) {
                        primaryListener.onMessage("用户取消输入验证码");
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onMessage("用户取消输入验证码");
                    }
                    reset();
                }

                // After a code is accepted, both listeners see login in progress and polling
                // resumes for the current task.
                @Override
                public void onVerified() {
                    if (secondaryListener != null) {
                        secondaryListener.onLoginDoing();
                    }
                    if (primaryListener != null) {
                        primaryListener.onLoginDoing();
                    }
                    pollTaskStatus(task.taskId);
                }
            });
            codeDialog.bindTaskStatus(data);
            codeDialog.bindBankInfo(importParams);

            // If show() throws, it is handled the same way as the user dismissing the dialog.
            try {
                codeDialog.show();
            } catch (Exception e) {
                if (primaryListener != null) {
                    primaryListener.onMessage("用户取消输入验证码");
                }
                if (secondaryListener != null) {
                    secondaryListener.onMessage("用户取消输入验证码");
                }
                reset();

            }
        }
    }
}
