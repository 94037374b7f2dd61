package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.utils.Utils;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 行程结束后的活动弹框：活动图配置中订单完成广告位的第一张图，没有配置时不弹
 */
public class CarOrderDetailPromotionDialog extends Dialog {

    /**
     * 行程结束弹框的广告位
     */
    public static final String BANNER_ORDER_FINISH_DIALOG = "Banner170070003100";

    private final RemoteBanner mBanner;

    public CarOrderDetailPromotionDialog(final Activity activity) {
        super(activity, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_promote_ad_dialog);
        List<RemoteBanner> banners = Utils.getBannerList(BANNER_ORDER_FINISH_DIALOG, CarStore.getActivityImageConfig());
        mBanner = banners == null || banners.isEmpty() ? null : banners.get(0);
        if (mBanner == null) {
            return;
        }
        ImageView image = (ImageView) findViewById(R.id.car_promote_ad_iv_image);
        Glide.with(activity).load(mBanner.getPicUrl()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatTracker.trackEvent(mBanner.getEventId(), mBanner.getDescription(), "");
                if (!TextUtils.isEmpty(mBanner.getForwardUrlApp())) {
                    UrlRouter.open(activity, mBanner.getForwardUrlApp());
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

    @Override
    public void show() {
        if (mBanner != null) {
            super.show();
        }
    }
}
