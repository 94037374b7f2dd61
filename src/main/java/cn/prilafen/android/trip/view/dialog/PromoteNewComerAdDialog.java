package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.constant.BannerCode;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.trip.util.Utils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页开通会员弹框：会员与非会员各显示自己位置的 banner，点击打开其地址
 */
public class PromoteNewComerAdDialog extends Dialog {

    public PromoteNewComerAdDialog(final Context context, String banners, boolean vipShow) {
        super(context, R.style.NoticeDialogStyle);
        setContentView(R.layout.trip_dialog_promote_member);
        List<RemoteBanner> list = Utils.getBannerList(vipShow ? BannerCode.TRAFFIC_HOME_TOP_BANNER_MEMBER
                : BannerCode.TRAFFIC_HOME_TOP_BANNER_NO_MEMBER, banners);
        final RemoteBanner banner = list == null || list.isEmpty() ? null : list.get(0);
        ImageView image = (ImageView) findViewById(R.id.trip_promote_member_iv_banner);
        if (banner != null) {
            Glide.with(context).load(banner.getPicUrl()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banner.getForwardUrlApp())) {
                        StatTracker.trackEvent(banner.getEventId(), banner.getPageName(), "");
                        UrlRouter.open(context, banner.getForwardUrlApp());
                    }
                    dismiss();
                }
            });
        }
        findViewById(R.id.trip_promote_member_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
