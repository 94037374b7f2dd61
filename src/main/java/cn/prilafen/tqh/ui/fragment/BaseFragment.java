/*
 * Base fragment that inflates the layout given by getLayoutId and then runs a fixed series of
 * hooks that subclasses override: initFields, readArguments, initTitleBar, bindViews,
 * initListeners, loadData. Each lifecycle callback is wrapped in NBS tracing calls. The resumed
 * flag is true only between onResume and onPause. Progress-dialog requests are passed on to the
 * host activity when it implements IProgressDialog, and are dropped otherwise.
 */
package cn.prilafen.tqh.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.tqh.ui.view.IProgressDialog;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IProgressDialog {
    /**
     * Assigned in onCreateView before any hook runs, so subclass hooks can call findViewById on
     * it. It stays null until the view is created.
     */
    protected View rootView = null;
    //是否在前台
    boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public  View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment",container);
        // A null parent means the root layout params of the layout file are not resolved against
        // the container.
        rootView = inflater.inflate(getLayoutId(), null);

        // The order matters. readArguments runs before bindViews, so fields read from arguments
        // are already set when views are filled in. Subclasses such as the pay fragments rely on
        // this.
        initFields();//初始化参数
        readArguments();//读取参数
        initTitleBar();//初始化标题栏
        bindViews();//绑定元素
        initListeners();//初始化listener
        loadData();//加载数据

        View nbsView=rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment");
		return nbsView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onStart() {
    	NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment");
        super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment");
		
    }

    @Override
    public void onResume() {
    	NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment");
        super.onResume();
        // Set after super.onResume so the flag is true only once the fragment is fully resumed.
        resumed = true;
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"cn.prilafen.tqh.ui.fragment.BaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
    	NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
        // Cleared on every pause. It marks whether the fragment is in the foreground.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initFields() {
    }

    protected void readArguments() {

    }

    protected void bindViews() {
    }

    protected void initTitleBar() {

    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    /**
     * Null views are skipped. Every other view gets this fragment as its listener, so its clicks
     * reach the subclass's onClick.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // Does nothing when the fragment is detached (null activity) or when the host does not
        // implement IProgressDialog.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).dismissProgressDialog();
        }
    }
}
