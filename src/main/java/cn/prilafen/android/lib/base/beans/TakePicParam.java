package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 拍照页参数
 */
public class TakePicParam implements Serializable {

    public int type;
    public String descript;
    public String callback;
    public int maxRes;
    public int maxSize;
}
