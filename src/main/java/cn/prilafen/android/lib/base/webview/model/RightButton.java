package cn.prilafen.android.lib.base.webview.model;

import cn.prilafen.android.lib.base.beans.BFShareInfo;

/**
 * 右上角按钮：type 0 隐藏，1 分享，2 更多，9 自定义
 */
public class RightButton extends BFShareInfo {
    public int type;
    public String customBtnTitle;
    public String customBtnIcon;
    public String customBtnAction;
    public int customBtnDotType;
    public int customBtnDotNum;
}
