/*
 * Serves as the base for the wallet activities. Every view registered through setOnClickListener
 * shares one lazily created OnMultiClickListener, which forwards to the subclass's onClick. Page
 * start and end are reported on resume and pause whenever the subclass returns a page id.
 */
package cn.prilafen.android.bxqb.activity;

import android.view.View;

import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.bxqb.widget.OnMultiClickListener;
import cn.prilafen.android.lib.base.activity.BaseActivity;

public abstract class CPurseBaseActivity extends BaseActivity {

    private OnMultiClickListener multiClickListener;

    @Override
    protected void setOnClickListener(View... views) {
        // Created on first use and then shared by every view registered afterwards.
        if (multiClickListener == null) {
            multiClickListener = new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    CPurseBaseActivity.this.onClick(v);
                }
            };
        }
        // Null entries are skipped, so callers can pass findViewById results for ids that a layout
        // may lack.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(multiClickListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPageId() != -1) {
            TraceUtils.tracePageEnd(getPageId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPageId() != -1) {
            TraceUtils.tracePageStart(getPageId(), getRef());
        }
    }

    // Page id used for tracing; -1 means the page is not traced.
    protected int getPageId() {
        return -1;
    }

    public String getRef() {
        return mEventRef;
    }

}
