/*
 * Dialog fragment that offers the certification entry. It inflates its layout on a transparent
 * window background, and ButterKnife's generated binding connects the close image and both click
 * handlers. The certification button opens the cached link only when the cached entry is enabled,
 * and the close button defers to an optional external listener.
 */
package cn.prilafen.android.stages.cert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.util.CertCache;

import com.prilafen.app.ui.R;

public class DetailCertEntryDialog extends DialogFragment {

    /**
     * Filled by the view binding; it is the view handed to closeListener when the close button is
     * pressed.
     */
    @BindView(R.id.loop_city) ImageView closeIv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(StagesResources.layout.stages_dialog_detail_cert_entry, container, false);
        ButterKnife.bind(this, view);
        // The transparent background is applied only when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(StagesResources.drawable.stages_bg_transparent);
        }
        return view;
    }

    @OnClick(R.id.to_cert)
    public void toCert() {
        // The link opens only when CertCache.certEntry exists with flag set; the dialog is dismissed
        // either way.
        if (CertCache.certEntry != null && CertCache.certEntry.flag) {
            LinkOpener.open(getActivity(), CertCache.certEntry.idenUrl);
        }
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void close() {
        // When a listener is set, closing is left entirely to it and this method does not dismiss;
        // otherwise the dialog dismisses itself.
        if (closeListener != null && closeIv != null) {
            closeListener.onClick(closeIv);
        } else {
            dismiss();
        }
    }

    /**
     * Optional close handler that callers can set to replace the default dismiss.
     */
    public View.OnClickListener closeListener;
}
