/*
 * Shows a list of articles in a RecyclerView, picking one of several row layouts for each article
 * from its styleType. getItemViewType and onBindViewHolder both go through getViewType, so the
 * branch that binds a row casts to the same holder class that onCreateViewHolder built for that
 * type. Binding stores the article's url, id and ad flag on the holder. The click listener
 * attached at creation reads those fields when tapped. A tap greys the title, opens the url in
 * WebViewActivity and reports ad clicks. loadArticles replaces or extends the list and refreshes
 * every row.
 */
package cn.prilafen.host.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.host.biz.HostBizManager;
import cn.prilafen.host.model.UCArticle;
import cn.prilafen.host.view.imageengine.BFImageView;

import com.prilafen.app.ui.R;

import java.util.List;

public class UCMessageListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are only keys returned from getItemViewType and switched on in
     * onCreateViewHolder, so they must stay distinct from one another.
     */
    public static final int VIDEO_ITEM = 11;
    private static final int RIGHT_IMAGE_ITEM = 5;//右图
    private static final int LEFT_LARGE_IMAGE_ITEM = 6;//左图大图
    private static final int SINGLE_LARGE_IMAGE_ITEM = 7;
    private static final int MORE_IMAGE_ITEM = 9;
    private static final int NO_IMAGE_ITEM = 8;//没有图
    private static final int SMALL_VIDEO_ITEM = 10;
    
    /**
     * Null until loadArticles runs, and getItemCount reports 0 while it is null. The list is held
     * by reference, so appending adds items into the caller's list object.
     */
    private List<UCArticle> articles;
    /**
     * Used to inflate rows, read colors and strings, and start WebViewActivity; when it is not an
     * Activity, the intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;


    public UCMessageListAdapterNew(final Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type matched by no case leaves this null, and then no click listener is attached.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case RIGHT_IMAGE_ITEM:
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_right_layout, parent, false));
                break;
            case LEFT_LARGE_IMAGE_ITEM:
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_left_layout, parent, false));
                break;
            case SINGLE_LARGE_IMAGE_ITEM:
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_middle_layout, parent, false));
                break;
            case NO_IMAGE_ITEM:
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_no_image_layout, parent, false));
                break;
            case MORE_IMAGE_ITEM:
                // Only the multi-image style gets MultiImageHolder, with its three image slots;
                // every other case uses SingleImageHolder.
                viewHolder = new MultiImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_images_layout, parent, false));
                break;
            // The small-video type reuses the no-image layout.
            case SMALL_VIDEO_ITEM:
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_no_image_layout, parent, false));
                break;
            case VIDEO_ITEM:
                // The video layout is bound through SingleImageHolder, so it must carry the same
                // view ids as the other single-image layouts.
                viewHolder = new SingleImageHolder(LayoutInflater.from(context).inflate(R.layout.uc_message_type_video, parent, false));
                break;
            default:
                break;
        }

        if (viewHolder != null) {
            // The listener is set once per holder, not on each bind. It reads the holder's fields
            // at click time, so it acts on whichever article was bound to the holder last.
            if (viewHolder instanceof SingleImageHolder) {
                // The anonymous listener can only capture an effectively final local, hence this
                // copy.
                final RecyclerView.ViewHolder viewHolderFinal = viewHolder;
                ((SingleImageHolder) viewHolder).layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SingleImageHolder) viewHolderFinal).titleView.setTextColor(context.getResources().getColor(R.color.gray_9));

                        String url = ((SingleImageHolder) viewHolderFinal).itemUrl;
                        // An empty or null url skips navigation, but the ad report below still
                        // runs when isAdv is set.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("h5_url", url);
                            intent.putExtra("h5_title", context.getString(R.string.host_app_name));
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }

                        if (((SingleImageHolder) viewHolderFinal).isAdv) {
                            HostBizManager.getInstance().reportAdvClick(((SingleImageHolder) viewHolderFinal).articleId);
                        }
                    }
                });
            }
            // Same flow as the single-image listener, reading the MultiImageHolder fields instead.
            if (viewHolder instanceof MultiImageHolder) {
                final RecyclerView.ViewHolder viewHolderFinal = viewHolder;
                ((MultiImageHolder) viewHolder).layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MultiImageHolder) viewHolderFinal).titleView.setTextColor(context.getResources().getColor(R.color.gray_9));
                        String url = ((MultiImageHolder) viewHolderFinal).itemUrl;
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("h5_url", url);
                            intent.putExtra("h5_title", context.getString(R.string.host_app_name));
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }

                        if (((MultiImageHolder) viewHolderFinal).isAdv) {
                            HostBizManager.getInstance().reportAdvClick(((MultiImageHolder) viewHolderFinal).articleId);
                        }
                    }
                });
            }
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //show info to holder
        if (articles != null) {
            UCArticle article = articles.get(position);
            // The type is worked out from the article again, not from the holder, and this gives
            // the same result as getItemViewType for this position, so the casts below match the
            // holder class.
            int type = getViewType(articles.get(position));
            switch (type) {
                case RIGHT_IMAGE_ITEM:
                case LEFT_LARGE_IMAGE_ITEM:
                case SINGLE_LARGE_IMAGE_ITEM:
                case NO_IMAGE_ITEM:
                case SMALL_VIDEO_ITEM:
                case VIDEO_ITEM:
                    SingleImageHolder singleImageHolder = (SingleImageHolder) viewHolder;
                    // Only the first thumbnail is shown. Its width and height are appended as
                    // query parameters, so "a.jpg" with 300x200 becomes
                    // "a.jpg?width=300&height=200".
                    if (article.thumbnails != null && article.thumbnails.size() > 0) {
                        String url = article.thumbnails.get(0).url;
                        int w = article.thumbnails.get(0).width;
                        int h = article.thumbnails.get(0).height;
                        Uri uri = Uri.parse(url).buildUpon()
                                .appendQueryParameter("width", String.valueOf(w))
                                .appendQueryParameter("height", String.valueOf(h))
                                .build();
                        singleImageHolder.image.setImageURL(uri.toString());
                        // Visibility is set in both branches because a recycled holder may still
                        // carry the state of its previous article.
                        singleImageHolder.image.setVisibility(View.VISIBLE);
                    } else {
                        singleImageHolder.image.setVisibility(View.GONE);
                    }

                    // Runs after the thumbnail block, so a no-image row hides the image even when
                    // thumbnails exist.
                    if (type == NO_IMAGE_ITEM) {
                        singleImageHolder.image.setVisibility(View.GONE);
                    }


                    if (TextUtils.isEmpty(article.title)) {
                        singleImageHolder.titleView.setVisibility(View.GONE);
                    } else {
                        singleImageHolder.titleView.setVisibility(View.VISIBLE);
                        singleImageHolder.titleView.setText(article.title);
                        // Resets any grey left on a reused holder by an earlier click.
                        singleImageHolder.titleView.setTextColor(context.getResources().getColor(R.color.host_uc_title));
                    }
                    singleImageHolder.timeView.setText(formatTimeAgo(article.grabTime));
                    singleImageHolder.sourceView.setText(article.subhead);
                    singleImageHolder.replyCountView.setText(String.valueOf(article.cmtCnt));
                    singleImageHolder.itemUrl = article.url;
                    singleImageHolder.articleId = article.id;
                    // The ad flag needs itemType 8 and isAdvHidden() returning false. It drives
                    // both the visible ad label and the click report.
                    if (article.itemType == 8 && !ScreenUtils.isAdvHidden()) {
                        singleImageHolder.isAdv = true;
                        singleImageHolder.advView.setVisibility(View.VISIBLE);
                    } else {
                        singleImageHolder.isAdv = false;
                        singleImageHolder.advView.setVisibility(View.GONE);
                    }
                    break;
                case MORE_IMAGE_ITEM:
                    MultiImageHolder multiImageHolder = (MultiImageHolder) viewHolder;

                    String url = null;
                    // Stops at whichever runs out first, the thumbnails or the three image slots.
                    // With five thumbnails only the first three are shown.
                    for (int i = 0; i < article.thumbnails.size() && i < multiImageHolder.images.length; i++) {
                        url = article.thumbnails.get(i).url;
                        int w = article.thumbnails.get(i).width;
                        int h = article.thumbnails.get(i).height;
                        Uri uri = Uri.parse(url).buildUpon()
                                .appendQueryParameter("width", String.valueOf(w))
                                .appendQueryParameter("height", String.valueOf(h))
                                .build();
                        multiImageHolder.images[i].setImageURL(uri.toString());

                    }

                    // Unlike the single-image branch, the title is set and left visible even when
                    // it is empty.
                    multiImageHolder.titleView.setText(article.title);
                    multiImageHolder.titleView.setTextColor(context.getResources().getColor(R.color.host_uc_title));
                    multiImageHolder.timeView.setText(formatTimeAgo(article.grabTime));
                    multiImageHolder.sourceView.setText(article.subhead);
                    multiImageHolder.replyCountView.setText(String.valueOf(article.cmtCnt));
                    multiImageHolder.itemUrl = article.url;
                    multiImageHolder.articleId = article.id;

                    if (article.itemType == 8 && !ScreenUtils.isAdvHidden()) {
                        multiImageHolder.isAdv = true;
                        multiImageHolder.advView.setVisibility(View.VISIBLE);
                    } else {
                        multiImageHolder.isAdv = false;
                        multiImageHolder.advView.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // -1 only occurs while there is no list, and then getItemCount is 0, so no row asks for
        // it.
        return articles != null ? getViewType(articles.get(position)) : -1;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * Appends only when a list already exists. With append true on the first load, the list is
     * simply assigned. Holding [a,b], loadArticles([c], true) leaves [a,b,c] and returns [c], the
     * argument and not the merged list.
     */
    public final List<UCArticle> loadArticles(List<UCArticle> articles, boolean append) {
        if (this.articles != null && append) {
            for (UCArticle article : articles) {
                this.articles.add(article);
            }
        } else {
            this.articles = articles;
        }
        // Refreshes the whole list, so every visible row is rebound, not just the new items.
        notifyDataSetChanged();
        return articles;
    }



    /**
     * Maps the server styleType to a view type. Styles 4 and 6 share NO_IMAGE_ITEM, and any other
     * style falls back to it too.
     */
    private static int getViewType(UCArticle article) {
        int viewType = NO_IMAGE_ITEM;
        switch (article.styleType) {
            case 1: //右图
                viewType = RIGHT_IMAGE_ITEM;
                break;
            case 2: //左图
                viewType = LEFT_LARGE_IMAGE_ITEM;
                break;
            case 3: //单条大图
                viewType = SINGLE_LARGE_IMAGE_ITEM;
                break;
            case 4://无图
            case 6: //广告无图
                viewType = NO_IMAGE_ITEM;
                break;
            case 5://多图
                viewType = MORE_IMAGE_ITEM;
                break;
            case 20://视频
                viewType = VIDEO_ITEM;
                break;
        }
        return viewType;
    }


    /**
     * The timestamp is in milliseconds. The elapsed time is split into days, hours, minutes and
     * seconds, and only the largest non-zero unit is shown. For 93,784 s (1 d 2 h 3 min 4 s) the
     * result is "1天前". Under one second, or a timestamp in the future (every part ≤ 0), gives
     * "刚刚".
     */
    private static String formatTimeAgo(long timestamp) {
        long seconds = (System.currentTimeMillis() - timestamp) / 1000;
        final long days = seconds / 86400;
        seconds %= 86400;
        final long hours = seconds / 3600;
        seconds %= 3600;
        final long minites = seconds / 60;
        seconds %= 60;
        final long seconds1 = seconds;
        return days > 0 ? days + "天前" : (hours > 0 ? hours + "小时前" : (minites > 0 ? minites + "分钟前" : (seconds1 > 0 ? seconds1 + "秒前" : "刚刚")));
    }

    /**
     * The binding code calls methods on each view looked up here, so every layout passed in needs
     * all these ids. The last three fields are written by onBindViewHolder and read by the click
     * listener.
     */
    private final class SingleImageHolder extends RecyclerView.ViewHolder {
        private View layoutView;
        private TextView titleView;
        private BFImageView image;
        private TextView timeView, sourceView, replyCountView;
        private String itemUrl;
        private String articleId;
        private boolean isAdv;
        private TextView advView;

        public SingleImageHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.uc_message_layout);
            image = (BFImageView) itemView.findViewById(R.id.uc_message_img);
            titleView = (TextView) itemView.findViewById(R.id.uc_message_title);
            timeView = (TextView) itemView.findViewById(R.id.uc_message_time);
            sourceView = (TextView) itemView.findViewById(R.id.uc_message_source);
            replyCountView = (TextView) itemView.findViewById(R.id.uc_message_reply_number);
            advView = (TextView) itemView.findViewById(R.id.uc_message_adv);
        }

    }

    private final class MultiImageHolder extends RecyclerView.ViewHolder {
        private View layoutView;
        /**
         * The fixed length of three caps how many thumbnails a multi-image row can show.
         */
        private BFImageView[] images = new BFImageView[3];
        private TextView titleView;
        private TextView timeView, sourceView, replyCountView;
        private String itemUrl;
        private String articleId;
        private boolean isAdv;

        private TextView advView;

        public MultiImageHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.uc_message_layout);
            images[0] = (BFImageView) itemView.findViewById(R.id.uc_message_img_1);
            images[1] = (BFImageView) itemView.findViewById(R.id.uc_message_img_2);
            images[2] = (BFImageView) itemView.findViewById(R.id.uc_message_img_3);
            titleView = (TextView) itemView.findViewById(R.id.uc_message_title);
            timeView = (TextView) itemView.findViewById(R.id.uc_message_time);
            sourceView = (TextView) itemView.findViewById(R.id.uc_message_source);
            replyCountView = (TextView) itemView.findViewById(R.id.uc_message_reply_number);
            advView = (TextView) itemView.findViewById(R.id.uc_message_adv);
        }

    }
}
