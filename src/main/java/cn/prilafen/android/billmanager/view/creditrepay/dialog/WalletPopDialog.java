/*
 * Lets the user choose whether to use the wallet balance, through two mutually exclusive
 * checkboxes in a full-screen dialog. showWallet writes the balance text, sets the boxes from the
 * current choice, and wires both the rows and the boxes. Each effective choice is sent to the
 * WalletChoiceListener and the dialog is dismissed. The checked box is also disabled, so only the
 * other option reacts to a tap. initViews only wires the back button to cancel, which reports
 * nothing.
 */
package cn.prilafen.android.billmanager.view.creditrepay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WalletPopDialog extends BaseFullScreenDialog {
    private ImageView backButton;
    private WalletChoiceListener listener;

    public WalletPopDialog(Context context) {
        super(context);
    }

    /**
     * selectWallet true checks box one, false checks box two; each call replaces the listeners on
     * the same views, and the listener must be set before any tap, as the handlers call it
     * unchecked.
     */
    public void showWallet(String totalMoney, String discountMoney, boolean selectWallet) {
        TextView walletText = (TextView) findViewById(IdRes2.bm_tv_wallet);
        walletText.setText("红包余额" + totalMoney + "元, 可抵扣"+ discountMoney + "元");
        final CheckBox cbOne = (CheckBox) findViewById(IdRes2.bm_cb_one);
        final CheckBox cbTwo = (CheckBox) findViewById(IdRes2.bm_cb_two);
        if (selectWallet) {
            cbOne.setEnabled(false);
            cbOne.setChecked(true);
            cbTwo.setChecked(false);
            cbTwo.setEnabled(true);
        } else {
            cbTwo.setEnabled(false);
            cbTwo.setChecked(true);
            cbOne.setChecked(false);
            cbOne.setEnabled(true);
        }

        // Tapping a row always reports and dismisses, even when its option was already checked;
        // row one reports true.
        findViewById(IdRes2.ll_cb_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cbOne.setChecked(true);
                cbOne.setEnabled(false);
                cbTwo.setChecked(false);
                cbTwo.setEnabled(true);
                listener.onWalletChoice(true);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A checkbox toggles itself before this listener runs, so isChecked is true only when an
        // enabled, unchecked box was just tapped; only then is the choice reported.
        cbOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(cbOne.isChecked()) {
                    cbOne.setEnabled(false);
                    cbTwo.setChecked(false);
                    cbTwo.setEnabled(true);
                    listener.onWalletChoice(true);
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Mirror of the row-one handler for option two, reporting false.
        findViewById(IdRes2.ll_cb_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cbTwo.setChecked(true);
                cbTwo.setEnabled(false);
                cbOne.setChecked(false);
                cbOne.setEnabled(true);
                listener.onWalletChoice(false);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Mirror of the box-one handler, reporting false.
        cbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(cbTwo.isChecked()) {
                    cbTwo.setEnabled(false);
                    cbOne.setChecked(false);
                    cbOne.setEnabled(true);
                    listener.onWalletChoice(false);
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setWalletChoiceListener(WalletChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes2.bm_dialog_wallet;
    }

    @Override
    protected void initViews() {
        // The back button and an outside touch both close the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        backButton = (ImageView) findViewById(IdRes2.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Receives true when option one is chosen and false for option two.
     */
    public interface WalletChoiceListener {
        void onWalletChoice(boolean selectWallet);
    }
}
