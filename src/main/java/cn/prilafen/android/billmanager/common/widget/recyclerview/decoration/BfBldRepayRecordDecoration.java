/*
 * Adds year headers and dividers to a repayment record list whose items are
 * BldRepayRecordListResponseBean. getItemOffsets leaves a marginHeight gap above the first row and
 * above every row whose repaymentYear differs from the previous row's. onDraw then paints a tinted
 * band with the year text into each such gap, and draws a gray divider at the top of every other
 * row. Both methods read the same mDatas list by position, so the list must match the adapter's
 * contents and order.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean;

import java.util.List;

public class BfBldRepayRecordDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private List mDatas;
    private Paint mPaint;
    /**
     * The field is static, so every constructor call overwrites it for all instances. onDraw sets
     * the text size again before drawing.
     */
    private static int mTitleFontSize;
    /**
     * Height in pixels of the header gap, from dimension x74. getItemOffsets reserves it and
     * onDraw fills it.
     */
    private int marginHeight;

    public BfBldRepayRecordDecoration(Context context, List datas) {
        this.mContext = context;
        this.mDatas = datas;
        mPaint = new Paint();
        mTitleFontSize = context.getResources().getDimensionPixelSize(AppResources.DimenIds.x24);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
        marginHeight = (int) mContext.getResources().getDimension(AppResources.DimenIds.x74);
    }
    public BfBldRepayRecordDecoration setmDatas(List mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.setEmpty();
        // Only positions inside mDatas get an offset. Any other position keeps the empty rect set
        // just above and gets no gap.
        if (mDatas != null && !mDatas.isEmpty() && position <= mDatas.size() - 1 && position > -1) {
            // Position 0 is checked first, so isSameYear is only called with position 1 or higher
            // and can read position - 1. For example, years A, A, B give top offsets of
            // marginHeight, 0 and marginHeight.
            if(position == 0) {
                outRect.set(0,marginHeight,0,0);
            }else if (isSameYear(position)) {
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,marginHeight,0,0);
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
            // Children with no adapter position, such as views being removed, are skipped and get
            // no drawing.
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            int right = child.getRight();
            String category = "";
            mPaint.setTextSize(mContext.getResources().getDimension(AppResources.DimenIds.x24));

            // For the first row the band fills everything from the canvas top down to the row's
            // top. The year text starts x40 from the left, with its baseline x30 above the row.
            if (pos == 0 && pos > -1) {
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                c.drawRect((float) 0, (float) 0, (float) right, (float) top, mPaint);
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                category = getYear(pos) + "";
                c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
            } else   if (!isSameYear( pos)) {
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                    c.drawRect((float) 0, (float) (top - marginHeight), (float) right, (float) top, mPaint);
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                    category = getYear(pos) + "";
                    c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
            } else {
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.grayline));
                c.drawLine(mContext.getResources().getDimension(AppResources.DimenIds.x40), top, right,top, mPaint);
            }

        }
    }


    /**
     * Header label: the null-safe repaymentYear string followed by 年 ("year").
     */
    public String getYear(int position){
        return StringUtils.safeString(((BldRepayRecordListResponseBean)mDatas.get(position)).repaymentYear)+"年";
    }



    /**
     * Compares the null-safe repaymentYear strings of this row and the row before it. position
     * must be at least 1 and less than mDatas.size().
     */
    public boolean isSameYear(int position){
        return StringUtils.safeString(((BldRepayRecordListResponseBean)mDatas.get(position-1)).repaymentYear).equals(StringUtils.safeString(((BldRepayRecordListResponseBean)mDatas.get(position)).repaymentYear));
    }

}
