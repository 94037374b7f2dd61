package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarHomeConfig;

import com.bumptech.glide.Glide;

/**
 * 图片广告弹框：点图片打开它的链接
 */
public class PromoteNewComerAdDialog extends Dialog {

    public PromoteNewComerAdDialog(final Activity activity, final CarHomeConfig.ImageInfoBean bean) {
        super(activity, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_promote_ad_dialog);
        ImageView image = (ImageView) findViewById(R.id.car_promote_ad_iv_image);
        Glide.with(activity).load(bean.image).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(bean.url)) {
                    UrlRouter.open(activity, bean.url);
                }
            }
        });
        findViewById(R.id.car_promote_ad_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
