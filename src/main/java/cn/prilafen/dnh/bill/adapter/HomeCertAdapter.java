package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.HomeOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 首页认证进度：基础认证与补充认证是否完成
 */
public class HomeCertAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private HomeOutput homeOutput;

    public HomeCertAdapter(Context context) {
        this.context = context;
    }

    public void setData(HomeOutput homeOutput) {
        this.homeOutput = homeOutput;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_home_cert, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        boolean base = homeOutput.authStatus != null && homeOutput.authStatus.totalStatus == 1;
        boolean senior = homeOutput.authStatus != null && homeOutput.authStatus.highLevelTotalStatus == 1;
        holder.setText(R.id.tv_cert_base, context.getString(base ? R.string.dnh_cert_base_done : R.string.dnh_cert_base_todo));
        holder.setText(R.id.tv_cert_senior, context.getString(senior ? R.string.dnh_cert_senior_done : R.string.dnh_cert_senior_todo));
    }

    @Override
    public int getItemCount() {
        return homeOutput == null ? 0 : 1;
    }
}
