package cn.prilafen.android.user.view;

import cn.prilafen.android.user.model.CommentJsmTextOutput;

/**
 * The "my reviews" page as its presenter fills it.
 */
public interface EvaListView {

    /**
     * @param commitCount   orders waiting for a review
     * @param evCommitCount reviews written
     */
    void setCommitListCount(int commitCount, int evCommitCount);

    void updateConfiguration(CommentJsmTextOutput output);

    /**
     * The page was opened to post a buyer show.
     */
    boolean isBuyerShowView();
}
