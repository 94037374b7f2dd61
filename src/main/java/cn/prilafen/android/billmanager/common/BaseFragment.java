/*
 * Base class for MVP fragments that inflates one layout, keeps it in contentView, and forwards
 * toasts and loading indicators to the hosting MVPBaseActivity. onAttach caches the activity and
 * builds the presenter through createPresenter. onCreateView then inflates getLayoutId and runs
 * initViews and initData. onDetach detaches the presenter and drops the activity. Subclasses fill
 * in the four abstract hooks, and the lifecycle overrides wrap their superclass calls with NBS
 * tracing calls.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseFragment<P extends Presenter> extends Fragment implements BaseView {

    /**
     * Created in onAttach by createPresenter, so it is null until the fragment is attached;
     * onDetach calls detachView on it but keeps the reference.
     */
    protected P presenter;

    /**
     * Cast from getActivity in onAttach, so the host must be an MVPBaseActivity or the cast throws
     * ClassCastException; after onDetach clears it, showToast, showLoading and hideLoading only
     * log.
     */
    private MVPBaseActivity activity;
    /**
     * Root view inflated from getLayoutId; it is non-null only between onCreateView and
     * onDestroyView, which is the only window in which findView works.
     */
    private View contentView;

    @Override
    public void finishView() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "cn.prilafen.android.billmanager.common.BaseFragment", container);

        Logger.debug("BaseFragment", "oncreateView");

        //防止view被重复添加
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // initViews runs only when a new view is inflated here, while initData below runs on every
        // onCreateView call.
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(getLayoutId(), container, false);
            initViews();
        }

        initData();
        View view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.common.BaseFragment");
        return view;
    }

    /**
     * Generic lookup cast to the caller's type, e.g. TextView tv = findView(R.id.x); calling it
     * while contentView is null, before onCreateView or after onDestroyView, throws
     * NullPointerException.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MVPBaseActivity) getActivity();
        presenter = createPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against a createPresenter that returned null.
        if (presenter != null) {
            presenter.detachView();
        }
        activity = null;
    }

    @Override
    public void showToast(String msg) {
        if (activity != null) {
            activity.showToast(msg);
        } else {
            Logger.e("BaseFragment", "showToast is useless because activity is null");
        }
    }

    @Override
    public void showLoading(String msg) {
        if (activity != null) {
            activity.showLoading(msg);
        } else {
            Logger.e("BaseFragment", "showLoading is useless because activity is null");
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        } else {
            Logger.e("BaseFragment", "hideLoading is useless because activity is null");
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public Intent getActivityIntent() {
        // Returns null while detached, so callers must handle a missing intent.
        return activity == null ? null : activity.getIntent();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Called from onAttach, which comes before onCreateView, so the presenter exists by the time
     * initViews and initData run.
     */
    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start call comes before super.onCreate and the end marker after it, so the traced
        // span covers the superclass work; onResume and onStart bracket their super calls the same
        // way.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "cn.prilafen.android.billmanager.common.BaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.common.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "cn.prilafen.android.billmanager.common.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.common.BaseFragment");
    }
}
