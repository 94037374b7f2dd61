/*
 * Renders one card on a vlayout DelegateAdapter page: a titled three-column grid of certification
 * entries for one grade. setCertType picks the grade, and setStatusConfig supplies the statuses
 * and triggers a rebind. On each bind, buildItemModels keeps the config items of that grade and
 * attaches an icon, a status label and a URL, looked up by code and authState; the result is fed
 * to a new CertItemAdapter. A grid click reads the same itemModels list by position and routes by
 * code to a native activity or an H5 page through UrlRouter. For some codes, a logged-out user
 * instead gets a confirmation dialog.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.activity.CertBankCardActivity;
import cn.prilafen.android.cert.activity.CertHouseFundActivity;
import cn.prilafen.android.cert.activity.CertIdCardActivity;
import cn.prilafen.android.cert.activity.CertPersonalInfoActivity;
import cn.prilafen.android.cert.activity.CertPhoneBaseActivity;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.user.view.ViewGroupGridView;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class CertBaseListAdapter extends DelegateAdapter.Adapter {
    private static final String TAG = CertBaseListAdapter.class.getSimpleName();
    private Context context;
    private LayoutHelper layoutHelper;
    private int certType = 0; // 0：基础认证，其他：高级认证
    /**
     * Null until setStatusConfig is called; while it is null or has no items, bindItem hides the
     * grid and the content area.
     */
    private CertStatusConfig statusConfig;

    /**
     * Refilled in place on every bind and read by the click listener by grid position, so list
     * indices must match the order the grid shows.
     */
    private List<CertItemViewModel> itemModels;

    /**
     * Keeps the last dialog shown so its cancel callback can dismiss it.
     */
    private CommonDialog2 dialog;

    /**
     * 认证类型图标，按认证code索引
     */
    private int[] iconResIds = new int[]{
            -1, AppResources.DrawableRes.cert_icon_phone, //1 手机
            AppResources.DrawableRes.cert_icon_bankcard, //2 银行卡
            AppResources.DrawableRes.cert_icon_identity, //3 身份证
            AppResources.DrawableRes.cert_icon_personal, //4 个人信息
            AppResources.DrawableRes.cert_icon_sesame, //5 芝麻信用
            -1,
            AppResources.DrawableRes.cert_icon_fund, //7 公积金
            AppResources.DrawableRes.cert_icon_credit_bill}; //8 信用卡账单

    /**
     * 认证状态
     */
    private String[] authStatusNames;

    /**
     * 认证URL
     */
    private String[] certUrls;
    /**
     * Loads the status-name and URL arrays right away, so the context's resources must be
     * available. The grade starts at 0.
     */
    public CertBaseListAdapter(Context context,LayoutHelper layoutHelper){
        this.context = context;
        this.layoutHelper = layoutHelper;
        initResources();
    }

    private void initResources() {
        // authStatusNames is indexed by authState and certUrls by code in buildItemModels.
        authStatusNames = context.getResources().getStringArray(AppResources.ArrayRes.cert_auth_status);
        certUrls = context.getResources().getStringArray(AppResources.ArrayRes.cert_url);
    }

    /**
     * 设置认证状态
     */
    public void setStatusConfig(CertStatusConfig config){
        this.statusConfig = config;
        // The rebind is what rebuilds itemModels from the new config; without it the grid would
        // keep showing the old entries.
        notifyDataSetChanged();
    }

    /**
     * The grid is bound from this offset-aware callback; the plain onBindViewHolder only reaches
     * the empty bindViewHolder hook.
     */
    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        CertBaseViewHolder viewHolder = (CertBaseViewHolder)holder;
        bindItem(viewHolder,position,offsetTotal);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper passed to the constructor decides where this single card sits on the page.
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // One constant view type, for the single card.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent,viewType);
    }

    public CertBaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_cert_list_base_layout,parent,false);
        return new CertBaseViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertBaseViewHolder viewHolder = (CertBaseViewHolder)holder;
        bindViewHolder(viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // Always one card; the individual entries live inside its grid.
        return 1;
    }

    /**
     * Empty hook reached from onBindViewHolder.
     */
    public void bindViewHolder(CertBaseViewHolder holder, int position){
    }

    protected void bindItem(CertBaseViewHolder holder, final int position, int offsetTotal){
        // When certType is 0 the title uses the cert_base_cert string; any other value uses
        // cert_senior_cert.
        holder.titleView.setText((certType == 0) ? context.getString(AppResources.StringRes3.cert_base_cert) : context.getString(AppResources.StringRes3.cert_senior_cert));
        // With no config, or an empty item list, the card body is hidden and no click listener is
        // attached.
        if(null == statusConfig
                || null == statusConfig.items
                || statusConfig.items.isEmpty()){
            holder.baseGrid.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.baseGrid.setVisibility(View.VISIBLE);
        holder.baseGrid.setColumn(3);
        holder.baseGrid.setColumnDividerWidth(DensityUtils.dp2px(context, 10.0f));
        // A new CertItemAdapter is made on every bind. The grid gets the adapter first and the
        // rebuilt models after.
        CertItemAdapter adapter = new CertItemAdapter(context);
        holder.baseGrid.setAdapter(adapter);
        adapter.setItems(buildItemModels());
        holder.baseGrid.setOnItemClickListener(new ViewGroupGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View parentView, View v, int position) {
                Intent i = new Intent();
                CertItemViewModel certItemViewModel = itemModels.get(position);
                int itemId = certItemViewModel.code;
                // Every route starts with biz type 0 and an authed flag that is true only when
                // authState is 1.
                i.putExtra("CERT_BIZ_TYPE", 0);
                boolean isAuthed = certItemViewModel.authState == 1;
                i.putExtra("CERT_IS_AUTHED", isAuthed);
                // Codes other than 1, 2, 3, 4, 5, 7 and 8 match no case, and the click does
                // nothing.
                switch (itemId) {
                    case 1: //手机认证
                        //是否登录
                        if (LoginFacade.isLogin()) {
                            i.setClass(context, CertPhoneBaseActivity.class);
                            context.startActivity(i);
                        } else {//未登录，弹出身份认证提示
                            showIdDialog();
                        }
                        CertTracker.onEvent("", "");
                        break;
                    case 2: //银行卡认证
                        i.setClass(context, CertBankCardActivity.class);
                        context.startActivity(i);
                        CertTracker.onEvent("", "");
                        break;
                    case 3: //身份认证
                        // authState 3 is passed to the ID card activity as the IS_EXPIRED extra.
                        boolean isExpired = certItemViewModel.authState == 3;
                        i.putExtra("IS_EXPIRED", isExpired);
                        i.setClass(context, CertIdCardActivity.class);
                        context.startActivity(i);
                        CertTracker.onEvent("", "");
                        break;
                    case 4://个人信息
                        i.setClass(context, CertPersonalInfoActivity.class);
                        context.startActivity(i);
                        CertTracker.onEvent("", "");
                        break;
                    case 5://芝麻信用
                        // A logged-in user opens one of two H5 URLs, chosen by whether the entry
                        // is already authed.
                        if (LoginFacade.isLogin()) {
                            String url;
                            if (isAuthed) {
                                url = CertH5Urls.zhimaAuthV2.getUrl();
                            } else {
                                url = CertH5Urls.zhimaAuth.getUrl();
                            }
                            UrlRouter.open(context, url);
                        } else {//未登录，弹出身份认证提示
                            showIdDialog();
                        }
                        CertTracker.onEvent("", "");
                        break;
                    case 7://基金
                        if (LoginFacade.isLogin()) {
                            // An authed user goes to an H5 page whose URL template is formatted
                            // with biz type 0; anyone else goes to the native activity. The extras
                            // put again here hold the same values set before the switch.
                            if (isAuthed) {
                                String fundUrl = String.format(CertH5Urls.fundAuthByBizType.getUrl(), 0);
                                UrlRouter.open(context, fundUrl);
                            } else {
                                i.putExtra("CERT_BIZ_TYPE", 0);
                                i.putExtra("CERT_IS_AUTHED", isAuthed);
                                i.setClass(context, CertHouseFundActivity.class);
                                context.startActivity(i);
                            }
                        } else {//未登录，弹出身份认证提示
                            showIdDialog();
                        }
                        CertTracker.onEvent("", "");
                        break;
                    case 8://信用卡账单
                        // Reuses the bank card activity, adding a BANK_CERT_TYPE extra set to
                        // true.
                        i.setClass(context, CertBankCardActivity.class);
                        i.putExtra("BANK_CERT_TYPE", true);
                        context.startActivity(i);
                        CertTracker.onEvent("", "");
                        break;
                }
            }
        });

    }

    /**
     * 构建grid模型
     */
    private List<CertItemViewModel> buildItemModels(){
        // The same list instance is reused and cleared, so a listener attached on an earlier bind
        // sees the current models.
        if(null == itemModels){
            itemModels = new ArrayList<>();
        } else {
            itemModels.clear();
        }
        // Counts accepted items and stops accepting once it reaches iconResIds.length, which is 9.
        // Codes of 9 or more are skipped as well. For example, grade-matching items with codes 2,
        // 3 and 9 yield two models.
        int exceedMax = 0;
        for (CertItemViewModel itemModel : statusConfig.items) {
            // Null entries and items whose grade differs from certType are dropped.
            if (null != itemModel && itemModel.grade == certType) {
                if(exceedMax>=iconResIds.length || itemModel.code >= iconResIds.length){
                    continue;
                }
                CertItemViewModel model = new CertItemViewModel();
                // The icon and URL are indexed by code and the label by authState, so both values
                // must fall within their arrays.
                model.resourceId = iconResIds[itemModel.code];
                model.statusStr = authStatusNames[itemModel.authState];
                model.authState = itemModel.authState;
                model.name = itemModel.name;
                model.code = itemModel.code;
                model.step = itemModel.step;
                model.grade = itemModel.grade;
                model.jumpUrl = certUrls[itemModel.code];
                itemModels.add(model);

                exceedMax ++;

            }
        }
        return itemModels;
    }

    /**
     * 设置认证等级 0：基础认证 ，1：高级认证
     */
    public void setCertType(int type){
        // Does not trigger a rebind. Call it before setStatusConfig, or before the card is bound,
        // so the title and the filtering use the new grade.
        certType = type;
    }

    // 身份证未认证提示
    private void showIdDialog() {
        // Confirming opens a routed page. Cancelling dismisses the dialog through the dialog
        // field, which is assigned before show is called.
        dialog = CommonDialog2.create(context, false, context.getString(AppResources.StringRes3.cert_id_first), context.getString(AppResources.StringRes3.cert_id_ok), new CommonDialog2.DialogCallback() {

            @Override
            public void onComplete() {
                UrlRouter.open(context, "prilafen://hybrid/page/cert/id");
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }, true, context.getString(AppResources.StringRes3.cert_cancel), false);
        dialog.show();
    }

    /**
     * Holds the title, the content container and the grid, each found once when the card layout is
     * inflated.
     */
    static class CertBaseViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        ViewGroupGridView baseGrid;
        TextView titleView;
        CertBaseViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes2.ll_content_layout);
            baseGrid = (ViewGroupGridView) itemView.findViewById(AppResources.IdRes2.vggv_base_list);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_cert_type_title);
        }
    }
}
