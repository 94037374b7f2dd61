package cn.prilafen.android.general.cetologger.model;

import java.util.List;

/**
 * Reports commands done: status 1 when they succeeded, 2 when they failed.
 */
public class DiagnoseCmdUpdate {
    public List<Integer> ids;
    public int status;
}
