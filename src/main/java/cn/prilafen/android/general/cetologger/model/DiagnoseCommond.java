package cn.prilafen.android.general.cetologger.model;

/**
 * One diagnosis command. type 0: upload the logs of the dates in instruction (comma-separated,
 * all when empty); 1: send the request described by instruction as JSON {type, url, param};
 * 2: load the page at the url in instruction.
 */
public class DiagnoseCommond {
    public int id;
    public int type;
    public String instruction;
}
