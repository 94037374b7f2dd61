package cn.prilafen.android.billmanager.view.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.contract.SpannableHintContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.presenter.FeedbackWechatPresenter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 意见反馈
 */
@NBSInstrumented
public class BmFeedBackActivity extends MVPBaseActivity implements SpannableHintContract.View {

    private TextView msgView;
    private EditText suggestionEdit;
    private TextView suggestionLengthView;
    private TextView commitView;

    @Override
    protected Presenter createPresenter() {
        return createFeedbackPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes.activity_bm_feed_back;
    }

    /**
     * Protected so a subclass can supply another presenter. initData casts presenter to
     * SpannableHintContract.Presenter, so a replacement must implement it.
     */
    protected SpannableHintContract.Presenter createFeedbackPresenter() {
        return new FeedbackWechatPresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes.bm_title_feedback;
    }

    @Override
    protected void initViews() {
        msgView = (TextView) findViewById(AppResources.IdRes.bm_tv_msg);
        suggestionEdit = (EditText) findViewById(AppResources.IdRes.bm_tv_user_suggestion);
        msgView.setHighlightColor(getResources().getColor(AppResources.ColorRes.gray_f6f6f6));
        // LinkMovementMethod lets clickable spans in the hint respond to taps. The highlight
        // colour set above is what a pressed link shows.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        // The watcher reads suggestionLengthView only when the text changes, so assigning it a few
        // lines below works as long as nothing edits the text first. The counter reads e.g.
        // "37/200". The 200 is display text only and this code enforces no limit.
        suggestionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                suggestionLengthView.setText(suggestionEdit.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        suggestionLengthView = (TextView) findViewById(AppResources.IdRes.bm_tv_suggestion_length);

        commitView = (TextView) findViewById(AppResources.IdRes.bm_tv_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitFeedback();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void submitFeedback() {
        // Whitespace-only input is rejected as empty. After that, input shorter than 10 characters
        // is rejected. That length check counts the untrimmed text.
        if (TextUtils.isEmpty(suggestionEdit.getText().toString().trim())) {
            showToast("请填写反馈信息");
        } else if (suggestionEdit.getText().toString().length() < 10) {
            showToast("请至少输入10个字");
        } else {
            // Loading is shown before the request, and both callbacks hide it.
            showLoading("");
            String suggestionMsg = suggestionEdit.getText().toString().trim();
            FeedMsgRequestBean requestBean = new FeedMsgRequestBean(
                    TextUtils.isEmpty(suggestionMsg) ? null : suggestionMsg, "");
            RequestSender.send(BmFeedBackActivity.this, BillApi.saveFeedMessage, requestBean,
                    new NetCallback() {
                        @Override
                        public void onSuccess(Object data, boolean fromCache) {
                            hideLoading();
                            showToast("示例助手已经收到您的反馈了");
                            EventTracker.onEvent(BillEvent.BM_EVENT_FEEDBACKSUBMIT);
                            // The screen closes only on success. On error the text stays, so the
                            // user can send it again.
                            finish();
                        }

                        @Override
                        public void onError(NetError error) {
                            hideLoading();
                            // The error dialog shows the server's message and the activity stays
                            // open.
                            DialogUtils
                                    .showCommonDialog(BmFeedBackActivity.this.getContext(), 1, error.getErrorMessage(),
                                            0);
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        ((SpannableHintContract.Presenter) presenter).loadHint();
    }


    @Override
    public void showHint(SpannableString spannableString) {
        msgView.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so everything that call runs falls inside the
        // trace.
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
        // Each begin/end pair brackets the super call so the instrumentation times the lifecycle
        // step itself.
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
