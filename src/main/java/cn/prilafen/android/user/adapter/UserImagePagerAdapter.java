/*
 * Pages through a list of image URLs, showing one zoomable PhotoView per page loaded with Glide.
 * Taps on a photo are reported with that page's URL. instantiateItem builds each page, adds it to
 * the container and returns the view itself as the page key; isViewFromObject and destroyItem both
 * rely on that.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.user.preview.R2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class UserImagePagerAdapter extends PagerAdapter {

    protected List<String> items = new ArrayList<>();

    public interface OnImageClickListener {
        void onImageClick(String text);
    }

    private OnImageClickListener pageListener;
    private Context context;

    public UserImagePagerAdapter(List<String> items, OnImageClickListener pageListener, Context context) {
        // The caller's list replaces the empty default, and getCount reads its size, so changes to
        // it must be followed by notifyDataSetChanged.
        this.items = items;
        this.pageListener = pageListener;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R2.Layout.user_layout_image_preview_page, container, false);
        PhotoView imageView = (PhotoView) view.findViewById(R2.Id.sdv_user_pager_image);
        final String url = items.get(position);

        // url is captured per page, so the listener receives the URL of the page that was tapped.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (pageListener != null) {
                    pageListener.onImageClick(url);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(url)
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on notifyDataSetChanged, so the ViewPager destroys and rebuilds
        // all pages instead of keeping images from the old list.
        return POSITION_NONE;
    }
}
