package cn.prilafen.android.trip.activity.origin.train;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.train.request.QueryTrainPessangerInput;
import cn.prilafen.android.trip.model.train.request.ReturnTicket;
import cn.prilafen.android.trip.model.train.response.TrainReturnMoneyOutput;
import cn.prilafen.android.trip.presenter.TrainReturnPassangerPresenter;
import cn.prilafen.android.trip.ui.ITrainReturnPassengerView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.title.TrainReturnTicketTitleView;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退票：列出订单中的乘客车票，选择要退的（可退的才能选），标题栏"确定"后显示退款金额，确认后退票，
 * 成功后返回订单详情（RESULT_OK，订单详情刷新）。参数：KEY_REQUEST_DATE（QueryTrainPessangerInput）
 */
public class NativeChoosePassengerActivity extends TripBaseNativeActivity<TrainReturnPassangerPresenter>
        implements ITrainReturnPassengerView {

    public static final String KEY_REQUEST_DATE = "key_request_data";

    private final List<ReturnTicket.TicketPassenger> mPassengers = new ArrayList<>();
    private TrainReturnTicketTitleView mTitle;
    private ReturnTicket mTicket;
    private ReturnTicket mQuotedTicket;
    private RecyclerView mList;

    @Override
    protected int getContentLayout() {
        return R.layout.trip_activity_choose_passenger;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        if (mTitle == null) {
            mTitle = new TrainReturnTicketTitleView(this);
        }
        return mTitle;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mList = (RecyclerView) findViewById(R.id.trip_choose_passenger_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new CommonAdapter<ReturnTicket.TicketPassenger>(this, R.layout.trip_item_passenger_select, mPassengers) {
            @Override
            protected void convert(ViewHolder holder, final ReturnTicket.TicketPassenger passenger, int position) {
                holder.setText(R.id.trip_item_passenger_select_tv_name, passenger.getPassengerName());
                holder.setText(R.id.trip_item_passenger_select_tv_passport, passenger.getSeatInfo()
                        + (passenger.isCanReturn() ? "  ¥" + Utils.formatPrice(passenger.getTicketPrice()) : "  不可退"));
                holder.setVisible(R.id.trip_item_passenger_select_iv_edit, false);
                final CheckBox cb = holder.getView(R.id.trip_item_passenger_select_cb);
                cb.setEnabled(passenger.isCanReturn());
                cb.setChecked(passenger.isSelected());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passenger.setSelected(cb.isChecked());
                    }
                });
            }
        });
        if (mTitle.getEnsureView() != null) {
            mTitle.getEnsureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryMoney();
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        QueryTrainPessangerInput input = (QueryTrainPessangerInput) getIntent().getSerializableExtra(KEY_REQUEST_DATE);
        if (input != null) {
            mPresenter.queryPassenger(input);
        }
    }

    private void queryMoney() {
        if (mTicket == null) {
            return;
        }
        List<ReturnTicket.TicketPassenger> selected = new ArrayList<>();
        for (ReturnTicket.TicketPassenger p : mPassengers) {
            if (p.isSelected()) {
                selected.add(p);
            }
        }
        if (selected.isEmpty()) {
            Utils.showToast(this, "请选择要退票的乘客", Toast.LENGTH_SHORT);
            return;
        }
        ReturnTicket ticket = new ReturnTicket();
        ticket.setMemberId(mTicket.getMemberId());
        ticket.setTrainOrderId(mTicket.getTrainOrderId());
        ticket.setPassengers(selected);
        mQuotedTicket = ticket;
        mPresenter.queryMoney(ticket);
    }

    @Override
    public void setPassangerUI(ReturnTicket ticket) {
        mTicket = ticket;
        mPassengers.clear();
        if (ticket != null && ticket.getPassengers() != null) {
            mPassengers.addAll(ticket.getPassengers());
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showConfirmWindow(TrainReturnMoneyOutput output) {
        final ReturnTicket ticket = new ReturnTicket();
        ticket.setMemberId(mTicket.getMemberId());
        ticket.setTrainOrderId(mTicket.getTrainOrderId());
        List<ReturnTicket.TicketPassenger> selected = new ArrayList<>(mQuotedTicket.getPassengers());
        ticket.setPassengers(selected);
        String msg = output.getPassengersName() + " 退票手续费¥" + Utils.formatPrice(output.getOfflineCharge())
                + "，服务费¥" + Utils.formatPrice(output.getOfflineServiceCharge());
        new CommonDialog.Builder(this)
                .msg(msg)
                .buttonCancel("取消")
                .buttonEnsure("确认退票")
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.returnTicket(ticket);
                    }
                })
                .onCancel(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .canTouchOutSide(false)
                .build()
                .show();
    }

    @Override
    public void returnTicketSuccess() {
        Utils.showShortToast(this, "退票申请已提交");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public TripBaseNativeActivity get() {
        return this;
    }

    @Override
    protected TrainReturnPassangerPresenter createPresenter() {
        return new TrainReturnPassangerPresenter(this);
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
