/*
 * Provides the passenger title bar, with a title text and a back view. attachTo inflates the
 * layout into the parent, and getTextView and getBackView then find those views by id, while the
 * refresh, share and close views stay null.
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

public class PassengerTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public PassengerTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // inflate with a parent attaches the layout and returns the parent, so mRoot is the
        // container. Every getter needs this call to have run first.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_flight_passenger_layout, parennt);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_flight_passenger_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(R.id.title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(R.id.title_view_iv_back);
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
