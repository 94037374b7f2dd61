/*
 * Provides a title bar with a back view, a title text and an extra ensure view. attachTo inflates
 * the layout into the parent, and the getters find those views by id. The ensure view is outside
 * TitleBar, so callers need this concrete type to attach a handler to it.
 */
package cn.prilafen.android.trip.view.title;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;

/**
 * 描述：改签车票页面头部View
 */

public class TrainReturnTicketTitleView implements TitleBar {

    private Context mContext;
    private View mRootView;

    public TrainReturnTicketTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Passing the parent makes inflate attach the layout and return the parent, so mRootView
        // holds the container. Every getter throws NullPointerException before this call.
        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.title_view_choose_passenger, parent);
    }

    public View getEnsureView() {
        return mRootView.findViewById(R.id.title_view_return_ticket_ensure);
    }

    @NonNull
    @Override
    public View getView() {
        return mRootView.findViewById(R.id.title_view_choose_passenger_rootview);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        // The cast requires the title id to be a TextView or a subclass in the layout.
        return (TextView) mRootView.findViewById(R.id.title_view_return_ticket_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRootView.findViewById(R.id.title_view_iv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        return null;
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }
}
