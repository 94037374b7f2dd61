/*
 * Draws grouped headers for credit repayment records (RepaymentRecordInfo), grouping consecutive
 * rows whose repaymentDate strings are equal. getItemOffsets leaves a marginHeight gap above the
 * first row and above every row whose date differs from the previous row's. onDraw fills each gap
 * with a tinted band and the date text, and draws a gray divider above every other row. Both
 * methods look up mDatas by position, so the list has to match the adapter's contents.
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
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentRecordInfo;

import java.util.List;

public class BmCreditRepayRecordDecoration extends RecyclerView.ItemDecoration{

    private Context mContext;
    private List mDatas;
    private Paint mPaint;
    /**
     * The field is static and shared by all instances, so each new decoration overwrites it.
     * onDraw resets the text size per child anyway.
     */
    private static int mTitleFontSize;
    /**
     * Header gap in pixels, from dimension x74. It is used both for the offset and for the height
     * of the drawn band.
     */
    private int marginHeight;

    public BmCreditRepayRecordDecoration(Context context, List datas){
        this.mContext = context;
        this.mDatas = datas;
        mPaint = new Paint();
        mTitleFontSize = context.getResources().getDimensionPixelSize(AppResources.DimenIds.x24);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
        marginHeight = (int) mContext.getResources().getDimension(AppResources.DimenIds.x74);
    }

    public BmCreditRepayRecordDecoration setmDatas(List mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.setEmpty();
        // Positions outside the list keep the empty rect. Position 0 is handled before isSameYear,
        // so that method never reads index -1 from here.
        if(mDatas != null && !mDatas.isEmpty() && position <= mDatas.size() - 1 && position > -1){
            if(position == 0){
                outRect.set(0, marginHeight,0,0);
            }else if(isSameYear(position)){
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,marginHeight,0,0);
            }
        }
    }
    @Override
    public void onDraw(Canvas c,RecyclerView parent, RecyclerView.State state){
        // With an empty list nothing is drawn.
        if(mDatas.size() == 0){
            return;
        }
        parent.getPaddingLeft();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i++){
            View child = parent.getChildAt(i);
            int top = child.getTop();
            int pos = parent.getChildAdapterPosition(child);
            // Children whose position is NO_POSITION (-1) or past the end of mDatas are skipped,
            // so getYear and isSameYear only get valid indexes.
            if(pos < 0 || pos >= mDatas.size()) continue;
            int right = child.getRight();
            String category = "";
            mPaint.setTextSize(mContext.getResources().getDimension(AppResources.DimenIds.x24));
            // The first row's band covers everything from the canvas top down to the row. The text
            // baseline sits x30 above the row, x40 from the left.
            if(pos == 0 && pos > -1){
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                c.drawRect(0, (float)0, (float)right, (float)top,mPaint);
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                category = getYear(pos) + "";
                c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
            }else if(!isSameYear(pos)){
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                c.drawRect(0, (float)(top - marginHeight), (float)right, (float) top, mPaint);
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                category = getYear(pos) + "";
                c.drawText(category, mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
            }else{
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.grayline));
                c.drawLine(mContext.getResources().getDimension(AppResources.DimenIds.x40), top, right, top, mPaint);
            }
        }
    }
    /**
     * Returns the null-safe repaymentDate exactly as stored, with nothing extracted from it or
     * added to it.
     */
    public String getYear(int pos){
        return StringUtils.safeString(((RepaymentRecordInfo)mDatas.get(pos)).repaymentDate);
    }
    /**
     * Groups by exact string equality of repaymentDate at pos - 1 and pos. For example, values X,
     * X, Y start headers at positions 0 and 2 only.
     */
    public boolean isSameYear(int pos){
        return StringUtils.safeString(((RepaymentRecordInfo)mDatas.get(pos - 1)).repaymentDate).equals(StringUtils.safeString(((RepaymentRecordInfo)mDatas.get(pos)).repaymentDate));
    }
}
