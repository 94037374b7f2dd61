package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.adapter.EvaluateUnCommentListAdapter;
import cn.prilafen.android.user.model.CommentPageInput;
import cn.prilafen.android.user.model.CommentUnListBean;
import cn.prilafen.android.user.model.UnCommentListOutput;
import cn.prilafen.android.user.presenter.CommentListPresenter;
import cn.prilafen.android.user.url.TnpApi;

/**
 * The "waiting for a review" tab: the orders page by page as the list reaches its end.
 */
public class EvaluateUnCommitView extends FrameLayout {

    private final EvaluateUnCommentListAdapter adapter;
    private final List<CommentUnListBean> comments = new ArrayList<>();
    private int loadedPages;
    private boolean loading;
    private boolean loadEnd;

    public EvaluateUnCommitView(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        list.setLayoutManager(manager);
        adapter = new EvaluateUnCommentListAdapter(context);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    /**
     * Redraws the orders (the button text may have changed).
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    private void loadNextPage() {
        if (loading || loadEnd) {
            return;
        }
        loading = true;
        CommentPageInput input = new CommentPageInput();
        input.pageNo = loadedPages + 1;
        input.pageSize = CommentListPresenter.PAGE_SIZE;
        NetClient.request((FragmentActivity) getContext(), TnpApi.notCommentedInfoApi, input, new NetCallback<UnCommentListOutput>() {
            @Override
            public void onSuccess(UnCommentListOutput output, boolean fromCache) {
                loading = false;
                loadedPages++;
                if (output != null && output.list != null) {
                    comments.addAll(output.list);
                }
                adapter.setComments(comments);
                if (output == null || output.list == null || output.list.size() < CommentListPresenter.PAGE_SIZE) {
                    loadEnd = true;
                    adapter.setLoadEnd();
                }
            }

            @Override
            public void onError(NetError error) {
                loading = false;
            }
        });
    }
}
