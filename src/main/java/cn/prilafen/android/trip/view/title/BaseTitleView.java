/*
 * Builds a title bar with fixed text. The constructor keeps a context and a title string, attachTo
 * inflates the layout into a parent and writes that string into its title text, and the getters
 * look views up afterwards. Every getter that reads mRoot needs attachTo to have run first, or it
 * throws NullPointerException.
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

public class BaseTitleView implements TitleBar {
    private Context mContext;
    private View mRoot;
    private String mTitleName;

    public BaseTitleView(Context context, String titleName) {
        this.mContext = context;
        this.mTitleName = titleName;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // mRoot is the parent and later lookups search all of its children.
        mRoot = LayoutInflater.from(this.mContext).inflate(R.layout.base_title_view,parent);
        TextView tvTitle = (TextView) mRoot.findViewById(R.id.tv_title_name);
        tvTitle.setText(mTitleName);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R.id.title_view_base_root);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return null;
    }

    @Nullable
    @Override
    public View getBackView() {
        return null;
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
        return mRoot.findViewById(R.id.iv_title_close);
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }
}
