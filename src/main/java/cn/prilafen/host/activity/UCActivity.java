/*
 * Shows a paged list of channels with a tab indicator above it, using a channel list that is
 * loaded on entry. initViews wires the buttons and registers for EventBus events, onEnter loads
 * the channels and then builds the pager adapter and the tab navigator, and onDestroy unregisters.
 * pagerAdapter stays null until a load succeeds, so both click handlers check it first.
 * RefreshEvent posts end the refresh animation that the refresh click starts.
 */
package cn.prilafen.host.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.utils.NumberUtils;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.adapter.NavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import cn.prilafen.host.biz.HostBizManager;
import cn.prilafen.host.biz.event.RefreshEvent;
import cn.prilafen.host.home.adapter.UCAllMessageAdapter;
import cn.prilafen.host.model.UCTableListResponse;

import cn.prilafen.android.lib.base.toast.ToastUtils;
import com.prilafen.app.ui.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UCActivity extends BaseActivity {
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private ImageView refreshButton;
    private ImageView backButton;

    /**
     * Stays null until loadUcChannels succeeds; onRetry runs onEnter again, which replaces it with
     * a new adapter.
     */
    UCAllMessageAdapter.MessageAdapter pagerAdapter;
    private View refreshContainer;

    /**
     * Read by the navigator adapter's getCount and getTitleView, so it has to be assigned before
     * the navigator is built.
     */
    List<UCTableListResponse.Channels> channels;


    @Override
    protected final void initViews() {
        super.initViews();
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.host_msg_host);
        refreshButton = (ImageView) findViewById(R.id.host_uc_refresh);
        refreshContainer = findViewById(R.id.host_uc_refresh_layout);
        backButton = (ImageView) findViewById(R.id.uc_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (pagerAdapter != null) {
                    UCAllMessageAdapter.MessageAdapter adapter = pagerAdapter;
                    // Calls backTop on the page object in pages at the same index as the pager's
                    // current item.
                    adapter.pages[viewPager.getCurrentItem()].backTop();
                }
            }
        });
        refreshContainer.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (pagerAdapter == null) {
                    return;
                }
                // The animation started here is stopped in onEvent when a RefreshEvent arrives.
                HostBizManager.getInstance().startRefreshAnimation(refreshButton);
                ((UCAllMessageAdapter.MessageAdapter) viewPager.getAdapter()).
                        refreshChannel(viewPager.getCurrentItem());
            }
        });

        // The isRegistered check stops a second register call if initViews runs again for this
        // instance; the matching unregister is in onDestroy.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        HostBizManager.getInstance().loadUcChannels(new ApiCallback<UCTableListResponse>() {
            @Override
            public final void onSuccess(UCTableListResponse data, boolean isCache) {
                UCTableListResponse response = data;
                // A missing response or channel list closes the activity rather than showing an
                // empty pager.
                if (response == null || response.channels == null) {
                    finish();
                    return;
                }
                channels = response.channels;
                pagerAdapter = new UCAllMessageAdapter.MessageAdapter(response, UCActivity.this);
                viewPager.setAdapter(pagerAdapter);
                CommonNavigator commonNavigator = new CommonNavigator(UCActivity.this);
                commonNavigator.setAdapter(new NavigatorAdapter() {
                    @Override
                    public final int getCount() {
                        // A null list gives zero tabs instead of throwing.
                        return channels == null ? 0 : channels.size();
                    }

                    @Override
                    public final IPagerTitleView getTitleView(Context context, final int index) {
                        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                        colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.gray_9));
                        colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.host_uc_selected_color));
                        // index is bounded by getCount, so it falls within channels.
                        colorTransitionPagerTitleView.setText(channels.get(index).name);
                        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Tapping a tab switches to the page at the same index.
                                viewPager.setCurrentItem(index);
                            }
                        });
                        return colorTransitionPagerTitleView;
                    }

                    @Override
                    public final IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                        linePagerIndicator.setColors(Color.parseColor("#FFD320"));
                        return linePagerIndicator;
                    }
                });
                magicIndicator.setNavigator(commonNavigator);
                MagicIndicatorHelper.bind(magicIndicator, viewPager);
                // Selects every page whose id matches the "id" intent extra, or the built-in
                // default when there are no extras. If several pages match, the last one wins; if
                // none match, the pager keeps its first page. For example, with an extra of "42",
                // the page whose id equals 42 is selected.
                for (int i = 0; i < response.channels.size(); i++) {
                    // This local variable hides the channels field inside the loop.
                    UCTableListResponse.Channels channels = response.channels.get(i);
                    String defaultChannel = "179223212";
                    if (getIntent().getExtras() != null) {
                        defaultChannel = getIntent().getExtras().getString("id", defaultChannel);
                    }
                    if (channels.id == NumberUtils.parseNumber(defaultChannel)) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }

            @Override
            public final void onError(ApiError apiError) {
                // Shows the error page; a retry from there goes through onRetry back into onEnter.
                showErrorPage(0);
            }
        });
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Issues a fresh channel load and rebuilds the adapter and navigator from the new result.
        onEnter();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.host_uc_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the bus does not keep delivering events to, or holding on to, a
        // destroyed activity.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected final int getContentLayout() {
        return R.layout.host_uc_message_view_layout;
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // The animation is stopped on every event, even when no toast is shown.
        HostBizManager.getInstance().stopRefreshAnimation();
        if (event.showToast) {
            // With an update, updateCount is formatted into uc_update_notice; without one, the
            // no-message text is shown.
            if (event.hasUpdate) {
                ToastUtils.show(this, getString(R.string.uc_update_notice, event.updateCount));
            } else {
                ToastUtils.show(this, getString(R.string.uc_no_message));
            }
        }
    }

    @Override
    protected final boolean hasTitle() {
        // Tells BaseActivity to show a title, whose text comes from getTitleResId.
        return true;
    }
}
