/*
 * A full-screen, title-less dialog that shows a permission notice with one acknowledge button,
 * which calls the listener's onConfirm and dismisses. onCreateView replaces the base view creation
 * so it can drop the title bar before inflating, then runs the base init hooks itself. Unlike the
 * other dialogs here, show adds this very instance, so setListener must be called on it before
 * show. The lifecycle overrides only wrap their super calls with instrumentation start and end
 * markers.
 */
package cn.prilafen.host.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.cash.fragment.BaseDialogFragment;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HostPermissionFragment extends BaseDialogFragment {
    private OnPermissionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL combined with the platform full-screen no-title theme makes the dialog
        // cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment", container);
        // requestWindowFeature must run before any content is set on the dialog window, so it
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates with attachToRoot false, because the dialog, not the container, hosts the view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The hooks run in this order so views exist before listeners are attached and data is
        // loaded; initListeners relies on rootView being assigned just above.
        setupTitleBar();
        initView();
        initListeners();
        initData();
        onLayoutComplete();
        View localView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment");
        return localView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.host_dialog_fragment_permission;
    }

    public void show(FragmentManager manager) {
        FragmentTransaction trans = manager.beginTransaction();
        trans.add(this, HostPermissionFragment.class.getSimpleName());
        trans.commitAllowingStateLoss();
    }

    public static HostPermissionFragment applyWindowStyle() {
        return new HostPermissionFragment();
    }

    public void setListener(OnPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        View confirmBtn = rootView.findViewById(R.id.tv_i_know);
        setClickListeners(confirmBtn);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Any click on an id other than tv_i_know goes to the base handler; the listener is
        // optional and may be null.
        if (id == R.id.tv_i_know) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnPermissionListener {
        void onConfirm();
    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Resume is bracketed, with the begin marker before super and the end marker after, so the
     * timed span covers the base resume.
     */
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment");
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "cn.prilafen.host.fragment.HostPermissionFragment");
    }
}
