package cn.prilafen.android.trip.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 在线选座：按座位类型排出一排或两排座位（有多位乘客时两排），最多选与乘客数相同的座位。
 * 选中的座位以"排号+座位字母"（如 1A）回调。
 */
public class SeatView extends LinearLayout {

    /**
     * 二等座：A B C | D F
     */
    public static final int TYPE_ONE = 1;
    /**
     * 一等座：A C | D F
     */
    public static final int TYPE_TWO = 2;
    /**
     * 商务座、特等座：A C | F
     */
    public static final int TYPE_THREE = 3;

    private static final String[][] SEATS = {{}, {"A", "B", "C", "D", "F"}, {"A", "C", "D", "F"}, {"A", "C", "F"}};

    private final int mMaxCount;
    private final ArrayList<String> mSelected = new ArrayList<>();
    private OnSeatSelectListener mListener;

    public SeatView(Context context, int layoutType, int passengerCount) {
        super(context);
        setOrientation(VERTICAL);
        mMaxCount = passengerCount;
        int rows = passengerCount > 1 ? 2 : 1;
        for (int row = 1; row <= rows; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            line.setGravity(Gravity.CENTER);
            for (String letter : SEATS[layoutType]) {
                line.addView(seat(context, row + letter));
            }
            addView(line);
        }
    }

    private TextView seat(Context context, final String seat) {
        final TextView tv = new TextView(context);
        tv.setText(seat);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 16, 24, 16);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.contains(seat)) {
                    mSelected.remove(seat);
                    tv.setTextColor(Color.parseColor("#999999"));
                } else if (mSelected.size() < mMaxCount) {
                    mSelected.add(seat);
                    tv.setTextColor(Color.parseColor("#FECD15"));
                } else {
                    return;
                }
                if (mListener != null) {
                    mListener.onSeatSelect(new ArrayList<>(mSelected));
                }
            }
        });
        return tv;
    }

    public void setListener(OnSeatSelectListener listener) {
        mListener = listener;
    }

    public interface OnSeatSelectListener {
        void onSeatSelect(ArrayList<String> seatInfo);
    }
}
