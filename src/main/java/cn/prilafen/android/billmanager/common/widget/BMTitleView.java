package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerRes;
import cn.prilafen.android.lib.base.view.ITitleView;

/**
 * Title bar for bill manager pages. Every lookup goes through mRoot, so attachTo must run before
 * any setter or getter is used.
 */
public class BMTitleView implements ITitleView {
    private Context mContext;
    private View mRoot;
    private ImageView imgBack;
    private ImageView imgRightIcon;
    private int rightIconRes;
    private View.OnClickListener rightIconClickListener;

    /**
     * 设置返回按钮是否显示
     * @param show
     */
    public void setImageBackShow(boolean show){
        // The back button is looked up again on each call, and this only works once attachTo has
        // inflated mRoot.
        imgBack = (ImageView) mRoot.findViewById(BillManagerRes.IdRes.bm_img_back);
        imgBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public BMTitleView(Context context) {
        this.mContext = context;
    }

    public void setTitle(int stringResource) {
        ((TextView) mRoot.findViewById(BillManagerRes.IdRes.lib_tv_header_title)).setText(stringResource);
    }

    public void setTitle(String title) {
        ((TextView) mRoot.findViewById(BillManagerRes.IdRes.lib_tv_header_title)).setText(title);
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Inflating with a non-null parent attaches the layout and returns the parent, so mRoot is
        // parent and later lookups search the whole parent.
        mRoot = View.inflate(this.mContext, BillManagerRes.LayoutRes.bm_view_title, parent);
        imgRightIcon = (ImageView) mRoot.findViewById(BillManagerRes.IdRes.bm_img_right);
        // A resource id of 0 or less keeps whatever icon the layout declares.
        if(rightIconRes > 0){
            imgRightIcon.setImageResource(rightIconRes);
        }
        // Without a listener the right icon stays hidden, even if an icon resource was set.
        if(rightIconClickListener == null){
            imgRightIcon.setVisibility(View.GONE);
        }else{
            imgRightIcon.setOnClickListener(rightIconClickListener);
            imgRightIcon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(BillManagerRes.IdRes.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(BillManagerRes.IdRes.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(BillManagerRes.IdRes.bm_img_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        // This title bar has no refresh, share or close controls, so these return null.
        return null;
    }

    @Nullable
    public View getShareView() {
        return null;
    }

    @Nullable
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }

    /**
     * Only stores the values; they take effect in attachTo, so call this before attaching.
     */
    public void setRightIcon(int iconRes, View.OnClickListener listener){
        rightIconRes = iconRes;
        rightIconClickListener = listener;
    }
}
