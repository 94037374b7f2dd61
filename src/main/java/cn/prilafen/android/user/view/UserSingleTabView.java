package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.adapter.UserCenterFloatBallAdapter;
import cn.prilafen.android.user.adapter.UserCenterSingleRecommendGridAdapter;
import cn.prilafen.android.user.model.UserRecomendInfo;
import cn.prilafen.android.user.model.UserRecommendInput;
import cn.prilafen.android.user.url.UserApi;

/**
 * One recommend tab of the "mine" page: the tab's items two a row, a page more each time the list
 * reaches its end. The float ball fades while the list moves.
 */
public class UserSingleTabView extends FrameLayout {

    private static final int PAGE_SIZE = 20;

    private final LibTransformDetail tab;
    private final int index;
    private final UserCenterFloatBallAdapter floatBallAdapter;
    private final UserCenterSingleRecommendGridAdapter adapter;
    private final List<UserRecomendInfo> items = new ArrayList<>();
    private RecyclerView parent;
    private int loadedPages;
    private boolean loading;
    private boolean loadEnd;
    private int generation;

    public UserSingleTabView(Context context, LibTransformDetail tab, int index, UserCenterFloatBallAdapter floatBallAdapter) {
        super(context);
        this.tab = tab;
        this.index = index;
        this.floatBallAdapter = floatBallAdapter;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new UserCenterSingleRecommendGridAdapter(context);
        adapter.setLoadMoreListener(new UserCenterSingleRecommendGridAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage();
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (UserSingleTabView.this.floatBallAdapter != null) {
                    UserSingleTabView.this.floatBallAdapter.setBallState(newState == RecyclerView.SCROLL_STATE_IDLE ? 255 : 127);
                }
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadPage();
    }

    /**
     * @param parent the page's list this tab sits in
     */
    public void setParent(RecyclerView parent) {
        this.parent = parent;
    }

    public void setOncloseListener(UserCenterSingleRecommendGridAdapter.CloseListener listener) {
        adapter.setCloseListener(listener);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Loads the tab again from its first page.
     */
    public void refresh() {
        generation++;
        loading = false;
        loadedPages = 0;
        loadEnd = false;
        items.clear();
        loadPage();
    }

    private void loadPage() {
        if (loading || loadEnd) {
            return;
        }
        loading = true;
        final int requestGeneration = generation;
        UserRecommendInput input = new UserRecommendInput();
        input.index = loadedPages;
        input.pageSize = PAGE_SIZE;
        input.recTab = tab == null ? null : tab.tabId;
        Context context = getContext();
        NetClient.request(context instanceof FragmentActivity ? context : null, UserApi.RECOMMEND_ITEM, input,
                new NetCallback<List<UserRecomendInfo>>() {
                    @Override
                    public void onSuccess(List<UserRecomendInfo> page, boolean fromCache) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        loadedPages++;
                        if (page != null) {
                            items.addAll(page);
                        }
                        adapter.setRecommendList(items);
                        if (page == null || page.size() < PAGE_SIZE) {
                            loadEnd = true;
                            adapter.setLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                    }
                });
    }
}
