package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.HomeOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 首页额度卡片：未获取额度时提示去获取，否则显示可用额度；按钮交给首页的点击处理
 */
public class HomeQuotaAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private HomeOutput homeOutput;
    private View.OnClickListener clickListener;

    public HomeQuotaAdapter(Context context) {
        this.context = context;
    }

    public void setData(HomeOutput homeOutput, View.OnClickListener clickListener) {
        this.homeOutput = homeOutput;
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_home_quota, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        boolean gotQuota = homeOutput != null && homeOutput.gotQuota != 0;
        holder.setText(R.id.tv_home_quota, gotQuota
                ? context.getString(R.string.dnh_stages_rmb, homeOutput.quotaBody) : context.getString(R.string.dnh_quota_unknown));
        TextView button = holder.findView(R.id.btn_home_quota);
        button.setText(gotQuota ? R.string.dnh_title_repay_credit_card : R.string.goto_get_quota);
        button.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return homeOutput == null ? 0 : 1;
    }
}
