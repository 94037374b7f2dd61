package cn.prilafen.android.general.cetologger.model;

import java.util.List;

/**
 * The commands waiting for this device.
 */
public class DiagnoseCmdOutput {
    public List<DiagnoseCommond> rows;
}
