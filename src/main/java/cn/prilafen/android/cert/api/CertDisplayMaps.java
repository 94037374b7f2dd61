package cn.prilafen.android.cert.api;

import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.prilafen.android.cert.R;

/**
 * 认证项编码（1 手机，2 银行卡，3 身份证，4 个人信息，5 芝麻信用，7 公积金，8 信用卡，9 信用卡账单，10 淘宝，
 * 11 车产，12 房产，13 央行征信，14 支付宝，99 其他证件）与认证状态的展示：图标、说明、状态文字和认证入口。
 */
public class CertDisplayMaps {

    private static final int[] CODES = {1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 99};

    private static final int[] ICONS = {R.drawable.cert_icon_phone, R.drawable.cert_icon_bankcard,
            R.drawable.cert_icon_identity, R.drawable.cert_icon_personal, R.drawable.cert_icon_sesame,
            R.drawable.cert_icon_fund, R.drawable.cert_icon_credit_bank_card, R.drawable.cert_icon_credit_bill,
            R.drawable.cert_icon_score_taobao, R.drawable.cert_icon_score_car, R.drawable.cert_icon_score_house,
            R.drawable.cert_icon_people_bank, R.drawable.cert_icon_alipay, R.drawable.cert_icon_identity};

    private static final String[] DESCRIPTIONS = {"验证本人手机号", "绑定本人储蓄卡", "拍摄身份证并完成人脸识别",
            "填写居住、职业和联系人信息", "授权芝麻信用分", "授权公积金账户", "绑定本人信用卡", "导入信用卡账单",
            "授权淘宝账户", "上传行驶证", "上传房产证", "授权央行征信报告", "授权支付宝账户", "上传其他证件"};

    private static final String[] URLS = {"prilafen://hybrid/page/cert/phone", "prilafen://hybrid/page/cert/bank",
            "prilafen://hybrid/page/cert/id", "prilafen://hybrid/page/cert/person", "prilafen://hybrid/page/cert/sesame",
            "prilafen://hybrid/page/cert/housefund", "prilafen://hybrid/page/cert/credit", "prilafen://hybrid/page/cert/bill",
            "", "", "", "", "", ""};

    /**
     * 认证项图标
     */
    public static final SparseIntArray mainIcons = new SparseIntArray();
    public static final SparseIntArray codeIcons = mainIcons;
    public static final SparseIntArray certedHolderIcons = mainIcons;
    public static final SparseIntArray uncertHolderIcons = new SparseIntArray();

    /**
     * 认证项说明
     */
    public static final SparseArray<String> descriptions = new SparseArray<>();
    public static final SparseArray<String> codeMessages = descriptions;
    public static final SparseArray<String> photoHints = descriptions;

    /**
     * 认证项入口
     */
    public static final SparseArray<String> urls = new SparseArray<>();
    public static final SparseArray<String> codeLinks = urls;

    /**
     * 认证状态文字
     */
    public static final SparseArray<String> statusLabels = new SparseArray<>();
    public static final SparseArray<String> authStateTexts = statusLabels;

    static {
        for (int i = 0; i < CODES.length; i++) {
            mainIcons.put(CODES[i], ICONS[i]);
            uncertHolderIcons.put(CODES[i], R.drawable.cert_authen_status_2);
            descriptions.put(CODES[i], DESCRIPTIONS[i]);
            urls.put(CODES[i], URLS[i]);
        }
        statusLabels.put(0, "未认证");
        statusLabels.put(1, "已认证");
        statusLabels.put(2, "认证失败");
        statusLabels.put(3, "已过期");
        statusLabels.put(4, "认证中");
    }

    private CertDisplayMaps() {
    }
}
