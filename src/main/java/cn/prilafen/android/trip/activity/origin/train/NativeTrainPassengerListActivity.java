package cn.prilafen.android.trip.activity.origin.train;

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
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.presenter.TrainPassengerListPresenter;
import cn.prilafen.android.trip.ui.TrainPassengerListView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择乘车人：乘客列表（预订页已选的勾上），最多选余票数与 5 人中较少者；确定后把选中的乘客
 * （JSON 数组的 Base64）返回预订页。页面参数（params）：{"idArr":[...],"restSeatCount":..,"accountId":..}
 */
public class NativeTrainPassengerListActivity extends TripBaseNativeActivity<TrainPassengerListPresenter>
        implements TrainPassengerListView {

    private static final int MAX_PASSENGER = 5;

    private final List<Passenger> mPassengers = new ArrayList<>();
    private final List<String> mSelectedIds = new ArrayList<>();
    private int mMaxCount = MAX_PASSENGER;
    private String mAccountId = "";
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
        mBaseTitleView.getTextView().setText("选择乘车人");
        findViewById(R.id.trip_passenger_list_tv_add).setVisibility(View.GONE);
        mList = (RecyclerView) findViewById(R.id.trip_passenger_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new CommonAdapter<Passenger>(this, R.layout.trip_item_passenger_select, mPassengers) {
            @Override
            protected void convert(ViewHolder holder, final Passenger passenger, int position) {
                holder.setText(R.id.trip_item_passenger_select_tv_name,
                        passenger.getPassportType() == 2 ? passenger.getEnglishName() : passenger.getName());
                holder.setText(R.id.trip_item_passenger_select_tv_passport,
                        CertificateType.certificates(passenger.getPassportType()) + " " + passenger.getPassportNumber());
                holder.setVisible(R.id.trip_item_passenger_select_iv_edit, false);
                final CheckBox cb = holder.getView(R.id.trip_item_passenger_select_cb);
                cb.setChecked(passenger.isChecked());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb.isChecked() && checkedPassengers().size() >= mMaxCount) {
                            Utils.showToast(NativeTrainPassengerListActivity.this, "最多选择" + mMaxCount + "名乘客", Toast.LENGTH_SHORT);
                        } else {
                            passenger.setChecked(cb.isChecked());
                        }
                        cb.setChecked(passenger.isChecked());
                    }
                });
            }
        });
        setOnClickListener(findViewById(R.id.trip_passenger_list_tv_confirm));
    }

    @Override
    protected void initData() {
        super.initData();
        String json = getIntent().getStringExtra(ParamKeys.PARAMS);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject params = new JSONObject(json);
                JSONArray ids = params.optJSONArray("idArr");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    mSelectedIds.add(ids.optString(i));
                }
                int rest = params.optInt("restSeatCount", MAX_PASSENGER);
                mMaxCount = Math.min(rest > 0 ? rest : MAX_PASSENGER, MAX_PASSENGER);
                mAccountId = params.optString("accountId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> request = new HashMap<>();
        request.put("accountId", mAccountId);
        mPresenter.requestPassengers(request);
    }

    private List<Passenger> checkedPassengers() {
        List<Passenger> checked = new ArrayList<>();
        for (Passenger p : mPassengers) {
            if (p.isChecked()) {
                checked.add(p);
            }
        }
        return checked;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.trip_passenger_list_tv_confirm) {
            String json = JsonUtils.toJson(checkedPassengers());
            Intent data = new Intent();
            data.putExtra(ParamKeys.PARAMS, Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void setPassengers(List<Passenger> passengers) {
        mPassengers.clear();
        mPassengers.addAll(passengers);
        for (Passenger p : mPassengers) {
            p.setChecked(mSelectedIds.contains(p.getId()));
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
    protected TrainPassengerListPresenter createPresenter() {
        return new TrainPassengerListPresenter(this);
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
