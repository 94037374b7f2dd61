/*
 * Confirmation dialog fragment that is configured through chained setters and then shown. The
 * setters only store texts and listeners. onCreateView binds the views and then calls refreshViews
 * once, so values set after the view exists never reach the screen. refreshViews hides the title
 * row when the title is empty, and hides a button when its text is empty. A button whose setter
 * passed a null listener gets one that simply dismisses the dialog.
 */
package cn.prilafen.android.stages.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.stages.StageResources;

import com.prilafen.app.ui.R;

public class StagesDialogFragment extends DialogFragment {

    @BindView(R.id.mini)
    TextView title;
    private String titleText;

    @BindView(R.id.rd_prd_h5)
    View divider;

    @BindView(R.id.tv_password_tip)
    TextView content;
    private String contentText;

    @BindView(R.id.keyboard)
    TextView confirmBtn;
    private String confirmText;

    @BindView(R.id.tv_forget_password)
    TextView cancelBtn;
    private String cancelText;

    /**
     * Each listener is set only by its button setter. If that setter is never called, the button
     * text stays null, so refreshViews hides the button and never attaches a listener.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Create the Dialog UI and observe button clicks.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(StageResources.layout.stages_dialog_confirm, container, false);
        ButterKnife.bind(this, view);

        // Must come after ButterKnife.bind, because refreshViews writes into the bound view
        // fields.
        refreshViews();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Replaces the dialog window's background with the stage drawable, so the dialog's
            // corners and colour come from that resource.
            window.setBackgroundDrawableResource(StageResources.drawable.stages_bg_white_dialog);
        }
        return view;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With no title, the title is GONE but the divider
     * is only INVISIBLE, so the divider still takes up its space. Empty content leaves whatever
     * text the layout defines.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        } else {
            title.setVisibility(View.GONE);
            divider.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(contentText)) {
            content.setText(contentText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
            confirmBtn.setOnClickListener(confirmListener);
        } else {
            confirmBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(cancelListener);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示框标题内容.
     *
     * @param title 标题
     * @return StagesDialogFragment
     */
    public StagesDialogFragment setTitle(String title) {
        // Stores the title only. It is applied when the view is created, so it must be called
        // before the dialog is shown.
        this.titleText = title;
        return this;
    }

    /**
     * 设置正文内容
     *
     * @param content 正文
     * @return StagesDialogFragment
     */
    public StagesDialogFragment setContent(String content) {
        this.contentText = content;
        return this;
    }

    /**
     * 设置确认按钮内容以及单击事件
     *
     * @param text     文案
     * @param listener 按钮回调
     * @return StagesDialogFragment
     */
    public StagesDialogFragment setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmText = text;
        // dismissAllowingStateLoss lets the default listener close the dialog even after the
        // host's state has been saved, without the exception that plain dismiss would throw.
        if (listener == null) {
            this.confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            };
        } else {
            this.confirmListener = listener;
        }
        return this;
    }

    /**
     * 设置取消按钮内容以及单击事件
     *
     * @param text     文案
     * @param listener 按钮回调
     * @return StagesDialogFragment
     */
    public StagesDialogFragment setCancelButton(String text, View.OnClickListener listener) {
        // A null listener is replaced with one that just dismisses the dialog, as for confirm.
        this.cancelText = text;
        if (listener == null) {
            this.cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            };
        } else {
            this.cancelListener = listener;
        }
        return this;
    }
}
