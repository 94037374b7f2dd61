/*
 * Wraps each net-bank import endpoint in a static call that builds a request bean, sends it
 * through RequestSender to a BillApi endpoint, and turns the NetCallback reply into a
 * ResultCallback. Successes pass the parsed response straight through, while failures pass only
 * the NetError message string, so callers never see the error object. The manager in this package
 * uses most of these calls in a set order: it creates or refreshes a task, polls its status,
 * answers verification codes, then queries the overall import status, and reports an error when a
 * task fails.
 */
package cn.prilafen.android.billmanager.model.importer;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.importer.task.ImportParams;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportCreateTaskRequest;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportCreateTaskResponse;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeRequest;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusRequest;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportInputCodeRequest;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportRefreshVerifyCodeRequest;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankRefreshBillRequest;
import cn.prilafen.android.billmanager.model.bean.request.NetBankImportErrorInfo;
import cn.prilafen.android.billmanager.model.bean.request.QueryImportStatusRequest;
import cn.prilafen.android.billmanager.model.bean.response.ImportStatusResponse;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class NetBankImportApi {

    /**
     * Fetches the login-type response for the given bank. Only this call passes the activity to
     * RequestSender; the others use the overload without one. The callback is invoked without a
     * null check, here and below, so it must not be null.
     */
    public static void requestLoginType(FragmentActivity ctx, String bankId, final ResultCallback<NetBankImportGetLoginTypeResponse> callback) {
        NetBankImportGetLoginTypeRequest request = new NetBankImportGetLoginTypeRequest(1, bankId);
        RequestSender.send(ctx, BillApi.bankLoginMode, request, new NetCallback<NetBankImportGetLoginTypeResponse>() {
            @Override
            public void onSuccess(NetBankImportGetLoginTypeResponse target, boolean isCahce) {
                NetBankImportGetLoginTypeResponse data = target;
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Creates a server-side import task from the given params. The response carries the taskId
     * that the caller then polls with getTaskStatus.
     */
    public static void createImportTask(ImportParams params, final ResultCallback<NetBankImportCreateTaskResponse> callback) {
        NetBankImportCreateTaskRequest request = new NetBankImportCreateTaskRequest(params);
        RequestSender.send(BillApi.bankTasks, request, new NetCallback<NetBankImportCreateTaskResponse>() {
            @Override
            public void onSuccess(NetBankImportCreateTaskResponse target, boolean isCahce) {
                NetBankImportCreateTaskResponse data = target;
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Fetches one status snapshot of a task. A single call does not wait for the task to change,
     * so callers poll it repeatedly.
     */
    public static void getTaskStatus(String taskId, final ResultCallback<NetBankImportGetTaskStatusResponse> callback) {
        NetBankImportGetTaskStatusRequest request = new NetBankImportGetTaskStatusRequest(taskId);
        RequestSender.send(BillApi.bankTasksStatus, request, new NetCallback<NetBankImportGetTaskStatusResponse>() {
            @Override
            public void onSuccess(NetBankImportGetTaskStatusResponse target, boolean isCahce) {
                NetBankImportGetTaskStatusResponse data = target;
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Queries the user's overall import status for an import type. The manager passes 1 and calls
     * this only after a task reaches DONE with success, then repeats it while the status reports
     * storing.
     */
    public static void queryImportStatus(int importType, final ResultCallback<ImportStatusResponse> callback) {
        QueryImportStatusRequest request = new QueryImportStatusRequest(importType);
        RequestSender.send(BillApi.userImportStatus, request, new NetCallback<ImportStatusResponse>() {
            @Override
            public void onSuccess(ImportStatusResponse target, boolean isCahce) {
                ImportStatusResponse data = target;
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Sends the code the user typed for a task. The raw NetCallback means the reply is not parsed
     * into a typed bean and reaches the callback as a plain Object.
     */
    public static void submitInputCode(String taskId, String inputCode, final ResultCallback callback) {
        NetBankImportInputCodeRequest request = new NetBankImportInputCodeRequest(taskId, inputCode);
        RequestSender.send(BillApi.bankTasksInput, request, new NetCallback() {
            @Override
            public void onSuccess(Object target, boolean isCahce) {
                callback.onSuccess(target);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Asks the server for a new verification code of the given type. The reply is parsed as a
     * create-task response but handed on through an untyped callback, so callers receive it as
     * Object.
     */
    public static void refreshVerifyCode(String taskId, String type, final ResultCallback callback) {
        NetBankImportRefreshVerifyCodeRequest request = new NetBankImportRefreshVerifyCodeRequest(taskId, type);
        RequestSender.send(BillApi.bankTasksRefreshVerifycode, request, new NetCallback<NetBankImportCreateTaskResponse>() {
            @Override
            public void onSuccess(NetBankImportCreateTaskResponse target, boolean isCahce) {
                callback.onSuccess(target);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Starts a new task for an existing bill. Like createImportTask, it answers with a taskId to
     * poll. The parameter is named bankId, but the manager passes config.billId.
     */
    public static void refreshBill(long bankId, final ResultCallback<NetBankImportCreateTaskResponse> callback) {
        NetBankRefreshBillRequest request = new NetBankRefreshBillRequest(bankId);
        RequestSender.send(BillApi.bankTasksRefreshBill, request, new NetCallback<NetBankImportCreateTaskResponse>() {
            @Override
            public void onSuccess(NetBankImportCreateTaskResponse target, boolean isCahce) {
                NetBankImportCreateTaskResponse data = target;
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError errorInfo) {
                callback.onError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Fire-and-forget report of a failed task: no callback is supplied, so the caller sees neither
     * success nor failure of this send.
     */
    public static void reportImportError(String taskId, int errorType, String taskError) {
        NetBankImportErrorInfo request = new NetBankImportErrorInfo(taskId, errorType, taskError);
        RequestSender.send(BillApi.commonAddErrorTaskId, request);
    }
}
