/*
 * A Dialog that shows a looping Lottie animation, with an optional text message below it. It
 * registers itself as its own show and dismiss listener, so the animation starts when the dialog
 * appears and is cancelled when it goes away. A subclass that overrides these callbacks must call
 * super to keep that behaviour. setMessage only ever makes the message view visible and never
 * hides it again.
 */
package cn.prilafen.cloan.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.cloan.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 自定义loading
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private LottieAnimationView mLoadingView;

    private TextView mMessageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Because the parent is null, layout params on the XML root are not applied; the content
        // is inflated with the application context.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout
                .cloan_loading_dialog, null);
        setContentView(view);

        mLoadingView = (LottieAnimationView) view.findViewById(R.id.animation_loading);
        mMessageView = (TextView) view.findViewById(R.id.tv_loading);

        // A dialog keeps one listener of each kind, so a later setOnDismissListener or
        // setOnShowListener call replaces these and the animation is no longer started or stopped.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * 设置待显示的信息
     *
     * @param messageId 信息id
     */
    public void setMessageId(int messageId) {
        // Only positive ids are resolved; 0 or a negative value leaves the current message
        // unchanged.
        if (messageId > 0) {
            setMessage(getContext().getString(messageId));
        }
    }

    /**
     * 设置待显示的信息
     *
     * @param message 信息
     */
    public void setMessage(String message) {
        // Null or empty text is ignored and the previous text stays shown.
        if (!TextUtils.isEmpty(message)) {
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mLoadingView.setVisibility(View.GONE);
        // Stops the loop so the animation does not keep running after the window is gone.
        mLoadingView.cancelAnimation();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Looping is switched on before playing, so the animation repeats until onDismiss cancels
        // it.
        mLoadingView.loop(true);
        mLoadingView.playAnimation();
    }
}
