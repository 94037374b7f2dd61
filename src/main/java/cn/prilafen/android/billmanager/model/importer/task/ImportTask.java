package cn.prilafen.android.billmanager.model.importer.task;

/**
 * A net-bank import task the server created, and the params it was created with.
 */
public class ImportTask {
    public String taskId;
    public ImportParams params;

    public ImportTask(String taskId, ImportParams params) {
        this.taskId = taskId;
        this.params = params;
    }
}
