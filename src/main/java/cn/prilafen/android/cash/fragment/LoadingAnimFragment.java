/*
 * Drives a payment progress dialog through three states chosen by loadResult. State 1 plays the
 * success animation once, then posts PageSwitchEvent(false, 5) with loadResult 1. State 2 shows a
 * failure icon and a close button. Any other value loops the loading animation and hides the close
 * button. showState may come before the views exist; refreshState then returns early and initViews
 * runs it again. While the success animation plays, the animating flag makes refreshState ignore
 * new states.
 */
package cn.prilafen.android.cash.fragment;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.event.PageSwitchEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LoadingAnimFragment extends CashBaseFragment {

    private LottieAnimationView loadingAnimView;
    private LottieAnimationView successAnimView;
    private TextView loadingText;
    private ImageView closeButton;
    /**
     * Only forwarded in the close event.
     */
    private int errorCode;
    private String message;
    /**
     * True from the start of the success animation until it ends; refreshState returns early while
     * it is set.
     */
    private boolean animating = false;
    /**
     * 1 means success, 2 failure, and any other value loading.
     */
    private int loadResult = 0;

    public void showState(int loadResult, String message) {
        this.loadResult = loadResult;
        this.message = message;
        refreshState();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_load;
    }

    @Override
    protected void initViews() {
        super.initViews();

        loadingAnimView = (LottieAnimationView) rootView.findViewById(R.id.animation_loading);
        successAnimView = (LottieAnimationView) rootView.findViewById(R.id.animation_success);
        loadingText = (TextView) rootView.findViewById(R.id.tv_loading);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_dialog_close);
        closeButton.setOnClickListener(this);
        TextView dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(getString(R.string.cash_confirm_to_pay));

        refreshState();
    }

    private void refreshState() {
        // Returns early while detached, before the views are found, or during the success
        // animation; in the last case loadResult and message are already stored.
        if (getActivity() == null
                || loadingText == null
                || loadingAnimView == null
                || animating) {
            return;
        }
        // Falls back to the default loading line when no message is given.
        loadingText.setText(TextUtils.isEmpty(message) ? getString(R.string.cash_loading_time_line_two) : message);
        if (loadResult == 1) {
            // Set before playing so that a showState during the animation cannot replace it.
            animating = true;
            successAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            // The animation asset depends on the host app's package name, compared
            // case-insensitively, with a generic asset as the fallback.
            if ("com.example.storeapp".equalsIgnoreCase(getActivity().getPackageName())) {
                successAnimView.setAnimation("checkdone_haohuo.json");
            } else if ("com.example.creditapp".equalsIgnoreCase(getActivity().getPackageName())) {
                successAnimView.setAnimation("checkdone_prettyloan.json");
            } else {
                successAnimView.setAnimation("checkdone.json");
            }
            successAnimView.loop(false);
            successAnimView.playAnimation();
            successAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the flag and then reports success without a user tap.
                    animating = false;
                    PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(false, 5);
                    pageSwitchEvent.loadResult = 1;
                    EventBus.getDefault().post(pageSwitchEvent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (loadResult == 2) {
            // Failure shows a static image in the success view instead of an animation.
            animating = false;
            successAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            successAnimView.setImageResource(R.drawable.cash_icon_load_fail);
        } else {
            animating = false;
            successAnimView.setVisibility(View.GONE);
            loadingAnimView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            if ("com.example.storeapp".equalsIgnoreCase(getActivity().getPackageName())) {
                loadingAnimView.setAnimation("loading_haohuo.json");
            } else if ("com.example.creditapp".equalsIgnoreCase(getActivity().getPackageName())) {
                loadingAnimView.setAnimation("loading_prettyloan.json");
            } else {
                loadingAnimView.setAnimation("loading.json");
            }
            // Loops until another state replaces it.
            loadingAnimView.loop(true);
            loadingAnimView.playAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R.id.iv_dialog_close) {
            // Reports the current loadResult and errorCode, so the receiver can tell which state
            // the dialog was closed in.
            PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(false, 5);
            pageSwitchEvent.loadResult = loadResult;
            pageSwitchEvent.errorCode = errorCode;
            EventBus.getDefault().post(pageSwitchEvent);
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
