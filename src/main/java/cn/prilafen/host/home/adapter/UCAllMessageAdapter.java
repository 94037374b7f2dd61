/*
 * Shows a tabbed news block as one vlayout item: a MagicIndicator title strip bound to a ViewPager
 * with one UCSingleMessageView page per channel. The adapter keeps a single MessageViewHolder, and
 * bindChannels may run before or after that holder exists. bindChannels stores the height and the
 * latest non-null response, which onCreateViewHolder replays; when there is no response yet, it
 * binds fixed placeholder channels with id -1 instead. The refresh control reloads the whole
 * channel list through HostBizManager when the current channel lacks a positive id, and otherwise
 * asks the current page to reload. onEvent, an EventBus subscriber for RefreshEvent, stops the
 * refresh animation and can show a toast.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.adapter.NavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.base.PagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.base.PagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import cn.prilafen.host.biz.HostBizManager;
import cn.prilafen.host.biz.event.RefreshEvent;
import cn.prilafen.host.biz.event.ScrollToTopEvent;
import cn.prilafen.host.model.UCTableListResponse;
import cn.prilafen.host.view.uc.UCSingleMessageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.photoselect_library.util.ToastUtil;
import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UCAllMessageAdapter extends DelegateAdapter.Adapter {

    Context context;

    private UCTableListResponse response;
    /**
     * Item height in pixels. It is stored so that the bind inside onCreateViewHolder and the
     * reload callbacks can apply it again.
     */
    int height;
    /**
     * Placeholder tab names used until real channels arrive; the first one is marked active.
     */
    private String[] channelNames = {"推荐", "视频", "社会", "娱乐", "科技", "体育", "动漫", "游戏", "汽车"};

    /**
     * The only holder this adapter creates. onCreateViewHolder returns it on every call, and
     * bindChannels works on it directly.
     */
    MessageViewHolder holder;

    /**
     * Kept so that bindChannels can remove the previous listener before adding a new one, which
     * stops listeners from piling up across rebinds.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public UCAllMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (holder == null) {
            holder = new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.host_uc_message_view_layout, parent, false));
            if (response != null) {
                // Replays a response that arrived before the view existed, using the height saved
                // at that time.
                bindChannels(height, response);
            } else {
                // No data yet: show the default channel names
                UCTableListResponse response = new UCTableListResponse();
                response.channels = new ArrayList<>();
                for (int i = 0; i < channelNames.length; i++) {
                    UCTableListResponse.Channels channel = new UCTableListResponse.Channels();
                    channel.name = channelNames[i];
                    channel.active = i == 0;
                    // Placeholders get id -1, and the refresh handler answers a non-positive id by
                    // fetching the full channel list.
                    channel.id = -1;
                    response.channels.add(channel);
                }
                bindChannels(height, response);
            }
        }
        return holder;
    }


    public final void bindChannels(int height, final UCTableListResponse response) {
        if (holder != null) {
            // The height is written into the existing layout params object. The layout pass
            // triggered by the notifyDataSetChanged posted at the end of this method picks it up.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = height;
        }
        this.height = height;
        // A null response, as passed from the load-error path, keeps the stored one. The pager is
        // then not rebuilt, but the height is still updated.
        if (response != null) {
            this.response = response;
        }

        // Everything in this block rebuilds the pager adapter, tab strip and page listener from
        // scratch. A new MessageAdapter therefore starts with no cached pages.
        if (holder != null && response != null && response.channels.size() != 0) {

            holder.viewPager.setAdapter(new MessageAdapter(response, context));
            holder.refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HostBizManager.getInstance().startRefreshAnimation(holder.refreshButton);

                    int currentIndex = holder.viewPager.getCurrentItem();
                    // The check uses the response captured by this bindChannels call, which is the
                    // one the pager shows. A channel without a positive id, such as a placeholder,
                    // cannot be refreshed alone, so the whole list is reloaded and bindChannels
                    // runs again. Both the success and the error path stop the animation.
                    if (response.channels.get(currentIndex) == null || response.channels.get(currentIndex).id <= 0) {
                        HostBizManager.getInstance().loadUcChannels(new ApiCallback<UCTableListResponse>() {
                            @Override
                            public void onSuccess(UCTableListResponse response, boolean isCache) {
                                bindChannels(UCAllMessageAdapter.this.height, response);
                                HostBizManager.getInstance().stopRefreshAnimation();
                            }

                            @Override
                            public void onError(ApiError apiError) {
                                bindChannels(UCAllMessageAdapter.this.height, null);
                                HostBizManager.getInstance().stopRefreshAnimation();
                            }
                        });
                    } else {
                        ((MessageAdapter) holder.viewPager.getAdapter()).refreshChannel(currentIndex);
                    }
                }
            });
            final CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(new NavigatorAdapter() {
                @Override
                public final int getCount() {
                    // Guards the count against a missing response or channel list; when this is 0,
                    // the strip creates no titles.
                    return (response == null || response.channels == null) ? 0 : response.channels.size();
                }

                @Override
                public final PagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(UCAllMessageAdapter.this.context.getResources().getColor(R.color.gray_9));
                    colorTransitionPagerTitleView.setSelectedColor(UCAllMessageAdapter.this.context.getResources().getColor(R.color.host_uc_selected_color));
                    colorTransitionPagerTitleView.setText(response.channels.get(index).name);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A title click moves the pager, and ViewPagerHelper.bind below keeps
                            // the strip in step when the user swipes.
                            holder.viewPager.setCurrentItem(index);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public final PagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setColors(Color.parseColor("#FFD320"));
                    return linePagerIndicator;
                }
            });

            holder.magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(holder.magicIndicator, holder.viewPager);

            // Every active channel calls setCurrentItem, so the last active one wins. With none
            // active, the pager stays on the first page set by the new adapter.
            for (int i = 0; i < response.channels.size(); i++) {
                if (response.channels.get(i).active) {
                    holder.viewPager.setCurrentItem(i);
                }
            }
            if (pageChangeListener != null) {
                holder.viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("title", response.channels.get(position).name);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            holder.viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // The Handler uses the calling thread's looper, so the notify runs on a later pass of that
        // thread. This matters because bindChannels can run from onCreateViewHolder while
        // RecyclerView is laying out, and RecyclerView rejects data-change notifications during
        // layout.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                UCAllMessageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one item, even before data arrives, so the placeholder tabs appear at once.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        HostBizManager manager = HostBizManager.getInstance();
        ImageView refreshButton = holder.refreshButton;
        manager.stopRefreshAnimation();
        // The toast depends on the event. When there is an update, updateCount fills the
        // placeholder in uc_update_notice.
        if (event.showToast) {
            if (event.hasUpdate) {
                ToastUtil.showToast(context, context.getString(R.string.uc_update_notice, event.updateCount));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.uc_no_message));
            }
        }
    }

    final class MessageViewHolder extends RecyclerView.ViewHolder {
        MagicIndicator magicIndicator;
        ViewPager viewPager;

        ImageView refreshButton;
        View refreshLayout;
        View backButton;

        MessageViewHolder(View itemView) {
            super(itemView);

            magicIndicator = (MagicIndicator) itemView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) itemView.findViewById(R.id.host_msg_host);
            refreshButton = (ImageView) itemView.findViewById(R.id.host_uc_refresh);
            refreshLayout = itemView.findViewById(R.id.host_uc_refresh_layout);
            backButton = itemView.findViewById(R.id.uc_back);
            // Posts ScrollToTopEvent on the default EventBus for its subscribers; this adapter
            // does not subscribe to it.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ScrollToTopEvent());
                }
            });
        }
    }

    public static class MessageAdapter extends PagerAdapter {
        private Context context;
        private UCTableListResponse response;
        /**
         * One page per channel, indexed like response.channels. Pages are created lazily in
         * instantiateItem and kept after destroyItem, so a page keeps its content when the user
         * scrolls back to it.
         */
        public UCSingleMessageView[] pages;

        public MessageAdapter(UCTableListResponse response, Context context) {
            this.response = response;
            this.context = context;
            pages = new UCSingleMessageView[response.channels.size()];
        }

        @Override
        public int getCount() {
            return response.channels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns each page as its own key, so an identity check is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return response.channels.get(position).name;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (pages[position] == null) {
                pages[position] = new UCSingleMessageView(context, response.channels.get(position).articles, response.channels.get(position).id);
            }

            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the instance stays in pages for reuse.
            container.removeView(pages[position]);
        }

        public final void refreshChannel(int index) {
            // Out-of-range indexes are ignored. The page is taken from the cache, so it must
            // already have been instantiated, as the pager's current page has been.
            if (index < pages.length && index >= 0) {
                pages[index].getSingleUCMessage(response.channels.get(index).id, null, true);
            }
        }
    }
}
