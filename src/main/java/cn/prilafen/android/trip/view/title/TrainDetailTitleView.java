/*
 * Provides the train detail title bar. attachTo inflates its layout into the parent, then the
 * getters find the title, the back button, the departure and arrival city texts, the departure
 * time and a right menu text by id. Unlike the train list bar, getTextView returns a real view
 * here. Each lookup runs findViewById anew.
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

public class TrainDetailTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public TrainDetailTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // A non-null parent makes inflate attach the layout and return the parent, so mRoot is the
        // container and lookups cover its whole subtree. Getters called before this throw
        // NullPointerException.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_train_detail_layout, parennt);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_train_list_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(R.id.title);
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

    public TextView getDepartCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_departCity);
    }

    public TextView getArriveCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_arriveCity);
    }

    public TextView getTimeText() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_departTime);
    }

    /**
     * The right menu is cast to TextView, so the layout must declare it as a TextView or a
     * subclass.
     */
    public TextView getRightMenu() {
        return (TextView) mRoot.findViewById(R.id.title_view_train_tv_rightmenu);
    }
}
