/*
 * Shows a fixed discovery web page inside the shared WebViewActivity, with a local title bar and a
 * client that routes links. onEnter sets pageUrl and then runs the title and web-settings setup.
 * FindTitleBar supplies the title, back and refresh views from one inflated layout.
 * FindWebViewClient takes over every non-empty URL the page navigates to. It starts login when a
 * link asks for it and the user is logged out, maps one partner login address to an in-app lottery
 * link, and passes everything else to LinkOpener instead of letting the WebView load it.
 */
package cn.prilafen.host.home;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.view.WebTitleView;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

import com.prilafen.app.photoselect_library.utils.StringUtils;
import com.prilafen.app.ui.R;

public class BFFindActivity extends WebViewActivity {

    @Override
    protected final WebTitleView createTitleView() {
        return new FindTitleBar(this);
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new FindWebViewClient();
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        // Set after super.onEnter, so any address the base class chose there is replaced and this
        // activity always opens the same page.
        this.pageUrl = "https://discover.example/new.html#/?source=3";
        initTitleView();
        setShowProgress(false);
        initWebSettings();
    }

    private static final class FindTitleBar implements WebTitleView {
        private View titleBarView;
        private Context context;

        FindTitleBar(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public final void attachTo(ViewGroup group) {
            // Inflating with group as root attaches the layout to it and returns group itself. The
            // getters below search that view, so they only work after attachTo has run.
            titleBarView = View.inflate(context, R.layout.host_find_title_bar, group);
        }

        @NonNull
        @Override
        public final View getView() {
            return titleBarView.findViewById(R.id.host_rl_find_title);
        }

        @Nullable
        @Override
        public final TextView getTextView() {
            // Each call sets the title text again and installs a new no-op listener, so repeated
            // calls give the same result.
            TextView view = (TextView) titleBarView.findViewById(R.id.host_tv_find_title);
            view.setText(R.string.host_tab_find);
            // Title clicks are consumed without any action
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {}
            });
            return view;
        }

        @Nullable
        @Override
        public final View getBackView() {
            return titleBarView.findViewById(R.id.host_iv_find_back);
        }

        @Nullable
        @Override
        public final View getRefreshView() {
            return titleBarView.findViewById(R.id.host_iv_find_refresh);
        }

        @Nullable
        @Override
        public final View getShareView() {
            // This bar has no share or close control, so both getters return null.
            return null;
        }

        @Nullable
        @Override
        public final View getCloseView() {
            return null;
        }

        @Nullable
        @Override
        public final boolean getFixedTitle() {
            return true;
        }
    }

    private final class FindWebViewClient extends WebViewActivity.BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs go to the base client. Every non-empty URL returns true, which means the
            // WebView itself never navigates to it.
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // The contains check filters before the query is parsed. Login starts only when
                // isNeedLogin is exactly "1" and nobody is logged in. For example, a link with
                // isNeedLogin=1 opened while logged in skips this branch and reaches the router in
                // the last branch.
                if (url.contains("isNeedLogin")
                        && TextUtils.equals(uri.getQueryParameter("isNeedLogin"), "1")
                        && !LoginFacade.isLogin()) {
                    // Only login is started here. The link itself is not opened, and the page
                    // stays where it is.
                    LoginFacade.login(BFFindActivity.this);
                } else if ("https://partner.example/emm/discovery/queryPartnerLoginUrl".equals(url)
                        || "https://partner.example/emm/discovery/queryPartnerLoginUrl?isNeedLogin=1".equals(url)) {
                    // Both forms of the partner login address, with or without the isNeedLogin=1
                    // query, are swapped for the in-app lottery link before routing.
                    url = "demoapp://app/lottery";
                    if (!LinkOpener.open(BFFindActivity.this, url) && !StringUtils.isEmpty(url)) {
                        LinkOpener.open(BFFindActivity.this, url);
                    }
                } else if (!LinkOpener.open(BFFindActivity.this, url) && !StringUtils.isEmpty(url)) {
                    LinkOpener.open(BFFindActivity.this, url);
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
