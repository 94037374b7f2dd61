/*
 * Base dialog that inflates a subclass's content layout into a frame below one shared close
 * button. The close button first notifies an optional OnCloseListener and then dismisses, allowing
 * state loss. Touches outside the dialog do not cancel it. show adds the dialog through its own
 * transaction, tagged with the class's simple name.
 */
package cn.prilafen.android.cash.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.cash.CashResource.CashId;
import cn.prilafen.android.cash.CashResource.CashLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * A basic dialogFragment with single close button.
 */

public abstract class SingleCloseBaseDialogFragment extends BaseDialogFragment {
    private static final String TAG = SingleCloseBaseDialogFragment.class.getSimpleName();
    private OnCloseListener closeListener;

    protected ImageView closeButton;
    protected FrameLayout contentLayout;

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return CashLayout.cash_single_close_base_dialog;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The content is inflated with no parent and then added to the frame, so each subclass
        // only has to supply getContentLayoutId.
        contentLayout = (FrameLayout) rootView.findViewById(CashId.fl_dialog_content);
        View view = LayoutInflater.from(getContext()).inflate(getContentLayoutId(), null);
        contentLayout.addView(view);
        closeButton = (ImageView) rootView.findViewById(CashId.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener runs before dismissal, while the dialog is still attached.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void show(@NonNull FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Committing with state loss allowed lets show run even after the host has saved its
        // state; in that case the add is not part of the saved state.
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    // Layout of the content placed inside this dialog, required.
    protected abstract int getContentLayoutId();

    public interface OnCloseListener {
        void onClose();
    }
}
