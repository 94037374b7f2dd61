package cn.prilafen.android.user.presenter;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.CommentJsmTextInput;
import cn.prilafen.android.user.model.CommentJsmTextOutput;
import cn.prilafen.android.user.model.CommentListOutput;
import cn.prilafen.android.user.model.CommentPageInput;
import cn.prilafen.android.user.model.UnCommentListOutput;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.view.EvaListView;

/**
 * Counts of the "my reviews" tabs (orders waiting for a review, reviews written) and the page's
 * texts.
 */
public class CommentListPresenter {

    public static final int PAGE_SIZE = 10;

    private final FragmentActivity activity;
    private final EvaListView view;
    private int unCommentCount;
    private int commentCount;

    public CommentListPresenter(FragmentActivity activity, EvaListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Asks both lists for their totals; the tabs get them once both answers of this load have
     * come (a failed one counts 0).
     */
    public void loadCommentList(int page) {
        final int[] answers = {0};
        CommentPageInput input = new CommentPageInput();
        input.pageNo = page + 1;
        input.pageSize = PAGE_SIZE;
        NetClient.request(activity, TnpApi.notCommentedInfoApi, input, new NetCallback<UnCommentListOutput>() {
            @Override
            public void onSuccess(UnCommentListOutput output, boolean fromCache) {
                unCommentCount = output == null ? 0 : output.total;
                answered(answers);
            }

            @Override
            public void onError(NetError error) {
                unCommentCount = 0;
                answered(answers);
            }
        });
        NetClient.request(activity, TnpApi.commentedApi, input, new NetCallback<CommentListOutput>() {
            @Override
            public void onSuccess(CommentListOutput output, boolean fromCache) {
                commentCount = output == null ? 0 : output.total;
                answered(answers);
            }

            @Override
            public void onError(NetError error) {
                commentCount = 0;
                answered(answers);
            }
        });
    }

    private void answered(int[] answers) {
        if (++answers[0] == 2) {
            view.setCommitListCount(unCommentCount, commentCount);
        }
    }

    /**
     * The text of the "review" button of each order.
     */
    public void loadConfiguration() {
        CommentJsmTextInput input = new CommentJsmTextInput();
        input.keys = new ArrayList<>();
        input.keys.add("order_list_icon");
        NetClient.request(activity, TnpApi.jsmTextApi, input, new NetCallback<CommentJsmTextOutput>() {
            @Override
            public void onSuccess(CommentJsmTextOutput output, boolean fromCache) {
                view.updateConfiguration(output);
            }

            @Override
            public void onError(NetError error) {
                view.updateConfiguration(null);
            }
        });
    }
}
