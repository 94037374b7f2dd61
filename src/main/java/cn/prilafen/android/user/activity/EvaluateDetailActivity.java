/*
 * Shows the detail of one evaluation, fetched by the comment id passed in the launching intent.
 * initContentView binds the views and calls loadEvaluateDetail. That method posts the id to
 * TnpApi.queryInfoByCommentIdApi and hands a usable response to bindComment. bindComment fills the
 * user header, text, photos and score, and a hotel or goods card picked by businessType. It also
 * stores picUrl, commentContent and businessType, which the share click in onClick reads later.
 * The lifecycle overrides wrap the base callbacks with NBS instrumentation calls.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.user.res.R;
import cn.prilafen.android.user.url.CommentWebPath;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.model.CommentInfoBean;
import cn.prilafen.android.user.model.CommentMallAndHotelBean;
import cn.prilafen.android.user.model.CommentOutput;
import cn.prilafen.android.user.model.EvaluateInfoInput;
import cn.prilafen.android.user.util.AddressFormatter;
import cn.prilafen.android.user.view.EvaScrollView;
import cn.prilafen.android.user.view.FloatRatingBar;
import cn.prilafen.android.user.view.ScrollViewListener;
import cn.prilafen.android.user.view.UserEvaRatingBar;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScrollViewListener so the scroll view can report offsets to onScrollChanged, which
 * toggles the back-to-top button. The activity also handles clicks on the share view and the
 * back-to-top button in its own onClick.
 */
@NBSInstrumented
public class EvaluateDetailActivity extends CommonBaseActivity implements ScrollViewListener {
    /**
     * commentId is both the request key and the suffix of the shared web URL. titleName, when
     * non-empty, replaces the default title.
     */
    private String commentId, titleName;
    private RequestOptions circleOptions;
    /**
     * Both stay null until bindComment runs, so a share before the response arrives sends null
     * image and description.
     */
    private String picUrl, commentContent;
    private int businessType;// 商品类型 0=酒店，1=分期购
    private String orderId;// 订单编号
    private String subCategory;//商品ID
    private String productName;
    private String imageUrl, goodsName;


    /**
     * Read once when the class loads. onScrollChanged shows the back-to-top button only for
     * vertical offsets strictly above this value.
     */
    private static final int scrollThreshold = AddressFormatter.getThreshold();

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView scoreView;
    private TextView timeView;
    private FloatRatingBar starRatingBar;
    private UserEvaRatingBar locationRatingBar;
    private UserEvaRatingBar environmentRatingBar;
    private UserEvaRatingBar healthRatingBar;
    private UserEvaRatingBar serviceRatingBar;
    private TextView contentView;
    private LinearLayout photoListLayout;
    private RelativeLayout goodsInfoLayout;
    private ImageView goodsIconView;
    private TextView goodsNameView;
    private TextView roomTypeView;
    private TextView checkInDateView;// 入住日期
    private ImageView commentTagView;
    private TextView dateLevelView;
    private LinearLayout replayLayout;
    private TextView replayCommentView;
    private LinearLayout starLayout;

    private EvaScrollView scrollView;
    private ImageView backTopView;

    /**
     * Only the "xhy" app key shows the share view and routes its clicks to this activity. Every
     * other key hides it.
     */
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (BaseConfig.getAppKey().equals("xhy")) {
            mTitleView.getShareView().setVisibility(View.VISIBLE);
            mTitleView.getShareView().setOnClickListener(this);
        } else {
            mTitleView.getShareView().setVisibility(View.GONE);
        }
    }

    @Override
    protected TitleBar getTitleView() {
        return new DefaultTitleView(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_evaluate_detail;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_evaluate_detail;
    }

    /**
     * Either extra may be absent and come back null. A null titleName leaves the title from
     * getTitleResId.
     */
    @Override
    protected void getIntentData() {
        commentId = getIntent().getStringExtra("commentId");
        titleName = getIntent().getStringExtra("title_name");
    }

    /**
     * Reads titleName and starts the request with commentId, so it relies on getIntentData having
     * already filled both.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        avatarView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        nicknameView = (TextView) findViewById(R.id.tv_user_nickname);
        scoreView = (TextView) findViewById(R.id.tv_evaluate_score);
        starRatingBar = (FloatRatingBar) findViewById(R.id.rating_evaluate_score);
        timeView = (TextView) findViewById(R.id.tv_rating_time);
        starLayout = (LinearLayout) findViewById(R.id.ll_eva_detail_star);
        locationRatingBar = (UserEvaRatingBar) findViewById(R.id.rating_location);
        environmentRatingBar = (UserEvaRatingBar) findViewById(R.id.rating_environment);
        healthRatingBar = (UserEvaRatingBar) findViewById(R.id.rating_health);
        serviceRatingBar = (UserEvaRatingBar) findViewById(R.id.rating_service);
        contentView = (TextView) findViewById(R.id.tv_evaluate_content);
        photoListLayout = (LinearLayout) findViewById(R.id.ll_eva_photo_list);
        goodsInfoLayout = (RelativeLayout) findViewById(R.id.rl_eva_hotel_goods_info);
        goodsIconView = (ImageView) findViewById(R.id.iv_hotel_icon);
        goodsNameView = (TextView) findViewById(R.id.tv_hotel_name);
        roomTypeView = (TextView) findViewById(R.id.tv_hotel_room_type);
        checkInDateView = (TextView) findViewById(R.id.tv_date_check_in);
        commentTagView = (ImageView) findViewById(R.id.iv_comment_tag);
        dateLevelView = (TextView) findViewById(R.id.tv_date_level);
        replayCommentView = (TextView) findViewById(R.id.tv_replay_comment);
        replayLayout = (LinearLayout) findViewById(R.id.ll_eva_replay);
        scrollView = (EvaScrollView) findViewById(R.id.sl_eva_detail);
        backTopView = (ImageView) findViewById(R.id.iv_eva_detail_back_top);
        // The avatar is drawn with a 50dp corner radius, converted to pixels for the current
        // screen, so it appears round.
        circleOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(mActivity, 50.0F)));
        // The "HAOHUO" key gets its own avatar placeholder/error logo and star drawable. Any other
        // key uses the default pair.
        if (BaseConfig.getAppKey().equals("HAOHUO")) {
            circleOptions.placeholder(R.drawable.user_icon_about_logo_haohuo).error(R.drawable.user_icon_about_logo_haohuo);
            starRatingBar.setStarForegroundResrouce(R.drawable.user_rating_star_clip_haohuo);
        } else {
            circleOptions.placeholder(R.drawable.user_icon_about_logo).error(R.drawable.user_icon_about_logo);
            starRatingBar.setStarForegroundResrouce(R.drawable.user_rating_star_clip);
        }

        if (!TextUtils.isEmpty(titleName)) {
            mTitleView.getTextView().setText(titleName);
        }

        // The scroll listener and back-to-top click are wired right after the request starts. The
        // request completes through the callback, not inside this call.
        loadEvaluateDetail();
        scrollView.setScrollViewListener(this);
        backTopView.setOnClickListener(this);
    }

    /**
     * The progress dialog is dismissed in both callbacks. A success with a null output or a null
     * comment binds nothing, so the views keep their layout defaults. An error only shows its
     * message as a toast.
     */
    private void loadEvaluateDetail() {
        EvaluateInfoInput input = new EvaluateInfoInput();
        input.commentId = commentId;
        showProgressDialog();
        NetClient.request(mActivity, TnpApi.queryInfoByCommentIdApi, input, new NetCallback<CommentOutput>() {
            @Override
            public void onSuccess(CommentOutput output, boolean b) {
                dismissProgressDialog();
                if (output != null && output.comment != null) bindComment(output);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, error.getErrorMsg());
            }
        });
    }

    /**
     * Fills every section from one response. businessType comes from the output, while the order,
     * product id and text come from the comment.
     */
    private void bindComment(CommentOutput output) {
        businessType = output.businessType;
        final CommentInfoBean comment = output.comment;
        orderId = comment.orderId;
        subCategory = comment.subCategory;
        commentContent = comment.commentContent;

        // Goes through circleOptions, so the placeholder shows while loading and the error logo
        // shows if loading fails.
        com.bumptech.glide.Glide.with(mActivity).load(comment.avatarUrl).apply(circleOptions).into(avatarView);
        // An empty nickname leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(comment.nickName)) {
            nicknameView.setText(comment.nickName);
        }
        timeView.setText(comment.commentTime);

        // With no reply, both the reply block and its divider are hidden, so no empty gap remains.
        if (!TextUtils.isEmpty(comment.replayComment)) {
            replayCommentView.setText(comment.replayComment);
        } else {
            replayLayout.setVisibility(View.GONE);
            findViewById(R.id.divider_eva_replay).setVisibility(View.GONE);
        }
        contentView.setText(comment.commentContent);
        // The cast needs largeImagePath to be an ArrayList at runtime. The same list is later
        // passed to putStringArrayListExtra, which takes that type.
        final ArrayList<String> imagePaths = (ArrayList<String>) comment.largeImagePath;

        if (imagePaths != null && imagePaths.size() > 0) {
            // One inflated item per path, added in list order. Each click listener captures its
            // own zero-based index, so tapping the third photo opens the preview at position 2.
            for (int i = 0; i < imagePaths.size(); i++) {
                final String path = imagePaths.get(i);
                final int position = i;
                final View view = LayoutInflater.from(this).inflate(R.layout.user_item_layout_evaimage, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_eva_image);
                com.bumptech.glide.Glide.with(mActivity).load(path).into(imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openImagePreview(imagePaths, position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                photoListLayout.addView(view);
            }
        } else {
            photoListLayout.setVisibility(View.GONE);
        }
        final CommentMallAndHotelBean mallAndHotelBean = output.mallAndHotelInfo;

        // Empty starScore hides both score views. Hotel (0) shows the formatted text score, and
        // goods (1) shows the star bar. Any other businessType, or a null mallAndHotelBean, leaves
        // both as the layout set them.
        if (TextUtils.isEmpty(comment.starScore)) {
            scoreView.setVisibility(View.GONE);
            starRatingBar.setVisibility(View.GONE);
        } else if (mallAndHotelBean != null && output.businessType == 0) {// 酒店
            scoreView.setVisibility(View.VISIBLE);
            starRatingBar.setVisibility(View.GONE);
            scoreView.setText(getString(R.string.user_eva_star_score, comment.starScore));
        } else if (mallAndHotelBean != null && output.businessType == 1) {// 商品
            scoreView.setVisibility(View.GONE);
            starRatingBar.setVisibility(View.VISIBLE);
            // A starScore that fails to parse keeps 0, so "4.5" shows 4.5 stars and "abc" shows
            // none.
            float score = 0.0F;
            try {
                score = Float.parseFloat(comment.starScore);
            } catch (NumberFormatException e) {
            }
            starRatingBar.setRate(score);
        }

        // The card is chosen the same way as the score: hotel for 0, goods for 1, and hidden
        // otherwise. For example, businessType 2 or a missing mallAndHotelBean hides the whole
        // card.
        if (mallAndHotelBean != null && output.businessType == 0) {// 酒店
            imageUrl = mallAndHotelBean.hotelPicUrl;
            goodsName = mallAndHotelBean.hotelName;
            // The hotel picture becomes the share image used by onClick.
            picUrl = mallAndHotelBean.hotelPicUrl;
            com.bumptech.glide.Glide.with(mActivity).load(mallAndHotelBean.hotelPicUrl).into(goodsIconView);
            goodsNameView.setText(mallAndHotelBean.hotelName);
            roomTypeView.setText(mallAndHotelBean.roomType);
            // The arrival and departure rows are each shown only when their date is non-empty, so
            // one can appear without the other.
            if (!TextUtils.isEmpty(mallAndHotelBean.arrivalDate)) {
                checkInDateView.setVisibility(View.VISIBLE);
                checkInDateView.setText(getString(R.string.user_eva_detail_arrival_date, mallAndHotelBean.arrivalDate));
            } else {
                checkInDateView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mallAndHotelBean.departureDate)) {
                dateLevelView.setText(getString(R.string.user_eva_detail_departure_Ddate, mallAndHotelBean.departureDate));
                dateLevelView.setVisibility(View.VISIBLE);
            } else {
                dateLevelView.setVisibility(View.GONE);
            }
            goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // linkUrl is inserted unencoded as the url parameter of the hybrid trip route.
                    UrlRouter.open(mActivity, String.format("prilafen://hybrid/page/trip/web?url=%s", mallAndHotelBean.linkUrl));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            layoutCommentTag(comment);
        } else if (mallAndHotelBean != null && output.businessType == 1) {// 商品

            imageUrl = mallAndHotelBean.productPicUrl;
            goodsName = mallAndHotelBean.productName;
            picUrl = mallAndHotelBean.productPicUrl;

            com.bumptech.glide.Glide.with(mActivity).load(mallAndHotelBean.productPicUrl).into(goodsIconView);
            goodsNameView.setText(mallAndHotelBean.productName);
            productName = mallAndHotelBean.productName;
            // Goods have no room type. checkInDateView is reused below for the spec text or the
            // order time.
            roomTypeView.setVisibility(View.GONE);

            // For "HAOHUO", spec is parsed as a JSON object and each pair is written as "key:
            // value " in key-iteration order. For example, {"color":"red","size":"L"} becomes
            // "color: red size: L ". On a JSONException, whatever was appended so far is still
            // shown.
            if (BaseConfig.getAppKey().equals("HAOHUO")) {
                if (TextUtils.isEmpty(mallAndHotelBean.spec)) {
                } else {
                    StringBuilder sb = new StringBuilder();
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(mallAndHotelBean.spec);
                        if (jsonObject != null) {
                            Iterator iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                String value = String.valueOf(jsonObject.get(key));
                                sb.append(key).append(": ").append(value).append(" ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    checkInDateView.setText(sb.toString());
                }
            } else {
                // Other keys show the formatted order time only when it is present. Otherwise the
                // row keeps its layout text.
                if (!TextUtils.isEmpty(mallAndHotelBean.orderTime)) {
                    checkInDateView.setText(getString(R.string.user_eva_detail_order_time, mallAndHotelBean.orderTime));
                }
            }

            // The goods card click depends on the app key. "xhy" opens product detail with
            // subCategory inserted as the productId value, "HAOHUO" opens linkUrl directly, and
            // any other key does nothing.
            goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (comment == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (BaseConfig.getAppKey().equals("xhy")) {
                        UrlRouter.open(mActivity, String.format("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":%s}", comment.subCategory));
                    } else if (BaseConfig.getAppKey().equals("HAOHUO")) {
                        UrlRouter.open(mActivity, mallAndHotelBean.linkUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            layoutCommentTag(comment);
        } else {
            goodsInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the hotel and goods branches. With a tag image, the name gets an 80dp right
     * margin to leave room for the tag; without one, 10dp. The top margin is 10dp in both cases.
     * The cast requires goodsNameView to sit in a RelativeLayout.
     */
    public void layoutCommentTag(CommentInfoBean comment) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsNameView.getLayoutParams();
        if (!TextUtils.isEmpty(comment.commentTagUrl)) {
            commentTagView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(mActivity).load(comment.commentTagUrl).into(commentTagView);
            params.setMargins(0, DensityUtils.dp2px(mActivity, 10.0F), DensityUtils.dp2px(mActivity, 80.0F), 0);
        } else {
            commentTagView.setVisibility(View.GONE);
            params.setMargins(0, DensityUtils.dp2px(mActivity, 10.0F), DensityUtils.dp2px(mActivity, 10.0F), 0);
        }
        goodsNameView.setLayoutParams(params);
    }

    /**
     * Hands the full photo list and the zero-based tapped index to UserImagePagePreviewActivity
     * under the keys it reads.
     */
    private void openImagePreview(ArrayList<String> imagePaths, int index) {
        Intent intent = new Intent(this, UserImagePagePreviewActivity.class);
        intent.putStringArrayListExtra("key_all_image_paths", imagePaths);
        intent.putExtra("current_image_pos", index);
        startActivity(intent);
    }

    /**
     * super.onClick runs first so the base class can handle its own views. The share branch then
     * builds a BFShareInfo from the fields bindComment stored.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.lib_iv_right_img) {
            BFShareInfo shareInfo = new BFShareInfo();
            shareInfo.shareScene = 3;
            shareInfo.shareImageUrl = picUrl;
            shareInfo.shareDescription = commentContent;
            shareInfo.shareType = 4;
            // businessType 0 picks the hotel title and any other value the installment title.
            // Since the field defaults to 0, a share before loading also gets the hotel title.
            shareInfo.shareTitle = businessType == 0 ? getString(R.string.user_eva_hotel_share_title) : getString(R.string.user_eva_stages_share_title);
            // commentId is appended directly to the comments page URL, with no separator added.
            shareInfo.shareWebUrl = CommentWebPath.commentsPage.getUrl().concat(commentId);
            mDelegate.share(shareInfo.shareScene, shareInfo);

        } else if (id == R.id.iv_eva_detail_back_top) {
            // Jumps the scroll view back to its top.
            scrollView.fullScroll(View.FOCUS_UP);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Strictly greater than the threshold shows the button. An offset equal to it, or anything
     * below, hides it, so with a threshold T, y = T hides and y = T + 1 shows.
     */
    @Override
    public void onScrollChanged(EvaScrollView scrollViewSource, int x, int y, int oldx, int oldy) {
        if (y > scrollThreshold) backTopView.setVisibility(View.VISIBLE);
        else backTopView.setVisibility(View.GONE);
    }

    /**
     * Tracing starts before super.onCreate so the whole creation is inside the trace. The end
     * marker is placed after it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for instrumentation, then defers entirely to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin and end markers bracket super.onRestart so its duration is measured.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Same bracketing for the resume step.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The start is reported to the state monitor before super.onStart, and the end marker follows
     * it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before super.onStop. No end marker is recorded for this step.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
