/*
 * Template for the app's dialog fragments. onCreateView inflates the subclass layout into
 * contentView and styles the dialog window from overridable hooks: gravity, width, alpha,
 * animation and touch-outside cancelling. It then calls bindViews followed by setupViews.
 * bindViews wires the optional shared close, back and title views by id; setupViews is where
 * subclasses fill their own content. setClickListeners routes chosen views to this fragment's
 * onClick, which subclasses override.
 */
package cn.prilafen.dnh.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.dnh.R2;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the inflated layout; stays null until onCreateView runs, so bindViews and setupViews
     * must not be called earlier.
     */
    protected View contentView = null;

    @LayoutRes
    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(getLayoutRes(), container, false);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());

        Window window = dialog.getWindow();
        if (window != null) {
            // Fully transparent window background so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            if (isBottomSheet()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }

            // -1 is the hook's default and keeps the platform's window animation.
            if(getWindowAnimationRes() != -1) {
                window.getAttributes().windowAnimations = getWindowAnimationRes();
            }

            WindowManager.LayoutParams attributes = window.getAttributes();
            // Zeroing decor padding lets a MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            if (isFullWidth()) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // Alpha applies to the whole window, not just the content view.
            attributes.alpha = getWindowAlpha();
            window.setAttributes(attributes);
        }

        // bindViews runs first so subclass setupViews can rely on the shared views already being
        // wired.
        bindViews();
        setupViews();
        return contentView;
    }

    /**
     * Called before {@link #setupViews()}.
     */
    protected void bindViews() {
        // The close button is optional: it is wired only when the layout contains this id.
        // Clicking it runs onCloseClicked, then dismisses.
        ImageView closeBtn = (ImageView) contentView.findViewById(R2.id.iv_dialog_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseClicked();
                    getDialog().dismiss();
                }
            });
        }

        ImageView backBtn = (ImageView) contentView.findViewById(R2.id.iv_dialog_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().dismiss();
                }
            });
        }

        TextView tvTitle = (TextView) contentView.findViewById(R2.id.tv_dialog_title);
        if (tvTitle != null) {
            CharSequence title = getTitle();
            // A null or empty title keeps whatever text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Subclasses can override this method to setup views specific content.
     */
    protected void setupViews() {
    }

    /**
     * Return null if doesn't want to change.
     */
    protected CharSequence getTitle() {
        return null;
    }

    protected static void onCloseClicked() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Subclass can override this method to specify transparency.
     */
    protected float getWindowAlpha() {
        return 1.0f;
    }

    protected boolean isBottomSheet() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected int getWindowAnimationRes() {
        return -1;
    }

    /**
     * Null entries are skipped, so callers can pass results of findViewById directly.
     */
    protected final void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

}
