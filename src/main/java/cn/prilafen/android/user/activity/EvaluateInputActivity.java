/*
 * Collects a user's review of a hotel stay or a purchased product, checks it and publishes it.
 * Intent extras set businessType, which picks the hotel or goods star panel in initData.
 * submitClicked runs validateInput, which fills commentStars from the rating bars, and may first
 * ask whether to sync before submitEvaluate builds an EvaluateInput. That input, or a format-error
 * code, is posted to SubmitHandler, which sends the publish request and opens the success screen.
 * The chosen photos in selectedImages are shared by the grid adapter, the drag callback and the
 * picker and preview screens. When there are more than 15 photos, the grid folds to the first 15.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.adapter.BFPhotoGridWithDelAdapter;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.fragment.EvaluateDialogFragment;
import cn.prilafen.android.user.model.CommentJsmTextInput;
import cn.prilafen.android.user.model.CommentJsmTextOutput;
import cn.prilafen.android.user.model.CommentStarBean;
import cn.prilafen.android.user.model.EvaFeedbackImageInput;
import cn.prilafen.android.user.model.EvaluateAwareRuleOutput;
import cn.prilafen.android.user.model.EvaluateInput;
import cn.prilafen.android.user.model.EvaluateOutput;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.util.AddressFormatter;
import cn.prilafen.android.user.util.DragSortCallback;
import cn.prilafen.android.user.util.LongPressDragListener;
import cn.prilafen.android.user.view.EvaGridLayoutManager;
import cn.prilafen.android.user.view.InputEvaHeaderView;
import cn.prilafen.android.user.view.UserEvaFaceRatingBar;
import cn.prilafen.android.user.view.UserEvaRatingBar;

import com.prilafen.app.photoselect_library.activity.ImagePagePreviewActivity;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写真实评价
 */
@NBSInstrumented
public class EvaluateInputActivity extends CommonBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Tip text from loadOrderListText. It stays null until a non-empty reply arrives, and while it
     * is null neither the empty-list listener nor scheduleShowTips will show the photo tip.
     */
    private String orderListText;
    /**
     * Rule from loadAwareRule. It is null until that request succeeds. While null,
     * isAwareConditionMet treats the word and image minimums as 0, and both dialogs fall back to
     * built-in strings.
     */
    private EvaluateAwareRuleOutput awareRule;
    /**
     * True when the grid shows all of selectedImages, false while it shows foldedImages. It only
     * matters while hiddenImageCount is above 0.
     */
    private boolean imageListExpanded;
    /**
     * Number of images past the first 15, set by updateFoldedImages. A value of 0 means the list
     * is not folded.
     */
    private int hiddenImageCount;
    /**
     * Defaults to 1 when the extra is absent. Any value other than 0 or 1 shows neither star
     * panel, and validateInput then runs no star check.
     */
    private int businessType;// 商品类型,0表示酒店;1表示商品
    private String category; // 品类
    private String titleName; // 产品名字
    private String subCategory; // skuId
    private String orderId; // 订单号
    private String commodityPrice; // 商品价格
    private long productCategoryId; // 商品的品类
    private String imageUrl; // 评价图片
    private boolean hasOrder = false; // 是否有order  orderId==0或者为空都没有
    /**
     * Computed once from the app key. It controls whether the sync row is visible and whether
     * submission looks at the checkbox and its rule.
     */
    private boolean isHaohuoApp;

    //星评
    private List<CommentStarBean> commentStars = new ArrayList<>();

    //选择图片 images
    private RecyclerView photoRecycler;
    /**
     * Kept as a field so the list it reorders can be switched between selectedImages and
     * foldedImages whenever the grid's data changes.
     */
    private DragSortCallback dragCallback;
    private BFPhotoGridWithDelAdapter photoAdapter;

    // 评价界面的折叠图片列表
    private ArrayList<LocalMedia> foldedImages = new ArrayList<>();
    /**
     * Full list of chosen photos. The preview result replaces this reference with a new list, so
     * every holder must be given the new list again through refreshImageList.
     */
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();

    //酒店星评
    private LinearLayout hotelStarLayout;
    /**
     * Hotel ratings. checkHotelStars requires each one to be nonzero and maps them to star types 2
     * to 5 in this order.
     */
    private UserEvaRatingBar locationRating, environmentRating, healthRating, serviceRating;

    //商品星评
    private LinearLayout businessStarLayout;
    /**
     * Goods ratings. checkGoodsStars requires each one to be nonzero and maps them to star types 6
     * to 9 in this order.
     */
    private UserEvaRatingBar goodsRating, expressRating, expressSpeedRating, expressPeopleRating;

    // 总体星评 评分  星评card
    private UserEvaFaceRatingBar totalScoreBar;

    //主体内容
    private EditText contentEdit;
    /**
     * Created in initData and used by scheduleShowTips. onDestroy sets it to null, after which
     * scheduleShowTips posts nothing.
     */
    private Handler uiHandler;

    //加载图片
    private RequestOptions imageOptions;

    //商品图
    private RCImageView goodsImage;

    //同步至心得宝
    private CheckBox awareCheckBox;

    // 同步至心得宝提示
    private TextView awareTitleText;

    // 同步至心得宝说明内容
    private TextView awareContentText;

    // 同步至心得宝父类布局
    private RelativeLayout awareLayout;

    // 订单列表渠道提示
    private TextView photoTipText;

    // 展开or折叠的父布局LinearLayout
    private LinearLayout expandLayout;

    // 展开or折叠的TextView
    private TextView expandText;

    // 展开or折叠的图标
    private ImageView expandIcon;

    /**
     * Created on the first back request and reused for every later one.
     */
    private CommonDialog2 backDialog;
    /**
     * Message what value posted by submitEvaluate when a photo is not jpg, jpeg or png.
     * SubmitHandler then shows a format toast instead of publishing.
     */
    private final int FORMAT_ERROR_CODE = 403;
    /**
     * Receives either the built EvaluateInput or the format-error message from the delayed task in
     * submitEvaluate.
     */
    private SubmitHandler submitHandler = new SubmitHandler(this);


    @Override
    protected int getTitleResId() {
        return R2.StringRes2.user_goods_evaluate;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (mTitleView != null) {
            mTitleView.getBackView().setOnClickListener(this);
            mTitleView.getTextView().setText(titleName);
            // The refresh view is cast to LinearLayout. Its inner text view is relabelled as the
            // publish action, and its clicks reach onClick as lib_tv_title_refresh.
            LinearLayout refreshView = (LinearLayout) mTitleView.getRefreshView();
            TextView refresh = (TextView) refreshView.findViewById(R2.Id.lib_tv_header_menu);
            refresh.setText(R2.StringRes2.user_eva_publish_commit);
            refreshView.setOnClickListener(this);
        }
    }

    @Override
    protected TitleBar getTitleView() {
        // Supplies the evaluation-specific header view as this screen's title bar.
        return new InputEvaHeaderView(this);
    }

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_evaluate_input;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        orderId = getIntent().getStringExtra("order_id");
        category = getIntent().getStringExtra("category");
        titleName = getIntent().getStringExtra("title_name");
        subCategory = getIntent().getStringExtra("sub_category");
        // A missing businessType extra defaults to 1, the goods layout.
        businessType = getIntent().getIntExtra("businessType", 1);
        commodityPrice = getIntent().getStringExtra("commodityPrice");
        // Defaults to 0 when no category id is passed.
        productCategoryId = getIntent().getLongExtra("productCategoryId", 0l);
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            hasOrder = false;
        } else {
            hasOrder = true;
        }
        isHaohuoApp = BaseConfig.getAppKey().equals("HAOHUO");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // 酒店和商品的评论星评
        hotelStarLayout = (LinearLayout) findViewById(R2.Id.ll_hotel_star);
        locationRating = (UserEvaRatingBar) findViewById(R2.Id.rating_location);
        environmentRating = (UserEvaRatingBar) findViewById(R2.Id.rating_environment);
        healthRating = (UserEvaRatingBar) findViewById(R2.Id.rating_health);
        serviceRating = (UserEvaRatingBar) findViewById(R2.Id.rating_service);

        businessStarLayout = (LinearLayout) findViewById(R2.Id.ll_business_star);
        goodsRating = (UserEvaRatingBar) findViewById(R2.Id.rating_goods);
        expressRating = (UserEvaRatingBar) findViewById(R2.Id.rating_express);
        expressSpeedRating = (UserEvaRatingBar) findViewById(R2.Id.rating_express_speed);
        expressPeopleRating = (UserEvaRatingBar) findViewById(R2.Id.rating_express_peo);
        contentEdit = (EditText) findViewById(R2.Id.et_evaluate_content);

        //图片适配adapter 展示
        photoRecycler = (RecyclerView) findViewById(R2.Id.rv_photo_grid);
        goodsImage = (RCImageView) findViewById(R2.Id.iv_eva_goods_image);
        // 评论总体评分bar 星评card
        totalScoreBar = (UserEvaFaceRatingBar) findViewById(R2.Id.rating_all_score);
        // 添加图片提示文字
        photoTipText = ((TextView) findViewById(R2.Id.tv_add_photo_tips));
        // 图片展开按钮父布局
        expandLayout = (LinearLayout) findViewById(R2.Id.ll_expand_rv);
        // 图片展开Text
        expandText = (TextView) findViewById(R2.Id.tv_expand_rv);
        // 图片展开图标
        expandIcon = (ImageView) findViewById(R2.Id.iv_expand_rv);
        expandLayout.setOnClickListener(this);
        awareLayout = (RelativeLayout) findViewById(R2.Id.ll_aware);
        awareCheckBox = (CheckBox) findViewById(R2.Id.cb_aware);
        awareTitleText = ((TextView) findViewById(R2.Id.tv_aware_title));
        awareContentText = ((TextView) findViewById(R2.Id.tv_aware_content));
        // The checkbox is unchecked before its listener is attached, so this initial state logs no
        // trace event.
        awareCheckBox.setChecked(false);
        // Visibility is set here from the app key alone and is set again when the rule request
        // finishes.
        awareLayout.setVisibility(isHaohuoApp ? View.VISIBLE : View.GONE);
        awareCheckBox.setOnCheckedChangeListener(this);
        // The same default drawable serves as placeholder and as error image for the goods picture
        // loaded in initData.
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R2.Drawable.user_icon_hotel_eva_default_icon).error(R2.Drawable.user_icon_hotel_eva_default_icon);
        // 加载订单列表提示语句
        loadOrderListText();
        // 加载同步至心得宝规则
        loadAwareRule();
    }


    @Override
    protected void initData() {
        super.initData();
        // Chooses the star panel and the content hint. validateInput uses the same businessType
        // values to decide which star checks run.
        if (businessType == 0) {
            //酒店评论星评
            hotelStarLayout.setVisibility(View.VISIBLE);
            businessStarLayout.setVisibility(View.GONE);
            contentEdit.setHint(R2.StringRes2.user_evaluate_content_hint);
        } else if (businessType == 1) {
            //商品星评
            hotelStarLayout.setVisibility(View.GONE);
            businessStarLayout.setVisibility(View.VISIBLE);
            contentEdit.setHint(R2.StringRes2.user_evaluate_goods_content_hint);
        }
        //订单图片
        com.bumptech.glide.Glide.with(mActivity)
                .load(imageUrl)
                .apply(imageOptions)
                .into(goodsImage);
        //初始总体评价默认5星
        totalScoreBar.setRating(5, true);

        //图片适配
        setupPhotoGrid();

        //延迟展示订单渠道提示信息
        uiHandler = new Handler();
    }

    /**
     * 配置拖拽图片列表
     */
    private void setupPhotoGrid() {
        photoAdapter = new BFPhotoGridWithDelAdapter(mActivity);
        // Five columns. Scrolling is turned off in the layout manager so the enclosing scroll view
        // handles vertical gestures.
        EvaGridLayoutManager gridLayoutManager = new EvaGridLayoutManager(mActivity,5);
        gridLayoutManager.setScrollEnabled(false);
        photoRecycler.setLayoutManager(gridLayoutManager);
        // 为避免NestedScrollView嵌套引起滑动冲突问题
        // LayoutManager中设置canScrollVertically为false
        photoRecycler.setNestedScrollingEnabled(false);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setItemClickListener(photoPreviewListener);
        photoAdapter.setDeleteListener(photoDeleteListener);
        // The empty-state listener shows or hides the order tip as the list becomes empty or
        // non-empty.
        photoAdapter.setEmptyListener(photoChangeListener);
        // The full list is always set through setMediaListAutoFooter, while the folded list goes
        // through setMediaList with false.
        photoAdapter.setMediaListAutoFooter(selectedImages);
        // The drag callback reorders the adapter's data. setDataList later points it at whichever
        // list the grid shows.
        dragCallback = new DragSortCallback(photoAdapter);
        dragCallback.setDragEnabled(true);
        // Declared final so the long-press listener below can start drags with it.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(photoRecycler);

        //长按开始拖拽
        LongPressDragListener longPressDragListener =
                new LongPressDragListener(photoRecycler) {
                    @Override
                    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
                        // 图片如果折叠,长按不触发拖拽回调
                        if (hiddenImageCount > 0 && !imageListExpanded) {
                            return;
                        }
                        int currPosition = viewHolder.getLayoutPosition();
                        // A position at or past the list size is not a photo, for example position
                        // 3 when three photos are chosen. Such a cell is never dragged.
                        if (selectedImages == null || selectedImages.size() == 0 ||
                                currPosition >= selectedImages.size()) {
                            //getLayoutPosition：总是返回当前View最后布局的位置信息
                            //getAdapterPositon:只有当View真正显示在屏幕时候才能获取到的位置
                            //因此getLayoutPosition的位置更加精确
                            return;
                        }
                        touchHelper.startDrag(viewHolder);
                    }
                };
        photoRecycler.addOnItemTouchListener(longPressDragListener);
        //关闭item变更动画
        ((SimpleItemAnimator) photoRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Hides the keyboard and then validates. If the form is valid, it either submits directly or
     * first shows a dialog asking whether to sync, and the user's answer becomes the sync flag.
     */
    private void submitClicked() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (validateInput()) {
            // When the content already meets the sync rule but the box is unchecked, the user is
            // offered sync before the review is sent.
            if (isHaohuoApp && !awareCheckBox.isChecked() && isAwareConditionMet()) {
                //弹出dialog提示用户（心得内容将同步到心得宝，赚积分。）
                String showErrorMsg = getString(R2.StringRes2.user_eva_sync_aware_label);
                if (awareRule != null && !TextUtils.isEmpty(awareRule.sucMsg)) {
                    showErrorMsg = awareRule.sucMsg;
                }
                EvaluateDialogFragment.show(getSupportFragmentManager(),
                        getString(R2.StringRes2.user_eva_sync_aware),
                        showErrorMsg,
                        getString(R2.StringRes2.user_eva_sync_aware_yes),
                        getString(R2.StringRes2.user_eva_sync_aware_no),
                        new EvaluateDialogFragment.EvaluateResultListener() {
                            @Override
                            public void onResult(boolean isCheckBoxOpen) {
                                submitEvaluate(isCheckBoxOpen);
                            }
                        });
            } else {
                // Outside that app the flag is always false, whatever the checkbox state.
                submitEvaluate(isHaohuoApp && awareCheckBox.isChecked());
            }
        }
    }

    /**
     * 延迟组装评价数据，交给submitHandler提交
     */
    public void submitEvaluate(final boolean isCheckBoxOpen) {
        // The progress dialog is shown first. Every path through the delayed task ends by posting
        // a message to submitHandler, whose handling dismisses it.
        showProgressDialog();
        // The payload is built in a task posted 30 ms later on this thread's looper. Reading and
        // encoding the images therefore runs after the current click handling has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String commentSource;
                // Goods reviews get a source label that depends on whether the app key equals xhy.
                // Any other business type gets one fixed label.
                if (businessType == 1) {
                    String appTag = BaseConfig.getAppKey();
                    if (appTag.equals("xhy")) {
                        commentSource = "蓝鲸商城真实评价";
                    } else {
                        commentSource = "优选商城真实评价";
                    }
                } else {
                    commentSource = "蓝鲸酒店真实评价";
                }

                EvaluateInput input = new EvaluateInput();
                input.memberId = LoginFacade.getMemberId();
                input.commentContent = contentEdit.getText().toString().trim();
                input.commentSource = commentSource;
                input.orderId = orderId;
                input.category = category;
                //发布评论的星评
                input.commentStarList.addAll(commentStars);
                //对评论的有用+1
                input.usefulCount = "1";

                input.subCategory = subCategory;
                // 评论父id：用来回复评论
                input.commentParentId = "";
                input.businessType = businessType;
                input.commodityPrice = commodityPrice;
                input.productCategoryId = productCategoryId;
                //需要添加整体星评的评分数值
                if (totalScoreBar != null) {
                    input.userTotalScore = String.valueOf(totalScoreBar.getRating());
                } else {
                    input.userTotalScore = "5";
                }
                input.expFlag = isCheckBoxOpen ? 1 : 0;//0为默认值，1表示同步心得宝
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    List<EvaFeedbackImageInput> imageInputList = new ArrayList<>();
                    //添加相应评价图片，取得相应图片base64 和图片类型
                    for (int i = 0; i < selectedImages.size(); i++) {
                        EvaFeedbackImageInput imageInput = new EvaFeedbackImageInput();
                        String strPic = selectedImages.get(i).getPath();
                        String imageType = AddressFormatter.getFileExtension(strPic);
                        if (imageType == null) {//增加非法图片格式上传的处理逻辑
                            Message m = submitHandler.obtainMessage();
                            m.what = FORMAT_ERROR_CODE;
                            submitHandler.sendMessage(m);
                            return;
                        }
                        switch (imageType) {
                            case "jpg":
                            case "jpeg":
                                imageInput.imageFormat = 2;
                                break;
                            case "png":
                                imageInput.imageFormat = 1;
                                break;
                            default:
                                Message m = submitHandler.obtainMessage();
                                m.what = FORMAT_ERROR_CODE;
                                submitHandler.sendMessage(m);
                                return;
                        }
                        // Each image is read and base64-encoded here, one after another, before
                        // anything is sent.
                        imageInput.imageData = AddressFormatter.imageToBase64(selectedImages.get(i).getPath());
                        imageInputList.add(imageInput);
                    }
                    input.largeImagePath.addAll(imageInputList);
                }
                // A message carrying the input in obj signals a normal submission. Its what field
                // keeps the default value.
                Message m = submitHandler.obtainMessage();
                m.obj = input;
                submitHandler.sendMessage(m);
            }
        }, 30);
    }

    /**
     * 同步至心得宝勾选状态变化时打点
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String appTag = BaseConfig.getAppKey();
        if (appTag.equals("HAOHUO")) {
            TraceManager.getInstance(EvaluateInputActivity.this)
                    .logCount("102010013900010000", "同步至心得-点击");
        }
    }

    /**
     * 对输入的商品评分进行确认，并存入CommentStarBean
     */
    private boolean validateInput() {
        // The star checks run first, so a missing rating stops validation before the content is
        // looked at. Next, the trimmed content must have at least 2 characters. Finally, when the
        // sync box is checked, the sync rule must be met.
        boolean validate = true;
        commentStars.clear();//先清空原有数据
        if (businessType == 0) {
            if (!checkHotelStars()) {
                return false;
            }
        } else if (businessType == 1) {
            if (!checkGoodsStars()) {
                return false;
            }
        }

        String content = contentEdit.getText().toString().trim();
        // For example, "a " trims to a single character and is rejected with the length toast.
        if (TextUtils.isEmpty(content) || content.length() < 2) {
            ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_content_length));
            validate = false;
        } else if (isHaohuoApp && awareCheckBox.isChecked() && !isAwareConditionMet()) {
            // 验证图片和内容
            String showErrorMsg = getString(R2.StringRes2.user_eva_sync_aware_tip);
            if (awareRule != null && !TextUtils.isEmpty(awareRule.errMsg)) {
                showErrorMsg = awareRule.errMsg;
            }
            EvaluateDialogFragment.show(getSupportFragmentManager(),
                    getString(R2.StringRes2.user_eva_sync_aware),
                    showErrorMsg,
                    getString(R2.StringRes2.user_eva_sync_aware_known),
                    null,
                    null);
            validate = false;
        }
        return validate;
    }

    /**
     * 判断是否符合 图片、文字数量的要求
     */
    private boolean isAwareConditionMet() {
        // Both minimums are clamped to at least 0, and the content must be non-empty even when the
        // word minimum is 0. With wordNum 10 and imgNum 3, two images and 12 characters fail on
        // the image count.
        int imgSize = selectedImages == null ? 0 : selectedImages.size();
        String content = contentEdit.getText().toString().trim();
        int validContentNum = awareRule != null ? awareRule.wordNum : 0;
        int validImgNum = awareRule != null ? awareRule.imgNum : 0;
        if (imgSize >= Math.max(0, validImgNum) && !TextUtils.isEmpty(content) && content.length() >= Math.max(0, validContentNum)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the four hotel ratings in a fixed order and stops at the first zero with a toast
     * naming that rating. Stars added before the zero stay in commentStars, but the false result
     * stops submission, and the next attempt clears them.
     */
    private boolean checkHotelStars() {
        boolean validate = false;
        if (locationRating.getRating() == 0) {
            ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_location_rate));
        } else {
            CommentStarBean starBean = new CommentStarBean();
            starBean.starType = 2;
            starBean.totalScore = locationRating.getRating();
            commentStars.add(starBean);
            if (environmentRating.getRating() == 0) {
                ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_env_rate));
            } else {
                CommentStarBean starBean1 = new CommentStarBean();
                starBean1.starType = 3;
                starBean1.totalScore = environmentRating.getRating();
                commentStars.add(starBean1);
                if (healthRating.getRating() == 0) {
                    ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_health_rate));
                } else {
                    CommentStarBean starBean2 = new CommentStarBean();
                    starBean2.starType = 4;
                    starBean2.totalScore = healthRating.getRating();
                    commentStars.add(starBean2);

                    if (serviceRating.getRating() == 0) {
                        ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_service_rate));
                    } else {
                        CommentStarBean starBean3 = new CommentStarBean();
                        starBean3.starType = 5;
                        starBean3.totalScore = serviceRating.getRating();
                        commentStars.add(starBean3);
                        validate = true;//四项分值都有值才能通过
                    }
                }
            }
        }
        return validate;
    }

    /**
     * 商品星评数值合法性验证，并存入数据
     */
    private boolean checkGoodsStars() {
        // Follows the same nested pattern as checkHotelStars for the goods ratings and adds star
        // types 6 to 9 in order. It returns true only when all four are nonzero.
        boolean validate = false;
        if (goodsRating.getRating() == 0) {
            ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_goods_rate));
        } else {
            CommentStarBean starBean = new CommentStarBean();
            starBean.starType = 6;
            starBean.totalScore = goodsRating.getRating();
            commentStars.add(starBean);
            if (expressRating.getRating() == 0) {
                ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_express_rate));
            } else {
                CommentStarBean starBean1 = new CommentStarBean();
                starBean1.starType = 7;
                starBean1.totalScore = expressRating.getRating();
                commentStars.add(starBean1);
                if (expressSpeedRating.getRating() == 0) {
                    ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_express_speed_rate));
                } else {
                    CommentStarBean starBean2 = new CommentStarBean();
                    starBean2.starType = 8;
                    starBean2.totalScore = expressSpeedRating.getRating();
                    commentStars.add(starBean2);

                    if (expressPeopleRating.getRating() == 0) {
                        ToastUtils.show(mActivity, getString(R2.StringRes2.user_eva_express_peo_rate));
                    } else {
                        CommentStarBean starBean3 = new CommentStarBean();
                        starBean3.starType = 9;
                        starBean3.totalScore = expressPeopleRating.getRating();
                        commentStars.add(starBean3);
                        validate = true;
                    }
                }

            }
        }
        return validate;
    }

    @Override
    public void onClick(View view) {
        // Handles the publish button, the back view and the expand row. The tracing enter and exit
        // calls wrap all of this handling.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        int id = view.getId();
        if (id == R2.Id.lib_tv_title_refresh) {
            submitClicked();
        } else if (id == R2.Id.lib_tv_back) {
            showBackDialog();
        } else if (id == R2.Id.ll_expand_rv) {
            // 折叠状态下点击展开全部图片，否则折叠
            if (hiddenImageCount > 0 && !imageListExpanded) {
                imageListExpanded = true;
                expandText.setText(getString(R2.StringRes2.user_eva_close_rv));
                expandIcon.setImageResource(R2.Drawable.user_icon_arrow_eva_up);
                // Expanding shows the full list with its footer and points dragging at that list.
                photoAdapter.setMediaListAutoFooter(selectedImages);
                dragCallback.setDataList(selectedImages);
            } else {
                imageListExpanded = false;
                expandText.setText(getString(R2.StringRes2.user_eva_expand_rv, hiddenImageCount));
                expandIcon.setImageResource(R2.Drawable.user_icon_arrow_eva_down);
                // Folding shows the first 15 photos, and the expand text shows how many are
                // hidden.
                photoAdapter.setMediaList(foldedImages, false);
                dragCallback.setDataList(foldedImages);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the order tip 500 ms later if there is an order and tip text. It never hides the tip.
     */
    private void scheduleShowTips() {
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasOrder && !TextUtils.isEmpty(orderListText)) {
                        photoTipText.setVisibility(View.VISIBLE);
                    }

                }
            }, 500);
        }
    }

    /**
     * An empty path marks the add cell, which leads through the storage permission request to the
     * picker. Any other cell opens the preview at its position.
     */
    BFPhotoGridWithDelAdapter.ItemClickListener photoPreviewListener=new BFPhotoGridWithDelAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, String e) {
            //空内容表示item为 添加按钮，添加图片点击事件
            if (TextUtils.isEmpty(e)) {
                requestStoragePermission();
            } else {//预览点击事件
                previewImage(position);
            }
        }
    };

    // 删除监听
    BFPhotoGridWithDelAdapter.DeleteListener photoDeleteListener=new BFPhotoGridWithDelAdapter.DeleteListener() {
        @Override
        public void onDeleteClick(int position, String e) {
            // 如果在折叠状态,点击删除,刷新数据
            if (hiddenImageCount > 0 && !imageListExpanded) {
                imageListExpanded = true;
                photoAdapter.setMediaListAutoFooter(selectedImages);
                expandLayout.setVisibility(View.VISIBLE);
                expandText.setText(R2.StringRes2.user_eva_close_rv);
                expandIcon.setImageResource(R2.Drawable.user_icon_arrow_eva_up);
            }
            if (selectedImages != null && selectedImages.size() >= 1) {
                // Removes the photo from the full list. notifyDataSetChanged then redraws the
                // grid, which the code above has switched to that list if it was folded.
                selectedImages.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (selectedImages.size() == 0) {
                    //延迟展示订单渠道提示信息
                    scheduleShowTips();
                }
            }
            dragCallback.setDataList(selectedImages);

            // 更新折叠图片列表
            updateFoldedImages();
            // Deleting one of 16 photos leaves 15, so hiddenImageCount becomes 0 and the expand
            // row is hidden. Deleting one of 17 leaves 16, and the grid stays expanded with 1
            // hidden.
            if (hiddenImageCount == 0) {
                imageListExpanded = false;
                expandLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 监听图片列表是否为空，用来显示/隐藏 订单渠道信息
     */
    BFPhotoGridWithDelAdapter.EmptyStateListener photoChangeListener=new BFPhotoGridWithDelAdapter.EmptyStateListener() {
        // When the list is empty, the tip is shown only if there is an order and tip text. In
        // every other case, including any non-empty list, the tip is hidden.
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            if (isEmpty) {
                if (hasOrder && !TextUtils.isEmpty(orderListText)) {
                    photoTipText.setVisibility(View.VISIBLE);
                    return;
                }
            }
            photoTipText.setVisibility(View.GONE);
        }
    };

    /**
     * 请求存储卡权限
     */
    public void requestStoragePermission() {
        // Asks for read access to external storage. A denial shows a toast, and a grant opens the
        // picker.
        PermissionUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean isAuthor, String permissionStr) {
                super.onPermissionRequest(isAuthor, permissionStr);
                if (!isAuthor) {
                    ToastUtils.show(EvaluateInputActivity.this, getString(R2.StringRes2.user_permission_denial));
                } else {//存储卡权限申请成功，开启图片选择器
                    openImagePicker();
                }
            }
        });
    }

    /**
     * 图片中心 点击事件
     */
    public void previewImage(int position) {
        previewImageAt(position);
    }

    /**
     * 启动图片选择器
     */
    private void openImagePicker() {
        // Starts the picker with request code 95, allowing up to 50 images in 4 columns. The
        // current selection is passed under the same select_image_paths key that onActivityResult
        // reads back.
        Intent intent = new Intent(mActivity, ImagePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("image_picker_picture_count", 50);
        bundle.putInt("image_picker_picture_column", 4);
        bundle.putBoolean("use_raw_image_visible", false);
        bundle.putString("image_picker_but_name", "完成");
        bundle.putBoolean("communicate_enable", true);
        bundle.putSerializable("select_image_paths", selectedImages);
        intent.putExtras(bundle);
        startActivityForResult(intent, 95);
    }

    /**
     * 预览界面的操作
     */
    private void previewImageAt(int position) {
        // Does nothing when no photos are chosen. Otherwise it passes selectedImages as both the
        // full list and the selected list, and the result under request code 100 replaces the
        // selection.
        if (selectedImages.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, ImagePagePreviewActivity.class);
        intent.putExtra("key_all_image_paths", selectedImages);
        intent.putExtra("select_image_paths", selectedImages);
        intent.putExtra("current_image_pos", position);
        intent.putExtra("image_picker_picture_count", selectedImages.size());

        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the selection unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 95: {
                    //拍照返回处理
                    boolean isFromTakePhoto = data.getBooleanExtra("KEY_FROM_TAKE_PHOTO", false);
                    //非拍照返回替换list数据即可，否则追加
                    if (!isFromTakePhoto) {
                        selectedImages.clear();
                    }
                    // After a camera shot the returned items are appended, so 3 chosen plus 1 shot
                    // gives 4. Otherwise the picker's list replaces the old selection.
                    selectedImages.addAll((ArrayList<LocalMedia>) data.getSerializableExtra("select_image_paths"));

                    refreshImageList();
                    break;
                }
                case 100: {
                    //替换图片列表
                    selectedImages = (ArrayList<LocalMedia>) data.getSerializableExtra("select_image_paths");
                    refreshImageList();
                    break;
                }
                default:
                    break;
            }
        }
    }

    // 刷新图片列表
    public void refreshImageList() {
        // Recomputes folding and then shows either the first 15 photos with the expand row or the
        // full list with the row hidden. For example, 20 photos give a grid of 15, an expand row
        // showing 5, and the folded state.
        if (selectedImages != null && selectedImages.size() < 50) {
            hiddenImageCount = 0;
        }
        updateFoldedImages();
        if (hiddenImageCount > 0) {
            expandLayout.setVisibility(View.VISIBLE);
            expandText.setText(getString(R2.StringRes2.user_eva_expand_rv, hiddenImageCount));
            expandIcon.setImageResource(R2.Drawable.user_icon_arrow_eva_down);
            photoAdapter.setMediaList(foldedImages,false);
            dragCallback.setDataList(foldedImages);
            imageListExpanded = false;
        } else {
            expandLayout.setVisibility(View.GONE);
            photoAdapter.setMediaListAutoFooter(selectedImages);
            dragCallback.setDataList(selectedImages);
            imageListExpanded = true;
        }
    }

    // 更新折叠图片列表
    public void updateFoldedImages() {
        // When there are more than 15 photos, rebuilds foldedImages as a new list of the first 15,
        // so 20 photos give hiddenImageCount 5. At 15 or fewer, foldedImages keeps its previous
        // contents.
        if (selectedImages != null && selectedImages.size() > 15) {
            hiddenImageCount = selectedImages.size() - 15 ;
            foldedImages = new ArrayList<LocalMedia>();
            int index = 0;
            for (LocalMedia path : selectedImages) {
                foldedImages.add(path);
                index++;
                // 折叠时只展示前15张
                if (index == 15) {
                    break;
                }
            }
        } else {
            hiddenImageCount = 0;
        }
    }


    /**
     * 用户点击headerView返回的dialog展示和关闭
     */
    public void showBackDialog() {
        // Confirming finishes the activity, while cancelling only closes the dialog.
        if (backDialog == null) {
            backDialog = CommonDialog2.create(mActivity,
                    getString(R2.StringRes2.user_back_evaluate_tips),
                    getString(R2.StringRes2.user_okay), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            finish();
                            backDialog.dismissDialog();
                        }

                        @Override
                        public void onCancel() {
                            backDialog.dismissDialog();
                        }

                    }, true, getString(R2.StringRes2.user_cancel), true);
        }
        backDialog.showDialog();
    }


    // 加载订单列表提示语句
    public void loadOrderListText() {
        // Requests the text under the key order_list_text. A non-empty reply is stored, set on
        // photoTipText and shown without checking hasOrder. Any other reply, and any error, hides
        // the tip.
        CommentJsmTextInput input = new CommentJsmTextInput();
        input.keys = new ArrayList<>();
        input.keys.add("order_list_text");
        NetClient.request(mActivity, TnpApi.jsmTextApi, input, new NetCallback<CommentJsmTextOutput>() {
            @Override
            public void onSuccess(CommentJsmTextOutput response, boolean isCache) {
                if (response != null && !TextUtils.isEmpty(response.order_list_text)) {
                    photoTipText.setVisibility(View.VISIBLE);
                    orderListText = response.order_list_text;
                    setOrderListText(response.order_list_text);
                } else {
                    photoTipText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetError error) {
                photoTipText.setVisibility(View.GONE);
            }
        });
    }

    // 加载同步心得宝说明规则
    public void loadAwareRule() {
        // Fetches the sync rule with an empty request object. A reply is stored, fills the title
        // and description, and re-applies the app-key visibility. A null reply or an error hides
        // the whole row.
        NetClient.request(mActivity, TnpApi.expRuleApi, new Object(), new NetCallback<EvaluateAwareRuleOutput>() {
            @Override
            public void onSuccess(EvaluateAwareRuleOutput response, boolean isCache) {
                if (response != null) {
                    awareRule = response;
                    awareLayout.setVisibility(isHaohuoApp ? View.VISIBLE : View.GONE);
                    final String showMsg = response.showMsg;
                    awareTitleText.setText(showMsg);
                    final String showDownMsg = response.showDownMsg;
                    awareContentText.setText(showDownMsg);
                } else {
                    awareLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetError error) {
                awareLayout.setVisibility(View.GONE);
            }
        });
    }


    public void setOrderListText(String orderListText) {
        photoTipText.setText(orderListText);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every back key event opens the leave confirmation. Returning false without calling super
        // keeps the event from the default back handling, so the activity does not close.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return false;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops all pending tasks on both handlers and sets them to null, so scheduleShowTips
        // stops posting. It then releases each rating bar's handler.
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (submitHandler != null) {
            submitHandler.removeCallbacksAndMessages(null);
            submitHandler = null;
        }
        releaseRatingBars();
    }

    private void releaseRatingBars() {
        // Calls removeHandler on each rating bar that was bound. The null checks cover bars that
        // were never found.
        if (locationRating != null) {
            locationRating.removeHandler();
        }
        if (environmentRating != null) {
            environmentRating.removeHandler();
        }
        if (healthRating != null) {
            healthRating.removeHandler();
        }
        if (serviceRating != null) {
            serviceRating.removeHandler();
        }
        if (goodsRating != null) {
            goodsRating.removeHandler();
        }
        if (expressRating != null) {
            expressRating.removeHandler();
        }
        if (expressSpeedRating != null) {
            expressSpeedRating.removeHandler();
        }
        if (expressPeopleRating != null) {
            expressPeopleRating.removeHandler();
        }
    }

    @Override
    protected String getTracePageId() {
        // Returns a fixed page id under the HAOHUO app key and the base class id otherwise.
        String appTag = BaseConfig.getAppKey();
        if (appTag.equals("HAOHUO")) {
            return "1020100139";
        } else {
            return super.getTracePageId();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This lifecycle method and the ones after it only wrap the base calls with tracing hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Gets the activity from SafeHandler and passes it to handleSubmitResult together with each
     * message.
     */
    private class SubmitHandler extends SafeHandler<EvaluateInputActivity> {

        public SubmitHandler(EvaluateInputActivity evaluateActivity) {
            super(evaluateActivity);
        }

        @Override
        public void handle(EvaluateInputActivity reference, Message msg) {
            handleSubmitResult(reference, msg);
        }

        public void handleSubmitResult(EvaluateInputActivity activity, Message msg) {
            // 1. 处理结果有错误就提示 2. 一切正常则进入评价成功页面
            if (msg == null || activity == null) {
                return;
            }
            // Any message that does not carry an input, including the format error, closes the
            // progress dialog. Only the format error also shows a toast.
            if (!(msg.obj instanceof EvaluateInput)) {
                //增加非法图片格式上传toast提示
                if (FORMAT_ERROR_CODE == msg.what) {
                    ToastUtils.show(activity, R2.StringRes2.user_eva_only_image_format);
                }
                dismissProgressDialog();
                return;
            }
            EvaluateInput input = (EvaluateInput) msg.obj;
            // Publishes the review. Success opens the success screen and finishes this one. An
            // error shows the server message and leaves the form open so the user can try again.
            NetClient.request(activity, TnpApi.publishReviewApi, input, new NetCallback<EvaluateOutput>() {
                @Override
                public void onSuccess(EvaluateOutput evaluate, boolean isCache) {
                    dismissProgressDialog();
                    Intent intent = new Intent(mActivity, EvaluateSuccessActivity.class);
                    // Extras are only attached when the reply is non-null, but the success screen
                    // is opened either way.
                    if (evaluate != null) {
                        intent.putExtra("coin_amount", evaluate.coinAmount);
                        intent.putExtra("comment_share_url", evaluate.commentShareUrl);
                        intent.putExtra("title_name", titleName);
                        intent.putExtra("businessType", businessType);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("sku_id", subCategory);
                    }
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(NetError error) {
                    dismissProgressDialog();
                    ToastUtils.show(mActivity, error.getErrorMsg());
                }
            });
        }
    }


}
