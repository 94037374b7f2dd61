package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 短信或绑卡结果：status 0 输入验证码、1/2 失败、3 打开 url
 */
public class ApiSmsResponse implements Serializable {
    public int status;
    public String url;
}
