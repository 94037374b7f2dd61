/*
 * Runs the custom-repayment screen, where the user types a partial amount for one bill. initData
 * seeds the payable cap from the bill's unpaid amount, pre-fills the input and asks
 * BillPayPresenter for a repayment preview. The presenter answers through the BillPayView
 * callbacks, and showRepayPreview replaces the cap and the input with the preview total.
 * refreshAmount clamps the typed value to that cap whenever editing ends or the cover is tapped.
 * getRepayAmount hands the input text to the base class.
 */
package cn.prilafen.dnh.bill.activity;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.R;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.util.AmountUtils;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.bill.presenter.BillPayPresenter;
import cn.prilafen.dnh.bill.view.BillPayView;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.request.RepayPreviewInput;
import cn.prilafen.dnh.model.response.RepayPreviewOutput;

import com.prilafen.keyboard.edittext.SafeEditText;

/**
 * 自定义还款-输入金额页面
 */
public class BillPayPartialActivity extends BillPayBaseActivity implements BillPayView {
    private static final String TAG = BillPayPartialActivity.class.getSimpleName();
    /**
     * Upper limit for the typed amount. It stays 0 until a bill or a preview sets it, and with a
     * cap of 0 any positive entry is reset to the formatted zero.
     */
    private double maxAmount;

    @Override
    protected final void initView() {
        super.initView();
        // Swaps the fixed amount tip for an editable field, with the cover lying over the field
        // while it is not focused.
        amountTip.setVisibility(View.GONE);
        amountInput.setVisibility(View.VISIBLE);
        focusView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();
        confirmButton.setText(R.string.confirm_repay);
        if (bill != null) {
            // Provisional cap from the bill, used until the preview response replaces it.
            maxAmount = parseAmount(bill.unpaidAmount);
            totalNeedView.setText(getString(R.string.total_need_to_pay, AmountUtils.displayAmount(bill.unpaidAmount)));
            paidView.setText(getString(R.string.total_aready_paid, AmountUtils.displayAmount(bill.paidAmount)));
        }
        clearIcon.setOnClickListener(this);
        coverView.setOnClickListener(this);
        amountInput.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                refreshAmount();
            }
        });
        amountInput.setShowPlainText(true);
        // On focus the text is re-set to its space-stripped form with the cursor at the end. The
        // cover hides while editing and returns when focus leaves, so a tap on it ends the edit.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    amountInput.setText(getInputAmount());
                    amountInput.setSelection(amountInput.getText().length());
                }
                coverView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                clearIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the programmatic setText calls made by this
                // class.
                BiTracker.trackEvent(new BiEvent("", "", "").toString(), "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // When the located marker sits past the first character and more than two
                // characters follow it, the one at marker+3 is deleted. For example, a marker at 3
                // in a 7-character text leaves 3 trailing characters, so index 6 goes.
                int pointer = text.indexOf("");
                if (pointer > 0) {
                    int decimalLength = text.length() - pointer - 1;
                    if (decimalLength > 2) {
                        s.delete(pointer + 3, pointer + 4);
                    }
                }
            }
        });

        if (bill != null) {
            // Pre-fills the full unpaid amount. Moving focus to focusView afterwards keeps the
            // input unfocused, so the cover is shown.
            amountInput.setText(AmountUtils.displayAmount(bill.unpaidAmount));
        }
        focusView.requestFocus();

        // Without a bill only a toast appears and no preview is requested, so the cap stays 0.
        if (bill == null) {
            ToastUtils.show(activity, R.string.dnh_repay_review_arguments_null);
        } else {
            RepayPreviewInput input = new RepayPreviewInput();
            input.month = bill.billMonth;
            input.status = bill.status;
            // Reuses a presenter already set by the base class and creates one only if none
            // exists.
            if (presenter == null) {
                presenter = new BillPayPresenter(this);
            }
            presenter.requestRepayPreview(input);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_et_amount) {
            amountInput.requestFocus();
        } else if (id == R.id.v_cover) {
            // ignore clicks within 300 ms of the previous one
            long now = System.currentTimeMillis();
            // lastClickTime is updated on every click, ignored ones included. Clicks at 1000, 1200
            // and 1450 ms are therefore all ignored after the first, because each gap is under
            // 300. Math.abs also covers a clock that moved backwards.
            long lastTime = lastClickTime;
            lastClickTime = now;
            if (Math.abs(now - lastTime) >= 300L) {
                clearIcon.setVisibility(View.GONE);
                refreshAmount();
            }
        }
    }

    /**
     * 刷新金额
     */
    private void refreshAmount() {
        // Unparseable text counts as 0. With a cap of 500, an entry of 650 becomes 500 plus a
        // toast, 0 or less clears the field, and 120.5 is re-formatted.
        double amount = AmountUtils.parseAmount(getInputAmount(), 0d);
        if (amount > maxAmount) {
            amountInput.setText(AmountUtils.formatAmount(maxAmount));
            ToastUtils.showText(activity, getString(R.string.input_amount_overflow, AmountUtils.formatAmount(maxAmount)));
        } else {
            if (amount <= 0) {
                amountInput.setText("");
            } else {
                amountInput.setText(AmountUtils.formatAmount(amount));
            }
        }
        // Taking focus away from the input fires its focus listener, which shows the cover and
        // hides the clear icon.
        focusView.requestFocus();
    }


    private static double parseAmount(String amount) {
        // Null or empty text gives a cap of 0.
        return StringUtils.isEmpty(amount) ? 0 : AmountUtils.parseAmount(amount.replaceAll("", ""));
    }

    private String getInputAmount() {
        // Removes spaces that the displayed formatting may add, so the parser and the base class
        // get bare digits.
        return amountInput.getText().toString().replaceAll("", "").replaceAll(" ", "");
    }

    @Override
    protected final String getRepayAmount() {
        return getInputAmount();
    }

    @Override
    public final void showLoading() {
        showProgress();
    }

    @Override
    public final void hideLoading() {
        hideProgress();
    }

    @Override
    public final void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
    }

    @Override
    public final void showRepayPreview(RepayPreviewOutput result) {
        if (result != null) {
            // The preview total becomes the new cap and overwrites whatever the user had typed.
            String totalNeed = AmountUtils.convertAmount(result.total);
            String totalPaid = AmountUtils.convertAmount(result.totalPaid);
            maxAmount = parseAmount(totalNeed);
            totalNeedView.setText(getString(R.string.total_need_to_pay, AmountUtils.displayAmount(totalNeed)));
            paidView.setText(getString(R.string.total_aready_paid, AmountUtils.displayAmount(totalPaid)));
            amountInput.setText(AmountUtils.displayAmount(totalNeed));
            focusView.requestFocus();
        } else {
            ToastUtils.show(activity, R.string.dnh_repay_review_result_null);
        }
    }

    @Override
    public final void showError(ApiError error) {
        ToastUtils.showError(activity, error);
    }

    @Override
    public final FragmentActivity getActivity() {
        // Lets the presenter reach this screen as its host activity.
        return this;
    }
}
