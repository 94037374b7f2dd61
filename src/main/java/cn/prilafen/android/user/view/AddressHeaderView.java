/*
 * Provides the TitleBar header used by the address screens. attachTo inflates the header layout
 * into a parent, and the getters then look up the header container, title text, back button and
 * menu text by R2 ids. Refresh, share and close are reported as absent.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.res.R2;

public class AddressHeaderView implements TitleBar{

    private Context mContext;
    private View mRoot;

    public AddressHeaderView(Context context) {
        mContext = context;
    }

    @Override
    public void attachTo(ViewGroup viewGroup){
        // With a non-null parent, View.inflate adds the layout to it and returns that parent, so
        // lookups search the parent's whole tree. Every getter needs this call first, since mRoot
        // starts as null.
        mRoot = View.inflate(mContext, R2.Layout.user_address_title_bar, viewGroup);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(R2.Id.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(R2.Id.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(R2.Id.lib_tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        // Null here, and in the two getters below, means this header has no refresh, share or
        // close view.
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
     * Not part of TitleBar; callers must hold this concrete type to reach the menu text.
     */
    public TextView getMenu() {
        return (TextView) mRoot.findViewById(R2.Id.lib_tv_header_menu);
    }
}
