/*
 * Feeds a ViewPager of banner images built from a copied list of NoticeQuerySub items. Each page
 * stores its target link as the view tag, and the adapter itself is the click listener. A tap with
 * a non-empty link is tracked, opens that link, and then notifies the optional
 * OnBrandClickListener.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.response.NoticeQueryContent;
import cn.prilafen.dnh.model.response.NoticeQuerySub;
import cn.prilafen.dnh.ui.imageengine.BFImageView;
import cn.prilafen.dnh.R;

import java.util.ArrayList;
import java.util.List;

public class LoanBrandAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The adapter's own list is filled once in the constructor, so later changes to the caller's
     * list do not change the page count. A null or empty input gives zero pages.
     */
    private final List<NoticeQuerySub> subs = new ArrayList<>();
    public OnBrandClickListener listener;

    public LoanBrandAdapter(Context context, List<NoticeQuerySub> subs) {
        this.context = context;
        this.subs.clear();
        if (subs != null && !subs.isEmpty()) {
            this.subs.addAll(subs);
        }
    }

    @Override
    public int getCount() {
        return subs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NoticeQuerySub sub = subs.get(position);
        BFImageView image = (BFImageView) LayoutInflater.from(context)
                .inflate(R.layout.dnh_banner_item, container, false);
        // Items without content still get a page, but with no image, tag or click listener, so
        // taps on them do nothing.
        if (sub != null && sub.content != null) {
            NoticeQueryContent content = sub.content;
            image.setImageURL(content.imagePath);
            // The link travels to onClick on the view tag, since one listener serves all pages.
            image.setTag(content.url);
            image.setOnClickListener(this);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        final Object tagObj = view.getTag();
        // instanceof already rules out null. Empty strings are skipped, so nothing is tracked and
        // nothing opens.
        if (tagObj != null && tagObj instanceof String && !TextUtils.isEmpty((String) tagObj)) {
            BiTracker.trackEvent(new BiEvent("009", "0001", "013").toString(), "");
            String url = (String) tagObj;
            LinkOpener.open(context, url);
            // The listener is notified only after the link has been opened.
            if (listener != null) {
                listener.onBrandClicked();
            }
        }
    }

    public interface OnBrandClickListener {
        /**
         * banner点击
         */
        void onBrandClicked();
    }
}
