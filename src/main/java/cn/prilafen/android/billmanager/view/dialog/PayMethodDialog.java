/*
 * A full-screen dialog that shows the amount due and the minimum repayment with copy buttons, and
 * lets the user pick a repayment method. Tapping the wx or zfb row checks a boolean in the
 * "PayMethod" SharedPreferences, which defaults to true. While it is true, the dialog swaps in a
 * hint view whose go button stores false and re-clicks the same row. From then on, every tap on
 * that row launches the other app directly if it is installed. init() switches back to the method
 * chooser, and the dnh row fetches user info and then opens a hybrid page link.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.model.bean.request.DnhHomeParam;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.user.api.UserApi;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;

public class PayMethodDialog extends BaseFullScreenDialog {
    ImageView closeButton; // 关闭按钮
    public TextView titleLabel; // 标题
    /** 待支付部分 **/
    LinearLayout payContentLayout; // 待支付部分
    public TextView shouldPayText; // 待支付金额
    public TextView minPayText; // 最低还款金额
    LinearLayout wxMethodLayout; // 微信支付方式
    LinearLayout zfbMethodLayout; // 支付宝支付方式
    private LinearLayout dnhMethodLayout; // dnh 支付方式
    private TextView copyShouldPayButton; // 复制待支付金额
    private TextView copyMinPayButton; // 复制最低还款金额
    /** 微信 支付宝还款 **/
    RelativeLayout chooseMethodLayout; // 选择还款方式 布局
    LinearLayout wxZfbContentLayout; // 微信或支付宝支付布局
    ImageView hintImage; //提示图片
    TextView hintText1; // 第一个提示文本
    TextView hintText2; // 第二个提示文本
    LinearLayout bottomWxZfbLayout; // 底部微信或支付宝支付布局
    private TextView cancelButton; // 取消按钮
    TextView goText; // 去微信支付或支付宝
    /**
     * Set by the caller separately from shouldPayText. Only the copy button reads it, so the text
     * on screen and the text that gets copied match only if the caller sets both.
     */
    public String shouldPayValue = ""; // 待支付金额
    public String minPayValue = ""; // 最低还款金额

    public PayMethodDialog(Context context) {
        super(context);
    }

    @Override
    final int getLayoutId() {
        return R.layout.bm_dialog_pay_method;
    }

    @Override
    final void setupViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleLabel = (TextView) findViewById(R.id.tv_label);
        payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content);
        shouldPayText = (TextView) findViewById(R.id.tv_should_pay);
        minPayText = (TextView) findViewById(R.id.tv_min_pay);
        wxMethodLayout = (LinearLayout) findViewById(R.id.ll_method_wx);
        zfbMethodLayout = (LinearLayout) findViewById(R.id.ll_method_zfb);
        dnhMethodLayout = (LinearLayout) findViewById(R.id.ll_method_dnh);
        copyShouldPayButton = (TextView) findViewById(R.id.btn_copy_should_pay);
        copyMinPayButton = (TextView) findViewById(R.id.btn_copy_min_pay);
        chooseMethodLayout = (RelativeLayout) findViewById(R.id.rl_choose_method);
        wxZfbContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_wx_or_zfb);
        hintImage = (ImageView) findViewById(R.id.iv_hint);
        hintText1 = (TextView) findViewById(R.id.tv_hint_1);
        hintText2 = (TextView) findViewById(R.id.tv_hint_2);
        bottomWxZfbLayout = (LinearLayout) findViewById(R.id.ll_bottom_wx_zfb);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        goText = (TextView) findViewById(R.id.tv_go_wx_zfb);
        // Tapping outside cancels the whole dialog from any view. The close button differs: in the
        // wx/zfb hint view it only returns to the chooser.
        setCanceledOnTouchOutside(true);

        // This is the starting close behaviour. The wx and zfb hint branches replace it, and
        // init() puts it back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayMethodDialog.this.cancel();
            }
        });

        wxMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_REPAYMENT_WECHAT);
                // Both the file name and the key are shared with the go-button listener below. The
                // key defaults to true while it has never been written, so the first tap on this
                // row shows the hint view instead of launching the app.
                SharedPreferences pref = getContext().getSharedPreferences("PayMethod", Activity.MODE_PRIVATE);
                boolean flag = pref.getBoolean("wx", true);
                if (flag) {
                    // 隐藏相应布局
                    final PayMethodDialog payMethodDialog = PayMethodDialog.this;
                    payMethodDialog.titleLabel.setText("微信还款");
                    payMethodDialog.payContentLayout.setVisibility(View.GONE);
                    payMethodDialog.chooseMethodLayout.setVisibility(View.GONE);
                    payMethodDialog.wxZfbContentLayout.setVisibility(View.VISIBLE);
                    payMethodDialog.bottomWxZfbLayout.setVisibility(View.VISIBLE);
                    Resources resources = payMethodDialog.getContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.bm_img_wx);
                    payMethodDialog.hintImage.setImageDrawable(drawable);
                    payMethodDialog.hintText1.setText(R.string.bm_dialog_text_wx);
                    payMethodDialog.hintText2.setText(R.string.bm_dialog_text_wx_zfb);
                    // While the hint view is showing, close calls init() to return to the chooser
                    // instead of dismissing the dialog.
                    payMethodDialog.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payMethodDialog.init();
                        }
                    });
                    payMethodDialog.goText.setText("去微信");
                    // The go button persists the flag as false and then calls performClick() on
                    // the same row. The handler runs again, reads false, and takes the launch
                    // branch. The click trace event is therefore sent a second time.
                    payMethodDialog.goText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences pref = payMethodDialog.getContext().getSharedPreferences("PayMethod", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("wx", false);
                            // commit() stores the value before performClick() re-enters the
                            // handler, so the re-run already sees false.
                            editor.commit();
                            payMethodDialog.wxMethodLayout.performClick();
                        }
                    });
                } else {
                    //启动微信
                    boolean flag_wx = isWeChatInstalled(getContext());
                    if (flag_wx) {
                        Intent intent = PayMethodDialog.this.getContext()
                                .getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        PayMethodDialog.this.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(PayMethodDialog.this.getContext(), "您的手机暂未安装微信，请先安装", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // This mirrors the wx listener, using the "zfb" key, the zfb image and texts, and the
        // package com.eg.android.AlipayGphone.
        zfbMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_REPAYMENT_ZFB);
                SharedPreferences pref = getContext().getSharedPreferences("PayMethod", Activity.MODE_PRIVATE);
                // This is a separate key from "wx", so each method shows its hint view once,
                // independently of the other.
                boolean flag = pref.getBoolean("zfb", true);
                if (flag) {
                    // 弹出支付宝布局
                    final PayMethodDialog payMethodDialog = PayMethodDialog.this;
                    payMethodDialog.titleLabel.setText("支付宝还款");
                    payMethodDialog.payContentLayout.setVisibility(View.GONE);
                    payMethodDialog.chooseMethodLayout.setVisibility(View.GONE);
                    payMethodDialog.wxZfbContentLayout.setVisibility(View.VISIBLE);
                    payMethodDialog.bottomWxZfbLayout.setVisibility(View.VISIBLE);
                    Resources resources = payMethodDialog.getContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.bm_img_zfb);
                    payMethodDialog.hintImage.setImageDrawable(drawable);
                    payMethodDialog.hintText1.setText(R.string.bm_dialog_text_zfb);
                    payMethodDialog.hintText2.setText(R.string.bm_dialog_text_wx_zfb);
                    payMethodDialog.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payMethodDialog.init();
                        }
                    });
                    payMethodDialog.goText.setText("去支付宝");
                    // Same pattern as the wx go button: store false, then re-click so the handler
                    // reaches the launch branch.
                    payMethodDialog.goText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences pref = payMethodDialog.getContext().getSharedPreferences("PayMethod", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("zfb", false);
                            editor.commit();
                            payMethodDialog.zfbMethodLayout.performClick();
                        }
                    });

                } else {
                    boolean flag_zfb = isAlipayInstalled(getContext());
                    if (flag_zfb) {
                        Intent intent = PayMethodDialog.this.getContext()
                                .getPackageManager()
                                .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        PayMethodDialog.this.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(PayMethodDialog.this.getContext(), "您的手机暂未安装支付宝，请先安装", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dnhMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_DNH);
                // 从 Context 中查找所在的 Activity
                Context context = getContext();
                Activity activity = null;
                while (context != null) {
                    if (context instanceof  Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    if (!(context instanceof ContextWrapper)) {
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }

                // Requests USER_INFO with an empty Object as the parameter. The callback casts the
                // success result to UserInfoBaseOutput.
                ApiClient.request((FragmentActivity) activity, UserApi.USER_INFO, new Object(),
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object result, boolean isCache) {
                                UserInfoBaseOutput data = (UserInfoBaseOutput) result;
                                // If the data or its base is missing, nothing is opened and no
                                // message is shown.
                                if (data != null && data.base != null) {
                                    UserInfoOutput base = data.base;
                                    // memberId is turned into text with String.valueOf. For
                                    // example, a memberId of 42 becomes "42" before being placed
                                    // in the DnhData.
                                    String userIdStr = String.valueOf(base.memberId);
                                    String href = String.format("prilafen://hybrid/page/dnh/home?parameters=%s",
                                            JsonUtils.toJson(new DnhHomeParam(new DnhHomeParam.DnhData(userIdStr, "()", null, 0.0))));
                                    LinkOpener.open(PayMethodDialog.this.getContext(), href);
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                // A failed request only shows the error's message in a short
                                // toast. The dialog stays in its current view.
                                Toast.makeText(PayMethodDialog.this.getContext(), error.mErrorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        copyShouldPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(shouldPayValue);
            }
        });

        copyMinPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(minPayValue);
            }
        });

        // Cancel in the hint view returns to the chooser through init() rather than closing the
        // dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayMethodDialog.this.init();
            }
        });
    }

    //判断微信客户端是否已安装
    public static boolean isWeChatInstalled(Context mContext) {
        // Scans every installed package (queried with flags 0) for the exact name com.tencent.mm
        // and stops at the first match. It returns false when the list is null or when no entry
        // matches.
        boolean isWeChatInstalled = false;
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pi = packageInfoList.get(i);
                if (pi.packageName.equals("com.tencent.mm")) {
                    isWeChatInstalled = true;
                    break;
                }
            }
        }
        return isWeChatInstalled;
    }

    //判断支付宝客户端是否已安装
    public static boolean isAlipayInstalled(Context mContext) {
        // Same linear scan as isWeChatInstalled, but it matches com.eg.android.AlipayGphone.
        boolean isAlipayInstalled = false;
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pi = packageInfoList.get(i);
                if (pi.packageName.equals("com.eg.android.AlipayGphone")) {
                    isAlipayInstalled = true;
                    break;
                }
            }
        }
        return isAlipayInstalled;
    }

    /**
     * 复制到剪贴板
     *
     * @param text 要复制的文本
     */
    public final void copyToClipboard(String text) {
        // CLIPBOARD_SERVICE is a static Context constant, here reached through the instance. The
        // new clip replaces whatever was on the clipboard.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        // The text is copied as plain text under a fixed label. The "copied" toast is shown on
        // every call, including when the text is empty.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text copy", text));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化
     */
    public final void init() {
        // 显示相应布局
        titleLabel.setText("还款方式");
        // Shows the amounts and the method chooser and hides the hint view. The hint image and
        // texts are not reset, because each method tap rewrites them before showing that view.
        payContentLayout.setVisibility(View.VISIBLE);
        chooseMethodLayout.setVisibility(View.VISIBLE);
        wxZfbContentLayout.setVisibility(View.GONE);
        bottomWxZfbLayout.setVisibility(View.GONE);
        // Restores close-to-dismiss, which the wx and zfb branches replaced with a return to the
        // chooser.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayMethodDialog.this.cancel();
            }
        });
    }
}
