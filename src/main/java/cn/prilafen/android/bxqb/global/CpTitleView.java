package cn.prilafen.android.bxqb.global;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.lib.base.view.TitleBar;

/**
 * 钱包页面的标题栏（cp_title_bar）：返回、标题、记录图标（分享位）、右侧图标与右侧文字，底色由子类定
 */
public class CpTitleView implements TitleBar {

    private final Context context;
    private final int backgroundColor;
    private View root;

    public CpTitleView(Context context, int backgroundColor) {
        this.context = context;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void attachTo(ViewGroup container) {
        root = View.inflate(context, R.layout.cp_title_bar, container);
        getView().setBackgroundColor(backgroundColor);
    }

    @NonNull
    @Override
    public View getView() {
        return root.findViewById(R.id.cp_rl_title);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) root.findViewById(R.id.cp_tv_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return root.findViewById(R.id.cp_iv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        return root.findViewById(R.id.iv_share_cp);
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public boolean getFixedTitle() {
        return false;
    }

    public View getRightView() {
        return root.findViewById(R.id.iv_right);
    }

    public View getTxtRightView() {
        return root.findViewById(R.id.tv_title_right);
    }
}
