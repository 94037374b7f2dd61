/*
 * Implements the same TitleBar header as AddressHeaderView, but resolves the layout and every view
 * id through UserResources rather than R2. attachTo must run first, because each getter searches
 * the tree it inflates and mRoot is null until then.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.UserResources;

public class AdreesHeaderView implements TitleBar {

    private Context mContext;
    private View mRoot;

    public AdreesHeaderView(Context context) {
        mContext = context;
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Inflating into a non-null parent returns that parent, so mRoot is the ViewGroup passed
        // in, not the header layout's own root.
        mRoot = View.inflate(mContext, UserResources.Layout.user_address_title_bar, viewGroup);
    }

    @NonNull
    @Override
    public View getView() {
        // Returns null if the parent's tree holds no view with this id, even though the method is
        // marked NonNull.
        return mRoot.findViewById(UserResources.Id.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(UserResources.Id.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(UserResources.Id.lib_tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        // No refresh, share or close view exists in this header, so these three getters return
        // null.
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
     * Extra accessor outside TitleBar, reachable only through an AdreesHeaderView reference.
     */
    public TextView getMenu() {
        return (TextView) mRoot.findViewById(UserResources.Id.lib_tv_header_menu);
    }
}
