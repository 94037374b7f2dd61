/*
 * Pager adapter that shows a list of local media as zoomable pages. Each page is inflated fresh in
 * instantiateItem, shows a play badge when the media's mime type is 1, loads the media path
 * through Glide as a bitmap, and passes a tap on the photo to the OnMediaTapListener with that
 * page's media. Because getItemPosition returns POSITION_NONE, the pager rebuilds every page after
 * notifyDataSetChanged, so changes to the list show up on the pages already created.
 */
package com.prilafen.app.photoselect_library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.prilafen.app.photoselect_library.ResourceIds.IdRes2;
import com.prilafen.app.photoselect_library.ResourceIds.LayoutIds;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览适配器
 */
public class CommonImagePagerAdapter extends PagerAdapter {
    /**
     * The constructor puts the caller's list reference here, so later changes the caller makes to
     * that list are seen by getCount and instantiateItem.
     */
    protected List<LocalMedia> mediaList = new ArrayList<>();

    private OnMediaTapListener tapListener;
    private Context context;

    public CommonImagePagerAdapter(List<LocalMedia> mediaList, OnMediaTapListener tapListener, Context context) {
        this.mediaList = mediaList;
        this.tapListener = tapListener;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(LayoutIds.common_image_preview_page, container, false);
        PhotoView photoView = (PhotoView) itemView.findViewById(IdRes2.sdv_pager_image);
        ImageView iv_video_play = (ImageView) itemView.findViewById(IdRes2.iv_video_play);
        // The position indexes mediaList directly; the pager only asks for positions below
        // getCount.
        LocalMedia media = mediaList.get(position);
        if (media != null) {
            // Mime type 1 gets the play badge, the same value MediaGridAdapter treats as video;
            // every other type hides the badge.
            if (media.getMimeType() == 1) {
                iv_video_play.setVisibility(View.VISIBLE);
            }else{
                iv_video_play.setVisibility(View.GONE);
            }

            String path = media.getPath();
            // The listener is checked at tap time, so a null listener makes taps do nothing.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float v, float v2) {
                    if (tapListener != null) {
                        tapListener.onMediaTap(media);
                    }
                }
            });
            Glide.with(context).asBitmap().load(path).into(photoView);
            container.addView(itemView);
        }
        return itemView;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the root view that instantiateItem returns, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    //定义媒体点击监听器
    public interface OnMediaTapListener {
        void onMediaTap(LocalMedia media);
    }
}
