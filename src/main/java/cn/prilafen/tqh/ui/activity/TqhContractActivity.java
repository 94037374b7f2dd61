package cn.prilafen.tqh.ui.activity;

import android.webkit.WebView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.tqh.TqhResources;

/**
 * 协议页：标题（h5_title）与服务端给的协议 HTML（contract_content）
 */
public class TqhContractActivity extends BaseActivity {

    private String title;
    private String content;

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_contract;
    }

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_contract_title;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        title = getIntent().getStringExtra("h5_title");
        content = getIntent().getStringExtra("contract_content");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (title != null && mTitleView != null && mTitleView.getTextView() != null) {
            mTitleView.getTextView().setText(title);
        }
        WebView webView = (WebView) findById(TqhResources.Ids.wv_contract);
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
    }
}
