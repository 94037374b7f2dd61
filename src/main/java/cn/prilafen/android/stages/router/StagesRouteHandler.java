/*
 * Turns router URIs into screen launches and in-app actions for the stages screens. handle checks
 * the scheme and then compares the exact path against a fixed chain of routes. The first match
 * either calls a helper or builds an Intent, which most branches pass through
 * IntentUtil.prepareIntent before starting it on the given Context. Most helpers read a JSON
 * object from the "parameters" query value through parseParameters and do nothing when that value
 * is absent or invalid. The extra arg object carries a FlowBean source tag, a PayCallBack or a
 * PageCompletion, depending on the route. Screens named only by string are started through
 * reflection, so a class that cannot be found yields false.
 */
package cn.prilafen.android.stages.router;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.JsonUtil;
import cn.prilafen.android.lib.base.common.utils.LogUtil;
import cn.prilafen.android.lib.base.common.util.ToastUtil;
import cn.prilafen.android.lib.base.router.PageCompletion;
import cn.prilafen.android.lib.base.router.Router;
import cn.prilafen.android.lib.base.utils.UriUtils;
import cn.prilafen.android.stages.activity.ChannelHomeActivity;
import cn.prilafen.android.stages.activity.HistoryActivity;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.activity.StagesPublishFeelingActivity;
import cn.prilafen.android.stages.activity.search.GoodsListActivity;
import cn.prilafen.android.stages.activity.search.SearchActivity;
import cn.prilafen.android.stages.aftersale.activity.AfterSaleDetailActivity;
import cn.prilafen.android.stages.aftersale.activity.ApplyAfterSaleActivity;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.bean.detail.ShareProductBean;
import cn.prilafen.android.stages.bean.publish.PublishProductModel;
import cn.prilafen.android.stages.business.detail.generate.GenerateModel;
import cn.prilafen.android.stages.business.detail.generate.GenerateModelFactory;
import cn.prilafen.android.stages.business.detail.generate.ViewBitmapRenderer;
import cn.prilafen.android.stages.cart.StagesCartActivity;
import cn.prilafen.android.stages.cert.CertListActivity;
import cn.prilafen.android.stages.cert.CertWaitingActivity;
import cn.prilafen.android.stages.classify.ClassifyHomeActivity;
import cn.prilafen.android.stages.home.StagesMainActivity;
import cn.prilafen.android.stages.merchant.MerchantHomeActivity;
import cn.prilafen.android.stages.model.CategoryIdsBean;
import cn.prilafen.android.stages.model.CertOrderModel;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.android.stages.p2p.P2PCallbackHolder;
import cn.prilafen.android.stages.p2p.P2PPayParams;
import cn.prilafen.android.stages.p2p.StagesPayP2PActivity;
import cn.prilafen.android.stages.pay.StagesPayActivity;
import cn.prilafen.android.stages.util.IntentUtil;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.UriParamUtil;
import cn.prilafen.android.stages.virtual.activity.RechargeCenterActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeEntActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeFuelActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeGameActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeListActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeMobileActivity;
import cn.prilafen.android.stages.virtual.activity.RechargePresentCardActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeQQActivity;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Router handler registered under the name "stages". It maps exact "prilafen" scheme paths to
 * screens or actions and the "/toast" path of the "toast" scheme to a toast message.
 */
public class StagesRouteHandler implements Router.Handler {

    /**
     * Tag for the debug logs written by handle and by the reflective launchers.
     */
    private static final String logTag = StagesRouteHandler.class.getSimpleName();

    /**
     * Screens opened here by class name: the first four are not in this build (nothing but their
     * names is in the tree), the member privileges page comes from the user part.
     */
    private static final String SIGN_RESULT_ACTIVITY = "cn.prilafen.android.stages.cert.SignResultActivity";
    /**
     * These names are resolved only at run time through startByName or reflection, so the classes
     * are never referenced directly here.
     */
    private static final String VOD_PLAYER_LIST_ACTIVITY = "cn.prilafen.android.stages.activity.VodPlayerListActivity";
    private static final String BUYER_SHOW_PRODUCTS_ACTIVITY = "cn.prilafen.android.stages.activity.BuyerShowProductsActivity";
    private static final String COMMENT_DIALOG = "cn.prilafen.android.stages.dialog.CommentDialog";
    private static final String MEMBER_PRIVILEGE_ACTIVITY = "cn.prilafen.android.user.member.activity.StagesMemberPrivilegeActivity";

    @Override
    public String getName() {
        return "stages";
    }

    /**
     * Returns true once a route matches, even when the helper then opens nothing because
     * parameters are missing. False means the URI was null or empty, no route matched, or a screen
     * or dialog named by string could not be resolved.
     */
    @Override
    public boolean handle(Context context, Uri uri, Object arg) {

        // A null or empty URI is rejected before getScheme or getPath is ever called on it.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }

        LogUtil.d(logTag, uri.toString());

        // Paths are compared exactly and case-sensitively. Query parameters play no part in
        // choosing the route, only in what the chosen helper then reads.
        if ("prilafen".equals(uri.getScheme())) {
            if ("/page/stages/home".equals(uri.getPath())) {//首页 activity
                openHome(context, uri);
                return true;
            }

            if ("/page/stages/categoryHome".equals(uri.getPath())) {//分类频道页
                openCategoryHome(context, uri);
                return true;
            }

            if ("/page/stages/productList".equals(uri.getPath())) {//商品列表页
                openProductList(context, uri, arg);
                return true;
            }

            if ("/page/stages/certList".equals(uri.getPath())) {//资质流程告知页
                Intent intent = new Intent();
                intent.setClass(context, CertListActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/page/stages/certResult".equals(uri.getPath())) {//审核结果页
                Intent intent = new Intent();
                intent.setClass(context, CertWaitingActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/page/stages/signResult".equals(uri.getPath())) {//签约结果页
                Intent intent = new Intent();
                IntentUtil.prepareIntent(context, intent);
                // Unlike the branches that name a class directly, this one returns startByName's
                // result, so the route reports false when the class cannot be resolved.
                return startByName(context, intent, SIGN_RESULT_ACTIVITY);
            }

            if ("/page/stages/browserHistory".equals(uri.getPath())) {//跳转浏览历史页
                HistoryActivity.Companion.start(context);
                return true;
            }

            if ("/page/stages/productDetail".equals(uri.getPath())) {//商品详情页
                openProductDetail(context, uri, arg);
                return true;
            }

            if ("/page/stages/addOrder".equals(uri.getPath())) {//订单创建
                addOrder(context, uri);
                return true;
            }

            // The only route that needs a PayCallBack in arg. payP2P returns silently without one,
            // yet the route still reports true.
            if ("/action/stages/p2pPay".equals(uri.getPath())) { // P2P支付
                payP2P(context, uri, arg);
                return true;
            }

            if ("/page/stages/classify".equals(uri.getPath())) {//商品分类列表页
                Intent intent = new Intent();
                intent.setClass(context, ClassifyHomeActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/page/stages/rechargeCenter".equals(uri.getPath())) {//充值中心页面
                Intent intent = new Intent();
                intent.setClass(context, RechargeCenterActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/page/stages/rechargeList".equals(uri.getPath())) {//充值产品列表页
                openRechargeList(context, uri);
                return true;
            }

            if ("/page/stages/rechargeGame".equals(uri.getPath())) {//游戏点卡充值
                // The number picks the screen inside openUnitRecharge: 1 game, 2 QQ, 3
                // entertainment.
                openUnitRecharge(context, uri, 1);
                return true;
            }

            if ("/page/stages/rechargeQQ".equals(uri.getPath())) {//QQ充值
                openUnitRecharge(context, uri, 2);
                return true;
            }

            if ("/page/stages/rechargeEnt".equals(uri.getPath())) {//娱乐充值
                openUnitRecharge(context, uri, 3);
                return true;
            }

            if ("/page/stages/rechargePhone".equals(uri.getPath())) {//话费直充
                // The number picks the branch inside openCategoryRecharge: 1 phone top-up, 2 gift
                // card, 3 fuel card.
                openCategoryRecharge(context, uri, 1);
                return true;
            }

            if ("/page/stages/rechargePresentCard".equals(uri.getPath())) {//礼品卡充值
                openCategoryRecharge(context, uri, 2);
                return true;
            }

            if ("/page/stages/rechargeFuelCard".equals(uri.getPath())) {//油卡充值
                openCategoryRecharge(context, uri, 3);
                return true;
            }

            if ("/page/stages/service/after/sale".equals(uri.getPath())) {//申请售后服务
                applyAfterSale(context, uri);
                return true;
            }

            if ("/page/stages/afterSaleDetail".equals(uri.getPath())) {//售后详情
                openAfterSaleDetail(context, uri);
                return true;
            }

            if ("/page/stages/memberRights".equals(uri.getPath())) {//会员权益页
                Intent intent = new Intent();
                IntentUtil.prepareIntent(context, intent);
                return startByName(context, intent, MEMBER_PRIVILEGE_ACTIVITY);
            }

            if ("/page/stages/merchantHome".equals(uri.getPath())) {//商家店铺首页
                openMerchantHome(context, uri);
                return true;
            }

            if ("/page/stages/merchantProductList".equals(uri.getPath())) {//店铺商品分类页
                openMerchantProductList(context, uri);
                return true;
            }

            if ("/page/stages/searchProducts".equals(uri.getPath())) {//搜索页
                openSearch(context, uri);
                return true;
            }

            if ("/page/stages/shopCart".equals(uri.getPath())) {//购物车
                Intent intent = new Intent();
                intent.setClass(context, StagesCartActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/page/stages/orderCommit".equals(uri.getPath())) {//订单提交
                Intent intent = new Intent();
                intent.setClass(context, SubmitOrderActivity.class);
                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
                return true;
            }

            if ("/action/stages/shareProductLongImage".equals(uri.getPath())) {//生成分享长图
                // The share bean is built from the URI by UriUtils, and its type chooses the
                // render model. arg must be the PageCompletion that later receives the bitmap.
                ShareProductBean shareProductBean = UriUtils.parseParameters(uri, ShareProductBean.class);
                generateShareImage(context, shareProductBean, arg);
                return true;
            } else if ("/page/buyerShow/publish".equals(uri.getPath())) { // 发布心得 buyershow
                // The parsed product model travels to the publish screen as the "product_model"
                // extra.
                PublishProductModel productModel = UriUtils.parseParameters(uri, PublishProductModel.class);
                Intent intent = new Intent();
                intent.setClass(context, StagesPublishFeelingActivity.class);
                intent.putExtra("product_model", productModel);
                context.startActivity(intent);
                return true;
            } else if ("/page/buyerShow/videoDetail".equals(uri.getPath())) { // 视频详情 buyerShow
                JSONObject parameters = parseParameters(uri, true);
                // Without a contentId this branch does not return, so control passes the toast
                // check and reaches the final false.
                if (parameters != null && parameters.has("contentId")) {
                    Intent intent = new Intent();
                    // optLong turns a non-numeric contentId into 0 rather than failing.
                    intent.putExtra("contentId", parameters.optLong("contentId"));
                    IntentUtil.prepareIntent(context, intent);
                    return startByName(context, intent, VOD_PLAYER_LIST_ACTIVITY);
                }
            } else if ("/action/buyerShow/commentView".equals((uri.getPath()))) { // 评论可见 buyerShow
                JSONObject parameters = parseParameters(uri, true);
                if (parameters != null && parameters.has("contentId") && parameters.has("authorMemberId")) {
                    // The completion is stored on the activity before the dialog is built, so it
                    // stays set even if the dialog cannot then be created.
                    if (context instanceof CommonBaseActivity && arg instanceof PageCompletion) {
                        ((CommonBaseActivity) context).mPageCompletion = (PageCompletion) arg;
                    }
                    return showCommentDialog(context, parameters.optLong("contentId"), parameters.optLong("authorMemberId"));
                }
            } else if ("/page/buyerShow/pickCommodity".equals(uri.getPath())) { // 选择商品 buyerShow
                // No parameters are read for this route; the result depends only on whether the
                // named class resolves.
                return startByName(context, new Intent(), BUYER_SHOW_PRODUCTS_ACTIVITY);
            }
        }


        // Also reached when a "prilafen" path matched no route above; such a URI then ends at the
        // final return false.
        if ("toast".equals(uri.getScheme())) {
            // Only the exact path "/toast" under the toast scheme shows a message, with its text
            // taken from the "text" field of the parameters JSON.
            if ("/toast".equals(uri.getPath())) {
                showToast(context, uri);
                return true;
            }
        }

        return false;
    }

    /**
     * Starts the screen named className; a class that is not in the app leaves the route unhandled.
     */
    private boolean startByName(Context context, Intent intent, String className) {
        // Class.forName resolves the name first, so an absent class ends with false instead of
        // startActivity throwing for an unknown component.
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.d(logTag, className + " is not in this build");
            return false;
        }
        // setClassName with the Context's package targets the named activity inside this app.
        intent.setClassName(context, className);
        context.startActivity(intent);
        return true;
    }

    /**
     * The buyer-show comment dialog (context, contentId, authorMemberId); unhandled when the class is
     * not in the app.
     */
    private boolean showCommentDialog(Context context, long contentId, long authorMemberId) {
        try {
            // The constructor is looked up by its exact signature (Context, long, long).
            // ReflectiveOperationException also covers a missing constructor or one that throws,
            // and each of these cases ends with false.
            Object dialog = Class.forName(COMMENT_DIALOG).getConstructor(Context.class, long.class, long.class)
                    .newInstance(context, contentId, authorMemberId);
            ((android.app.Dialog) dialog).show();
            return true;
        } catch (ReflectiveOperationException e) {
            LogUtil.d(logTag, COMMENT_DIALOG + " is not in this build");
            return false;
        }
    }

    /**
     * 生成分享长图
     */
    private void generateShareImage(Context context, ShareProductBean shareProductBean, final Object arg) {
        // Rendering is posted to ViewBitmapRenderer and finishes later. The listener passes the
        // bitmap, which may be null, to arg cast as PageCompletion, so the caller receives the
        // image asynchronously rather than through handle's return value.
        GenerateModel generateModel = GenerateModelFactory.create(shareProductBean.type, context);
        ViewBitmapRenderer.INSTANCE.postGenerate(shareProductBean, generateModel, new ViewBitmapRenderer.BitmapListener() {
            @Override
            public void onBitmapReady(@Nullable Bitmap bitmap) {
                ((PageCompletion) arg).onPageComplete(bitmap);
            }
        });
    }

    /**
     * toast消息
     */
    private void showToast(Context context, Uri uri) {
        // With no parameters nothing is shown. With parameters but no text field, optString gives
        // an empty string, which is still passed to the toast.
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            ToastUtil.showToast(context, parameter.optString("text"));
        }
    }

    /**
     * 首页跳转
     */
    private void openHome(Context context, Uri uri) {
        // Without a parameters value the home page opens without the back icon.
        JSONObject parameter = parseParameters(uri, true);
        // A hasBackIcon value that is neither a boolean nor a "true"/"false" string reads as
        // false.
        StagesMainActivity.start(context, parameter != null && parameter.optBoolean("hasBackIcon", false));
    }

    /**
     * 分类频道
     */
    private void openCategoryHome(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // A missing targetId becomes 0 and a missing targetName becomes an empty string, and
            // the channel page opens with them anyway.
            ChannelHomeActivity.start(context, parameter.optInt("targetId"), parameter.optString("targetName"));
        }
    }

    /**
     * 商品列表
     */
    private void openProductList(Context context, Uri uri, Object arg) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // The source tag comes from the parameters when both of its fields are set, and
            // otherwise from a FlowBean passed as arg.
            FlowBean flowBean = getFlowBean(parameter, arg);

            // A missing brandAry leaves a one-element array holding an empty string. A present but
            // empty JSON array gives a zero-length array, and ["a","b"] gives {"a","b"}.
            String[] brandArray = new String[]{""};
            JSONArray brandJsonArray = parameter.optJSONArray("brandAry");
            if (brandJsonArray != null) {
                brandArray = new String[brandJsonArray.length()];
                for (int i = 0; i < brandJsonArray.length(); i++) {
                    brandArray[i] = brandJsonArray.optString(i);
                }
            }

            // Categories follow the same rule as brands, read from cateAry.
            String[] categoryArray = new String[]{""};
            JSONArray categoryJsonArray = parameter.optJSONArray("cateAry");
            if (categoryJsonArray != null) {
                categoryArray = new String[categoryJsonArray.length()];
                for (int i = 0; i < categoryJsonArray.length(); i++) {
                    categoryArray[i] = categoryJsonArray.optString(i);
                }
            }

            // Absent ids default to empty strings. showName also defaults to an empty string,
            // since optString without a fallback returns one.
            String supplierId = parameter.optString("supplierId", "");
            String activityId = parameter.optString("chooseId", "");
            String categoryName = parameter.optString("showName");
            String merchantId = parameter.optString("merchantId", "");
            String pageName = flowBean.pageName;
            String pageId = flowBean.pageId;

            // Called with the page id before the list screen starts.
            TextViewUtil.updateProductSearch(context, flowBean.pageId);
            GoodsListActivity.start(context, supplierId, activityId, merchantId, brandArray, categoryArray, categoryName, true, false, pageName, pageId);
        }
    }

    /**
     * 商品详情
     */
    private void openProductDetail(Context context, Uri uri, Object arg) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            String productId = parameter.optString("productId");
            boolean isInstalmentProduct = parameter.optBoolean("isInstalmentProduct");
            int isShareBuyProduct = parameter.optInt("isShareBuyProduct");//分享购商品状态
            // An empty or missing productId opens nothing, though handle still reports the route
            // as handled.
            if (!TextUtils.isEmpty(productId)) {
                Intent intent = new Intent(context, StagesDetailActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("isInstalmentProduct", isInstalmentProduct);
                intent.putExtra("isShareBuyProduct", isShareBuyProduct);

                //传递跳转来源的标识符
                intent.putExtra("pageIdentifier", getFlowBean(parameter, arg).pageName);
                // getFlowBean is evaluated a second time here. With the same parameters and arg it
                // makes the same choice, so pageIdentifier and pagePosition come from one source.
                intent.putExtra("pagePosition", getFlowBean(parameter, arg).pageId);

                IntentUtil.prepareIntent(context, intent);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 获取跳转来源的标识符
     */
    private FlowBean getFlowBean(JSONObject params, Object arg) {
        FlowBean flow = new FlowBean();
        // With null params the new FlowBean is returned unchanged.
        if (params != null) {
            String pageIdentifier = params.optString("pageIdentifier");
            String pagePosition = params.optString("pagePosition");

            // Both fields must be non-empty to be used. For example, pageIdentifier "list" with an
            // empty pagePosition falls back to a FlowBean in arg, and without one the new empty
            // FlowBean is returned. When arg is taken, the caller receives that same instance.
            if (TextUtils.isEmpty(pageIdentifier) || TextUtils.isEmpty(pagePosition)) {
                if (arg instanceof FlowBean) {
                    flow = (FlowBean) arg;
                }
            } else {
                flow.pageId = pagePosition;
                flow.pageName = pageIdentifier;
            }
        }
        return flow;
    }

    /**
     * 从uri获取参数
     */
    private JSONObject parseParameters(Uri uri, boolean limitAccess) {
        JSONObject parameter = null;
        // Android returns the query value already percent-decoded.
        if (!TextUtils.isEmpty(uri.getQueryParameter("parameters"))) {
            // When limitAccess is true, the value goes through UriParamUtil.unpack before parsing.
            // Only openSearch passes false and parses the raw value.
            String params = limitAccess ? UriParamUtil.unpack(uri.getQueryParameter("parameters")) : uri.getQueryParameter("parameters");
            try {
                // An empty result from unpacking leaves the method returning null.
                if (!TextUtils.isEmpty(params)) {
                    parameter = new JSONObject(params);
                }
            } catch (JSONException e) {
                // Malformed JSON is printed as a stack trace and yields null, so callers treat it
                // like a missing parameter.
                e.printStackTrace();
            }
        }
        return parameter;
    }

    /**
     * 添加订单
     */
    private void addOrder(Context context, Uri uri) {
        Intent intent = new Intent();
        // With no parameters value, no screen is opened at all.
        if (!TextUtils.isEmpty(uri.getQueryParameter("parameters"))) {
            try {
                // The raw query value is parsed directly with JsonUtil here, without
                // UriParamUtil.unpack, unlike the helpers that use parseParameters.
                CertOrderModel orderModel = JsonUtil.fromJson(uri.getQueryParameter("parameters"), CertOrderModel.class);

                intent.putExtra("order_id", orderModel.orderId);
                intent.putExtra("order_price", orderModel.orderPrice);
                intent.putExtra("is_virtual", orderModel.isVirtual);
            } catch (RuntimeException e) {
                return;
            }

            intent.setClass(context, StagesPayActivity.class);
            IntentUtil.prepareIntent(context, intent);
            context.startActivity(intent);
        }
    }

    /**
     * p2p支付
     */
    private void payP2P(Context context, Uri uri, Object arg) {
        // Both a PayCallBack in arg and a parameters value are required; otherwise nothing
        // happens.
        if (!(arg instanceof PayCallBack) || TextUtils.isEmpty(uri.getQueryParameter("parameters"))) {
            return;
        }

        P2PPayParams params = null;
        try {
            params = JsonUtil.fromJson(uri.getQueryParameter("parameters"), P2PPayParams.class);
        } catch (RuntimeException e) {
            // A conversion failure is treated the same as a missing model.
            params = null;
        }

        if (params != null) {
            // The callback is placed in the static holder before the pay screen starts. It stays
            // there after this call returns, and a later P2P route replaces it.
            P2PCallbackHolder.callback = (PayCallBack) arg;
            Intent intent = new Intent(context, StagesPayP2PActivity.class);
            intent.putExtra(StagesPayP2PActivity.Companion.getExtraKey(), params);
            IntentUtil.prepareIntent(context, intent);
            context.startActivity(intent);
        }
    }

    /**
     * 充值产品列表页
     */
    private void openRechargeList(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // Defaults when a key is absent: type 0, an empty title, channelId -1 and 0 for each
            // category id.
            int type = parameter.optInt("type", 0);
            String title = parameter.optString("title", "");
            int channelId = parameter.optInt("channelId", -1);
            CategoryIdsBean categoryIdsBean = new CategoryIdsBean();
            categoryIdsBean.firstCategoryId = parameter.optInt("firstCategoryId", 0);
            categoryIdsBean.secondCategoryId = parameter.optInt("secondCategoryId", 0);
            categoryIdsBean.thirdCategoryId = parameter.optInt("thirdCategoryId", 0);

            RechargeListActivity.Companion.start(context, type, title, channelId, categoryIdsBean);
        }
    }

    /**
     * 话费、礼品卡、油卡充值
     */
    private void openCategoryRecharge(Context context, Uri uri, int which) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            int firstCategoryId = parameter.optInt("firstCategoryId", 0);
            int secondCategoryId = parameter.optInt("secondCategoryId", 0);
            int thirdCategoryId = parameter.optInt("thirdCategoryId", 0);
            // unitId is read for all three cases but used only by the gift card screen.
            int equityTagId = parameter.optInt("unitId", 0);

            CategoryIdsBean categoryIdsBean = new CategoryIdsBean();
            categoryIdsBean.firstCategoryId = firstCategoryId;
            categoryIdsBean.secondCategoryId = secondCategoryId;
            categoryIdsBean.thirdCategoryId = thirdCategoryId;

            // A which value outside 1 to 3 matches no case and opens nothing.
            switch (which) {
                case 1://话费
                    context.startActivity(new Intent(context, RechargeMobileActivity.class).putExtra("categoryIds", categoryIdsBean));
                    break;
                case 2://礼品卡
                    RechargePresentCardActivity.Launcher.start(context, categoryIdsBean, equityTagId);
                    break;
                case 3://油卡
                    RechargeFuelActivity.Companion.start(context, categoryIdsBean);
                    break;
            }
        }
    }

    /**
     * 游戏点卡、QQ、娱乐充值
     */
    private void openUnitRecharge(Context context, Uri uri, int which) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // unitId defaults to 0 and title to an empty string. A which value other than 1, 2 or
            // 3 opens nothing.
            int equityTagId = parameter.optInt("unitId", 0);
            String equityTagName = parameter.optString("title");

            switch (which) {
                case 1://游戏
                    RechargeGameActivity.Companion.start(context, equityTagId, equityTagName);
                    break;
                case 2://QQ
                    RechargeQQActivity.Launcher.start(context, equityTagId, equityTagName);
                    break;
                case 3://娱乐
                    RechargeEntActivity.Companion.start(context, equityTagId, equityTagName);
                    break;
            }
        }
    }

    /**
     * 申请售后服务
     */
    private void applyAfterSale(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // Missing values become 0, and the apply screen opens with them.
            long orderId = parameter.optLong("orderId", 0);
            long productId = parameter.optLong("productId", 0);
            int productNum = parameter.optInt("productNum", 0);

            ApplyAfterSaleActivity.Launcher.launch(context, orderId, productId, productNum);
        }
    }

    /**
     * 售后详情
     */
    private void openAfterSaleDetail(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // The long from optLong is boxed into a Long, and an absent applyId gives 0.
            Long applyId = parameter.optLong("applyId", 0);
            AfterSaleDetailActivity.Companion.launch(context, applyId);
        }
    }

    /**
     * 商家店铺首页
     */
    private void openMerchantHome(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // merchantId is passed as a string, which is empty when absent.
            String merchantId = parameter.optString("merchantId");
            context.startActivity(new Intent(context, MerchantHomeActivity.class).putExtra("merchantId", merchantId));
        }
    }

    /**
     * 商家店铺商品列表页
     */
    private void openMerchantProductList(Context context, Uri uri) {
        JSONObject parameter = parseParameters(uri, true);
        if (parameter != null) {
            // Brands follow the same rules as in openProductList.
            String[] brandArray = new String[]{""};
            JSONArray brandJsonArray = parameter.optJSONArray("brandAry");
            if (brandJsonArray != null) {
                brandArray = new String[brandJsonArray.length()];
                for (int i = 0; i < brandJsonArray.length(); i++) {
                    brandArray[i] = brandJsonArray.optString(i);
                }
            }

            // cateAry is never read here, so categories always stay a single empty string.
            String[] categoryArray = new String[]{""};
            String merchantId = parameter.optString("merchantId", "");

            // This uses the overload without page name and id. Supplier, activity and category
            // name are left empty, and the two flags are the reverse of those in openProductList.
            GoodsListActivity.start(context, "", "", merchantId, brandArray, categoryArray, "", false, true);
        }
    }

    /**
     * 搜索页
     */
    private void openSearch(Context context, Uri uri) {
        String hintKeyword = "";
        String searchUrl = "";

        // Search parameters are parsed raw, without unpack. A missing or invalid value still opens
        // the search page, with an empty hint and URL.
        JSONObject jsonObject = parseParameters(uri, false);

        if (jsonObject != null) {
            hintKeyword = jsonObject.optString("hint_keyword", "");
            searchUrl = jsonObject.optString("search_url", "");
        }

        SearchActivity.start(context, "", hintKeyword, searchUrl, true);
    }

}
