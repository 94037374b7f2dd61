/*
 * Collects free-text feedback and an optional contact, checks the text, and posts it to
 * ApiConfig.FEEDBACK through ApiClient, with no presenter involved. A loading indicator is shown
 * while the request runs. On success the screen shows a thank-you toast, sends a trace event and
 * closes. On error it hides the loading indicator and shows the server's message in a dialog.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;

/**
 * 账管理反馈页面
 */

public class BmFeedBackActivity extends MVPBaseActivity{
    private EditText suggestionEditText;
    private TextView suggestionLengthView;
    private EditText connectionEditText;
    private TextView commitView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bm_feed_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because the submit handler calls ApiClient directly.
        return null;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bm_title_feedback;
    }

    @Override
    protected void initViews() {
        suggestionEditText = (EditText) findViewById(R.id.bm_tv_user_suggestion);
        suggestionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200, so 37 characters display as
                // "37/200". The 200 is only display text, and this class does not cap the input.
                suggestionLengthView.setText(suggestionEditText.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        suggestionLengthView = (TextView) findViewById(R.id.bm_tv_suggestion_length);
        connectionEditText = (EditText) findViewById(R.id.bm_et_connection);
        commitView = (TextView) findViewById(R.id.bm_tv_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses trimmed text, but the 10-character check uses untrimmed
                // text, so leading and trailing spaces count toward the minimum.
                if(TextUtils.isEmpty(suggestionEditText.getText().toString().trim())){
                    BmFeedBackActivity.this.showToast("请填写反馈信息");
                } else if(suggestionEditText.getText().toString().length() < 10){
                    BmFeedBackActivity.this.showToast("请至少输入10个字");
                } else {
                    BmFeedBackActivity.this.showLoading("");
                    String contact = connectionEditText.getText().toString();
                    if(TextUtils.isEmpty(contact)){
                        // An empty contact field is sent as the placeholder "无" rather than an
                        // empty string.
                        contact = "无";
                    }
                    // Surrounding whitespace is dropped from the text that is actually sent.
                    String content = suggestionEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(content)){
                        content = null;
                    }

                    FeedMsgRequestBean requestBean = new FeedMsgRequestBean(content, contact);
                    ApiClient.send(BmFeedBackActivity.this, ApiConfig.FEEDBACK, requestBean, new ApiCallback() {
                        @Override
                        public void onSuccess(Object response, boolean isCache) {
                            BmFeedBackActivity.this.hideLoading();
                            BmFeedBackActivity.this.showToast("账单助手已经收到您的反馈了");
                            // The feedback-submit trace is recorded only after the server accepts
                            // the request.
                            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_FEEDBACKSUBMIT);
                            BmFeedBackActivity.this.finish();
                        }

                        @Override
                        public void onError(ApiError apiError) {
                            BmFeedBackActivity.this.hideLoading();
                            // The loading indicator is hidden before the dialog, and the screen
                            // stays open so the user can try again.
                            DialogUtils.showMessage(BmFeedBackActivity.this.getContext(), apiError.mErrorMsg, 0);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
