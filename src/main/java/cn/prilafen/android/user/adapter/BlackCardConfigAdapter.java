/*
 * Shows a list of configurable links as one vlayout section. The outer adapter always reports a
 * single row, and each bind of that row builds a fresh ConfigListAdapter over the current details
 * and hands it to the ViewGroupListView inside that row. setData stores the list together with
 * memberType and quotaVisible, which ConfigListAdapter reads when it draws rows, and then asks for
 * a rebind. A tap on a row first requires login and then routes to the row's value.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DisplayUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.view.ViewGroupListView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class BlackCardConfigAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<LibTransformDetail> details;
    /**
     * 1 selects the gold-member-right title for the matching row; any other value, including the
     * default 0, selects the apply title.
     */
    private int memberType = 0;
    /**
     * When true the quota row shows its hint text and dot; when false both are set to empty text
     * and the hint is hidden.
     */
    private boolean quotaVisible = false;

    public BlackCardConfigAdapter(Context context) {
        this.context = context;
    }

    /**
     * Draws each LibTransformDetail as a 45dp row and is the click listener for every row. It
     * reads the outer adapter's context, memberType and quotaVisible.
     */
    @NBSInstrumented
    private class ConfigListAdapter extends AbsListAdapter<LibTransformDetail> implements View.OnClickListener {

        public ConfigListAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            BaseViewHolder2 vh;
            // A recycled row is reused only when its tag holds a BaseViewHolder2; otherwise the
            // row layout is inflated and its holder is stored in the tag, so later calls skip the
            // inflate.
            if (view != null && view.getTag() != null && view.getTag() instanceof BaseViewHolder2) {
                vh = (BaseViewHolder2) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(UserResources.layout.user_usercenter_item_layout, null);
                vh = new BaseViewHolder2(context, view);
                view.setTag(vh);
            }
            LibTransformDetail item = getItem(position);
            if (item != null) {
                View rl = vh.getView(UserResources.id.rl_layout_content);
                rl.getLayoutParams().height = DisplayUtil.dp2px(context, 45f);
                // The item is kept on the row so onClick can get it back without knowing the
                // position.
                rl.setTag(item);
                rl.setOnClickListener(this);
                if ("090020001033".equals(item.biEventId)) {// 标题随会员类型切换
                    vh.setText(UserResources.id.tv_item_title, context.getString(memberType == 1 ? UserResources.string.user_gold_member_right : UserResources.string.user_apply_gold_member));
                } else if ("090020001036".equals(item.biEventId)) {
                    // Both the right-hand hint and the dot follow quotaVisible, and they are
                    // cleared to empty text rather than left over from a previous bind.
                    vh.setVisible(UserResources.id.tv_item_right_text, quotaVisible);
                    vh.setText(UserResources.id.tv_item_right_text, quotaVisible ? context.getString(UserResources.string.user_can_get_quota) : "");
                    vh.setTextColor(UserResources.id.tv_item_right_text, ContextCompat.getColor(context, UserResources.color.user_gray_9));
                    vh.setTextSize(UserResources.id.tv_item_right_text, 2, 14);

                    vh.setText(UserResources.id.tv_item_right, quotaVisible ? context.getString(UserResources.string.user_dot_circle) : "");
                    vh.setTextSize(UserResources.id.tv_item_right, 2, 30);
                    vh.setText(UserResources.id.tv_item_title, item.name);
                } else {
                    vh.setText(UserResources.id.tv_item_title, item.name);
                }
                // With 6 rows, position 5 hides its divider, positions 3 (6 - 3) and 1 get a 9dp
                // bottom gap with no divider, and 0, 2 and 4 show the divider. With 2 rows neither
                // gap rule applies, so only position 1 loses its divider.
                if (position + 1 == getCount()) {// 最后一个
                    vh.setVisible(UserResources.id.v_divider, false);
                } else if ((getCount() > 4 && position == getCount() - 3) || (getCount() > 2 && position == 1)) {// 分组间隔：底部留白并隐藏分割线
                    // -1 is MATCH_PARENT width; the 45dp height is set again because these params
                    // replace the row's existing ones.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DisplayUtil.dp2px(context, 45f));
                    lp.setMargins(0, 0, 0, DisplayUtil.dp2px(context, 9f));
                    rl.setLayoutParams(lp);
                    vh.setVisible(UserResources.id.v_divider, false);
                } else {
                    vh.setVisible(UserResources.id.v_divider, true);
                }
            }
            return view;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Object tag = view.getTag();
            if (tag instanceof LibTransformDetail) {
                LibTransformDetail item = (LibTransformDetail) tag;
                // When the user is not logged in, the tap only opens login. The exit hook is
                // called before the early return so that every enter is paired with an exit.
                if (!LoginFacade.isLogin()) {
                    LoginFacade.startLogin(context);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Rows with an empty or null value do nothing once the login check passes.
                if (!TextUtils.isEmpty(item.value)) {
                    UrlRouter.route(context, item.value);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Replaces the list and both display flags together and notifies, which rebinds the single row
     * and so rebuilds the inner list.
     */
    public void setData(List<LibTransformDetail> details, int memberType, boolean quotaVisible) {
        this.details = details;
        this.memberType = memberType;
        this.quotaVisible = quotaVisible;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The 10dp top margin is converted to pixels; the bottom margin of 50 is passed as raw
        // pixels.
        layoutHelper.setMargin(0, DisplayUtil.dp2px(context, 10), 0, 50);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    /**
     * The whole config list fills exactly one row of this section, with view type 4.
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
        // The row layout must contain the vglv_list view that bindWithOffset fills.
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(UserResources.layout.user_item_black_card_config, parent, false));
    }

    /**
     * All binding happens in bindWithOffset; this hook stays empty.
     */
    public void bindItem(BaseViewHolder2 holder, int position) {
    }

    protected void bindWithOffset(BaseViewHolder2 holder, int position, int offsetTotal) {
        // A new inner adapter is built on each bind, so the rows pick up the latest details and
        // flags given to setData.
        ConfigListAdapter adapter = new ConfigListAdapter(context);
        adapter.setItems(details);
        View listView = holder.getView(UserResources.id.vglv_list);
        // The adapter is attached only when the view is a ViewGroupListView; otherwise the inner
        // list stays unset.
        if (listView instanceof ViewGroupListView) {
            ((ViewGroupListView) listView).setAdapter(adapter);
        }
    }
}
