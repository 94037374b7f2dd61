package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 贷款产品的免责声明：平台只提供信息，借款由放款机构审核发放；看过即关
 */
public class ApiDisclaimerDialog {

    private final AlertDialog dialog;

    public ApiDisclaimerDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("免责声明")
                .setMessage("本平台仅展示贷款产品信息，借款的审核与发放均由放款机构负责，请您谨慎借款、按时还款。")
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
