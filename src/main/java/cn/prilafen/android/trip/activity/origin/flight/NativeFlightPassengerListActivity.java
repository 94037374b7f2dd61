package cn.prilafen.android.trip.activity.origin.flight;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.common.CertificateType;
import cn.prilafen.android.trip.model.flight.common.EditPassengerBean;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.model.flight.request.QueryPassenger;
import cn.prilafen.android.trip.presenter.FlightPassengerListPresenter;
import cn.prilafen.android.trip.ui.FlightPassengerListView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择乘机人：常用乘机人列表（预订页已选的勾上），可新增、编辑；确定后把选中的乘机人（JSON 数组的 Base64）
 * 返回预订页。页面参数（params）：QueryPassenger，cabinCount 为舱位余座（大于 0 时限制人数）
 */
public class NativeFlightPassengerListActivity extends TripBaseNativeActivity<FlightPassengerListPresenter>
        implements FlightPassengerListView {

    private static final int REQUEST_EDIT = 2;

    private final List<PassInfoDto> mPassengers = new ArrayList<>();
    private QueryPassenger mQuery;
    private RecyclerView mList;

    @Override
    protected int getContentLayout() {
        return R.layout.trip_activity_passenger_list;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("选择乘机人");
        mList = (RecyclerView) findViewById(R.id.trip_passenger_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new CommonAdapter<PassInfoDto>(this, R.layout.trip_item_passenger_select, mPassengers) {
            @Override
            protected void convert(ViewHolder holder, final PassInfoDto passenger, int position) {
                holder.setText(R.id.trip_item_passenger_select_tv_name,
                        passenger.getPassportType() == 2 ? passenger.getEnglishName() : passenger.getName());
                holder.setText(R.id.trip_item_passenger_select_tv_passport,
                        CertificateType.certificates(passenger.getPassportType()) + " " + passenger.getPassportNumber());
                final CheckBox cb = holder.getView(R.id.trip_item_passenger_select_cb);
                cb.setChecked(passenger.isChecked());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        check(passenger, cb.isChecked());
                        cb.setChecked(passenger.isChecked());
                    }
                });
                holder.getView(R.id.trip_item_passenger_select_iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(1, passenger);
                    }
                });
            }
        });
        setOnClickListener(findViewById(R.id.trip_passenger_list_tv_add), findViewById(R.id.trip_passenger_list_tv_confirm));
    }

    @Override
    protected void initData() {
        super.initData();
        String json = getIntent().getStringExtra(ParamKeys.PARAMS);
        mQuery = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, QueryPassenger.class);
        mPresenter.requestPassengers();
    }

    private void check(PassInfoDto passenger, boolean checked) {
        if (checked && mQuery != null && mQuery.getCabinCount() > 0 && checkedPassengers().size() >= mQuery.getCabinCount()) {
            Utils.showToast(this, "所选舱位仅剩" + mQuery.getCabinCount() + "个座位", Toast.LENGTH_SHORT);
            return;
        }
        passenger.setChecked(checked);
    }

    private List<PassInfoDto> checkedPassengers() {
        List<PassInfoDto> checked = new ArrayList<>();
        for (PassInfoDto p : mPassengers) {
            if (p.isChecked()) {
                checked.add(p);
            }
        }
        return checked;
    }

    private void edit(int pageId, PassInfoDto passenger) {
        EditPassengerBean bean = new EditPassengerBean();
        bean.pageId = pageId;
        bean.passenger_data = passenger;
        Intent intent = new Intent(this, NativePassengerEditActivity.class);
        intent.putExtra(ParamKeys.JSON_PARAM, JsonUtils.toJson(bean));
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.trip_passenger_list_tv_add) {
            edit(0, null);
        } else if (view.getId() == R.id.trip_passenger_list_tv_confirm) {
            String json = JsonUtils.toJson(checkedPassengers());
            Intent data = new Intent();
            data.putExtra(ParamKeys.EXTRA_DATA, Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            PassInfoDto saved = JsonUtils.fromJson(data.getStringExtra(ParamKeys.PASSENGER_INFO), PassInfoDto.class);
            if (saved != null) {
                for (int i = 0; i < mPassengers.size(); i++) {
                    if (mPassengers.get(i).getId() == saved.getId()) {
                        mPassengers.remove(i);
                        break;
                    }
                }
                mPassengers.add(0, saved);
                mList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPassengers(List<PassInfoDto> passengers) {
        mPassengers.clear();
        mPassengers.addAll(passengers);
        if (mQuery != null && mQuery.getIdArr() != null) {
            for (PassInfoDto p : mPassengers) {
                p.setChecked(mQuery.getIdArr().contains(p.getId()));
            }
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleError(NetError error) {
        Utils.showToast(this, error.getErrorMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected FlightPassengerListPresenter createPresenter() {
        return new FlightPassengerListPresenter(this);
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
