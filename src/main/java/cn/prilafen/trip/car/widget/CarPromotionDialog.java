package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.utils.Utils;

import com.bumptech.glide.Glide;

/**
 * 首页会员弹框：展示优先级最高的弹框图片；非会员点击去会员认证，会员点击打开图片的链接
 */
public class CarPromotionDialog extends Dialog {

    public CarPromotionDialog(final Activity activity, CarHomeConfig config, final int memberType) {
        super(activity, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_promote_ad_dialog);
        final CarHomeConfig.ImageInfoBean bean = config.imageInfoList == null || config.imageInfoList.isEmpty()
                ? new CarHomeConfig.ImageInfoBean() : config.imageInfoList.get(0);
        ImageView image = (ImageView) findViewById(R.id.car_promote_ad_iv_image);
        Glide.with(activity).load(bean.image).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (memberType == Constants.MEMBER_TYPE_NOT_MEMBER) {
                    Utils.goToMemberVerifyPage(activity);
                } else if (!TextUtils.isEmpty(bean.url)) {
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
