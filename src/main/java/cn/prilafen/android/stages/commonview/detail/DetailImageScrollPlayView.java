/*
 * Builds the detail page header: a paging carousel of goods images, an optional activity banner
 * and a title view passed in from outside, where page 0 becomes a video player when the sale data
 * has a video URL. updateView stores the title view, host activity, images and video data, and
 * must run before anything touching the title view; it then binds a new adapter that inflates
 * pages on demand. Page changes, visibility changes and host calls go through autoPauseVideo and
 * autoResumeVideo, which share the isAutoPause flag. The player is never kept in a field:
 * checkVideo finds it in the pager each time.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesPictureBrowseActivity;
import cn.prilafen.android.stages.bean.detail.ActivityBean;
import cn.prilafen.android.stages.bean.detail.SaleBean;
import cn.prilafen.android.stages.listener.ItemClickListener;
import cn.prilafen.android.stages.commonview.BottomNumIndicator;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.commonview.infinite.BasePagerAdapter;
import cn.prilafen.android.stages.commonview.scroll.NormalScrollPlayView;
import cn.prilafen.android.stages.commonview.video.IVideoView;
import cn.prilafen.android.stages.commonview.video.VideoPlayView;
import cn.prilafen.android.stages.event.NetworkEvent;
import cn.prilafen.android.stages.util.ViewStyleUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页图片&视频&活动广告view，包括标题区域
 */

public class DetailImageScrollPlayView extends RelativeLayout {

    private final String TAG = DetailImageScrollPlayView.class.getSimpleName();
    private NormalScrollPlayView mPlayView;
    private BFImageView mActivityImg; //活动广告
    private View mTitleView; //标题区域
    private ArrayList<String> mGoodsImageList; //商品图片
    private BottomNumIndicator indicator;
    private ViewPager loopViewPager;
    /**
     * True only when the pause() call in autoPauseVideo returned true; autoResumeVideo restarts
     * playback only while it is set, then clears it.
     */
    private boolean isAutoPause = false; //视频是否被自动暂停
    /**
     * Index of the page that can hold the video, matching the position == 0 check in the adapter.
     */
    private int POSITION_START = 0;
    /**
     * Updated in onPageSelected before the video is paused or resumed, so isVideoPageShow already
     * sees the newly selected page.
     */
    private int curPosition = POSITION_START;
    /**
     * Title state last set by hideNormalTitle; onVisibleStateChange uses it to put the title back
     * after forcing it visible while hidden.
     */
    private boolean isNormalTitleShow = true;

    public DetailImageScrollPlayView(Context context) {
        this(context, null);
    }

    public DetailImageScrollPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Read by hasVideo and by the play button, which takes videoUrl at tap time rather than when
     * the page is built.
     */
    private SaleBean mVideoBean;

    //绑定数据
    public void updateView(View view, FragmentActivity activity,  ArrayList<String> goodsImg, SaleBean videoBean, ActivityBean activityBean) {
        mTitleView = view;
        this.mActivity = activity;
        this.mGoodsImageList = goodsImg;
        this.mVideoBean = videoBean;
        // The banner shows only for a non-null activity with a non-empty main image URL; otherwise
        // it is hidden and no image is requested.
        boolean isActivityVisible = activityBean != null && !TextUtils.isEmpty(activityBean.mainImgUrl);
        if (isActivityVisible) {
            mActivityImg.setImageURI(activityBean.mainImgUrl);
        }
        ViewStyleUtil.setViewsVisible(isActivityVisible, mActivityImg);
        // Resets title and indicator to visible for the new data before any video starts.
        hideNormalTitle(false);
        // A new adapter is built on each call, and goodsImg must be non-null because its size is
        // read at once.
        initImageAdapter(goodsImg);
    }

    //自动暂停处理
    public synchronized void autoPauseVideo() {
        // Does nothing without a video URL or while already auto-paused, so repeated calls pause
        // only once.
        if (hasVideo()) {
            if (!isAutoPause) {
                VideoPlayView videoView = checkVideo();
                if (videoView != null) {
                    isAutoPause = videoView.pause();
                }
            }
        }
    }

    //自动恢复播放
    public synchronized void autoResumeVideo() {
        // Acts only on the video page; elsewhere the flag stays set until that page is shown
        // again.
        if (isVideoPageShow()) {
            if (isAutoPause) {
                VideoPlayView videoView = checkVideo();
                if (videoView != null) {
                    videoView.restart();
                }
                // Cleared even when the player can no longer be found, so an old flag cannot
                // trigger a restart later.
                isAutoPause = false;
            }
        }
    }

    //自动销毁video
    public synchronized void autoDestroyVideo() {
        // Only the player found in the pager is destroyed; isAutoPause is left unchanged.
        VideoPlayView videoView = checkVideo();
        if (videoView != null) {
            videoView.destroy();
        }
    }

    public synchronized void onNetworkChange(NetworkEvent event) {
        VideoPlayView videoView = checkVideo();
        if (videoView != null) {
            videoView.onNetworkChange(event);
        }
    }

    /**
     * On the video page only: when hidden, playback is auto-paused and the title forced visible;
     * when shown, playback resumes and the title returns to the state in isNormalTitleShow.
     * mTitleView comes from updateView, which must run first.
     */
    public void onVisibleStateChange(boolean isVisible) {
        if (isVideoPageShow()) {
            if (isVisible) {
                autoResumeVideo();
                mTitleView.setVisibility(isNormalTitleShow ? View.VISIBLE : View.GONE);
            } else {
                autoPauseVideo();
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Ignores positions outside the list and empty URLs; otherwise opens the picture
            // browser at that index with the whole list, so with three images a tap on index 2
            // passes position 2 and all three URLs.
            if (mGoodsImageList != null && position >= 0 && position < mGoodsImageList.size()) {
                if (TextUtils.isEmpty(mGoodsImageList.get(position))) {
                    return;
                }
                Intent intent = new Intent(mActivity, StagesPictureBrowseActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("image_list", mGoodsImageList);
                mActivity.startActivity(intent);
            }
        }
    };

    /**
     * Looks the player up by id among the pager's current children, returning null when the pager
     * is missing or no attached child has that id.
     */
    private VideoPlayView checkVideo() {
        if (loopViewPager == null) {
            return null;
        }
        View view = loopViewPager.findViewById(StagesResources.Id.vp_detail_video);
        if (view != null) {
            VideoPlayView videoView = (VideoPlayView)view;
            return videoView;
        }

        return null;
    }

    // 全屏时退出全屏并返回true
    public boolean isFullScreen() {
        VideoPlayView videoPlayView = checkVideo();
        // Returns true only after switching a found player from mode 1001 to mode 1002; no player
        // or any other mode gives false.
        if (videoPlayView != null && videoPlayView.getCurrentMode() == 1001) {
            videoPlayView.enterScreenMode(1002);
            return true;
        }
        return false;
    }

    //判断有无视频
    private boolean hasVideo() {
        return mVideoBean != null && !TextUtils.isEmpty(mVideoBean.videoUrl);
    }

    public boolean isVideoPageShow() {
        // True only on page 0 when the sale data has a video URL; curPosition 1 gives false even
        // with a video.
        return hasVideo() && curPosition == POSITION_START;
    }

    private void initView() {
        // Inflating with this view as root attaches the layout at once, so the lookups below
        // search its children.
        View view = LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_header_goods_detail, this);
        mPlayView = (NormalScrollPlayView) view.findViewById(StagesResources.Id.asvp_goods_image);
        mActivityImg = (BFImageView) view.findViewById(StagesResources.Id.iv_activity);
        loopViewPager = (ViewPager) findViewById(StagesResources.Id.pager_view);
        indicator = (BottomNumIndicator) findViewById(StagesResources.Id.bottom_indicator);
        // Hands the pager and indicator to the scroll view; the adapter is bound later by
        // initImageAdapter.
        mPlayView.setViewController(loopViewPager, indicator);
        loopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Stored first because autoResumeVideo checks isVideoPageShow, which reads
                // curPosition.
                curPosition = position;
                if (hasVideo()) {
                    if (position == POSITION_START) {
                        autoResumeVideo();
                        // 成功播放的时候
                        VideoPlayView videoView = checkVideo();
                        // Title and indicator are hidden only when the player is already VISIBLE,
                        // which is set by the play tap and undone by state 7; a page still showing
                        // its thumbnail keeps the title.
                        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                            hideNormalTitle(true);
                        }
                    } else {
                        // Leaving the video page pauses playback and shows title and indicator
                        // again.
                        autoPauseVideo();
                        hideNormalTitle(false);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private FragmentActivity mActivity;
    /**
     * Builds pages on demand: page 0 becomes the video layout when there is a video URL, each
     * other page a plain image view, and every page is tagged with its URL.
     */
    private void initImageAdapter(List<String> data) {
        final BasePagerAdapter adapter = new BasePagerAdapter(data.size()) {

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view;
                // On the video page this URL becomes the thumbnail, so the first image of the list
                // doubles as the video cover.
                final String url = data.get(position);
                if (position == 0 && hasVideo()) {
                    RelativeLayout layout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_detail_video, container, false);
                    view = layout;
                    final BFImageView iv_video_thum = (BFImageView) layout.findViewById(StagesResources.Id.iv_video_thumb);
                    ImageView iv_start_video = (ImageView) layout.findViewById(StagesResources.Id.iv_start_video);
                    final VideoPlayView videoPlayView = (VideoPlayView) layout.findViewById(StagesResources.Id.vp_detail_video);
                    //网络判断，点击播放按钮
                    View.OnClickListener videoClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // With no connection only a toast is shown and nothing plays; on any
                            // network type other than 1 a second toast appears but playback still
                            // starts.
                            if (!DensityUtils.isNetworkConnected(getContext())) {
                                ToastUtils.show(getContext(), getContext().getResources().
                                        getString(StagesResources.StringRes2.stages_video_no_network));
                            } else {
                                if (DensityUtils.getNetworkType(getContext()) != 1) {
                                    ToastUtils.show(getContext(), getContext().getResources().
                                            getString(StagesResources.StringRes2.stages_video_not_wifi_tip));
                                }
                                videoPlayView.setVideoURI(mVideoBean.videoUrl);
                                videoPlayView.start();
                                // Making the player VISIBLE here is what onPageSelected checks
                                // before hiding the title on a later return to this page.
                                videoPlayView.setVisibility(VISIBLE);
                                hideNormalTitle(true);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    };
                    // Play icon and thumbnail share one listener; the video page has no
                    // mVPItemOnClickListener forwarding, unlike image pages.
                    iv_start_video.setOnClickListener(videoClickListener);
                    iv_video_thum.setOnClickListener(videoClickListener);
                    videoPlayView.setOnPlayStateChangedListener(new IVideoView.OnPlayStateChangedListener() {
                        @Override
                        public void onPlayStateChange(int state) {
                            switch (state) {
                                // State 7 hides the player so the thumbnail shows again and brings
                                // the title back; other states are ignored.
                                case 7:
                                    videoPlayView.setVisibility(GONE);
                                    hideNormalTitle(false);
                                    break;
                            }
                        }

                        @Override
                        public void onPlayModeChange(int mode) {
                        }
                    });
                    iv_video_thum.setImageURI(url);
                    container.addView(view);
                    layout.setTag(url);
                } else{
                    final BFImageView bfImageView = (BFImageView) LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_detail_image, container, false);
                    bfImageView.setImageURL(url);
                    container.addView(bfImageView);
                    view = bfImageView;
                    bfImageView.setTag(url);
                    // Image pages forward taps with their adapter position to
                    // mVPItemOnClickListener when one is set.
                    bfImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mVPItemOnClickListener != null) {
                                mVPItemOnClickListener.onItemClick(bfImageView, position);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                return view;
            }
        };
        adapter.setOnItemClickListener(itemClickListener);
        mPlayView.bindAutoScrollPlayViewData(adapter);
    }

    /**
     * Takes the playing state: true hides indicator and title together and records the title as
     * hidden, false shows both; needs mTitleView from updateView.
     */
    private void hideNormalTitle(boolean isPlaying) {
        this.isNormalTitleShow = !isPlaying;
        indicator.setVisibility(isPlaying ? GONE : VISIBLE);
        mTitleView.setVisibility(isPlaying ? GONE : VISIBLE);
    }

}
