/*
 * Serializable result of reading an ID card, with error fields and the text read from the card.
 */
package cn.prilafen.android.cert.model;

import java.io.Serializable;

public class IDCardInfoOutput implements Serializable {

    /**
     * Error code and message travel with the card fields.
     */
    public int errorCode;

    public String errorMsg;

    /**
     * 姓名
     */
    public String name;

    /**
     * 身份证号
     */
    public String idNumber;

    /**
     * 签发机关
     */
    public String visaOffice;

    /**
     * 证件有效期
     */
    public String effectiveData;

    /**
     * 正反面
     */
    public String side;

}
