/*
 * Base class for dialogs that put subclass content inside a frame with a single close button and
 * stay open when tapped outside. A subclass returns its layout from getDialogContent;
 * initContentView inflates it into the frame and wires the close button to notify the optional
 * listener and then dismiss. showDialog adds the fragment in a transaction committed allowing
 * state loss.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 单独的关闭按钮的弹窗  而且点击外部不消失
 */
public abstract class SingleCloseBaseDialogFragment extends BaseDialogFragment {
    private static final String TAG = SingleCloseBaseDialogFragment.class.getSimpleName();
    protected FrameLayout mContentFl;
    protected ImageView mCloseIv;

    /**
     * Optional; when null, closing only dismisses.
     */
    private CloseClickListener mOnClickListener;
    public interface CloseClickListener {
        void onClose();
    }

    /**
     * 设置关闭按钮点击监听
     */
    public void setOnClickListener(CloseClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the host saved its state, at the risk
     * of the add being lost on restore.
     */
    public void showDialog(@NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayout() {
        return BaseResources.Layouts.lib_single_close_base_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mContentFl = (FrameLayout) mRootLayout.findViewById(BaseResources.ResourceIds.fl_dialog_content);
        // Inflated without a parent, so the content root's XML layout params are dropped and the
        // frame's defaults apply.
        View contentView = LayoutInflater.from(getContext()).inflate(getDialogContent(), null);
        mContentFl.addView(contentView);
        mCloseIv = (ImageView) mRootLayout.findViewById(BaseResources.ResourceIds.iv_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnClickListener != null) {
                    mOnClickListener.onClose();
                }
                // The listener runs before the dismiss, while the dialog is still attached.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * Layout resource id for the dialog body placed in the frame.
     */
    protected abstract int getDialogContent();
}
