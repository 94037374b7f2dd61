/*
 * Provides a navigation title bar with a title text and a back view. It takes its inflation
 * context from the parent rather than from a constructor argument. attachTo must run first, and
 * the getters all search the stored root.
 */
package cn.prilafen.android.trip.view.title;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;

public class TripNavigateTitleView implements TitleBar {
    private View mRootView;

    @Override
    public void attachTo(ViewGroup parent) {
        // Calling parent.getContext() means a null parent throws here. inflate then attaches the
        // layout and returns the parent, so mRootView is the container.
        mRootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_base_navigate_title_view, parent);
    }

    @NonNull
    @Override
    public View getView() {
        return mRootView.findViewById(R.id.trip_base_navigate_titleView_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        // The cast requires this id to be a TextView or a subclass in the layout; otherwise a
        // ClassCastException follows.
        return (TextView) mRootView.findViewById(R.id.trip_base_navigate_titleView_tv_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRootView.findViewById(R.id.trip_base_navigate_titleView_back);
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
