/*
 * Common frame for the home-screen guide dialogs. It fixes the layout and disables touch-outside
 * cancelling. setupViews fills an icon, hint and two buttons from hooks, and onClick routes the
 * buttons to the abstract onSubmitClicked and onCancelClicked. showDialog is the entry point: it
 * posts to the main thread and picks a subclass by step number, passing the caller's
 * FragmentManager and arguments through.
 */
package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.common.track.LoadTimeTracker;

public abstract class GuideDialogFragment extends BaseDialogFragment {
    /**
     * Bound to the main looper, so runnables posted by showDialog run on the UI thread whatever
     * thread calls it.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    @DrawableRes
    protected abstract int getIconResId();

    @Override
    protected final int getLayoutRes() {
        return R2.layout.dnh_dialog_fragment_home_guide;
    }

    @Override
    protected final boolean isCancelableOnTouchOutside() {
        // Guides can be left only through their buttons or the close and back controls.
        return false;
    }

    @Override
    protected final void bindViews() {
        super.bindViews();

        contentView.findViewById(R2.id.iv_dialog_close);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        ImageView guideImage = (ImageView) contentView.findViewById(R2.id.iv_guide_bg);
        TextView hintView = (TextView) contentView.findViewById(R2.id.tv_hint);
        Button cancelButton = (Button) contentView.findViewById(R2.id.btn_cancel);
        Button submitButton = (Button) contentView.findViewById(R2.id.btn_submit);

        guideImage.setImageResource(getIconResId());
        // A nonzero hint resource wins; otherwise the string from getHintText is used, which is
        // empty by default.
        if (getHintTextId() != 0) {
            hintView.setText(getHintTextId());
        } else {
            hintView.setText(getHintText());
        }
        cancelButton.setText(getCancelTextId());
        submitButton.setText(getSubmitTextId());
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space.
        cancelButton.setVisibility(isCancelVisible() ? View.VISIBLE : View.GONE);

        setClickListeners(cancelButton, submitButton);
    }

    /**
     * Only the two guide buttons are handled here; other ids fall through unhandled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.btn_submit) {
            onSubmitClicked();
        } else if (id == R2.id.btn_cancel) {
            onCancelClicked();
        }
    }

    protected abstract void onCancelClicked();

    protected abstract void onSubmitClicked();

    @StringRes
    protected int getCancelTextId() {
        return R2.string.cancel;
    }

    protected boolean isCancelVisible() {
        return true;
    }

    @StringRes
    protected int getSubmitTextId() {
        return R2.string.confirm;
    }

    @StringRes
    protected int getHintTextId() {
        return 0;
    }

    protected String getHintText() {
        return "";
    }


    /**
     * Step numbers 1 to 7 select the guide subclass; any other value shows nothing. Only steps 1
     * and 2 record a load-time marker before showing. The post lets callers use this from a
     * background thread.
     */
    public static void showDialog(final FragmentManager fm, final int step, final Bundle args) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 1:
                        LoadTimeTracker.record("remind_quick_authentication");
                        GuideAuthDialogFragment.show(fm, args);
                        break;

                    case 2:
                        LoadTimeTracker.record("remind_set_payment_password");
                        GuidePayPwdDialogFragment.show(fm, args);
                        break;

                    case 3:
                        GuideGetAmountDialogFragment.show(fm, args);
                        break;
                    case 4:
                        GuideAddCardDialogFragment.show(fm, args);
                        break;

                    case 5:
                        GuideReviewDialogFragment.show(fm, args);
                        break;

                    case 6:
                        GuideInsufficientDialogFragment.show(fm, args);
                        break;

                    case 7:
                        GuideRejectDialogFragment.show(fm, args);
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
