/*
 * Provides the flight reservation title bar. attachTo inflates its layout into the parent, then
 * the getters find the back button, the departure and arrival city texts, the time text and an
 * introduce text by id. Lookups run on every call and return null when the id is absent from the
 * inflated tree.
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

public class FlightReserveTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public FlightReserveTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // With a non-null parent, inflate attaches the layout and returns the parent, so mRoot is
        // the container. Any getter called before this throws NullPointerException.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_flight_reserve_layout, parennt);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_flight_list_root);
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
     * The city, time and introduce getters sit outside TitleBar, so callers must hold this
     * concrete type to fill them in.
     */
    public TextView getDepartCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_flight_tv_departCity);
    }

    public TextView getArriveCityText() {
        return (TextView) mRoot.findViewById(R.id.title_view_flight_tv_arriveCity);
    }

    public TextView getTimeText() {
        return (TextView) mRoot.findViewById(R.id.title_view_flight_tv_departTime);
    }

    public TextView getIntroduceText() {
        return (TextView) mRoot.findViewById(R.id.title_view_flight_order_introduce);
    }

}
