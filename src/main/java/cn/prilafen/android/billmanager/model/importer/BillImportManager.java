/*
 * Imports bills one account at a time through a single shared instance. groupBills merges bills
 * into a queue of BankImportConfig. startImport takes the head of the queue and starts an email or
 * net-bank import, which reports back through ImportStatusCallback, and every step is posted on
 * EventBus as an ImportProgressEvent. When a bill finishes, advanceQueue drops the head and starts
 * the next one, or reset posts a final event and clears all state. groupBills must run before
 * startImport, and it refuses while an import is running.
 */
package cn.prilafen.android.billmanager.model.importer;

import android.text.TextUtils;

import cn.prilafen.android.billmanager.model.importer.callback.ImportCallback;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.lib.base.common.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单导入管理
 */
public class BillImportManager {

    private static BillImportManager instance;

    /**
     * The head of billQueue while an import runs; every progress event carries it.
     */
    private BankImportConfig currentBill;

    /**
     * The head is the bill being imported; entries are removed only in advanceQueue.
     */
    private List<BankImportConfig> billQueue;

    /**
     * Set by startImport and cleared only by reset; while it is true, groupBills returns -1.
     */
    private boolean running;

    private boolean importStarted;

    /**
     * Stays true once any bill in the run succeeds, and reset reports it in the final event.
     */
    private boolean importSucceeded;

    private String statusText;

    public static BillImportManager getInstance() {
        if (instance == null) {
            instance = new BillImportManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void setBillQueue(List<BankImportConfig> billQueue) {
        this.billQueue = billQueue;
    }

    /**
     * 账单分组
     *
     * @param billList
     * @return 1表示成功，0无需导入，-1正在导入，-2无可导入账单
     */
    public int groupBills(List<BillInfo> billList) {
        if (isRunning()) return -1;

        List<BankImportConfig> billQueue = new ArrayList<BankImportConfig>();
        for (int i = 0; i < billList.size(); i++) {
            BillInfo bill = billList.get(i);
            BankImportConfig billParam = bill.getBmParam();
            // Bills with no positive creditId, no login name or no login type name are dropped
            // before grouping.
            if (bill.creditId <= 0 || bill.loginName == null ||
                    bill.loginTypeName == null) continue;

            boolean found = false;
            for (BankImportConfig param : billQueue) {
                // Matching uses BankImportConfig.equals. For two matching bills with card strings
                // "1234" and "5678", the first config gains the second bill's id and ",5678" in
                // cardNos, and the second config is discarded.
                if (param.equals(billParam)) {
                    param.billIds.add(Long.valueOf(bill.billId));
                    param.cardNos += "," + bill.getCardNoStr();
                    found = true;
                }
            }
            if (!found) {
                billQueue.add(billParam);
            }
        }

        // The new queue is stored only if at least one config needs importing; otherwise 0 is
        // returned and any earlier queue is left in place.
        if (billQueue.size() > 0) {
            boolean hasImport = false;
            for (BankImportConfig config : billQueue) {
                if (config.needImport) {
                    // 需要导入
                    hasImport = true;
                }
            }
            if (hasImport) {
                setBillQueue(billQueue);
            } else {
                // 无需导入的账单
                return 0;
            }

        } else {
            // 无可导入账单
            return -2;
        }
        return 1;
    }

    public void reset() {
        // The event is posted before the flags are cleared so that it carries the outcome of the
        // run that just ended.
        EventBus.getDefault()
                .post(new ImportProgressEvent(true, importSucceeded, importStarted));
        importStarted = false;
        importSucceeded = false;
        running = false;
        if (billQueue != null) {
            billQueue.clear();
            billQueue = null;
        }
        currentBill = null;
        statusText = null;
        // Detaching both import managers stops callbacks from this run from reaching the cleared
        // manager.
        EmailImportManager.getInstance().clearCallback();
        NetBankImportManager.getInstance().clearPrimaryListener();
    }

    public void startImport() {
        // running is set even when the queue is empty; reset then clears it straight away.
        running = true;
        if (billQueue != null && billQueue.size() > 0) {
            Logger.debug("BILLMANAGER", "start" + billQueue.toString());
            // The head is only read here; advanceQueue removes it once the bill is done.
            currentBill = billQueue.get(0);
            //进度显示
            statusText = "正在更新";
            if (currentBill.needImport) {
                // Import type 5 goes to email import, and any other type goes to the net-bank
                // flow.
                if (currentBill.importType == 5) {
                    startEmailImport();
                } else {
                    NetBankImportManager.getInstance().setConfig(currentBill);
                    // 设置监听器
                    NetBankImportManager.getInstance().setPrimaryListener(new ImportStatusCallback());
                    NetBankImportManager.getInstance().startBankCheck();
                }
            } else {
                // A config that does not need importing is skipped without any events.
                advanceQueue();
            }
        } else {
            reset();
        }
    }

    /**
     * 开始邮箱导入流程
     */
    private void startEmailImport() {
        // If the email manager is still in the middle of an earlier fetch, this bill is skipped
        // instead of waiting.
        if (EmailImportManager.getInstance().isFetching()) {
            // 用户信息还未返回
            advanceQueue();
            return;
        }
        //获取用户身份证和邮箱地址
        EmailImportManager.getInstance().setCurrentParam(currentBill);
        EmailImportManager.getInstance().setCallback(new ImportStatusCallback());
        EmailImportManager.getInstance().fetchUserAndEmail();
    }

    /**
     * A new instance is attached for each bill that is started. It updates statusText and posts
     * progress values: 0 for task created, logging in, captcha and failure, 20 for login success
     * and messages, the given percent while importing, and 100 for success. Only onBillDone moves
     * the queue on.
     */
    private class ImportStatusCallback implements ImportCallback {
        @Override
        public void onTaskCreated() {
            //创建任务,进度显示
            statusText = "创建任务";
            importStarted = true;
            EventBus.getDefault()
                    .post(new ImportProgressEvent(currentBill, statusText, 0));
        }

        @Override
        public void onLoggingIn() {
            //登录中，进度显示
            statusText = "登录中";
            EventBus.getDefault()
                    .post(new ImportProgressEvent(currentBill, statusText, 0));
        }

        @Override
        public void onCaptchaRequired() {
            statusText = "注意查收验证码";
            EventBus.getDefault().post(new ImportProgressEvent(currentBill, statusText, 0));

        }

        @Override
        public void onLoginSuccess() {
            //进度显示
            statusText = "登录成功";
            EventBus.getDefault()
                    .post(new ImportProgressEvent(currentBill, statusText, 20));
        }

        @Override
        public void onMessage(String message) {
            //进度显示
            statusText = message;
            EventBus.getDefault()
                    .post(new ImportProgressEvent(currentBill, statusText, 20));
        }

        @Override
        public void onImporting(String message, int percent) {
            //导入中，进度显示
            importStarted = true;
            statusText = "导入中";
            EventBus.getDefault()
                    .post(new ImportProgressEvent(currentBill, statusText, percent));
        }

        @Override
        public void onImportSuccess() {
            // 导入成功
            statusText = "导入成功";
            // The config is marked imported, and importSucceeded stays true for the rest of the
            // run.
            currentBill.imported = true;
            importSucceeded = true;
            EventBus.getDefault().post(new ImportProgressEvent(currentBill, statusText, 100));

        }

        @Override
        public void onImportFailed(String errMsg) {
            // 导入失败
            statusText = errMsg;
            // A null or empty error message is replaced with a default text.
            statusText = TextUtils.isEmpty(statusText) ? "导入账单失败" : statusText;
            EventBus.getDefault().post(new ImportProgressEvent(currentBill, statusText, 0));
        }

        @Override
        public void onBillDone() {
            // This is the only callback that moves on to the next bill.
            advanceQueue();
        }

        @Override
        public void onTaskStatus(NetBankImportGetTaskStatusResponse result) {

        }
    }

    /**
     * With queue [A, B], A finishing leaves [B] and startImport begins B; B finishing leaves []
     * and reset ends the run.
     */
    private void advanceQueue() {
        // 轮询下一个
        if (billQueue != null && billQueue.size() > 0) {
            billQueue.remove(0);
            Logger.debug("BILLMANAGER", "next" + billQueue.toString());

        }
        if (billQueue.size() > 0) {
            startImport();
        } else {
            reset();
        }
    }
}
