package cn.prilafen.android.billmanager.model.importer.event;

import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;

/**
 * Posted on the EventBus while bills are imported: a step of one bill's import (task, message and
 * percent), or the end of the whole run (no task; finished, success and whether anything was
 * imported).
 */
public class ImportProgressEvent {

    public BankImportConfig task;
    public String message;
    public int percent;
    public boolean finished;
    public boolean success;
    public boolean hasUpdate;

    public ImportProgressEvent(BankImportConfig task, String message, int percent) {
        this.task = task;
        this.message = message;
        this.percent = percent;
    }

    public ImportProgressEvent(boolean finished, boolean success, boolean hasUpdate) {
        this.finished = finished;
        this.success = success;
        this.hasUpdate = hasUpdate;
    }
}
