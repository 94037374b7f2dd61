/*
 * Shows one row of order shortcuts: waiting-pay, waiting-delivery, delivering, customer-service
 * and my-order entries, plus three count badges. setOrderStatus stores the counts and triggers a
 * rebind. bindWithOffset then wires the five views to this adapter and fills the badges from the
 * stored status. The adapter is itself the click listener. onClick sends a user who is not logged
 * in to login, and otherwise routes by the tapped view's id to an FshPath page.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.url.FshPath;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BlackCardOrderAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Null until setOrderStatus is called; while it is null, every badge is blanked and hidden.
     */
    private OrderStatus orderStatus;

    public BlackCardOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * This section always holds exactly one row, with view type 1.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindWithOffset((BaseViewHolder2) holder, position, offsetTotal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        // The inflated layout is expected to contain the five clickable views and the three badge
        // views that bindWithOffset looks up.
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(UserResources.layout.user_usercenter_order_layout, parent, false));
    }

    /**
     * Binding is done in bindWithOffset; this hook stays empty.
     */
    public void bindItem(BaseViewHolder2 holder, int position) {
    }

    protected void bindWithOffset(BaseViewHolder2 holder, int position, int offsetTotal) {
        // Listeners are set on every bind, so freshly created holders get them too; setting the
        // same listener again only replaces it with itself.
        setClickListeners(
                holder.getView(UserResources.id.tv_waiting_pay),
                holder.getView(UserResources.id.tv_waiting_delivery),
                holder.getView(UserResources.id.tv_delivering),
                holder.getView(UserResources.id.tv_customer_service),
                holder.getView(UserResources.id.rl_my_order)
        );

        if (orderStatus == null) {
            holder.setText(UserResources.id.tv_unpaid, "").setVisible(UserResources.id.tv_unpaid, false);
            holder.setText(UserResources.id.tv_undelivered, "").setVisible(UserResources.id.tv_undelivered, false);
            holder.setText(UserResources.id.tv_unreceived, "").setVisible(UserResources.id.tv_unreceived, false);
        } else {
            // Each badge follows the same rule. A count of zero or below blanks and hides the
            // badge, 1 to 99 shows the number, and larger counts are capped, so 7 shows "7" and
            // 120 shows "99+".
            if (orderStatus.unpaidCount <= 0) {
                holder.setText(UserResources.id.tv_unpaid, "").setVisible(UserResources.id.tv_unpaid, false);
            } else if (orderStatus.unpaidCount <= 99) {
                holder.setText(UserResources.id.tv_unpaid, String.valueOf(orderStatus.unpaidCount)).setVisible(UserResources.id.tv_unpaid, true);
            } else {
                holder.setText(UserResources.id.tv_unpaid, "99+").setVisible(UserResources.id.tv_unpaid, true);
            }
            if (orderStatus.undeliveredCount <= 0) {
                holder.setText(UserResources.id.tv_undelivered, "").setVisible(UserResources.id.tv_undelivered, false);
            } else if (orderStatus.undeliveredCount <= 99) {
                holder.setText(UserResources.id.tv_undelivered, String.valueOf(orderStatus.undeliveredCount)).setVisible(UserResources.id.tv_undelivered, true);
            } else {
                holder.setText(UserResources.id.tv_undelivered, "99+").setVisible(UserResources.id.tv_undelivered, true);
            }
            if (orderStatus.unreceivedCount <= 0) {
                holder.setText(UserResources.id.tv_unreceived, "").setVisible(UserResources.id.tv_unreceived, false);
            } else if (orderStatus.unreceivedCount <= 99) {
                holder.setText(UserResources.id.tv_unreceived, String.valueOf(orderStatus.unreceivedCount)).setVisible(UserResources.id.tv_unreceived, true);
            } else {
                holder.setText(UserResources.id.tv_unreceived, "99+").setVisible(UserResources.id.tv_unreceived, true);
            }
        }
    }

    /**
     * Null views are skipped, so a layout that lacks one of the ids still gets the others wired.
     */
    void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Login is checked before the view id, so any tapped view opens login when the user is
        // logged out. Ids that match none of the branches below do nothing.
        if (!LoginFacade.isLogin()) {
            LoginFacade.startLogin(context);
        } else if (viewId == UserResources.id.tv_waiting_pay) {
            UrlRouter.route(context, FshPath.orderListStatus1Page.getUrl());
        } else if (viewId == UserResources.id.tv_waiting_delivery) {
            UrlRouter.route(context, FshPath.orderListStatus3Page.getUrl());
        } else if (viewId == UserResources.id.tv_delivering) {
            UrlRouter.route(context, FshPath.orderListStatus4Page.getUrl());
        } else if (viewId == UserResources.id.tv_customer_service) {
            UrlRouter.route(context, FshPath.orderServicePage.getUrl());
        } else if (viewId == UserResources.id.rl_my_order) {
            UrlRouter.route(context, FshPath.orderListPage.getUrl());
        }
        // Pairs with the enter call above on every path, since no branch returns early.
        NBSActionInstrumentation.onClickEventExit();
    }
}
