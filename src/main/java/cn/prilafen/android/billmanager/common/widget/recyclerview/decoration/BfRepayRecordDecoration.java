/*
 * Groups repayment records (BfRepaymentResponseBean) under year headings. getItemOffsets reserves
 * an x120 gap above the first row and above any row whose repaymentYear differs from the row
 * before. onDraw writes the year text into that gap and draws a gray line at the row's top edge.
 * Rows in the middle of a group get no offset and no drawing. The two methods index the same
 * mDatas list, which must match the adapter by position.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.DateUtil;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean;

import java.util.List;

public class BfRepayRecordDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private List mDatas;
    private Paint mPaint;
    /**
     * The field is static, so each constructor call overwrites it for all instances. onDraw resets
     * the text size to x32 before drawing.
     */
    private static int mTitleFontSize;

    public BfRepayRecordDecoration(Context context, List datas) {
        this.mContext = context;
        this.mDatas = datas;
        mPaint = new Paint();
        mTitleFontSize = context.getResources().getDimensionPixelSize(AppResources.DimenIds.x30);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }
    public BfRepayRecordDecoration setmDatas(List mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.setEmpty();
        // Positions outside mDatas keep the empty rect and get no gap.
        if (mDatas != null && !mDatas.isEmpty() && position <= mDatas.size() - 1 && position > -1) {
            // Position 0 is handled first, so isSameYear always receives an index of at least 1.
            // For example, repaymentYear values A, B, B give offsets of x120, x120 and 0.
            if(position == 0) {
                outRect.set(0, (int) mContext.getResources().getDimension(AppResources.DimenIds.x120),0,0);
            }else if (isSameYear(position)) {
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,(int) mContext.getResources().getDimension(AppResources.DimenIds.x120),0,0);
            }

        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        parent.getPaddingLeft();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int top = child.getTop();
            int pos = parent.getChildAdapterPosition(child);
            int right = child.getRight();
            String category = "";
            mPaint.setTextSize(mContext.getResources().getDimension(AppResources.DimenIds.x32));

            // The header text starts x40 from the left with its baseline x45 above the row top. A
            // gray line is then drawn along the top edge, from x40 to the row's right edge.
            if (pos == 0 && pos > -1) {
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                category = getYear(pos) + "";
                c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x45), mPaint);
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.grayline));
                c.drawLine(mContext.getResources().getDimension(AppResources.DimenIds.x40), top, right,top, mPaint);
            } else   if (pos > 0 && !isSameYear( pos)) {
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                    category = getYear(pos) + "";
                c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x45), mPaint);
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.grayline));
                c.drawLine(mContext.getResources().getDimension(AppResources.DimenIds.x40), top, right,top, mPaint);
            }

        }
    }


    /**
     * Header text is the integer that DateUtil.getYear returns for repaymentEndTime, shown with no
     * suffix. Which rows get a header is decided separately, by repaymentYear in isSameYear.
     */
    public int getYear(int position){
        return DateUtil.getYear(((BfRepaymentResponseBean)mDatas.get(position)).repaymentEndTime);
    }



    /**
     * Compares the null-safe repaymentYear strings at pos - 1 and pos. Callers must pass pos of at
     * least 1.
     */
    public boolean isSameYear(int position){
        return StringUtils.safeString(((BfRepaymentResponseBean)mDatas.get(position-1)).repaymentYear).equals(StringUtils.safeString(((BfRepaymentResponseBean)mDatas.get(position)).repaymentYear));
    }

}
