package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 网页要求弹出的提示框
 */
public class LibH5DialogInfo implements Serializable {

    public boolean needShowDialog;
    public String title;
    public String content;
    public String okString;
    public String cancelString;
    public String protocol;
}
