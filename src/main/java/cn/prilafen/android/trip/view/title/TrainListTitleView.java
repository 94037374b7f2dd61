/*
 * Provides the train list title bar. attachTo inflates its layout into the parent, then the
 * getters find the back button, a share view, the departure and arrival city texts, the departure
 * time and a right menu text by id. It is the only title bar here that exposes a share view
 * through TitleBar.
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

public class TrainListTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public TrainListTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // With a non-null parent, inflate attaches the layout and returns the parent, so mRoot is
        // the container. All getters need this call first.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_train_list_layout, parennt);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_train_list_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return null;
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(R.id.title_view_train_iv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        // Returns null if the layout has no view with this id, as findViewById does for any
        // missing id.
        return mRoot.findViewById(R.id.iv_share);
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

    public TextView getDepartCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_departCity);
    }

    public TextView getArriveCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_arriveCity);
    }

    public TextView getTimeText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_departTime);
    }

    public TextView getRightMenu() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_rightmenu);
    }
}
