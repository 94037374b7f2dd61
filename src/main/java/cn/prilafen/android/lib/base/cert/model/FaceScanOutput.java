package cn.prilafen.android.lib.base.cert.model;

import java.io.Serializable;

/**
 * 人脸识别结果
 */
public class FaceScanOutput implements Serializable {

    public String delta;
    public String imgString;
}
