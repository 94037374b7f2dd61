/*
 * Binds the add-bank-card screen's views into the activity's fields and connects five clickable
 * views to activity methods. The constructor looks each view up by id in `source` and casts it to
 * the expected type. A missing or wrongly typed view fails at once, with the quoted description
 * naming the field or method involved. Three of the clickable views also fill activity fields. The
 * OCR and supported-bank views are kept only in private fields so their listeners can be removed
 * later. `unbind` reverses everything and may run only once after construction; a second call
 * throws.
 */
package cn.prilafen.tqh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.ui.view.SafeClearEditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TqhAddBankCardActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it stays set until `unbind`, and null afterwards marks the binding as
     * already cleared.
     */
    private TqhAddBankCardActivity target;

    /**
     * These five views are kept only so `unbind` can detach the click listeners set in the
     * constructor.
     */
    private View sendCodeView;//发送验证码
    private View protocolView;//签署协议
    private View submitView;//提交按钮
    private View ocrView;//银行卡识别
    private View supportBankView;//支持的银行

    @UiThread
    public TqhAddBankCardActivity_ViewBinding(final TqhAddBankCardActivity target, View source) {
        this.target = target;
        target.nameTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_name_content, "field 'nameTv'", TextView.class);
        target.idCardTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_id_card_no, "field 'idCardTv'", TextView.class);
        target.bankCardEt = Utils.findRequiredViewAsType(source, TqhResources.Ids.et_card_no, "field 'bankCardEt'", SafeClearEditText.class);
        target.currentBankLl = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_current_bank, "field 'currentBankLl'", LinearLayout.class);
        target.currentBankIconDv = Utils.findRequiredViewAsType(source, TqhResources.Ids.dv_bank_icon, "field 'currentBankIconDv'", SimpleDraweeView.class);
        target.currentCardBankTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_current_card_bank, "field 'currentCardBankTv'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, TqhResources.Ids.et_phone_no, "field 'phoneEt'", SafeClearEditText.class);
        target.verifyEt = Utils.findRequiredViewAsType(source, TqhResources.Ids.et_verify_code, "field 'verifyEt'", SafeClearEditText.class);
        // One lookup serves both the field and the click handler, so the description string names
        // both and a missing view reports both uses.
        View view = Utils.findRequiredView(source, TqhResources.Ids.tv_send_code, "field 'sendTv' and method 'sendVerifyCode'");
        target.sendTv = Utils.castView(view, TqhResources.Ids.tv_send_code, "field 'sendTv'", TextView.class);
        sendCodeView = view;
        // ButterKnife's debouncing listener swallows rapid repeat clicks; each `doClick` calls the
        // activity method between the instrumentation enter and exit hooks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.sendVerifyCode();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.protocolCb = Utils.findRequiredViewAsType(source, TqhResources.Ids.cb_protocol, "field 'protocolCb'", CheckBox.class);
        view = Utils.findRequiredView(source, TqhResources.Ids.tv_protocol, "field 'protocolTv' and method 'contract'");
        target.protocolTv = Utils.castView(view, TqhResources.Ids.tv_protocol, "field 'protocolTv'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.contract();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, TqhResources.Ids.btn_submit, "field 'submitBtn' and method 'submit'");
        target.submitBtn = Utils.castView(view, TqhResources.Ids.btn_submit, "field 'submitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.submit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only a method is bound here, so no activity field is set and the view is held solely in
        // `ocrView` for later cleanup.
        view = Utils.findRequiredView(source, TqhResources.Ids.iv_bank_ocr, "method 'ocr'");
        ocrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.ocr();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, TqhResources.Ids.tv_support_bank, "method 'supportBank'");
        supportBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.supportBank();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local and nulling the field first means any second call sees null and
        // throws instead of clearing twice.
        TqhAddBankCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nameTv = null;
        target.idCardTv = null;
        target.bankCardEt = null;
        target.currentBankLl = null;
        target.currentBankIconDv = null;
        target.currentCardBankTv = null;
        target.phoneEt = null;
        target.verifyEt = null;
        target.sendTv = null;
        target.protocolCb = null;
        target.protocolTv = null;
        target.submitBtn = null;
        // The anonymous listeners capture the final `target` parameter, so they are removed before
        // the references are dropped; otherwise the views would keep the activity reachable.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        ocrView.setOnClickListener(null);
        ocrView = null;
        supportBankView.setOnClickListener(null);
        supportBankView = null;
    }
}
