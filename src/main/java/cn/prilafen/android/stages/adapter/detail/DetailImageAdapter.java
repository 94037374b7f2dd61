/*
 * Pager adapter that shows one BFImageView per product image in a swipeable gallery. Each page
 * view is created on demand, added to the container and used as its own key. isViewFromObject
 * therefore compares by identity, and destroyItem simply removes the view.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.stages.bean.detail.DetailGoodsImage;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.util.StringUtils;

import java.util.List;

/**
 * 分期购文件名：DetailImageAdapter
 * 描    述：商品图片集滚动图片的Adapter
 */
public class DetailImageAdapter extends PagerAdapter {

    private Context context;
    private List<DetailGoodsImage> images;

    public DetailImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // No image list means no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetailGoodsImage goodsImage = null;
        if (position >= 0 && position < getCount()) {
            goodsImage = images.get(position);
        }
        // A view is created and added even for an out-of-range position or an empty path, so the
        // pager always gets a page object back. Only pages with a path get full-size layout
        // params, centerCrop scaling and a URL to load.
        BFImageView view = new BFImageView(context);
        if (goodsImage != null && !StringUtils.isEmpty(goodsImage.path)) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGenericDraweeViewWithParas(0, 0, "centerCrop", 0, 0, "centerCrop");
            view.setImageURL(goodsImage.path);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes exactly what
        // that method added.
        container.removeView((View) object);
    }
}
