package cn.prilafen.android.general.cetologger.model;

/**
 * Asks the diagnosis service for the commands waiting for this user and app.
 */
public class DiagnoseCmdInput {
    public String phoneNum;
    public String appId;
}
