/*
 * Draws the user-center header as a single vlayout row: name and avatar, the black card entry, a
 * settings icon and a grid of up to five order shortcuts. The shortcut list comes from PayPwdPrefs
 * at construction or from setOrderDetails. parseOrderStatuses stores each entry's "status" query
 * parameter in detail.id, and OrderAdapter uses that id to show the unpaid (1) or unreceived (4)
 * count from OrderStatus. Every setter calls notifyDataSetChanged, which rebinds the header and
 * refreshes the nested grid. Taps on header views go to onClick, which first sends a logged-out
 * user to login.
 */
package cn.prilafen.android.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.util.PhoneMasker;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class UserCenterAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private static final String TAG = UserCenterAdapter.class.getSimpleName();

    private Context context;
    /**
     * Controls both the black card row's visibility and whether tapping the card opens the
     * privilege page; it changes only through setBlackCardVisible.
     */
    private boolean blackCardVisible;
    /**
     * Shared with the inner OrderAdapter, and each entry's id is overwritten by
     * parseOrderStatuses.
     */
    private List<LibTransformDetail> orderDetails;
    /**
     * Created on the first logged-in bind and reused afterwards.
     */
    private OrderAdapter orderAdapter;
    private ImageView cardImage;
    private OrderStatus orderStatus;

    /**
     * Inflated once and returned by every later createUserHolder call.
     */
    private View headerView;

    public UserCenterAdapter(Context context, boolean blackCardVisible) {
        this.context = context;
        orderDetails = PayPwdPrefs.getOrderDetails();
        // Runs before any binding, so OrderAdapter sees parsed ids from the first bind.
        parseOrderStatuses();
    }

    /**
     * Rebinding the header reaches bindUserHolder, which calls notifyDataSetChanged on the order
     * grid so its badges pick up the new counts.
     */
    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        notifyDataSetChanged();
    }

    public void setOrderDetails(List<LibTransformDetail> details) {
        this.orderDetails = details;
        parseOrderStatuses();
        notifyDataSetChanged();
    }

    /**
     * Any non-zero value means visible.
     */
    public void setBlackCardVisible(int blackCardVisible) {
        this.blackCardVisible = (blackCardVisible != 0);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The section has a single view type.
        return 0;
    }

    public View getHeaderView(ViewGroup parent) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(UserResources.Layout.user_usercenter_header_layout, parent, false);
        }
        return headerView;
    }

    public BaseViewHolder2 createUserHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, getHeaderView(parent));
    }

    @SuppressLint(value = "StringFormatMatches")
    public void bindUserHolder(BaseViewHolder2 userHolder, int position) {
        BFImageView avatar = (BFImageView) userHolder.getView(UserResources.Id.iv_user_logo);
        // The five header views all route taps to this adapter's onClick; any view that is not
        // found is skipped.
        setClickListeners(userHolder.getView(UserResources.Id.tv_user_name), userHolder.getView(UserResources.Id.iv_user_logo), userHolder.getView(UserResources.Id.iv_open_member), userHolder.getView(UserResources.Id.iv_user_settings_head), userHolder.getView(UserResources.Id.tv_friends_page));
        bindEventParams(userHolder);

        //动态加载黑卡图标
        cardImage = (ImageView) userHolder.getView(UserResources.Id.iv_open_member);
        Glide.with(context).load(UserResources.Drawable2.user_black_card_bg).into(cardImage);

        if (!blackCardVisible) {
            userHolder.getView(UserResources.Id.rl_user_black_card).setVisibility(View.GONE);
        } else {
            userHolder.getView(UserResources.Id.rl_user_black_card).setVisibility(View.VISIBLE);
        }

        // When logged out, the header shows the default avatar and a hint, and the order grid is
        // never set up.
        if (!LoginFacade.isLogin()) {
            Glide.with(context).load(UserResources.Drawable2.user_icon_default_head).into((ImageView) userHolder.getView(UserResources.Id.iv_user_logo));

            userHolder.setText(UserResources.Id.tv_user_name, context.getString(UserResources.StringRes2.user_not_login_hint));
        } else {
            // Shows the nickname if there is one, otherwise the masked phone number.
            userHolder.setText(UserResources.Id.tv_user_name, LoginFacade.hasNickname() ? LoginFacade.getNickname() : PhoneMasker.mask(LoginFacade.getPhone()));

            if (!TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
                avatar.setImageURL(BaseConfig.getAvatarUrl());
            } else {
                avatar.setImageResId(UserResources.Drawable2.user_icon_default_head);
            }

            RecyclerView orderRecycler = (RecyclerView) userHolder.getView(UserResources.Id.rv_user_order);
            // The first logged-in bind installs a five-column grid, matching OrderAdapter's cap of
            // five items; later binds only refresh it.
            if (orderAdapter == null) {
                orderRecycler.setLayoutManager(new GridLayoutManager(context, 5));
                orderAdapter = new OrderAdapter(context);
                orderRecycler.setAdapter(orderAdapter);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    @SuppressLint(value = "StringFormatMatches")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    /**
     * Any tap while logged out starts login. Once logged in, the settings icon opens
     * SettingActivity, and the card opens the privilege page only while it is visible. The name,
     * avatar and friends-page views take no action then.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        if (!LoginFacade.isLogin()) {
            LoginFacade.login(context);
        } else {
            if (id == UserResources.Id.iv_user_settings_head) {
                ActivityNavigator.start(context, SettingActivity.class, null);
            } else if (id == UserResources.Id.iv_open_member) {
                if (blackCardVisible) {
                    UrlRouter.open(context, H5Pages.privilegePage.getUrl());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Attaches fixed event ids and labels to each header view for EventSDK.
     */
    private void bindEventParams(BaseViewHolder2 holder) {
        EventSDK.setEventParams(holder.getView(UserResources.Id.tv_user_name), "201080300100020000", "昵称", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.iv_user_logo), "201080300100010000", "头像", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.iv_open_member), "201080300100050000", "卡", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.iv_user_settings_head), "201080300100040000", "设置", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.tv_friends_page), "201080300100030000", "用户卡片", null, null);
    }


    @NBSInstrumented
    public class OrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private Context context;

        public OrderAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createOrderHolder(parent, viewType);
        }

        @NonNull
        public BaseViewHolder2 createOrderHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(UserResources.Layout.user_adapter_order_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindOrderHolder((BaseViewHolder2) holder, position);
        }

        public void bindOrderHolder(@NonNull BaseViewHolder2 orderHolder, int position) {
            // Returns without binding if the list or entry is null, leaving the holder as it was.
            if (orderDetails == null || orderDetails.get(position) == null) {
                return;
            }
            LibTransformDetail detail = orderDetails.get(position);
            orderHolder.itemView.setOnClickListener(this);
            // Stores the target URL on the view so onClick can read it back.
            orderHolder.itemView.setTag(UserResources.Id.user_url, detail.value);
            EventSDK.setEventParams(orderHolder.itemView, StatHelper.buildScm("2010803001000", 90000, position), "订单楼层", detail.scm, null);


            // The image and label are set only when their strings are non-empty.
            if (!detail.selectImg.isEmpty()) {
                Glide.with(context).load(detail.selectImg).into((ImageView) orderHolder.getView(UserResources.Id.iv_label));
            }
            if (!detail.name.isEmpty()) {
                orderHolder.setText(UserResources.Id.tv_label, detail.name);
            }
            // Id 1 shows the unpaid count. For example, 5 shows "5", 120 shows "99+", and 0 or a
            // null status hides the badge.
            if (detail.id == 1) {
                if ((orderStatus != null) && orderStatus.unpaidCount > 0) {
                    if (orderStatus.unpaidCount <= 99) {
                        orderHolder.setText(UserResources.Id.tv_unread, String.valueOf(orderStatus.unpaidCount)).setVisible(UserResources.Id.tv_unread, true);
                    } else {
                        orderHolder.setText(UserResources.Id.tv_unread, "99+").setVisible(UserResources.Id.tv_unread, true);
                    }
                } else {
                    orderHolder.setVisible(UserResources.Id.tv_unread, false);
                }
            } else if (detail.id == 4) {
                if ((orderStatus != null) && orderStatus.unreceivedCount > 0) {
                    if (orderStatus.unreceivedCount <= 99) {
                        orderHolder.setText(UserResources.Id.tv_unread, String.valueOf(orderStatus.unreceivedCount)).setVisible(UserResources.Id.tv_unread, true);
                    } else {
                        orderHolder.setText(UserResources.Id.tv_unread, "99+").setVisible(UserResources.Id.tv_unread, true);
                    }
                } else {
                    orderHolder.setVisible(UserResources.Id.tv_unread, false);
                }
            } else {
                // Any other id, including the -1 set for entries with no status, hides the badge.
                orderHolder.setVisible(UserResources.Id.tv_unread, false);
            }
        }

        @Override
        public int getItemCount() {
            // Caps the count at five; with 7 entries, only the first 5 are shown.
            return (orderDetails == null) ? 0 : orderDetails.size() > 5 ? 5 : orderDetails.size();
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Reads the URL stored by bindOrderHolder.
            String url = (String) v.getTag(UserResources.Id.user_url);
            UrlRouter.open(context, url);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Resets each entry's id to -1, then parses the "status" query parameter of its value, so a
     * value ending in "?status=4" gives id 4. A missing or non-numeric status makes parseInt
     * throw. The catch then ends the loop, and entries not yet reached keep whatever id they had
     * before.
     */
    private void parseOrderStatuses() {
        if (orderDetails != null) {
            try {
                Uri uri;
                for (LibTransformDetail detail : orderDetails) {
                    detail.id = -1;
                    if (!TextUtils.isEmpty(detail.value)) {
                        uri = Uri.parse(detail.value);
                        String status = uri.getQueryParameter("status");
                        detail.id = Integer.parseInt(status);
                    }
                }
            } catch (RuntimeException ex) {
            }
        }
    }
}
