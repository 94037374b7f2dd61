/*
 * Runs a repayment-method picker in one full-screen dialog that switches between three panels: the
 * method list (repayMethodLayout), the amount panel with copy buttons (repayInfoLayout) and a
 * guide panel (payContentLayout). showRepayInfo fills the amounts and adds the method rows built
 * in initViews, so initViews must have run first. The bank card row starts CreditCardRepayActivity
 * and closes, and the dnh row opens a loan URL. The alipay and wechat rows move to the amount
 * panel, whose pay button either shows the guide or launches the external app. Whether the guide
 * shows is kept per method in the "PayMethod" shared preferences, and selectedPayMethod is the
 * state that ties these clicks together.
 */
package cn.prilafen.android.billmanager.view.creditrepay.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.AppResources.DrawableRes2;
import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.AppResources.StringRes2;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.SelectItemView;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CreditRepayParams;
import cn.prilafen.android.billmanager.view.creditrepay.CreditCardRepayActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class PayMethodDialog extends BaseFullScreenDialog {
    private LinearLayout repayMethodLayout, repayInfoLayout, payContentLayout;
    private TextView  copyShouldPayButton, copyMinPayButton, payText, labelText,
            hintText1, hintText2, cancelText, goPayText, shouldPayText, minPayText;

    private ImageView exitMethodButton, backButton, closeButton, hintImage;
    private RelativeLayout payButtonLayout;
    private SelectItemView wechatItem;
    private SelectItemView alipayItem;
    private SelectItemView dnhItem;
    private SelectItemView bankCardItem;
    /**
     * Last tapped method as one of the ids below, or -1 before any tap; showPayInfo and the pay
     * button branch on it.
     */
    private int selectedPayMethod = -1;
    /**
     * Only alipayMethodId and wechatMethodId are compared anywhere; the bank and dnh ids are only
     * stored.
     */
    private final int bankMethodId = 0;
    private final int alipayMethodId = 1;
    private final int wechatMethodId = 2;
    private final int dnhMethodId = 4;
    private long billId;
    /**
     * Raw amount strings from the params; they are formatted for display but copied to the
     * clipboard unformatted.
     */
    private String repaymentAmount = "";
    private String minRepayment = "";

    public PayMethodDialog(Context context) {
        super(context);
    }

    /**
     * Fills the amount panel and appends the method rows in display order: bank card first and
     * only when walletAvaliable is true, then dnh, alipay and wechat.
     */
    public void showRepayInfo(boolean walletAvaliable, String yuanAmount, String infoDiscount, CreditRepayParams creditRepayParams) {
        billId = creditRepayParams.billId;
        repaymentAmount = creditRepayParams.repaymentAmount;
        minRepayment = creditRepayParams.minRepayment;
        shouldPayText.setText(MoneyFormatter.format(repaymentAmount));
        // For billTypeId 2 no minimum is displayed, but the copy button below still copies
        // minRepayment as given.
        if (creditRepayParams.billTypeId == 2) {
            minPayText.setText("- -");
        } else {
            minPayText.setText(MoneyFormatter.format(minRepayment));
        }

        if (walletAvaliable) {
            // The bank card row is added only here, so without the wallet the bank option never
            // appears in the list.
            repayMethodLayout.addView(bankCardItem);
            TextView discountTxt = (TextView) bankCardItem.findViewById(IdRes2.bm_tv_item_value);
            discountTxt.setVisibility(View.VISIBLE);
            // With an empty yuanAmount the value view is made visible but keeps its existing text;
            // otherwise the amount passes through StringUtils.formatDecimal between a fixed prefix
            // and suffix.
            if (!TextUtils.isEmpty(yuanAmount)) {
                discountTxt.setText("减" + StringUtils.formatDecimal(yuanAmount) + "元");
            }
        }

        TextView infoItem = (TextView) dnhItem.findViewById(IdRes2.bm_tv_item_value);
        // Unlike the bank row, this value view is not made visible here, and an empty infoDiscount
        // leaves its text unchanged.
        if (!TextUtils.isEmpty(infoDiscount)) {
            infoItem.setText("息费减" + StringUtils.formatDecimal(infoDiscount) + "元");
        }
        repayMethodLayout.addView(dnhItem);
        repayMethodLayout.addView(alipayItem);
        repayMethodLayout.addView(wechatItem);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes2.bm_dialog_pay_method;
    }

    @Override
    protected void initViews() {
        repayMethodLayout = (LinearLayout) findViewById(IdRes2.ll_repay_method);
        exitMethodButton = (ImageView) findViewById(IdRes2.iv_exit_repay_method);

        // The four method rows are built in code from one item layout rather than found in the
        // dialog layout; they stay detached until showRepayInfo adds them.
        bankCardItem = new SelectItemView(getContext(), LayoutRes2.bm_item_repay_method);
        bankCardItem.setIcon(DrawableRes2.bm_icon_pay_bank);
        bankCardItem.setLabel("储蓄卡还款");

        dnhItem = new SelectItemView(getContext(), LayoutRes2.bm_item_repay_method);
        dnhItem.setIcon(DrawableRes2.bm_icon_pay_dnh);
        dnhItem.setLabel("代还信用卡");

        alipayItem = new SelectItemView(getContext(), LayoutRes2.bm_item_repay_method);
        alipayItem.setIcon(DrawableRes2.bm_icon_pay_zfb);
        alipayItem.setLabel("支付宝还款");

        wechatItem = new SelectItemView(getContext(), LayoutRes2.bm_item_repay_method);
        wechatItem.setIcon(DrawableRes2.bm_icon_pay_wx);
        wechatItem.setLabel("微信还款");

        repayInfoLayout = (LinearLayout) findViewById(IdRes2.ll_repay_info);
        backButton = (ImageView) findViewById(IdRes2.iv_back);
        shouldPayText = (TextView) findViewById(IdRes2.tv_should_pay);
        minPayText = (TextView) findViewById(IdRes2.tv_min_pay);
        copyShouldPayButton = (TextView) findViewById(IdRes2.btn_copy_should_pay);
        copyMinPayButton = (TextView) findViewById(IdRes2.btn_copy_min_pay);
        payButtonLayout = (RelativeLayout) findViewById(IdRes2.rl_pay);
        payText = (TextView) findViewById(IdRes2.tv_pay);
        payContentLayout = (LinearLayout) findViewById(IdRes2.ll_pay_content_wx_or_zfb);
        labelText = (TextView) findViewById(IdRes2.tv_label);
        closeButton = (ImageView) findViewById(IdRes2.iv_close);
        hintImage = (ImageView) findViewById(IdRes2.iv_hint);
        hintText1 = (TextView) findViewById(IdRes2.tv_hint_1);
        hintText2 = (TextView) findViewById(IdRes2.tv_hint_2);
        cancelText = (TextView) findViewById(IdRes2.tv_cancel);
        goPayText = (TextView) findViewById(IdRes2.tv_go_wx_zfb);

        setCanceledOnTouchOutside(true);

        setClickListeners();
    }

    private void setClickListeners() {
        // Every handler below brackets its work with the instrumentation enter and exit calls,
        // which stay paired on each path.
        exitMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bankCardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_DEBITCARD);
                selectedPayMethod = bankMethodId;
                Intent intent = new Intent(getContext(), CreditCardRepayActivity.class);
                // billId is a long but is passed as a String extra by concatenating it with an
                // empty string.
                intent.putExtra("billId", "" + billId);
                getContext().startActivity(intent);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_WECHAT);
                selectedPayMethod = wechatMethodId;
                // The wechat and alipay rows do not leave the dialog; they only record the method
                // and switch to the amount panel.
                showPayInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        alipayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_ZFB);
                selectedPayMethod = alipayMethodId;
                showPayInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dnhItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectedPayMethod = dnhMethodId;
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_DNH);
                // The dnh row opens the loan URL but leaves this dialog open and on the method
                // list.
                UrlRouter.open(getContext(), BillApi.getLoanUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Going back to the list keeps selectedPayMethod until another row is tapped.
                showMethodList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        copyShouldPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_COPY);
                // Copies the unformatted string, not the formatted text shown in shouldPayText.
                copyToClipboard(repaymentAmount);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        copyMinPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_REPAYMENT_COPY);
                copyToClipboard(minRepayment);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        payButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // the guide page is shown until the user has gone through it once
                if (selectedPayMethod == alipayMethodId) {
                    if (isAlipayPayEnabled()) {
                        showAlipayPay();
                    } else {
                        // The dialog closes only after launching the app; when the app is missing
                        // a toast is shown and the amount panel stays open.
                        if(isAlipayInstalled(getContext())) {
                            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                            getContext().startActivity(intent);
                            cancel();
                        } else {
                            String uri = "您的手机暂未安装支付宝，请先安装";
                            Toast.makeText(getContext(), uri, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (selectedPayMethod == wechatMethodId) {
                    if (isWechatPayEnabled()) {
                        showWechatPay();
                    } else {
                        if(isWechatInstalled(getContext())) {
                            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            getContext().startActivity(intent);
                            cancel();
                        } else {
                            String uri = "您的手机暂未安装微信，请先安装";
                            Toast.makeText(getContext(), uri, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing the guide returns to the amount panel without writing the preference, so
                // the guide shows again on the next pay tap.
                showPayInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same as the close button: back to the amount panel with the preference left at
                // true.
                showPayInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Scans every installed package for an exact package-name match, returning false when the
     * manager returns null or no package matches.
     */
    private boolean isWechatInstalled(Context context) {
        boolean installed = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if(packageInfo.packageName.equals("com.tencent.mm")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * Same scan as isWechatInstalled, for the other package name.
     */
    private boolean isAlipayInstalled(Context context) {
        boolean installed = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if(packageInfo.packageName.equals("com.eg.android.AlipayGphone")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * Puts the text on the system clipboard under a fixed label and confirms with a toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text copy", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Defaults to true, so the guide shows until the go button in showWechatPay stores false; no
     * shown code sets it back to true.
     */
    private boolean isWechatPayEnabled() {
        SharedPreferences preferences = getContext().getSharedPreferences("PayMethod",Context.MODE_PRIVATE);
        return preferences.getBoolean("wx", true);
    }

    /**
     * Same as isWechatPayEnabled, using the "zfb" key that showAlipayPay clears.
     */
    private boolean isAlipayPayEnabled() {
        SharedPreferences preferences = getContext().getSharedPreferences("PayMethod",Context.MODE_PRIVATE);
        return preferences.getBoolean("zfb", true);
    }

    /**
     * Each of the panel helpers sets all three panels, so exactly one of them is visible after any
     * call.
     */
    private void showMethodList() {
        repayMethodLayout.setVisibility(View.VISIBLE);
        repayInfoLayout.setVisibility(View.GONE);
        payContentLayout.setVisibility(View.GONE);
    }

    private void showPayInfo() {
        repayMethodLayout.setVisibility(View.GONE);
        repayInfoLayout.setVisibility(View.VISIBLE);
        payContentLayout.setVisibility(View.GONE);
        // Any method other than alipayMethodId, including -1, gets the wechat button text.
        payText.setText(selectedPayMethod == alipayMethodId ? "去支付宝还款" : "去微信还款");
    }

    /**
     * Fills the shared guide panel for the wechat path; goPayText's listener is replaced on every
     * call, so only the most recently shown method's handler is active.
     */
    private void showWechatPay() {
        labelText.setText("微信还款");
        repayMethodLayout.setVisibility(View.GONE);
        repayInfoLayout.setVisibility(View.GONE);
        payContentLayout.setVisibility(View.VISIBLE);
        hintImage.setImageDrawable(getContext().getResources().getDrawable(DrawableRes2.bm_img_wx));
        hintText1.setText(StringRes2.bm_dialog_text_wx);
        hintText2.setText(StringRes2.bm_dialog_text_wx_zfb);
        goPayText.setText("   去微信  >");

        goPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SharedPreferences preferences = getContext().getSharedPreferences("PayMethod",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("wx",false);
                // apply writes to disk later but updates the in-memory preferences at once, so the
                // performClick below already reads false and takes the launch branch.
                editor.apply();

                payButtonLayout.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Counterpart of showWechatPay for the alipay path, with its own image, hint text and the
     * "zfb" key.
     */
    private void showAlipayPay() {
        labelText.setText("支付宝还款");
        repayMethodLayout.setVisibility(View.GONE);
        repayInfoLayout.setVisibility(View.GONE);
        payContentLayout.setVisibility(View.VISIBLE);
        hintImage.setImageDrawable(getContext().getResources().getDrawable(DrawableRes2.bm_img_zfb));
        hintText1.setText(StringRes2.bm_dialog_text_zfb);
        hintText2.setText(StringRes2.bm_dialog_text_wx_zfb);

        goPayText.setText("  去支付宝  >");
        goPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SharedPreferences preferences = getContext().getSharedPreferences("PayMethod",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("zfb",false);
                editor.apply();

                // Re-enters the pay button handler, which now sees the stored false and launches
                // the app or shows the not-installed toast.
                payButtonLayout.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
