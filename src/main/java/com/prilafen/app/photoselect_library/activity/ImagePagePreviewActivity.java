/*
 * Shows a list of local media in a full-screen swipe pager, lets the user mark items into a
 * selection capped at maxCount, and returns that selection to the calling screen. getIntentData
 * fills mediaList, selectedList and the option flags from the launch extras. initContentView wires
 * the views and the pager, and initData loads the icons and animations before the first UI
 * refresh, so it needs the views to be found already. Page changes and clicks update currentPos
 * and selectedList, then call the small update methods that redraw the title, select, raw and send
 * controls. sendResult builds the result intent and finishes, first compressing a large video when
 * one is being sent.
 */
package com.prilafen.app.photoselect_library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.prilafen.app.photoselect_library.ResourceIds.AnimIds;
import com.prilafen.app.photoselect_library.ResourceIds.DrawableRes2;
import com.prilafen.app.photoselect_library.ResourceIds.IdRes2;
import com.prilafen.app.photoselect_library.ResourceIds.LayoutIds;
import com.prilafen.app.photoselect_library.ResourceIds.StringIds;
import com.prilafen.app.photoselect_library.adapter.CommonImagePagerAdapter;
import com.prilafen.app.photoselect_library.util.FileUtil;
import com.prilafen.app.photoselect_library.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import videocompressor.VideoCompress;

/**
 * 图片全屏预览界面
 */
public class ImagePagePreviewActivity extends CommonBaseActivity implements CommonImagePagerAdapter.OnMediaTapListener {

    /**
     * 当前选中图片索引
     */
    private int currentPos = 0;
    /**
     * 最多选择图片数量
     */
    private int maxCount = 9;

    /**
     * Pages over mediaList; the page-change listener copies the shown page index into currentPos,
     * which every update method reads.
     */
    private ViewPager viewPager;
    private CommonImagePagerAdapter pagerAdapter;

    /**
     * 图片数据集合
     */
    private List<LocalMedia> mediaList;
    /**
     * 已选中的图片集合
     */
    private List<LocalMedia> selectedList;

    /**
     * 上一个界面传过来是否使用原图
     */
    private boolean useRawImage = false;
    /**
     * 是否显示原图选择框
     */
    private boolean rawImageVisible = false;
    /**
     * 是否相机界面跳转过来
     */
    private boolean cameraPreview = false;
    //头和尾
    private RelativeLayout headerLayout, bottomLayout;
    //标题栏返回按钮
    private ImageView backImage;
    //标题，显示当前图片序号和总数
    private TextView titleText;
    //发送按钮
    private TextView sendText;
    //提示超过最大时长
    private TextView tooLongText;
    //是否使用原图
    private TextView rawImageText;
    //选择多个图片按钮
    private TextView selectText;
    //选择按钮上的图片
    private Drawable checkedIcon;
    /**
     * Icon shown on selectText when the current item is not selected; initData gives it bounds,
     * and without bounds setCompoundDrawables would draw nothing.
     */
    private Drawable radioNormalIcon;
    //发送按钮显示文字
    private String sendButtonText;
    //原图显示图片
    private Drawable rawNormalIcon;
    /**
     * Loaded from the same resource as checkedIcon, but as its own drawable, so each control's
     * icon has its own bounds.
     */
    private Drawable rawCheckedIcon;
    //顶部和底部的动画
    private Animation topSlideInAnim, topSlideOutAnim, bottomSlideInAnim, bottomSlideOutAnim;
    /**
     * True while the header and bottom bar are slid out; onMediaTap flips it on each image tap and
     * reads it to pick slide-in or slide-out.
     */
    private boolean bottomHidden = false;
    //选中项的类型
    private ImagePickerActivity.ClickAction mediaType;
    //最大有效时长
    private int maxVideoDuration = 45;

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return LayoutIds.activity_image_preview_layout;
    }

    @Override
    public void getIntentData(){
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // The key strings must match the ones the caller puts in the bundle; any missing extra
            // falls back to its default here.
            mediaList = (List<LocalMedia>) data.getSerializable("key_all_image_paths");
            selectedList = (List<LocalMedia>) data.getSerializable("select_image_paths");
            maxVideoDuration = data.getInt("KEY_MAX_DURATION", 45);
            currentPos = data.getInt("current_image_pos", 0);
            useRawImage = data.getBoolean("use_raw_image", false);
            cameraPreview = data.getBoolean("camera_preview", false);
            // With no count extra the limit becomes Integer.MAX_VALUE, which is effectively no
            // limit; the field's initial 9 stays only when there are no extras at all.
            maxCount = data.getInt("image_picker_picture_count", Integer.MAX_VALUE);
            rawImageVisible = data.getBoolean("use_raw_image_visible", false);
            sendButtonText = data.getString("image_picker_but_name", getString(StringIds.preview_image_send));
            mediaType = (ImagePickerActivity.ClickAction) data.getSerializable("KEY_MEDIA_TYPE");
        }
        // An empty or missing list ends the screen, since the title, select and raw updates all
        // read mediaList.get(currentPos).
        if (mediaList == null || mediaList.isEmpty()) {
            finish();
            return;
        }
        // A missing selection becomes an empty list so size, add and containsMedia never receive
        // null.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        headerLayout = (RelativeLayout) findViewById(IdRes2.rl_preview_header);
        bottomLayout = (RelativeLayout) findViewById(IdRes2.rl_preview_bottom);
        backImage = (ImageView) findViewById(IdRes2.iv_back);
        titleText = (TextView) findViewById(IdRes2.tv_title);
        sendText = (TextView) findViewById(IdRes2.tv_send_image);
        tooLongText = (TextView) findViewById(IdRes2.tv_too_long);
        rawImageText = (TextView) findViewById(IdRes2.tv_raw_image);
        // The raw-image option appears only when the caller asks for it.
        rawImageText.setVisibility(rawImageVisible ? View.VISIBLE : View.GONE);

        selectText = (TextView) findViewById(IdRes2.tv_image_select);

        viewPager = (ViewPager) findViewById(IdRes2.vp_photos);
        // Passing this as the tap listener routes image taps from the adapter to onMediaTap.
        pagerAdapter = new CommonImagePagerAdapter(mediaList, this, mActivity);
        viewPager.setAdapter(pagerAdapter);
        // The starting page comes from the current_image_pos extra and is set after the adapter is
        // attached.
        viewPager.setCurrentItem(currentPos);

        //左右两侧各保留两个页面
        viewPager.setOffscreenPageLimit(2);

        setOnClickListener(selectText,rawImageText,backImage,sendText);

        //滑动屏幕时
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPos is updated first because every refresh call below reads it.
                currentPos = position;            //改变当前选中项索引
                updateTitle();                    //更新title，显示图片数目
                updateSelectButton();             //更新选择按钮
                //检测视频时长
                checkVideoDuration();
                // The raw label shows the current item's file size, so it only needs redrawing on
                // a page change while raw is on.
                if (useRawImage) {
                    updateRawButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // In video mode the bottom bar, holding the select and raw controls, is hidden from the
        // start.
        if (mediaType == ImagePickerActivity.ClickAction.CLICK_VIDEO) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //加载本地动画
        topSlideInAnim = AnimationUtils.loadAnimation(this, AnimIds.top_slide_in);
        // Only topSlideOutAnim gets a listener; the bottom slide-out runs alongside it, and both
        // bars are hidden when the top one ends.
        topSlideOutAnim = AnimationUtils.loadAnimation(this, AnimIds.top_slide_out);
        bottomSlideInAnim = AnimationUtils.loadAnimation(this, AnimIds.bottom_slide_in);
        bottomSlideOutAnim = AnimationUtils.loadAnimation(this, AnimIds.bottom_slide_out);
        //监听顶部动画结束
        topSlideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) { }

            @Override
            public void onAnimationRepeat(Animation arg0) { }

            @Override
            public void onAnimationEnd(Animation arg0) {//动画结束后隐藏底部，设置全屏
                bottomLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                // Full screen is set only after both bars are gone, so the bars disappear before
                // the layout changes.
                ImageUtil.setFullScreen(ImagePagePreviewActivity.this);
            }
        });

        //获取各种图标
        radioNormalIcon = getResources().getDrawable(DrawableRes2.icon_radio_normal);
        checkedIcon = getResources().getDrawable(DrawableRes2.photo_checkbox_selected);
        rawCheckedIcon = getResources().getDrawable(DrawableRes2.photo_checkbox_selected);
        rawNormalIcon = getResources().getDrawable(DrawableRes2.icon_radio_normal);
        //设置各种图标宽高
        int size = dipToPx(this, 20);
        radioNormalIcon.setBounds(0, 0, size, size);  //必须设置图片大小，否则不显示
        checkedIcon.setBounds(0, 0, size, size);
        rawCheckedIcon.setBounds(0, 0, size, size);
        rawNormalIcon.setBounds(0, 0, size, size);

        updateTitle();           //更新title
        updateSelectButton();    //检查图片是否已经选择，并作出相应处理
        updateRawButton();
        updateSendButton();
        //提示过长
        checkVideoDuration();

    }

    //更新title，显示图片数目
    private void updateTitle() {
        // Shows a 1-based position, e.g. currentPos 0 of 5 items gives "1/5".
        titleText.setText(String.format("%s/%s", (currentPos + 1), mediaList.size()));
    }

    private void updateSendButton(){
        // The counter form is used only outside camera preview, with at least one selection and
        // not in video mode; e.g. 2 selected of max 9 fills grid_image_send with the button text,
        // "2" and "9".
        if (!cameraPreview &&
                selectedList.size() > 0 && mediaType != ImagePickerActivity.ClickAction.CLICK_VIDEO) {
            sendText.setText(getString(StringIds.grid_image_send, sendButtonText,
                    "" + selectedList.size(), "" + maxCount));
        } else {
            sendText.setText(sendButtonText);
        }
    }

    /**
     * 检测视频时长
     */
    private void checkVideoDuration() {
        if (mediaType == ImagePickerActivity.ClickAction.CLICK_VIDEO) {
            LocalMedia item = mediaList.get(currentPos);
            // getDuration is treated as milliseconds against a limit in seconds: the default 45
            // becomes 45000, and a clip of exactly 45000 ms already counts as too long because of
            // >=.
            if (item != null && item.getDuration() >= maxVideoDuration * 1000) {
                tooLongText.setVisibility(View.VISIBLE);
                tooLongText.setText(getString(StringIds.select_video_two_long, maxVideoDuration));
                // Sending is blocked while the current video is too long; outside video mode this
                // method leaves the send button's enabled state untouched.
                sendText.setEnabled(false);
            } else {
                tooLongText.setVisibility(View.GONE);
                sendText.setEnabled(true);
            }
        }
    }

    /**
     * 检查图片是否已经选择，并作出相应处理
     */
    private void updateSelectButton() {
        // Selection is not offered when previewing from the camera.
        if (cameraPreview) {
            selectText.setVisibility(View.GONE);
            return;
        }
        LocalMedia currentImage = mediaList.get(currentPos);
        //根据当前图片是否已选中切换图标
        if (ImageUtil.containsMedia(selectedList, currentImage)) {
            selectText.setCompoundDrawables(checkedIcon, null, null, null);
        } else {
            selectText.setCompoundDrawables(radioNormalIcon, null, null, null);
        }
    }

    private void updateRawButton() {
        if (useRawImage) {
            rawImageText.setCompoundDrawables(rawCheckedIcon, null, null, null);
            // The raw label is filled with the formatted file size of the current item's path.
            rawImageText.setText(String.format(
                    getString(StringIds.preview_image_raw_select),
                    ImageUtil.formatFileSize(mediaList.get(currentPos).getPath())));
        } else {
            rawImageText.setCompoundDrawables(rawNormalIcon, null, null, null);
            rawImageText.setText(StringIds.preview_image_raw);
        }
    }
    private void sendResult(boolean startSend) {
        Intent data = new Intent();
        data.putExtra("start_send_image", startSend);
        //如果发送但是没有选择任何图片
        if (startSend && selectedList.size() <= 0) {
            selectedList.add(mediaList.get(currentPos));
        }
        // When coming from the camera and leaving without sending, the result carries only
        // start_send_image set to false.
        if (!cameraPreview || startSend) {
            data.putExtra("select_image_paths", (ArrayList<LocalMedia>) selectedList);
            data.putExtra("use_raw_image", useRawImage);
            data.putExtra("KEY_SELECT_VIDEO", mediaType == ImagePickerActivity.ClickAction.CLICK_VIDEO);
        }
        // In video mode only the first selected item is sized and possibly compressed.
        if (mediaType == ImagePickerActivity.ClickAction.CLICK_VIDEO && startSend) {
            long fileLength = FileUtil.fileLength(selectedList.get(0).getPath());
            //超过30M的视频先压缩
            if (fileLength > 30 * 1024 * 1024) {
                final String targetPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/mio/cache/video/compress_video.mp4";
                // Compression reports back through callbacks, so setting the result and finishing
                // wait for onSuccess or onFail instead of happening here.
                VideoCompress.compressVideoLow(selectedList.get(0).getPath(),
                        targetPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onProgress(float v) {
                            }

                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();

                                // The selected item's path is switched to the compressed output
                                // before the result is returned.
                                selectedList.get(0).setPath(targetPath);

                                setResult(RESULT_OK, data);
                                finish();
                            }

                            @Override
                            public void onStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onFail() {
                                dismissProgressDialog();

                                // If compression fails, the result is still returned with the
                                // original path.
                                setResult(RESULT_OK, data);
                                finish();

                            }
                        });
            } else {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the current selection with start_send_image false instead of simply
        // closing.
        sendResult(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes2.iv_back) {//返回按钮
            sendResult(false);
        } else if (view.getId() == IdRes2.tv_raw_image) {  //使用原图
            LocalMedia currentImage = mediaList.get(currentPos);
            // Turning raw on also selects the current item if it is not selected and there is
            // room; turning raw off leaves the selection as it is.
            if (!useRawImage && !ImageUtil.containsMedia(selectedList, currentImage) && selectedList.size() < maxCount) {     //自动选择当前图片
                selectedList.add(currentImage);
                updateSelectButton();
                updateSendButton();
            }
            // The flag flips after the auto-select, so that step sees the state from before the
            // click.
            useRawImage = !useRawImage;
            updateRawButton();
        }else if (view.getId() == IdRes2.tv_image_select) {  //图片选择项
            LocalMedia currentImage = mediaList.get(currentPos);
            // Tapping select toggles the item: a selected item is removed through
            // ImageUtil.removeMedia.
            if (ImageUtil.containsMedia(selectedList, currentImage)) {
                ImageUtil.removeMedia(selectedList, currentImage);
            } else {
                // At the limit the item is not added, e.g. with maxCount 9 and 9 already selected
                // the prompt shows "9" and the buttons stay unchanged.
                if (selectedList.size() >= maxCount) {
                    Toast.makeText(this,
                            getString(StringIds.image_select_limit_prompt, "" + maxCount),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedList.add(currentImage);
            }
            updateSelectButton();
            updateSendButton();
        } else if (view.getId() == IdRes2.tv_send_image) {//发送
            sendResult(true);
        }
    }

    @Override
    public void onMediaTap(LocalMedia media) {
        //类型1为视频，跳转播放
        if (media.getMimeType() == 1) {
            Intent videoIntent = new Intent();
            videoIntent.putExtra("select_image_paths", media.getPath());
            videoIntent.setClass(mActivity, PictureVideoPlayActivity.class);
            startActivity(videoIntent);
        } else {
            // To show the bars, full screen is cleared first, then the bars are made visible so
            // the slide-in animations can be seen.
            if (bottomHidden) {
                ImageUtil.clearFullScreen(ImagePagePreviewActivity.this);
                bottomLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.startAnimation(topSlideInAnim);
                bottomLayout.startAnimation(bottomSlideInAnim);
            } else {
                // Hiding only starts the animations; the views become GONE in the topSlideOutAnim
                // listener.
                headerLayout.startAnimation(topSlideOutAnim);
                bottomLayout.startAnimation(bottomSlideOutAnim);
            }
            bottomHidden = !bottomHidden;
        }
    }

    /**
     * Converts dp to pixels by scaling with display density and adding 0.5 before the int cast,
     * which rounds positive values to the nearest pixel.
     */
    public int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
