package cn.prilafen.android.trip.config;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.repo.CanUseCouponRepo;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;

/**
 * 页面上的会员引导 banner：显示会员引导文案（与可用优惠券张数），按钮打开下一步地址；没有文案时隐藏
 */
public class UserGuideBannerController {

    /**
     * @param bannerLayout 含 user_guide_tv_desc 与 user_guide_tv_guide_btn_desc 的 banner
     * @param pageType     所在页面，如 11 航班详情
     */
    public void updateBannerUI(final Activity activity, View bannerLayout, final int pageType) {
        if (bannerLayout == null) {
            return;
        }
        String desc = UserVipBannerStepUrlRepo.getBannerDesc();
        if (TextUtils.isEmpty(desc)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        int coupons = CanUseCouponRepo.getCanUseCount();
        ((TextView) bannerLayout.findViewById(R.id.user_guide_tv_desc))
                .setText(coupons > 0 ? desc + "，" + coupons + "张优惠券可用" : desc);
        TextView button = (TextView) bannerLayout.findViewById(R.id.user_guide_tv_guide_btn_desc);
        button.setText(UserVipBannerStepUrlRepo.getButtonDesc());
        final String url = UserVipBannerStepUrlRepo.getStepUrl();
        button.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(activity, url);
            }
        });
        bannerLayout.setVisibility(View.VISIBLE);
    }
}
