/*
 * Copies the nine required views of the audit result screen into the activity's fields and nulls
 * them again in `unbind`. Each lookup fails immediately if the id is missing or the view has
 * another type. No click listeners are set here; the activity attaches its own in `updateView`.
 */
package cn.prilafen.tqh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.tqh.TqhResources;

public class TqhAuditResultActivity_ViewBinding implements Unbinder {
    private TqhAuditResultActivity target;

    @UiThread
    public TqhAuditResultActivity_ViewBinding(TqhAuditResultActivity target, View source) {
        // Held until `unbind`; null afterwards marks the bindings as cleared.
        this.target = target;

        target.statusIv = Utils.findRequiredViewAsType(source, TqhResources.Ids.iv_status, "field 'statusIv'", ImageView.class);
        target.statusText = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_status, "field 'statusText'", TextView.class);
        target.explainText = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_explain, "field 'explainText'", TextView.class);
        target.amountText = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_amount, "field 'amountText'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_confirm, "field 'confirmBtn'", Button.class);
        target.btnLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_btn, "field 'btnLayout'", LinearLayout.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_right, "field 'btnRight'", Button.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_tip, "field 'tipLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled before the views are cleared, so a repeated `unbind` throws rather
        // than running twice.
        TqhAuditResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusIv = null;
        target.statusText = null;
        target.explainText = null;
        target.amountText = null;
        target.confirmBtn = null;
        target.btnLayout = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.tipLayout = null;
    }
}
