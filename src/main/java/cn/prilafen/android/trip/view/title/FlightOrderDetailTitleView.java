/*
 * Provides the flight order detail title bar, with a back view and an extra right-side view.
 * attachTo inflates the layout into the parent, and the getters then find views by id. Title text
 * is not exposed, because getTextView returns null.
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

public class FlightOrderDetailTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public FlightOrderDetailTitleView(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Because a parent is passed, inflate attaches the layout and returns the parent, so mRoot
        // is the container. Every getter throws NullPointerException if called before this.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_flight_order_detail, parent);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_flight_order_detail_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return null;
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(R.id.title_view_flight_iv_back);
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

    /**
     * This getter is not part of TitleBar, so callers need this concrete type to reach the right
     * view.
     */
    public View getRightView() {
        return mRoot.findViewById(R.id.title_view_flight_iv_right);
    }

}
