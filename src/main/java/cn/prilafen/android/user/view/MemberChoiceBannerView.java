package cn.prilafen.android.user.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.member.MemberChoiceBannerBean;

/**
 * A page of the member picks' banner gallery: the banner's picture, opening its address.
 */
public class MemberChoiceBannerView extends FrameLayout {

    private final BFImageView imageView;

    public MemberChoiceBannerView(Context context) {
        super(context);
        imageView = new BFImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(int position, List<MemberChoiceBannerBean> banners) {
        if (banners == null || position < 0 || position >= banners.size()) {
            return;
        }
        final MemberChoiceBannerBean banner = banners.get(position);
        imageView.setImageURL(banner.imgUrl);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(getContext(), banner.linkUrl);
            }
        });
    }
}
