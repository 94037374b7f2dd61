/*
 * Provides the flight-list title bar. attachTo inflates its layout into the parent, after which
 * the getters look up the back button, the departure and arrival city texts, the time text and an
 * introduce text by id. No view is cached, so each call runs findViewById again. All getters need
 * attachTo first, since mRoot stays null until then.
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

public class FlightListTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public FlightListTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // inflate with a non-null parent attaches the layout and returns that parent, so mRoot
        // points at the container rather than at the inflated layout root.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_flight_list_layout, parennt);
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
     * These casts require the layout to declare the ids as a TextView or a subclass; otherwise a
     * ClassCastException follows.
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
