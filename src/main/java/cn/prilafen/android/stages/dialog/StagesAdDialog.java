package cn.prilafen.android.stages.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.DialogAdOutput;

/**
 * 支付页的广告弹窗：参数 "ad" 的图片，点图片打开链接并关闭
 */
public class StagesAdDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DialogAdOutput ad = getArguments() == null ? null : (DialogAdOutput) getArguments().getSerializable("ad");
        BFImageView image = new BFImageView(getActivity());
        int size = (int) (280 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(image, new FrameLayout.LayoutParams(size, size));
        if (ad != null) {
            image.setImageURL(ad.imgUrl);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.linkUrl != null) {
                        UrlRouter.open(getActivity(), ad.linkUrl);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        dialog.setContentView(root);
        return dialog;
    }
}
