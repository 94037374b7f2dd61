package cn.prilafen.android.billmanager.view.addbill;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;

import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;

/**
 * 可扫描银行卡的页面：startScanCard 打开卡号识别页，识别出的卡号（去掉空格）交给 fillCardNumber。
 */
public abstract class BaseOcrResultActivity<P extends Presenter> extends MVPBaseActivity<P> {

    private static final int REQUEST_SCAN_CARD = 100;

    protected void startScanCard() {
        Intent intent = new Intent(this, ISCardScanActivity.class);
        intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
        startActivityForResult(intent, REQUEST_SCAN_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CARD && resultCode == RESULT_OK && data != null) {
            CCREngine.ResultData result = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            if (result != null && result.getCardNumber() != null) {
                fillCardNumber(result.getCardNumber().replaceAll(" ", ""));
            }
        }
    }

    protected abstract void fillCardNumber(String result);

    protected void hideKeyboards() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
