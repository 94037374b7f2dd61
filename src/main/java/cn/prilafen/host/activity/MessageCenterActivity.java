package cn.prilafen.host.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.host.adapter.MessageListAdapter;
import cn.prilafen.host.api.ApiUrls;
import cn.prilafen.host.model.MessageBody;
import cn.prilafen.host.model.MessageListOutput;
import cn.prilafen.host.model.MessageReadInput;
import cn.prilafen.host.model.QueryListInput;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.host.view.uc.UCPullDownView;

import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list loaded 100 at a time. Pulling down on the SwipeRefreshLayout restarts from the
 * first page, and pulling up on the TwinklingRefreshLayout appends the next page.
 */
public class MessageCenterActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private MessageListAdapter messageAdapter;
    private TwinklingRefreshLayout refreshLayout;

    private List<MessageBody> messages = new ArrayList<>();

    private int offset = 0;

    @Override
    protected final int getTitleResId() {
        return R.string.host_message_center;
    }

    @Override
    protected final int getContentLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.srl_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.host_app_default_start_color, R.color.host_app_default_end_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Reset paging and drop the loaded list before reloading. Otherwise the first page
                // would be appended after the old entries.
                offset = 0;
                messages.clear();
                loadMessages();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.rv_message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageListAdapter(this);
        recyclerView.setAdapter(messageAdapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setBottomView(new UCPullDownView(this));
        refreshLayout.setNestedScrollingEnabled(false);
        // This layout only does load-more at the bottom. Pull-down refresh belongs to the outer
        // SwipeRefreshLayout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public final void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The step equals input.limit in loadMessages, so the third page starts at 200.
                offset += 100;
                loadMessages();
            }
        });
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        loadMessages();
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry requests the first page again.
        offset = 0;
        loadMessages();
    }

    @Override
    protected final boolean hasErrorPage() {
        return true;
    }

    @Override
    protected final ErrorView getErrorPageView() {
        return new ErrorPageView(this);
    }

    @Override
    protected final boolean hasTitle() {
        return true;
    }

    private void loadMessages() {
        showLoading();
        QueryListInput input = new QueryListInput();
        // Must stay equal to the offset step and to the last-page size check in onSuccess.
        input.limit = 100;
        input.msgType = "2100,2201,2202,2203,2204,2300,2400";
        input.start = offset;
        input.queryFlag = 0;
        ApiClient.request(MessageCenterActivity.this, ApiUrls.QUERY_MESSAGE_LIST, input, new ApiCallback<MessageListOutput>() {
            @Override
            public final void onSuccess(MessageListOutput data, boolean isCache) {
                MessageListOutput msg = data;
                if (msg != null && msg.content != null && !msg.content.isEmpty()) {
                    hideErrorPage();
                    messages.addAll(msg.content);
                    // The adapter receives the same list instance, so later addAll calls show up
                    // after notifyDataSetChanged.
                    messageAdapter.messages = messages;
                    messageAdapter.notifyDataSetChanged();
                    // A page shorter than the limit is the last one, so load-more is switched off.
                    // A page of 37 items ends paging; a full page of 100 leaves it on.
                    if (msg.content.size() < 100) {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    // The indicators and the loading view are stopped on success, empty and error
                    // alike.
                    refreshLayout.finishLoadmore();
                    swipeRefreshLayout.setRefreshing(false);
                    hideLoading();

                    // Each unread entry of this page is reported with modifyFlag 2, and the
                    // results are ignored. Null entries and readFlag 1 are skipped.
                    for (MessageBody entity : msg.content) {
                        if (entity == null || 1 == entity.readFlag) {
                            continue;
                        }

                        MessageReadInput input = new MessageReadInput();
                        input.id = entity.id;
                        input.modifyFlag = 2;
                        input.sendTime = entity.sendTime;
                        ApiClient.request(MessageCenterActivity.this, ApiUrls.MODIFY_MESSAGE, input, new ApiCallback() {
                            @Override
                            public final void onSuccess(Object data, boolean isCache) {

                            }

                            @Override
                            public final void onError(ApiError apiError) {

                            }
                        });
                    }
                } else {
                    // A null or empty page shows the error page, using the hash of the string as
                    // its code.
                    showErrorPage("empty_message".hashCode());
                    refreshLayout.finishLoadmore();
                    swipeRefreshLayout.setRefreshing(false);
                    hideLoading();
                }
            }

            @Override
            public final void onError(ApiError apiError) {
                // An error only replaces the screen when nothing is loaded yet. Otherwise the
                // loaded messages stay visible.
                if (messages == null || messages.isEmpty()) {
                    showErrorPage(apiError.restErrorCode);
                }
                refreshLayout.finishLoadmore();
                swipeRefreshLayout.setRefreshing(false);
                hideLoading();
            }
        });
    }
}
