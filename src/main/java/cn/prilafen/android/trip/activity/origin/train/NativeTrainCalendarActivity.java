/*
 * Shows a two-month, single-day calendar for picking a train departure date and returns the chosen
 * day to the caller. initData reads a JSON payload from the launching intent and picks one of two
 * modes from whether the payload carries a subtitle. It fills a DayPickerView.DataModel with the
 * start day, the window length and the preselected day, then hands the model to the picker along
 * with a callback. Picking a day encodes the date string in Base64, sets it as the result under
 * ParamKeys.DATA and closes the screen. The remaining overrides configure the base activity and
 * add tracing calls around the lifecycle steps.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.calendarview.DatePickerController;
import cn.prilafen.android.trip.view.calendarview.DayPickerView;
import cn.prilafen.android.trip.view.calendarview.SimpleMonthAdapter;
import cn.prilafen.android.trip.view.title.CalendarTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NativeTrainCalendarActivity extends TripBaseNativeActivity {
    /**
     * Public trace handle for the tracing agent; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    private DayPickerView dayPickerView;
    private DayPickerView.DataModel mDataModel;
    private CalendarTitleView mTrainTitleView;
    /**
     * Holds "alterTicket" or "normal" once parsing succeeds. It stays null if the payload is not
     * valid JSON, and a null value sends initData down the normal branch.
     */
    private String pageType;
    private String subTitle;
    private String minDateStr;
    private String maxDateStr;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_native_train_calendar;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // mTrainTitleView is assigned only in getTitleView, so that method must already have run
        // by this point or this line throws a NullPointerException.
        mTrainTitleView.getTitleText().setText("选择日期");
        dayPickerView = findViewById(R.id.dpv_calendar);
    }

    @Override
    protected void initData() {
        String departDate = "";
        try {
            // optString returns an empty string for any absent key, so missing fields reach the
            // date parsing below as "".
            JSONObject object = NBSJSONObjectInstrumentation.init(getIntent().getStringExtra(ParamKeys.DATA));
            departDate = object.optString("departDate");
            minDateStr = object.optString("minDate");
            maxDateStr = object.optString("maxDate");
            subTitle = object.optString("subtitle");
            // An empty or absent subtitle selects the rebooking mode, which bounds the calendar by
            // the payload's minDate and maxDate. A subtitle selects the fixed 30-day window.
            if (subTitle.isEmpty()) {
                pageType = "alterTicket";
            } else {
                pageType = "normal";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDataModel = new DayPickerView.DataModel();
        mDataModel.monthCount = 2;
        mDataModel.isMultiChooseMode = false;
        final Calendar calendar = Calendar.getInstance();
        if ("alterTicket".equals(pageType)) {
            //改签
            mTrainTitleView.getSubTitle().setVisibility(View.GONE);
            Date tmpStDate = Utils.stringToDate(minDateStr);
            calendar.setTime(tmpStDate);
            mDataModel.yearStart = calendar.get(Calendar.YEAR);
            // Date.getMonth is zero-based, matching Calendar.MONTH, so January gives 0 here.
            mDataModel.monthStart = tmpStDate.getMonth();
            Date tmpEdDate = Utils.stringToDate(maxDateStr);
            // The window is one day longer than the Utils.getDays result; for example, a result of
            // 4 allows 5 selectable days.
            mDataModel.maxSelectableDays = Utils.getDays(tmpStDate,tmpEdDate) + 1;
            // This runs before the calendar is moved to the departure date below, so it captures
            // minDate rather than the selected day.
            mDataModel.dayStart = new SimpleMonthAdapter.CalendarDay(calendar.getTimeInMillis());  //最小日期
            calendar.setTime(Utils.stringToDate(departDate));
            mDataModel.selectedDay = new SimpleMonthAdapter.CalendarDay(calendar.getTimeInMillis());

        } else {  //正常
            mTrainTitleView.getSubTitle().setText("当前预售期30天，您可预订预售期内的火车票");
            // The calendar still holds its creation time here, so the window starts today and runs
            // 30 days.
            mDataModel.dayStart = new SimpleMonthAdapter.CalendarDay(calendar.getTimeInMillis());
            mDataModel.maxSelectableDays = 30;
            calendar.setTime(Utils.stringToDate(departDate));
            mDataModel.selectedDay = new SimpleMonthAdapter.CalendarDay(calendar.getTimeInMillis());
        }

        dayPickerView.setParameter(mDataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                // Base64.DEFAULT wraps lines and ends the output with a newline, so the caller has
                // to decode the value rather than compare it as text. The value is the encoded
                // date string, not JSON, and getBytes uses the platform default charset.
                String json = Base64.encodeToString(calendarDay.getDateStr().getBytes(),
                        Base64.DEFAULT);
                Intent intent = new Intent();
                intent.putExtra(ParamKeys.DATA, json);
                // The result must be set before finish so that it reaches the launching activity.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {

            }
        });
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        // The title view is created once and reused, so initContentView and initData work on the
        // same instance the base class received.
        if (mTrainTitleView ==null){
            mTrainTitleView = new CalendarTitleView(this);
        }
        return mTrainTitleView;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; all the logic on this screen runs in the activity itself.
        return null;
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with begin and end tracing calls, so the
        // span covers the base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
