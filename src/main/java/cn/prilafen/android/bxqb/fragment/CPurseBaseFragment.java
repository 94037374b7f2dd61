/*
 * Base fragment that routes every click registration through one shared OnMultiClickListener,
 * which forwards to onClick. From onResume and onPause it reports page start and end to
 * TraceUtils, but only when a subclass makes getPageId return something other than -1.
 */
package cn.prilafen.android.bxqb.fragment;

import android.view.View;

import cn.prilafen.android.bxqb.activity.CPurseBaseActivity;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.bxqb.widget.OnMultiClickListener;
import cn.prilafen.android.lib.base.fragment.BaseFragment;

public abstract class CPurseBaseFragment extends BaseFragment {
    private OnMultiClickListener multiClickListener;

    @Override
    protected void setOnClickListener(View... views) {
        if (views != null) {
            // Created once and reused by every later call; null views in the argument list are
            // skipped.
            if (multiClickListener == null) {
                multiClickListener = new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        CPurseBaseFragment.this.onClick(v);
                    }
                };
            }

            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(multiClickListener);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageId() != -1) {
            final CPurseBaseActivity activity = (CPurseBaseActivity) getActivity();
            // Assumes the host activity is a CPurseBaseActivity; when the fragment is detached,
            // the page reference is reported as an empty string.
            final String ref = activity == null ? "" : activity.getRef();
            TraceUtils.tracePageStart(getPageId(), ref);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPageId() != -1) {
            TraceUtils.tracePageEnd(getPageId());
        }
    }

    /**
     * -1 turns page tracing off; subclasses override this to enable it.
     */
    protected int getPageId() {
        return -1;
    }
}
