/*
 * A header that inflates a layout containing a title, a back view and a text menu into a given
 * root, then returns those parts by id. It offers no refresh, share or close view and reports the
 * title as not fixed.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.prilafen.android.lib.base.view.HeaderView;
import cn.prilafen.dnh.R;

public class TextMenuHeaderView implements HeaderView {

    private View headerView;
    private Context context;

    public TextMenuHeaderView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup root) {
        // With attachToRoot set to true, inflate returns root itself, so headerView is the root
        // and the lookups below search its whole tree. attachTo must run before any getter, or
        // headerView is still null.
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.dnh_header_layout_replay_plan, root, true);
    }

    @Override
    @NonNull
    public View getView() {
        return headerView.findViewById(R.id.lib_rl_header_with_bar);
    }

    @Override
    @Nullable
    public TextView getTextView() {
        return (TextView) headerView
                .findViewById(R.id.lib_tv_header_title);
    }

    @Override
    @Nullable
    public View getBackView() {
        return headerView.findViewById(R.id.lib_tv_back);
    }

    @Override
    @Nullable
    public View getRefreshView() {
        return null;
    }

    @Override
    @Nullable
    public View getShareView() {
        return null;
    }

    @Override
    @Nullable
    public View getCloseView() {
        return null;
    }

    @Override
    @Nullable
    public boolean getFixedTitle() {
        return false;
    }

    public final TextView getMenuTextView() {
        return (TextView) headerView
                .findViewById(R.id.lib_tv_header_menu);
    }
}
