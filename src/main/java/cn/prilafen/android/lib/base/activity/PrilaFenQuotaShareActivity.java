/*
 * Shows the user's credit quota on a shareable card with a QR code and a share menu. initData
 * takes the amount and its visibility from the intent, then fetchShareCode loads the QR image URL;
 * when no amount was passed it chains fetchUserInfo, which stores the member level, and
 * fetchQuota, which supplies the amount. Each successful chain posts a message to
 * QuotaRefreshHandler, which redraws the card and opens the share menu; each failure dismisses the
 * progress dialog and shows the error page. Sharing captures the card view as a bitmap for the
 * menu, and the lifecycle overrides wrap the parent calls in NBS tracing.
 */
package cn.prilafen.android.lib.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.general.R;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.LibTransformInput;
import cn.prilafen.android.lib.base.beans.LibUserInfoOutput;
import cn.prilafen.android.lib.base.beans.LibUserQuota;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class PrilaFenQuotaShareActivity extends BaseActivity implements TitleMenuDialogFragment.SocialShareListener {
    private View background;
    private TextView moneyText;
    private TextView beatText;
    private ImageView eyeIcon;
    /**
     * Null or empty until set by the intent extra or by fetchQuota; the display code treats empty
     * as "".
     */
    private String quotaAmount;
    private String qrImageUrl;
    /**
     * Defaults to shown unless the intent says otherwise; toggled by the eye icon.
     */
    private boolean amountVisible = true;
    /**
     * Null until showShareMenu first runs; each later call replaces it with a new dialog.
     */
    private TitleMenuDialogFragment shareMenuDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.lib_activity_black_fish_quota_share;
    }

    @Override
    protected int getTitleResId() {
        return R.string.lib_black_fish;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        background = findViewById(R.id.rl_quota_bg);
        moneyText = (TextView) findViewById(R.id.tv_black_fish_quota_money);
        beatText = (TextView) findViewById(R.id.tv_black_fish_quota_beat);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        eyeIcon.setOnClickListener(this);
        moneyText.setTypeface(DensityUtils.getNumberTypeface());
        findViewById(R.id.iv_qr_quota).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent data = this.getIntent();
        if (data != null) {
            this.quotaAmount = data.getStringExtra("quota_amount");
            this.amountVisible = data.getBooleanExtra("quota_amount_show", true);
        }
        // A missing or empty amount extra makes the load go through the user-info and quota
        // requests as well.
        this.fetchShareCode(TextUtils.isEmpty(quotaAmount));
    }

    private class QuotaRefreshHandler extends SafeHandler {
        public QuotaRefreshHandler(Context target) {
            super(target);
        }

        @Override
        public void handle(Object target, Message msg) {
            // Delegates to refreshFromMessage with the held target.
            refreshFromMessage((Context) target, msg);
        }

        public void refreshFromMessage(Context target, Message msg) {
            // The message's what value is not inspected; any non-null message triggers a full
            // redraw on the handler's thread.
            if (msg != null) {
                PrilaFenQuotaShareActivity.this.refreshViews();
            }
        }
    }

    private void refreshViews() {
        // Member level 1 selects the special card background; any other level, including the 0
        // forced for super-member status 3, gets the normal one.
        this.background.setBackgroundResource(LoginFacade.getMemberLevel() == 1 ? R.drawable.lib_quota_share_card_bg : R.drawable.lib_quota_share_normal_card_bg);
        this.updateAmountDisplay(amountVisible, quotaAmount);
        this.beatText.setText(this.getString(R.string.lib_my_quota_beat_other_person, formatPercent(quotaAmount)));
        BFImageView qrImageView = (BFImageView) findViewById(R.id.iv_qr_quota);
        // A null or empty URL is passed on as "".
        qrImageView.setImageURL(TextUtils.isEmpty(qrImageUrl) ? "" : qrImageUrl);
        // Every refresh opens the share menu automatically, so it appears as soon as the card is
        // filled.
        showShareMenu();
    }

    private void showShareMenu() {
        // Skips the dialog while the activity is finishing, where a fragment transaction could
        // fail.
        if (!isFinishing()) {
            this.shareMenuDialog = new TitleMenuDialogFragment();
            this.shareMenuDialog.setSocialShareListener((TitleMenuDialogFragment.SocialShareListener) this);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("share_channel", 0);
            bundle2.putInt("share_way", 1);
            bundle2.putFloat("background_alpha", 0.0f);
            this.shareMenuDialog.showDialog(this.getSupportFragmentManager(), bundle2);
        }
    }

    /**
     * Renders the view through its drawing cache, which needs the view to be laid out with a
     * non-zero size.
     */
    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The cache is copied before it is disabled, because disabling the cache releases it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void updateAmountDisplay(boolean visible, String quotaAmount) {
        if (TextUtils.isEmpty(quotaAmount)) {
            quotaAmount = "";
        }
        // Masking applies to the text as passed in; an empty amount masked becomes a single "*".
        CharSequence amount = visible ? quotaAmount : this.maskDigits(quotaAmount);
        moneyText.setText(this.getString(R.string.lib_money_symbol, amount));
        eyeIcon.setImageResource(visible ? R.drawable.lib_eye_open : R.drawable.lib_eye_close);
    }

    /**
     * Replaces each ASCII digit with "*" and keeps all other characters, e.g. "1,234.00" becomes
     * "*,***.**"; empty or null input returns "*".
     */
    private String maskDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "*";
        }
        StringBuilder result = new StringBuilder();
        int count = text.length();
        for (int index = 0; index < count; index++) {
            char c = text.charAt(index);
            if (c >= '0' && c <= '9') {
                result.append("*");
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    private String formatPercent(String quotaAmount) {
        // Unparseable input falls back to 0.
        int percent = Formatter2.parseInt(Formatter2.toPlainNumber(quotaAmount), 0);
        int p = percent / 1000;
        // Integer division by 1000 gives p: a parsed 0 yields "0%", 20000 gives p=20 and "70%",
        // and any value from 50000 to 50999 gives p=50 and "99%".
        return percent == 0 ? percent + "%" : (p == 50 ? 99 + "%" : (p + 50) + "%");
    }

    private void fetchQuota() {
        NetClient.request(this, ApiUrls.USER_QUOTA, new Object(), new NetCallback<LibUserQuota>() {
            @Override
            public void onSuccess(LibUserQuota object, boolean cached) {
                handleQuota(object, cached);
            }

            public void handleQuota(LibUserQuota object, boolean cached) {
                // The dialog is dismissed on every outcome, ending the progress shown by
                // fetchUserInfo.
                dismissProgressDialog();
                if (object != null) {
                    showContent();
                    quotaAmount = object.totalAmount;
                    // The redraw is posted rather than done inline, so refreshViews runs as a
                    // separate message after this callback returns.
                    new QuotaRefreshHandler(PrilaFenQuotaShareActivity.this).sendEmptyMessage(0);
                } else {
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(0);
            }
        });
    }

    private void fetchUserInfo() {
        showProgressDialog();
        NetClient.request(this, ApiUrls.USER_INFO, new Object(), new NetCallback<LibUserInfoOutput>() {
            @Override
            public void onSuccess(LibUserInfoOutput object, boolean cached) {
                handleUserInfo(object, cached);
            }

            public void handleUserInfo(LibUserInfoOutput object, boolean cached) {
                // A missing base block counts as a failure, just like a null response.
                if (object != null && object.base != null) {
                    // Super-member status 3 overrides the reported level with 0 before the quota
                    // request is made.
                    LoginFacade.setMemberLevel(object.base.superMemberStatus != 3 ? object.base.memberLevel : 0);

                    // 获取额度
                    fetchQuota();
                } else {
                    dismissProgressDialog();
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(0);
            }
        });
    }

    private void fetchShareCode(final boolean shouldFetchUserInfo) {
        LibTransformInput input = new LibTransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add("share_code");
        NetClient.request(this, ApiUrls.TRANSFORM_CONFIG, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> object, boolean cached) {
                handleShareCode(object, cached);
            }

            public void handleShareCode(HashMap<String, List<LibTransformDetail>> object, boolean cached) {
                // Needs a non-null map holding a non-empty "share_code" list whose first entry is
                // non-null; only that first entry's selectImg is used.
                if (object != null && object.get("share_code") != null && !object.get("share_code").isEmpty() && object.get("share_code").get(0) != null) {
                    qrImageUrl = object.get("share_code").get(0).selectImg;
                    // Without an intent amount, the user-info then quota requests run; otherwise
                    // the card is drawn straight away from the intent values.
                    if (shouldFetchUserInfo) {
                        fetchUserInfo();
                    } else {
                        showContent();
                        new QuotaRefreshHandler(PrilaFenQuotaShareActivity.this).sendEmptyMessage(0);
                    }
                } else {
                    dismissProgressDialog();
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // Unlike the other failure paths, which pass 0, a network error passes its own
                // error code to the error page.
                showErrorPage(error.getErrorCode());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket every click, including those forwarded to the parent.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.iv_eye) {
            // 立即刷新界面
            amountVisible = !amountVisible;
            updateAmountDisplay(amountVisible, quotaAmount);
        } else if (id == R.id.iv_qr_quota) {
            showShareMenu();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void shareToSocial(int channel) {
        // No menu exists before the first showShareMenu, so a share request then does nothing.
        if (this.shareMenuDialog != null) {
            // The card is captured at share time, so the bitmap matches the current masked or
            // unmasked amount.
            this.shareMenuDialog.setTitleAndBitmap("", this.captureView(this.background));
            this.shareMenuDialog.shareToChannel(channel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the parent's onCreate, so it covers the whole creation chain,
        // including initData's first request.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
