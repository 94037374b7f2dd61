/*
 * Shows the quota amount passed in the "quota_amount" extra, with an eye toggle that masks its
 * digits. It also shows a "beat other users" percentage derived from the amount and a random quote
 * taken from cached text. The flag amountVisible is shared by refreshAmount and the share button,
 * which forwards both the amount and the flag to PrilaFenQuotaShareActivity. Views are bound in
 * initContentView, and initData writes to them afterward.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.activity.PrilaFenQuotaShareActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.model.UserWisdom;
import cn.prilafen.android.user.util.UserCacheStore;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@NBSInstrumented
public class PrilaFenQuotaActivity extends BaseActivity {

    /**
     * Raw amount string from the intent. It may be null, and both refreshAmount and
     * calculateBeatPercent accept that.
     */
    private String quotaAmount;
    /**
     * The amount starts visible; each eye-icon click flips this flag.
     */
    private boolean amountVisible = true;

    private TextView moneyText;
    private TextView beatText;
    private TextView wisdomText;
    private TextView authorText;
    private ImageView eyeIcon;

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_black_fish_quota_share;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        if (null != config) {
            config.titleBar(R.id.rl_quota_title).statusBarDarkFont(true, 1.0F).init();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        this.moneyText = findViewById(R.id.tv_black_fish_quota_money);
        this.beatText = findViewById(R.id.tv_black_fish_quota_beat);
        this.wisdomText = findViewById(R.id.tv_wisdom);
        this.authorText = findViewById(R.id.tv_poet_name);
        this.eyeIcon = findViewById(R.id.iv_eye);

        this.moneyText.setTypeface(DensityUtils.getNumberTypeface());

        // Back, eye and share clicks all go to onClick.
        setOnClickListener(eyeIcon, findViewById(R.id.iv_quota_back), findViewById(R.id.tv_quota_share));
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            quotaAmount = intent.getStringExtra("quota_amount");
        }

        // Member type 1 picks the first card drawable; any other value picks the normal one.
        findViewById(R.id.rl_quota_card).setBackgroundResource(LoginFacade.getMemberType() == 1
                ? R.drawable.user_black_fish_quota : R.drawable.user_black_fish_quota_normal);
        refreshAmount(amountVisible, quotaAmount);
        beatText.setText(
                getString(R.string.user_my_quota_beat_other_person, calculateBeatPercent(quotaAmount)));
        UserWisdom wisdom = pickRandomWisdom();
        // Text and animation are set only when a quote was found; otherwise the quote area keeps
        // its layout defaults.
        if (wisdom != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.user_slide_in_bottom);
            wisdomText.setText(wisdom.wisdomContent);
            authorText.setText(wisdom.author);
            findViewById(R.id.rl_wisdom).setAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_quota_back) {
            finish();
        } else if (id == R.id.iv_eye) {
            // The flag is flipped first so the redraw and any later share use the new state.
            amountVisible = !amountVisible;
            refreshAmount(amountVisible, quotaAmount);
        } else if (id == R.id.tv_quota_share) {
            Intent intent = new Intent(this, PrilaFenQuotaShareActivity.class);
            intent.putExtra("quota_amount", quotaAmount);
            // The share screen receives the current visibility along with the amount.
            intent.putExtra("quota_amount_show", amountVisible);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The parameter shadows the field. When hidden, only digits are masked, so "12,345.00" shows
     * as "**,***.**"; a null amount becomes "" and shows as "*".
     */
    private void refreshAmount(boolean visible, String quotaAmount) {
        if (TextUtils.isEmpty(quotaAmount)) {
            quotaAmount = "";
        }
        moneyText.setText(getString(R.string.user_money_symbol_with_space,
                (!visible ? maskDigits(quotaAmount) : quotaAmount)));
        // The eye icon always follows the visible flag, so the icon and the text cannot drift
        // apart.
        eyeIcon.setImageResource(visible ? R.drawable.user_eye_open : R.drawable.user_eye_close);
    }

    private String maskDigits(String amount) {
        if (TextUtils.isEmpty(amount)) {
            // An empty amount still shows one star, so the hidden state never looks blank.
            return "*";
        }
        StringBuilder builder = new StringBuilder();
        char c;
        for (int i = 0, size = amount.length(); i < size; i++) {
            c = amount.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append("*");
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Cache text holds one entry per line in the form content#author, so "Stay calm#Someone" gives
     * that content and author. Lines with no '#' are skipped, and anything after a second '#' is
     * dropped. Returns null when the cache is empty or holds no valid line.
     */
    private UserWisdom pickRandomWisdom() {
        UserWisdom wisdom = null;
        String cache = UserCacheStore.getString(this, "wisdom");
        if (!TextUtils.isEmpty(cache)) {
            List<UserWisdom> cacheWisdoms = new ArrayList<>();
            String[] items = cache.split("\n");
            for (String item : items) {
                if (item != null) {
                    String[] array = item.split("#");
                    if (array.length >= 2) {
                        UserWisdom w = new UserWisdom();
                        w.wisdomContent = array[0];
                        w.author = array[1];
                        cacheWisdoms.add(w);
                    }
                }
            }
            if (!cacheWisdoms.isEmpty()) {
                // Picks one entry uniformly at random, using a new Random on each call.
                wisdom = cacheWisdoms.get(new Random().nextInt(cacheWisdoms.size()));
            }
        }
        return wisdom;
    }

    /**
     * 根据额度计算击败其他用户百分比
     */
    private String calculateBeatPercent(String quotaAmount) {
        // The amount is cleaned and parsed with 0 as the fallback passed to toInt. Whole thousands
        // drive the result: 0 gives "0%", 999 gives 50%, 23000 gives 73%, and 49000 or more gives
        // 99%. A negative value such as -5000 gives 45%.
        int hundred = Formatter2.toInt(Formatter2.cleanNumber(quotaAmount), 0);
        int baseLevel = hundred / 1000;
        String result = "";
        if (hundred == 0) {
            result = hundred + "%";
        } else if (baseLevel >= 50) {
            result = 99 + "%";
        } else {
            result = (baseLevel + 50) + "%";
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing brackets super.onCreate so the superclass's setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
