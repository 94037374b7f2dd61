/*
 * Provides a train title bar. attachTo inflates its layout into the parent, after which the
 * getters find the back button, the departure and arrival city texts, the departure time and a
 * right menu text by id. The title, refresh, share and close slots of TitleBar return null, so
 * callers set the city and time texts through the concrete getters instead.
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

public class TrainTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public TrainTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // inflate with a non-null parent attaches the layout and returns the parent, so mRoot is
        // the container rather than the layout root. Getters called before this throw
        // NullPointerException.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_train_layout, parennt);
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
     * Each call repeats findViewById and casts to TextView, and the cast fails if the layout
     * declares another view type.
     */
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
