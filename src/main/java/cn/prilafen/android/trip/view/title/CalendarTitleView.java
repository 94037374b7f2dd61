/*
 * Supplies a title bar with a back button, a title and a subtitle. attachTo inflates the layout
 * into the parent, and each getter then finds its view by id under the stored root. Callers must
 * call attachTo before any getter, since all lookups dereference mRoot.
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

public class CalendarTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;

    public CalendarTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parennt) {
        // Passing the parent makes inflate attach the layout and return the parent, so mRoot is
        // the container and findViewById searches its whole subtree.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_view_train_calendar_layout, parennt);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_train_calendar_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return null;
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

    /**
     * Title text is reached through this class-specific getter, because getTextView from TitleBar
     * returns null here.
     */
    public TextView getTitleText() {
        return (TextView) mRoot.findViewById(R.id.title);
    }

    public TextView getSubTitle() {
        return (TextView) mRoot.findViewById(R.id.subtitle);
    }
}
