/*
 * Shows one popup image as a non-cancelable dialog fragment, chosen from a list of details after a
 * one-second delay on the main thread. show picks a detail with the given strategy, or a default
 * one when none is given. It then adds the fragment with that detail's image and link as arguments
 * and tracks an exposure event with the detail's scm value. The chosen detail is kept in a static
 * field so that a tap on the image can track a click with that scm after opening the link through
 * UrlRouter. Tapping the image or the close button are the only ways to dismiss it.
 */
package cn.prilafen.android.lib.base.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class SinglePicDialog extends DialogFragment {
    /**
     * Used as the fragment tag when the dialog is added.
     */
    public static final String TAG = SinglePicDialog.class.getSimpleName();
    /**
     * Static, so every instance shares it and it holds the most recently shown detail. The click
     * event reads it rather than the fragment's own arguments.
     */
    private static LibTransformDetail currentDetail;

    private String imageUrl;
    private String jumpUrl;

    /**
     * Bound to the main looper, so delayed tasks run on the UI thread, where fragment transactions
     * are made.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Same as the three-argument form with a null strategy, so the default strategy picks.
     */
    public static void show(@NonNull final FragmentManager manager, final List<LibTransformDetail> details) {
        show(manager, details, null);
    }

    /**
     * Nothing happens at once: the pick and the transaction run after a 1000 ms delay. The list is
     * read only when the task runs, so changes made to it during the delay are seen. If the pick
     * returns null, nothing is shown or tracked.
     */
    public static void show(@NonNull final FragmentManager manager, final List<LibTransformDetail> details, final DetailPickStrategy strategy) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DetailPickStrategy pickStrategy = strategy;
                LibTransformDetail detail;
                if (pickStrategy == null) {
                    pickStrategy = new DefaultDetailPickStrategy();
                }
                detail = pickStrategy.pick(details);
                if (detail != null) {
                    // commitAllowingStateLoss lets the add go through even after the host has
                    // saved its state. An IllegalStateException from the transaction is logged,
                    // and then neither currentDetail nor the exposure event is updated.
                    try {
                        SinglePicDialog fragment = SinglePicDialog.newInstance(detail);
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.add(fragment, TAG);
                        ft.commitAllowingStateLoss();
                        // Stored only after a successful commit, so a failed add keeps the
                        // previous detail.
                        currentDetail = detail;
                        StatHelper.trackEventExtra("201080100100170000", "首页弹窗-曝光", detail.scm);
                    } catch (IllegalStateException ex) {
                        Logger.e(TAG, ex.getMessage());
                    }
                }
            }
        };
        handler.postDelayed(task, 1000);
    }

    /**
     * Passes selectImg as the image URL and value as the link through arguments, which the
     * framework keeps when the fragment is recreated. onCreate reads them back under the same
     * keys.
     */
    public static SinglePicDialog newInstance(LibTransformDetail detail) {
        SinglePicDialog dialog = new SinglePicDialog();
        Bundle args = new Bundle();
        args.putString("img_url", detail.selectImg);
        args.putString("jump_url", detail.value);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing hooks bracket the lifecycle work and must stay around the super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        imageUrl = getArguments().getString("img_url");
        jumpUrl = getArguments().getString("jump_url");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog", container);
        // Removes the title and sets a fully transparent background, so only the layout itself
        // shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Cancel is turned off on both the Dialog and the fragment, because DialogFragment applies
        // its own cancelable flag to the dialog and would otherwise override the dialog's setting.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(GeneralResources.Layout.lib_single_pic_dialog, container, false);
        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(GeneralResources.Id.bfiv_gift);
        iv.setImageURI(imageUrl);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the link, tracks the click if a detail was recorded, then dismisses.
                // dismissAllowingStateLoss does not throw if state was already saved.
                UrlRouter.open(getContext(), jumpUrl);
                if (currentDetail != null) {
                    StatHelper.trackEventValued("201080100100170000", "首页弹窗-点击", currentDetail.scm);
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(GeneralResources.Id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The close button dismisses without opening the link or tracking anything.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog");
        return view;
    }

    @Override
    public void onPause() {
        // onPause, onResume and onStart only add tracing calls around the super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.SinglePicDialog");
    }
}
