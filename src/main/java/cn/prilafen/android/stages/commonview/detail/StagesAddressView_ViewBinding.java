/*
 * Connects StagesAddressView to its layout: the constructor fills the list field and puts one
 * click listener on each of four views, all calling onViewClicked, and unbind undoes this. Each
 * listener is a ButterKnife DebouncingOnClickListener whose doClick wraps the call in
 * instrumentation enter and exit calls. The views are kept in fields so unbind can remove their
 * listeners.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesAddressView_ViewBinding implements Unbinder {
    private StagesAddressView target;

    private View view2131757199;
    private View view2131756539;
    private View view2131757195;
    private View view2131757198;

    @UiThread
    public StagesAddressView_ViewBinding(StagesAddressView target) {
        // With one argument the target view is also the root searched for children.
        this(target, target);
    }

    @UiThread
    public StagesAddressView_ViewBinding(final StagesAddressView target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view is not a ListView; the text names the field in
        // that error.
        target.mAddressListLv = Utils.findRequiredViewAsType(source, StagesResources.Id.lv_address_list, "field 'mAddressListLv'", ListView.class);
        // Each block keeps the view for unbind and routes clicks to one shared handler, which
        // tells them apart by id.
        view = Utils.findRequiredView(source, StagesResources.Id.tv_close, "method 'onViewClicked'");
        view2131756539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, StagesResources.Id.tv_choose_other_address, "method 'onViewClicked'");
        view2131757199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, StagesResources.Id.rl_address_root, "method 'onViewClicked'");
        view2131757195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Clicks here reach onViewClicked like the others, though that method acts on only three
        // of the four ids.
        view = Utils.findRequiredView(source, StagesResources.Id.ll_select_address, "method 'onViewClicked'");
        view2131757198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StagesAddressView referent = target;
        // A second unbind throws because the first already cleared target.
        if (referent == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the list field on the target, then each listener, so the views no longer call
        // back into it.
        referent.mAddressListLv = null;

        view2131756539.setOnClickListener(null);
        this.view2131756539 = null;
        view2131757199.setOnClickListener(null);
        this.view2131757199 = null;
        view2131757195.setOnClickListener(null);
        this.view2131757195 = null;
        view2131757198.setOnClickListener(null);
        this.view2131757198 = null;
    }
}
