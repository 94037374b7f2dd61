/*
 * Bottom-sheet dialog that narrows a flight search result by departure time slot, departure and
 * arrival airport, airline, direct or stopover, cabin class and aircraft size, then hands the
 * surviving flights to an IFilterFlight view. Every category keeps two string lists: a confirmed
 * one that the grid adapters render and a pending copy that item clicks edit. Callers run
 * filter(), which rebuilds the option lists from the response, prunes stale confirmed choices and
 * copies confirmed into pending. Each click re-runs filterData() on the pending lists to update
 * the count. Confirm promotes the pending lists and the filtered flights, and both confirm and
 * cancel end in sendResult().
 */
package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.FlightFilterGridAdapter;
import cn.prilafen.android.trip.model.flight.common.Airport;
import cn.prilafen.android.trip.model.flight.common.Company;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.MinPriceDto;
import cn.prilafen.android.trip.model.flight.common.StaticData;
import cn.prilafen.android.trip.model.flight.response.SearchFlightResponse;
import cn.prilafen.android.trip.ui.IFilterFlight;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * filter() has to run before the dialog is shown or clicked, since it sets flightList and the
 * code-to-name maps that filterData() reads.
 */
public class FlightFilterDialog extends Dialog {
    private String TAG = "FlightFilterDialog";

    /**
     * Option labels shown in each grid. Index 0 is always "不限", which means no restriction:
     * clicking it clears the category's list instead of adding to it.
     */
    private List<String> presCondition = new ArrayList<>();//直飞/经停条件
    private List<String> departs = new ArrayList<>();//出发站
    private List<String> arrives = new ArrayList<>();//到达站
    private List<String> times = new ArrayList<>();//时间
    private List<String> seats = new ArrayList<>();//舱位
    private List<String> companys = new ArrayList<>();//航空公司
    private List<String> planeTypes = new ArrayList<String>();//机型

    /**
     * The lists without a suffix are the confirmed selection, which the adapters render and
     * sendResult() reports. The Copy lists hold the pending selection that clicks edit and
     * filterData() reads. An empty list leaves that category unrestricted. Confirm copies pending
     * into confirmed, and setCheckBoxStatus() copies the other way, so an unconfirmed edit is
     * discarded on the next filter() call.
     */
    private List<String> timeFilters = new ArrayList<>();
    private List<String> timeFiltersCopy = new ArrayList<>();
    private List<String> companyFilters = new ArrayList<>();
    private List<String> companyFiltersCopy = new ArrayList<>();
    private List<String> departStaFilters = new ArrayList<>();
    private List<String> departStaFiltersCopy = new ArrayList<>();
    private List<String> arrStationFilters = new ArrayList<>();
    private List<String> arrStationFiltersCopy = new ArrayList<>();
    private List<String> seatFilters = new ArrayList<>();
    private List<String> seatFiltersCopy = new ArrayList<>();
    private List<String> preFilters = new ArrayList<>();
    private List<String> preFiltersCopy = new ArrayList<>();
    private List<String> planeTypeFilters = new ArrayList<>();
    private List<String> planeTypeFiltersCopy = new ArrayList<>();

    /**
     * resultsBackup is the scratch output of filterData() for the pending selection. results is
     * the list last handed to the view, and it changes only on confirm or on a filter() call
     * without the dialog.
     */
    private List<Flight> resultsBackup = new ArrayList<>();
    private List<Flight> results = new ArrayList<>();

    private TextView tvResultNum;

    private GridView mFlightPreGridView;
    private GridView mDepartTimeGridView;
    private GridView mArrStationGridView;
    private GridView mDepaStationGridView;
    private GridView mSeatTypeGridView;
    private GridView mCompanyView;
    private GridView mPlaneTypeView;

    private FlightFilterGridAdapter departTimeAdapter;
    private FlightFilterGridAdapter arrStationAdapter;
    private FlightFilterGridAdapter depaStationAdapter;
    private FlightFilterGridAdapter companyAdapter;
    private FlightFilterGridAdapter seatAdapter;
    private FlightFilterGridAdapter flightPreadapter;
    private FlightFilterGridAdapter planeTypeAdapter;

    private IFilterFlight flightListView;

    private SearchFlightResponse mSourceData;
    private List<Flight> flightList;

    /**
     * Fixed option labels. filterData() splits each time slot on "-" and compares the halves as
     * text. seatType[1] and seatType[2] are the labels matched against cabin types in filterData()
     * and checked in sendResult().
     */
    private String[] departtime = new String[]{"不限", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};
    String[] seatType = new String[]{"不限", "经济舱", "商务舱/头等舱"};
    String[] planeType = new String[]{"不限", "大型机", "中型机", "小型机"};

    /**
     * Maps airline and airport codes to display names. Both maps are rebuilt on every
     * prepareFlightInfo() call from the response's static data.
     */
    private HashMap<String, String> companyMap;

    private HashMap<String, String> airportMap;
    /**
     * String.format fills %d with the result count and Html.fromHtml renders the font tag, so the
     * number shows in its own colour.
     */
    private String FORMART = "共有<font color=\"#101010\">%d</font>个结果";

    private Context mContext;

    /**
     * initData() has to run before initView(), because the adapters are created over the option
     * lists it fills.
     */
    public FlightFilterDialog(@NonNull Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        this.mContext = context;
        initData();
        initView();
    }

    /**
     * Seeds the placeholder entries for the data-driven categories. Airports and airlines are
     * replaced in prepareFlightInfo(), while the time, cabin and aircraft options stay as given
     * here.
     */
    private void initData() {
        arrives.add("不限");
        departs.add("不限");
        companys.add("不限");

        presCondition.add("不限");
        presCondition.add("直飞");

        for (String s : departtime) {
            times.add(s);
        }
        for (String s : seatType) {
            seats.add(s);
        }
        for (String s : planeType) {
            planeTypes.add(s);
        }
    }

    /**
     * Gives each grid an adapter over its option list and its confirmed list, but a click listener
     * over its pending copy. The dialog is then anchored at the bottom of the screen.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View rootView = layoutInflater.inflate(R.layout.flightfilter_dialog_layout, null);
            mFlightPreGridView = (GridView) rootView.findViewById(R.id.gv_flightPre);
            //直飞/经停
            flightPreadapter = new FlightFilterGridAdapter(presCondition, preFilters);
            mFlightPreGridView.setAdapter(flightPreadapter);
            // The listener gets the Copy list rather than preFilters, so clicks change only the
            // pending selection until confirm.
            mFlightPreGridView.setOnItemClickListener(new MyOnItemClickListener(preFiltersCopy));
            //到达站
            mArrStationGridView = (GridView) rootView.findViewById(R.id.gv_arriveStation);
            arrStationAdapter = new FlightFilterGridAdapter(arrives, arrStationFilters);
            mArrStationGridView.setAdapter(arrStationAdapter);
            mArrStationGridView.setOnItemClickListener(new MyOnItemClickListener(arrStationFiltersCopy));
            //出发站
            mDepaStationGridView = (GridView) rootView.findViewById(R.id.gv_departStation);
            depaStationAdapter = new FlightFilterGridAdapter(departs, departStaFilters);
            mDepaStationGridView.setAdapter(depaStationAdapter);
            mDepaStationGridView.setOnItemClickListener(new MyOnItemClickListener(departStaFiltersCopy));
            //出发时段
            mDepartTimeGridView = (GridView) rootView.findViewById(R.id.gv_departTime);
            departTimeAdapter = new FlightFilterGridAdapter(times, timeFilters);
            mDepartTimeGridView.setAdapter(departTimeAdapter);
            mDepartTimeGridView.setOnItemClickListener(new MyOnItemClickListener(timeFiltersCopy));
            //舱位
            mSeatTypeGridView = (GridView) rootView.findViewById(R.id.gv_seatType);
            seatAdapter = new FlightFilterGridAdapter(seats, seatFilters);
            mSeatTypeGridView.setAdapter(seatAdapter);
            mSeatTypeGridView.setOnItemClickListener(new MyOnItemClickListener(seatFiltersCopy));
            //航空公司
            mCompanyView = (GridView) rootView.findViewById(R.id.gv_company);
            companyAdapter = new FlightFilterGridAdapter(companys, companyFilters);
            mCompanyView.setAdapter(companyAdapter);
            mCompanyView.setOnItemClickListener(new MyOnItemClickListener(companyFiltersCopy));
            //机型
            mPlaneTypeView = (GridView) rootView.findViewById(R.id.gv_planeType);
            planeTypeAdapter = new FlightFilterGridAdapter(planeTypes, planeTypeFilters);
            mPlaneTypeView.setAdapter(planeTypeAdapter);
            mPlaneTypeView.setOnItemClickListener(new MyOnItemClickListener(planeTypeFiltersCopy));

            TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Cancel leaves the confirmed filters and results untouched and re-sends them,
                    // so the view receives the same list it was last given.
                    dismiss();
                    sendResult();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Confirm promotes each pending selection into its confirmed list. This has to
                    // finish before sendResult() reads the confirmed lists.
                    timeFilters.clear();
                    timeFilters.addAll(timeFiltersCopy);

                    departStaFilters.clear();
                    departStaFilters.addAll(departStaFiltersCopy);

                    preFilters.clear();
                    preFilters.addAll(preFiltersCopy);

                    arrStationFilters.clear();
                    arrStationFilters.addAll(arrStationFiltersCopy);

                    companyFilters.clear();
                    companyFilters.addAll(companyFiltersCopy);

                    seatFilters.clear();
                    seatFilters.addAll(seatFiltersCopy);

                    planeTypeFilters.clear();
                    planeTypeFilters.addAll(planeTypeFiltersCopy);

                    // resultsBackup already holds the output for the pending selection, because
                    // every click re-ran filterData(). If nothing was clicked, it still equals
                    // results as seeded by filter().
                    results.clear();
                    results.addAll(resultsBackup);
                    dismiss();
                    sendResult();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tvResultNum = (TextView) rootView.findViewById(R.id.tv_resultNum);
            setContentView(rootView);
            setCanceledOnTouchOutside(true);
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getAttributes();
                DisplayMetrics d = mContext.getResources().getDisplayMetrics();
                DisplayMetrics d2 = new DisplayMetrics();
                dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d2);
                // d comes from the resources and d2 from the window manager's default display.
                // When d2 is shorter than 80% of d, the dialog wraps its content. Otherwise its
                // height is fixed at 80% of d, so 1920 px gives 1536 px.
                if (d2.heightPixels < (int) (d.heightPixels * 0.8)) {
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (d.heightPixels * 0.8));
                }
            }
        }
    }

    /**
     * 过滤
     */
    private void filterData() {
        // Each run starts from the full flight list, so deselecting a condition brings back
        // flights removed earlier. On the first category a flight fails, it is removed and the
        // remaining checks are skipped. A flight therefore survives only if it matches at least
        // one selected value in every restricted category.
        resultsBackup.clear();
        resultsBackup.addAll(flightList);

        Iterator<Flight> it = resultsBackup.iterator();
        while (it.hasNext()) {
            Flight tmpFlight = it.next();

            if(timeFiltersCopy.size()!=0){
                boolean flag = false;
                for (String time : timeFiltersCopy) {
                    String[] times = time.split("-");
                    String departTime = tmpFlight.getDepartTime();
                    // Times are compared as strings, which orders zero-padded "HH:mm" values
                    // correctly. Both ends are inclusive, so "12:00" falls in both "06:00-12:00"
                    // and "12:00-18:00", while "07:30" matches only the first.
                    if (departTime.compareTo(times[0]) >= 0 &&
                            departTime.compareTo(times[1]) <= 0) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    it.remove();
                    continue;
                }
            }

            if(departStaFiltersCopy.size()!=0) {
                boolean flag = false;
                for (String ds : departStaFiltersCopy) {
                    // Compares display names, not codes, using the same lookup that built the
                    // option labels in prepareFlightInfo(), so labels and flights carry identical
                    // stripped names.
                    if (ds.equals(getAirportByCode(tmpFlight.getDepartAirport()))) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    it.remove();
                    continue;
                }
            }

            if(arrStationFiltersCopy.size()!=0) {
                boolean flag = false;
                for (String as : arrStationFiltersCopy) {
                    if (as.equals(getAirportByCode(tmpFlight.getArriveAirport()))) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    it.remove();
                    continue;
                }
            }

            if(companyFiltersCopy.size()!=0) {
                boolean flag = false;
                for (String cs : companyFiltersCopy) {
                    if (cs.equals(getCompanyByCode(tmpFlight.getAirCompany()))) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    it.remove();
                    continue;
                }
            }

            // Sizes other than "L", "M" and "S" leave an empty label that matches no option, so
            // such flights drop out whenever any aircraft size is selected.
            String planeFilter = "";
            if ("L".equals(tmpFlight.getPlaneSize())) {
                planeFilter = "大型机";
            } else if ("M".equals(tmpFlight.getPlaneSize())) {
                planeFilter = "中型机";
            } else if ("S".equals(tmpFlight.getPlaneSize())) {
                planeFilter = "小型机";
            }

            if(planeTypeFiltersCopy.size()!=0) {
                boolean flag = false;
                for (String planeItem : planeTypeFiltersCopy) {
                    if (planeItem.equals(planeFilter)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    it.remove();
                    continue;
                }
            }

            // Only a single selected value restricts anything: with both "直飞" and "经停" selected
            // the size is 2 and every flight passes. "直飞" keeps flights with 0 stops, and "经停"
            // keeps those with a non-zero count.
            if(preFiltersCopy.size()==1) {
                if ("直飞".equals(preFiltersCopy.get(0)) && tmpFlight.getStops() != 0) {
                    it.remove();
                    continue;
                }
                if ("经停".equals(preFiltersCopy.get(0)) && tmpFlight.getStops() == 0) {
                    it.remove();
                    continue;
                }
            }

            // With both cabin labels selected there is likewise no cabin restriction. The cabin
            // types in the flight's minimum price list decide the outcome.
            if(seatFiltersCopy.size()==1) {
                Set<Integer> sets = new LinkedHashSet<>();
                for (MinPriceDto m : tmpFlight.getMinPriceList()) {
                    sets.add(m.getCabinType());
                }
                // The economy label keeps flights that have cabin type 0. In the next branch, |
                // binds tighter than &&, so the business/first label keeps flights that have type
                // 1 or type 2. Any other combination removes the flight.
                if(seatFiltersCopy.get(0).equals(seatType[1]) && sets.contains(0)){

                }else if(seatFiltersCopy.get(0).equals(seatType[2])&& sets.contains(1)|sets.contains(2)){

                } else{
                    it.remove();
                }
            }
        }
        // The count reflects the pending selection, so the user sees the effect of a click before
        // confirming.
        tvResultNum.setText(Html.fromHtml(String.format(FORMART, resultsBackup.size())));
    }

    /**
     * With showDialog true, the dialog reopens with the confirmed selection restored and shows the
     * count of the last confirmed results. With showDialog false, the confirmed filters are
     * applied to the new response at once and reported without any UI. A null response is only
     * logged.
     */
    public void filter(SearchFlightResponse mSourceData, IFilterFlight view, boolean showDialog) {
        if (mSourceData != null) {
            this.mSourceData = mSourceData;
            flightList = mSourceData.getFlightList();
            flightListView = view;
            resultsBackup.clear();
            // Seeds the scratch list with the current results, so confirming without any click
            // keeps them.
            resultsBackup.addAll(results);

            // This call must come before filterData(). It builds the name maps, prunes confirmed
            // filters whose airports, airlines or stop option vanished from this response, and
            // copies the confirmed lists into the pending ones that filterData() reads.
            prepareFlightInfo();

            //showDialog 为 true 时显示筛选框并展示结果数量，否则直接过滤并返回结果
            if (showDialog) {
                tvResultNum.setText(Html.fromHtml(String.format(FORMART, results.size())));
                show();
            } else {
                // After setCheckBoxStatus() the pending lists equal the confirmed ones. This call
                // therefore filters the new flights by the confirmed selection and commits the
                // outcome to results.
                filterData();
                results.clear();
                results.addAll(resultsBackup);
                sendResult();
            }
        } else {
            Logger.d(TAG, "SearchFlightResponse$flightData为空");
        }
    }

    /**
     * Reports results with two derived values. The cabin code is 1 only when the single confirmed
     * cabin is business/first, and 0 otherwise, including when both cabins or none are confirmed.
     * The flag is false only when every confirmed list is empty. For example, confirming only "直飞"
     * sends (results, true, 0).
     */
    private void sendResult() {
        int backSeat;
        if (seatFilters.size() == 1 && seatFilters.contains(seatType[2])) {//商务舱/头等舱
            backSeat = 1;
        } else {
            backSeat = 0;
        }

        boolean clearAll;
        clearAll = seatFilters.size() == 0;
        clearAll &= companyFilters.size() == 0;
        clearAll &= departStaFilters.size() == 0;
        clearAll &= preFilters.size() == 0;
        clearAll &= timeFilters.size() == 0;
        clearAll &= arrStationFilters.size() == 0;
        clearAll &= planeTypeFilters.size() == 0;

        if (clearAll) {
            flightListView.filterFlight(results, false, backSeat);
        } else {
            flightListView.filterFlight(results, true, backSeat);
        }
    }

    /**
     * Click handler for one grid. The list it holds is that category's pending list, and position
     * 0 is the "不限" box.
     */
    @NBSInstrumented
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private List<String> filters;

        public MyOnItemClickListener(List<String> filters) {
            this.filters = filters;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSActionInstrumentation.onItemClickEnter(view, i, this);

            CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
            int count = adapterView.getChildCount();

            // Selecting "不限" checks it, clears the pending list if the box was not already
            // checked, and unchecks every other visible child box.
            if (i == 0) {
                if (!cb.isChecked()) {
                    cb.setChecked(true);
                    filters.clear();
                }
                for (int j = 0; j < count; j++) {
                    if (j != 0) {
                        CheckBox otherCb = (CheckBox) adapterView.getChildAt(j).findViewById(R.id.cb);
                        otherCb.setChecked(false);
                    }
                }
            } else {
                // Any real option unchecks "不限", toggles its own box, and adds or removes the
                // label text read from the item view. The list therefore stores display text
                // exactly as shown.
                CheckBox notLimitCheckBox = (CheckBox) adapterView.getChildAt(0).findViewById(R.id.cb);
                notLimitCheckBox.setChecked(false);
                cb.setChecked(!cb.isChecked());
                TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                String type = tvType.getText().toString();
                if (cb.isChecked()) {
                    filters.add(type);
                } else {
                    filters.remove(type);
                }
            }

            // If the toggle left no visible box checked, "不限" is checked again and the list is
            // cleared, so the grid never shows nothing selected.
            boolean flag = false;
            for (int j = 0; j < count; j++) {
                CheckBox otherCb = (CheckBox) adapterView.getChildAt(j).findViewById(R.id.cb);
                if (otherCb.isChecked()) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                CheckBox otherCb = (CheckBox) adapterView.getChildAt(0).findViewById(R.id.cb);
                otherCb.setChecked(true);
                filters.clear();
            }
            // Re-runs filtering on the pending lists only to refresh the result count. Nothing
            // reaches the view until confirm.
            filterData();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * 设置舱位筛选条件
     */
    public void setCabinType(int flightSeatType) {
        // Only value 1 has an effect. It adds the business/first label to the confirmed cabin
        // list, which setCheckBoxStatus() later copies into the pending list. The box update is
        // posted so it runs once the grid has laid out its children. Child 2 follows the seatType
        // order.
        if (flightSeatType == 1) {
            seatFilters.add(seatType[2]);
            mSeatTypeGridView.post(new Runnable() {
                @Override
                public void run() {
                    CheckBox notLimitBox = (CheckBox) mSeatTypeGridView.getChildAt(0).findViewById(R.id.cb);
                    if (notLimitBox != null) {
                        notLimitBox.setChecked(false);
                    }
                    CheckBox busBox = (CheckBox) mSeatTypeGridView.getChildAt(2).findViewById(R.id.cb);
                    if (busBox != null) {
                        busBox.setChecked(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on every filter() call, so selections left unconfirmed by cancel or an outside-touch
     * dismissal are overwritten here. The adapters then redraw from the confirmed lists.
     */
    private void setCheckBoxStatus() {
        //将已确认的筛选条件同步到临时列表，并刷新各适配器的选中状态
        timeFiltersCopy.clear();
        timeFiltersCopy.addAll(timeFilters);
        preFiltersCopy.clear();
        preFiltersCopy.addAll(preFilters);
        departStaFiltersCopy.clear();
        departStaFiltersCopy.addAll(departStaFilters);
        arrStationFiltersCopy.clear();
        arrStationFiltersCopy.addAll(arrStationFilters);
        seatFiltersCopy.clear();
        seatFiltersCopy.addAll(seatFilters);
        companyFiltersCopy.clear();
        companyFiltersCopy.addAll(companyFilters);
        planeTypeFiltersCopy.clear();
        planeTypeFiltersCopy.addAll(planeTypeFilters);

        departTimeAdapter.updateFilterList(timeFilters);
        flightPreadapter.updateFilterList(preFilters);
        arrStationAdapter.updateFilterList(arrStationFilters);
        depaStationAdapter.updateFilterList(departStaFilters);
        companyAdapter.updateFilterList(companyFilters);
        seatAdapter.updateFilterList(seatFilters);
        planeTypeAdapter.updateFilterList(planeTypeFilters);
    }

    /**
     * Rebuilds the airport and airline option lists from the response, with each distinct name
     * once, in first-seen order, after "不限". For example, flights with departure codes A, B, A
     * yield ["不限", name of A, name of B].
     */
    private void prepareFlightInfo() {
        if (mSourceData != null) {
            companys.clear();
            companys.add("不限");
            departs.clear();
            departs.add("不限");
            arrives.clear();
            arrives.add("不限");

            StaticData staticData = mSourceData.getStaticData();
            List<Company> companyList = staticData.getCompanyList();
            companyMap = new HashMap<>();
            for (int i = 0; i < companyList.size(); i++) {
                Company item = companyList.get(i);
                companyMap.put(item.getCode(), item.getName());
            }

            List<Airport> airportList = staticData.getAirportList();
            airportMap = new HashMap<>();
            for (int i = 0; i < airportList.size(); i++) {
                Airport item = airportList.get(i);
                airportMap.put(item.getCode(), item.getName());
            }

            for (Flight f : flightList) {
                String depaAirport = getAirportByCode(f.getDepartAirport());
                if (!departs.contains(depaAirport)) {
                    departs.add(depaAirport);
                }
                String arriAirport = getAirportByCode(f.getArriveAirport());
                if (!arrives.contains(arriAirport)) {
                    arrives.add(arriAirport);
                }
                String airCom = getCompanyByCode(f.getAirCompany());
                if (!companys.contains(airCom)) {
                    companys.add(airCom);
                }
                // "经停" is added once when any flight has stops, and this method never removes it,
                // even if a later response has only direct flights.
                boolean hasStop = f.getStops() > 0;
                hasStop &= !presCondition.contains("经停");
                if (hasStop) {
                    presCondition.add("经停");
                }
            }
        }
        // The time, cabin and aircraft options are fixed, so only these four adapters get new
        // option lists.
        depaStationAdapter.updateConditionList(departs);
        companyAdapter.updateConditionList(companys);
        arrStationAdapter.updateConditionList(arrives);
        flightPreadapter.updateConditionList(presCondition);

        // Confirmed selections that no longer appear among the options are dropped, so an airport
        // from an earlier search cannot hide every flight of this one.
        Iterator<String> i = departStaFilters.iterator();
        while (i.hasNext()) {
            String filter = i.next();
            if (!departs.contains(filter)) {
                i.remove();
            }
        }
        Iterator<String> c = companyFilters.iterator();
        while (c.hasNext()) {
            String filter = c.next();
            if (!companys.contains(filter)) {
                c.remove();
            }
        }
        Iterator<String> a = arrStationFilters.iterator();
        while (a.hasNext()) {
            String filter = a.next();
            if (!arrives.contains(filter)) {
                a.remove();
            }
        }
        Iterator<String> n = preFilters.iterator();
        while (n.hasNext()) {
            String filter = n.next();
            if (!presCondition.contains(filter)) {
                n.remove();
            }
        }
        // Called last so the pending copies and the adapters see the pruned lists.
        setCheckBoxStatus();
    }

    /**
     * Strips "国际机场" first and then "机场" from the mapped name, so both suffixes reduce to the same
     * short name. An empty code, or a code with no non-empty name in the map, is returned
     * unchanged.
     */
    private String getAirportByCode(String airportCode) {
        if (!TextUtils.isEmpty(airportCode)) {
            String name = airportMap.get(airportCode);
            if (!TextUtils.isEmpty(name)) {
                name = name.replace("国际机场", "");
                name = name.replace("机场", "");
                return name;
            }
        }
        return airportCode;
    }

    /**
     * Same fallback as getAirportByCode() but without suffix stripping: an unknown or empty code
     * is shown and matched as the raw code.
     */
    private String getCompanyByCode(String companyCode) {
        if (!TextUtils.isEmpty(companyCode)) {
            String name = companyMap.get(companyCode);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return companyCode;
    }
}
