/*
 * Screen for writing a review: a text of 5 to 1000 characters, a star rating and at least one
 * photo or video, which is then handed to PublishManager. The image picker opens as soon as data
 * loads, and cancelling that first picker closes the screen. selectedMedia is the shared state:
 * the picker, preview and video-player results rewrite it through updateMediaList, the adapter
 * shows it, and submitPublish copies it. Request codes 101, 102 and 103 link each launched screen
 * to its branch in onActivityResult. Lifecycle overrides wrap their super calls in
 * performance-instrumentation hooks.
 */
package cn.prilafen.android.stages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.adapter.PublishMediaAdapter;
import cn.prilafen.android.stages.bean.publish.PublishProductModel;
import cn.prilafen.android.stages.publish.PublishManager;
import cn.prilafen.android.stages.util.ClickUtils;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.view.AnimationRatingBar;

import com.prilafen.app.photoselect_library.activity.ImageDeletePreviewActivity;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.prilafen.app.photoselect_library.activity.PictureVideoPlayActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布心得
 */
@NBSInstrumented
public class StagesPublishFeelingActivity extends CommonBaseActivity {
    private static final String TAG = StagesPublishFeelingActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private View popTipView;
    private AnimationRatingBar ratingBar;
    private EditText contentEdit;
    private FrameLayout productLayout;
    private BFImageView productImage;
    private TextView productNameView;
    private TextView productSpecView;

    /**
     * One list instance that is mutated in place by clear and addAll, handed to the adapter on
     * every refresh and passed as a Serializable extra to the picker and the preview screen.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PublishMediaAdapter mediaAdapter;

    // 传递的商品数据
    private PublishProductModel productModel;

    /**
     * Set true in initData just before the first picker launch and cleared by the first picker
     * result, so only a cancel of that first picker finishes the activity.
     */
    private boolean firstLaunch;

    @Override
    protected String getTracePageId() {
        // Page identifier returned to the base class for page tracing.
        return "2011001001";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.stages_activity_pub_feel;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Read from the "product_model" extra; initData and submitPublish both dereference it.
        productModel = getIntent().getParcelableExtra("product_model");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit instrumentation calls bracket the click handling.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TraceManager.getInstance(mActivity).logCount("201100100100070000", "取消-点击");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.ktv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Throttles repeat clicks on this view for 500 ms so a double tap does not publish
                // twice.
                ClickUtils.preventRepeatClick(view, 500L);

                TraceManager.getInstance(mActivity).logCount("201100100100080000", "完成-点击");

                // Clearing focus runs the focus listener's loss branch, which hides the soft
                // keyboard before the submit checks run.
                contentEdit.clearFocus();
                submitPublish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        popTipView = findViewById(R.id.view_pop_tip);
        // 隐藏popTips
        popTipView.setVisibility(View.GONE);
        ratingBar = (AnimationRatingBar) findViewById(R.id.rb_eva);
        productLayout = (FrameLayout) findViewById(R.id.fl_product);
        productImage = (BFImageView) findViewById(R.id.iv_product);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        productSpecView = (TextView) findViewById(R.id.tv_product_spec);

        // The rating starts at 5 stars.
        ratingBar.applyRating(5, true);
        contentEdit = (EditText) findViewById(R.id.et_content);
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus logs a click on the input area; losing focus hides the keyboard
                // using this view's window token.
                if (hasFocus) {
                    TraceManager.getInstance(mActivity).logCount("201100100100060000", "内容输入区-点击");
                } else {
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The limit of 50 matches the image_picker_picture_count sent to the picker.
        mediaAdapter = new PublishMediaAdapter(50);
        mediaAdapter.setData(selectedMedia, false);
        recyclerView.setAdapter(mediaAdapter);

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int flow;
                // Adapter positions at or past selectedMedia.size() hold no media and get zero
                // flags, so they cannot be dragged; with 3 media, positions 0 to 2 can move and
                // position 3 cannot.
                if (viewHolder.getAdapterPosition() >= selectedMedia.size()) {
                    flow = makeMovementFlags(0, 0);
                } else {
                    // 隐藏popTips
                    popTipView.setVisibility(View.GONE);
                    // Only horizontal drag is allowed, matching the horizontal layout; the swipe
                    // flags are 0.
                    flow = makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

                }
                return flow;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The adapter performs the reorder, and returning true tells the helper each move
                // was accepted.
                mediaAdapter.onItemMove(viewHolder, target);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                mediaAdapter.onItemDissmiss(viewHolder);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging begins on a long press, with no separate drag handle.
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The adapter is told only when a drag starts, not when the state returns to idle.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    mediaAdapter.onItemSelect(viewHolder);
                }
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // The adapter is not called while RecyclerView is computing a layout, since
                // adapter changes are not allowed during that pass.
                if (!recyclerView.isComputingLayout()) {
                    mediaAdapter.onItemClear(viewHolder);
                }
            }
        }).attachToRecyclerView(recyclerView);

        mediaAdapter.setOnItemClickListener(new PublishMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url, boolean isVideo) {
                // An empty url opens the picker, a video url opens the player, and any other item
                // opens the image preview at its position.
                if (TextUtils.isEmpty(url)) {
                    launchImagePicker();
                } else {
                    if (isVideo) {
                        playVideo(url);
                    } else {
                        previewImage(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The product card is hidden when the title is empty and otherwise filled from the model.
        if (TextUtils.isEmpty(productModel.productTitle)) {
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            productNameView.setText(productModel.productTitle);
            TextViewUtil.loadRoundImage(this, productImage, productModel.productIcon, 4);

            // The description is parsed as a JSON object and each pair is written as "key: value
            // ". For example, {"color":"red","size":"L"} gives "color: red size: L ", in the order
            // keys() returns. Text that is not valid JSON is shown unchanged.
            if (!TextUtils.isEmpty(productModel.productDesc)) {
                StringBuilder specBuilder = new StringBuilder();
                JSONObject jsonObject = null;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(productModel.productDesc);
                    if (jsonObject != null) {
                        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                            String key = iterator.next();
                            String value = String.valueOf(jsonObject.get(key));
                            specBuilder.append(key).append(": ").append(value).append(" ");
                        }
                    }
                } catch (JSONException e) {
                    specBuilder.append(productModel.productDesc);
                }
                productSpecView.setText(specBuilder.toString());
            }
        }
        // Set before the picker opens so the result branch for 101 can tell that this is the first
        // launch.
        firstLaunch = true;
        launchImagePicker();
    }

    private void launchImagePicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        Bundle bundle = new Bundle();
        // The picker allows up to 50 items in 3 columns and receives the current selection. The
        // select mode is 1 when nothing is selected and 2 otherwise, and video duration bounds of
        // 3 and 60 are passed.
        bundle.putInt("image_picker_picture_count", 50);
        bundle.putInt("image_picker_picture_column", 3);
        bundle.putBoolean("use_raw_image_visible", false);
        bundle.putString("image_picker_but_name", "下一步");
        bundle.putSerializable("select_image_paths", (Serializable) selectedMedia);
        bundle.putSerializable("KEY_SELECT_MODE", selectedMedia.size() == 0 ? 1 : 2);
        bundle.putSerializable("camera_preview", true);
        bundle.putSerializable("KEY_MIN_VIDEO_DURATION", 3);
        bundle.putSerializable("KEY_MAX_VIDEO_DURATION", 60);
        intent.putExtras(bundle);
        // The result arrives in onActivityResult under request code 101.
        startActivityForResult(intent, 101);
    }

    /**
     * 更新列表
     */
    private void updateMediaList(List<LocalMedia> medias, boolean isAppend) {
        // With isAppend false the list is replaced, so a null or empty argument empties it; with
        // true, the new items are added after the existing ones.
        if (!isAppend) {
            selectedMedia.clear();
        }
        if (medias != null && !medias.isEmpty()) {
            selectedMedia.addAll(medias);
        }
        mediaAdapter.setData(selectedMedia, true);
        // The reorder tip appears at most once per install. It needs more than one item and a
        // stored flag that is still at its default of true, and the flag is saved as false before
        // the tip is shown.
        if (selectedMedia.size() > 1 && PreferenceUtils.getBoolean("loans_publish_guide", true, this)) {
            PreferenceUtils.putBoolean("loans_publish_guide", false, this);
            popTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 预览图片
     */
    private void previewImage(int position) {
        Intent intent = new Intent(this, ImageDeletePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The preview receives the starting position and the whole list, and its 102 result
        // replaces the list with the one it returns.
        bundle.putInt("current_image_pos", position);
        bundle.putSerializable("key_all_image_paths", (Serializable) selectedMedia);
        intent.putExtras(bundle);
        startActivityForResult(intent, 102);
    }

    /**
     * 播放视频
     */
    private void playVideo(String path) {
        Intent intent = new Intent();
        // The single video path goes under the same key the picker uses for its list, and the
        // delete action is shown.
        intent.putExtra("select_image_paths", path);
        intent.putExtra("KEY_SHOW_DELETE_ACTION", true);
        intent.setClass(mActivity, PictureVideoPlayActivity.class);
        startActivityForResult(intent, 103);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rating bar is released on destroy; the null check covers a destroy that happens
        // before initContentView has assigned it.
        if (ratingBar != null) {
            ratingBar.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 101:
            // A cancel on the first picker launch closes the screen, and a cancel after that
            // leaves the current selection unchanged. An OK result with data updates the list
            // using the append flag from the result.
            if (resultCode == Activity.RESULT_CANCELED && firstLaunch) {
                finish();
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<LocalMedia> medias = (ArrayList<LocalMedia>) data.getSerializableExtra("select_image_paths");
                boolean isAppend = data.getBooleanExtra("KEY_OUTPUT_APPEND_MODE", false);
                updateMediaList(medias, isAppend);
            }
            // Cleared after any picker result, so later cancels keep the screen open.
            firstLaunch = false;
            break;
        case 102:
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<LocalMedia> medias = (ArrayList<LocalMedia>) data.getSerializableExtra("select_image_paths");
                updateMediaList(medias, false);
            }
            break;
        case 103:
            if (resultCode == Activity.RESULT_OK) {
                // An OK result from the video player empties the entire selectedMedia list, not
                // just the video.
                updateMediaList(null, false);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 发布操作
     */
    private void submitPublish() {
        // The text is trimmed before the inclusive 5 to 1000 length check, so "  abcd  " trims to
        // 4 characters and is rejected with a toast.
        String message = contentEdit.getText().toString().trim();
        if (message.length() < 5 || message.length() > 1000) {
            ToastUtils.show(R.string.stages_must_five_to_thousand);
            return;
        }
        // hasSelectedMedia shows its own toast when nothing is selected, so no extra message is
        // needed here.
        if (hasSelectedMedia()) {
            // A copy is passed so that later changes to selectedMedia do not alter the list handed
            // to the publish manager.
            ArrayList<LocalMedia> medias = new ArrayList<>(selectedMedia);
            PublishManager.getInstance().publish(medias, productModel.orderId, productModel.skuId, message, ratingBar.getRating());
            // 跳转首页分享列表并关闭当前的activity
            UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main?tabId=tab_buyerShow");
            // The activity finishes right after routing to the main page's share tab, so the
            // publish runs without this screen.
            finish();
        }
    }

    /**
     * 是否添加了图片或视频
     */
    private boolean hasSelectedMedia() {
        // Returns false and shows a toast when the list is empty, and true otherwise.
        boolean hasSelected = true;
        if (selectedMedia.size() == 0) {
            ToastUtils.show("至少添加一张图片或者视频");
            hasSelected = false;
        }
        return hasSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured create time includes the base class
        // setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end hooks bracket the resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told the activity started before super.onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
