/*
 * A seven-slot date strip, where each slot shows a day number and a weekday, plus a separate
 * button that opens a date picker. setDate works out which slot the given date occupies and fills
 * the slots from Utils.getPickDateList. It colours holiday dates, greys out and disables dates
 * outside mMinDate..mMaxDate, and highlights the chosen slot. A slot click moves the highlight and
 * sends that slot's date string to the listener, while the picker button calls onDatePickClick.
 * Call the min, max and type setters before setDate, because they only take effect there, and set
 * the listener before any click, because onClick calls it directly.
 */
package cn.prilafen.android.trip.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.PickDateBean;
import cn.prilafen.android.trip.util.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation goes with the NBSActionInstrumentation enter and exit calls that wrap onClick.
 */
@NBSInstrumented
public class TopDatePickView extends LinearLayout implements View.OnClickListener {
    /**
     * Index i refers to the same slot in mTvDayList, mTvWeekList, mLlDateList and
     * mPickDateBeanList, and initView's add order fixes that index.
     */
    private List<TextView> mTvDayList;
    private TextView mTvDay1;
    private TextView mTvDay2;
    private TextView mTvDay3;
    private TextView mTvDay4;
    private TextView mTvDay5;
    private TextView mTvDay6;
    private TextView mTvDay7;
    private List<TextView> mTvWeekList;
    private TextView mTvWeek1;
    private TextView mTvWeek2;
    private TextView mTvWeek3;
    private TextView mTvWeek4;
    private TextView mTvWeek5;
    private TextView mTvWeek6;
    private TextView mTvWeek7;
    private List<View> mLlDateList;
    private View mLlDate1;
    private View mLlDate2;
    private View mLlDate3;
    private View mLlDate4;
    private View mLlDate5;
    private View mLlDate6;
    private View mLlDate7;
    private OnTabDatePickViewClickListener mClickListener;
    /**
     * Index (0–6) of the highlighted slot. It starts at 0, so the first clearPickBackground
     * touches slot 0 while the bean list is still null.
     */
    private int mPosition;
    /**
     * Stays null until the first setDate, so slot clicks only work once setDate has run.
     */
    private List<PickDateBean> mPickDateBeanList;
    private View mLlDatePick;
    /**
     * Compared with String.compareTo, so it must use the bean dates' fixed-width yyyy-MM-dd form
     * to order correctly. If either bound is null or empty, the range check is skipped.
     */
    private String mMinDate;
    private String mMaxDate;
    /**
     * Passed to the Utils last-day checks in setDate; defaults to 0.
     */
    private int mDatePickType;
    public TopDatePickView(Context context) {
        this(context, null);
    }

    /**
     * Each constructor inflates the layout and binds the seven slots.
     */
    public TopDatePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view, which
        // initView's findViewById lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.top_date_pick_layout, this);
        mDatePickType = 0;
        initView();
    }

    public TopDatePickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.top_date_pick_layout, this);
        mDatePickType = 0;
        initView();
    }

    private void initView() {
        mTvDayList = new ArrayList<>(7);
        mTvDay1 = (TextView) findViewById(R.id.tv_day1);
        mTvDayList.add(mTvDay1);

        mTvDay2 = (TextView) findViewById(R.id.tv_day2);
        mTvDayList.add(mTvDay2);

        mTvDay3 = (TextView) findViewById(R.id.tv_day3);
        mTvDayList.add(mTvDay3);

        mTvDay4 = (TextView) findViewById(R.id.tv_day4);
        mTvDayList.add(mTvDay4);

        mTvDay5 = (TextView) findViewById(R.id.tv_day5);
        mTvDayList.add(mTvDay5);

        mTvDay6 = (TextView) findViewById(R.id.tv_day6);
        mTvDayList.add(mTvDay6);

        mTvDay7 = (TextView) findViewById(R.id.tv_day7);
        mTvDayList.add(mTvDay7);
        //weeks TextView
        mTvWeekList = new ArrayList<>(7);
        mTvWeek1 = (TextView) findViewById(R.id.tv_week1);
        mTvWeekList.add(mTvWeek1);

        mTvWeek2 = (TextView) findViewById(R.id.tv_week2);
        mTvWeekList.add(mTvWeek2);

        mTvWeek3 = (TextView) findViewById(R.id.tv_week3);
        mTvWeekList.add(mTvWeek3);

        mTvWeek4 = (TextView) findViewById(R.id.tv_week4);
        mTvWeekList.add(mTvWeek4);

        mTvWeek5 = (TextView) findViewById(R.id.tv_week5);
        mTvWeekList.add(mTvWeek5);

        mTvWeek6 = (TextView) findViewById(R.id.tv_week6);
        mTvWeekList.add(mTvWeek6);

        mTvWeek7 = (TextView) findViewById(R.id.tv_week7);
        mTvWeekList.add(mTvWeek7);

        mLlDateList = new ArrayList<>(7);
        mLlDate1 = findViewById(R.id.ll_date1);
        mLlDateList.add(mLlDate1);

        mLlDate2 = findViewById(R.id.ll_date2);
        mLlDateList.add(mLlDate2);

        mLlDate3 = findViewById(R.id.ll_date3);
        mLlDateList.add(mLlDate3);

        mLlDate4 = findViewById(R.id.ll_date4);
        mLlDateList.add(mLlDate4);

        mLlDate5 = findViewById(R.id.ll_date5);
        mLlDateList.add(mLlDate5);

        mLlDate6 = findViewById(R.id.ll_date6);
        mLlDateList.add(mLlDate6);

        mLlDate7 = findViewById(R.id.ll_date7);
        mLlDateList.add(mLlDate7);

        mLlDate1.setOnClickListener(this);
        mLlDate2.setOnClickListener(this);
        mLlDate3.setOnClickListener(this);
        mLlDate4.setOnClickListener(this);
        mLlDate5.setOnClickListener(this);
        mLlDate6.setOnClickListener(this);
        mLlDate7.setOnClickListener(this);

        mLlDatePick = findViewById(R.id.ll_date_pick);
        mLlDatePick.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatch by view id, for example tapping ll_date3 highlights index 2 and reports the
        // date of bean 2.
        int id = v.getId();
        if(id == R.id.ll_date1){
            setPickBackground(0);
            mClickListener.onLlDateClick(mPickDateBeanList.get(0).getDate());
        }else if(id == R.id.ll_date2){
            setPickBackground(1);
            mClickListener.onLlDateClick(mPickDateBeanList.get(1).getDate());
        }else if(id == R.id.ll_date3){
            setPickBackground(2);
            mClickListener.onLlDateClick(mPickDateBeanList.get(2).getDate());
        }else if(id == R.id.ll_date4){
            setPickBackground(3);
            mClickListener.onLlDateClick(mPickDateBeanList.get(3).getDate());
        }else if(id == R.id.ll_date5){
            setPickBackground(4);
            mClickListener.onLlDateClick(mPickDateBeanList.get(4).getDate());
        }else if(id == R.id.ll_date6){
            setPickBackground(5);
            mClickListener.onLlDateClick(mPickDateBeanList.get(5).getDate());
        }else if(id == R.id.ll_date7){
            setPickBackground(6);
            mClickListener.onLlDateClick(mPickDateBeanList.get(6).getDate());
        }else if(id == R.id.ll_date_pick){
            mClickListener.onDatePickClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 初始化当前日期，并且创建UI
     * @param date
     */
    public void setDate(String date) {
        // Removes the previous slot's highlight and restores its normal colour before the slots
        // are rebuilt.
        clearPickBackground();
        // Slot 3 is the fallback. Today, tomorrow and the day after map to slots 0–2, and the
        // three type-dependent last-day checks map to 6, 5 and 4. For example, tomorrow gives
        // position 1.
        int position = 3;
        if(Utils.isToday(date, "yyyy-MM-dd")){
            position = 0;
        } else if (Utils.isTomorrow(date, "yyyy-MM-dd")){
            position = 1;
        } else if (Utils.isDayAfterTomorrow(date, "yyyy-MM-dd")){
            position = 2;
        } else if(Utils.isDayBeforeBeforeLastDay(date, "yyyy-MM-dd", mDatePickType)){
            position = 4;
        } else if(Utils.isDayBeforeLastDay(date, "yyyy-MM-dd", mDatePickType)){
            position = 5;
        } else if(Utils.isLastDay(date, "yyyy-MM-dd", mDatePickType)){
            position = 6;
        }
        // Entries are read by index into the seven slots, so the loop assumes at most seven.
        mPickDateBeanList = Utils.getPickDateList(date, position);
        //设置各个日期TextView的日期
        for(int i = 0; i < mPickDateBeanList.size(); i++){
            String curDate = mPickDateBeanList.get(i).getDate();
            // Re-enables the slot first, so one disabled by an earlier call is available again if
            // it is now in range.
            mLlDateList.get(i).setEnabled(true);
            if(mTvDayList.get(i) != null){
                // The holiday or normal colour is set first, so the out-of-range grey below can
                // override it.
                if(Utils.isHoliday(curDate)){//节假日颜色
                    mTvDayList.get(i).setTextColor(Color.parseColor("#F0AF05"));
                } else{
                    mTvDayList.get(i).setTextColor(Color.parseColor("#222222"));
                }
                //使不在有效期内的时间字体变色
                if(!TextUtils.isEmpty(mMinDate) && !TextUtils.isEmpty(mMaxDate) &&
                        (curDate.compareTo(mMinDate) < 0 | curDate.compareTo(mMaxDate) > 0)){
                    mTvDayList.get(i).setTextColor(Color.parseColor("#999999"));
                    mLlDateList.get(i).setEnabled(false);
                }
                mTvDayList.get(i).setText(mPickDateBeanList.get(i).getDay());
            }
            if(mTvWeekList.get(i) != null){
                if(Utils.isHoliday(curDate)){//节假日颜色
                    mTvWeekList.get(i).setTextColor(Color.parseColor("#F0AF05"));
                } else{
                    mTvWeekList.get(i).setTextColor(Color.parseColor("#222222"));
                }
                //使不在有效期内的时间字体变色
                if(!TextUtils.isEmpty(mMinDate) && !TextUtils.isEmpty(mMaxDate) &&
                        (curDate.compareTo(mMinDate) < 0 | curDate.compareTo(mMaxDate) > 0)){
                    mTvWeekList.get(i).setTextColor(Color.parseColor("#999999"));
                    mLlDateList.get(i).setEnabled(false);
                }
                mTvWeekList.get(i).setText(mPickDateBeanList.get(i).getWeek());
            }
        }
        //设置选中日期背景
        mPosition = position;
        // setPickBackground then clears and re-applies this same slot and forces its text to
        // #222222, so the selected slot shows dark text even for a holiday or out-of-range date.
        mLlDateList.get(position).setBackgroundResource(R.drawable.date_pick_background);
        setPickBackground(mPosition);
    }

    private void clearPickBackground(){
        // Resource 0 removes the background.
        mLlDateList.get(mPosition).setBackgroundResource(0);
        // Colour restoration needs the bean list, so on the very first call only the background is
        // cleared.
        if(mPickDateBeanList != null){
            if(Utils.isHoliday(mPickDateBeanList.get(mPosition).getDate())){
                setWeekAndTextColor(mPosition, "#F0AF05");
            } else {
                setWeekAndTextColor(mPosition, "#222222");
            }
        }
    }

    /**
     * Moves the highlight: it clears the old slot, records the new index and applies the selection
     * drawable with dark text.
     */
    private void setPickBackground(int position){
        clearPickBackground();
        mPosition = position;
        mLlDateList.get(position).setBackgroundResource(R.drawable.date_pick_background);
        setWeekAndTextColor(mPosition, "#222222");
    }

    /**
     * Day number and weekday in one slot always get the same colour here.
     */
    private void setWeekAndTextColor(int position, String color){
        mTvDayList.get(position).setTextColor(Color.parseColor(color));
        mTvWeekList.get(position).setTextColor(Color.parseColor(color));
    }
    /**
     * 顶部日期选择的订单日期点击监听器
     * @param listener
     */
    public void setOnTabDatePickViewClickListener(OnTabDatePickViewClickListener listener){
        mClickListener = listener;
    }
    /**
     * onLlDateClick receives the bean's date string of the tapped slot, and onDatePickClick is
     * called for the picker button.
     */
    public interface OnTabDatePickViewClickListener{
        void onLlDateClick(String date);
        void onDatePickClick();
    }

    /**
     * 设置日历可选的最小日期
     * @param minDate
     */
    public void setMinDate(String minDate){
        // Only stored; it affects the greying and disabling on the next setDate.
        this.mMinDate = minDate;
    }

    /**
     * 设置日历可选的最大日期
     * @param maxDate
     */
    public void setMaxDate(String maxDate){
        // Upper bound paired with mMinDate; both must be non-empty for the range check to apply.
        this.mMaxDate = maxDate;
    }

    /**
     * 设置日期选择的选择模式
     *
     */
    public void setDatePickType(int datePickType) {
        // Only stored; it changes the slot chosen for the last dates on the next setDate.
        this.mDatePickType = datePickType;
    }

}
