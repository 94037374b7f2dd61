/*
 * Adds year header bands to a RecyclerView, keyed by strings in mDatas whose year is read with
 * StringUtils.parseYear. getItemOffsets reserves marginHeight above the first item and above any
 * item whose year differs from the item before it. onDraw then fills that same gap with a
 * background colour and writes the year into it, or draws a thin divider when the year repeats.
 * Both passes share mDatas, so it must be in the same order as the adapter's items.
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

import java.util.List;

public class BmItemYearDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static, so each new instance overwrites the size seen by every instance.
     */
    private static int mTitleFontSize;
    private Context mContext;
    private List<String> mDatas;
    private Paint mPaint;

    /**
     * Height in pixels of the band reserved above a year's first item; onDraw paints exactly this
     * band.
     */
    private int marginHeight;


    public BmItemYearDecoration(Context context,List mDatas) {
        mContext=context;
        this.mDatas=mDatas;
        mPaint=new Paint();
        mTitleFontSize= context.getResources().getDimensionPixelSize(AppResources.DimenIds.x24);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
        marginHeight = (int) mContext.getResources().getDimension(AppResources.DimenIds.x74);
    }

    /**
     * Only swaps the list reference and returns this for chaining; the new list is used from the
     * next offset and draw pass.
     */
    public BmItemYearDecoration setDatas(List mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets use the layout position, while onDraw uses the adapter position.
        int pos= ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        // Cleared first so every early return leaves a zero offset.
        outRect.setEmpty();
        // Positions outside the list, such as an extra footer row, get no band.
        if(mDatas==null||mDatas.isEmpty()||pos>mDatas.size()-1||pos<=-1)
            return;
        if(pos == 0){
            outRect.set(0, marginHeight,0,0);
        }else{
            // Example: previous "2019-…" and current "2019-…" gives no gap, while current "2020-…"
            // reserves marginHeight.
            if(isSameYear(pos)){
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,marginHeight,0,0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing to draw when the list is empty.
        if(mDatas.size()==0)
            return;
        int left=parent.getPaddingLeft();
        final int count=parent.getChildCount();
        // Only attached children are visited, so only visible headers are painted.
        for(int i=0;i<count;i++){
            View child=parent.getChildAt(i);
            int top=child.getTop();
            int right=child.getRight();
            mPaint.setTextSize(mContext.getResources().getDimension(AppResources.DimenIds.x24));
            int pos=parent.getChildAdapterPosition(child);
            // Children without a matching data entry are skipped.
            if(pos<=-1||pos>mDatas.size()-1)
                continue;
            if(pos==0&&pos>-1){
                //index添加上面分割带
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                // For the first item the band runs from the canvas top, not from top minus
                // marginHeight.
                c.drawRect(0, 0, right, top, mPaint);
                //绘制index文字
                mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                // The text sits x30 above the item top, inset x40 from the left.
                c.drawText(getYear(pos) + "", mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
            }else {
                if (isSameYear(pos)){
                    //判断和上个item的index是否相同，相同不做上面分割带和index文字绘制
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.grayline));
                    c.drawLine(mContext.getResources().getDimension(AppResources.DimenIds.x40), top, right, top, mPaint);//画横线
                }else{
                    //index添加上面分割带
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.bm_color_white_bg_f6));
                    // This rectangle covers exactly the offset reserved in getItemOffsets.
                    c.drawRect(0, top - marginHeight, right, top, mPaint);
                    //绘制index文字
                    mPaint.setColor(mContext.getResources().getColor(AppResources.ColorIds.black));
                    c.drawText(getYear(pos) + "", mContext.getResources().getDimension(AppResources.DimenIds.x40), top - mContext.getResources().getDimension(AppResources.DimenIds.x30), mPaint);
                }
            }
        }
    }

    public String getYear(int pos){
        return StringUtils.parseYear(mDatas.get(pos));
    }

    public boolean isSameYear(int pos){
        // Requires pos ≥ 1; both callers only reach this for positions above 0.
        return StringUtils.parseYear(mDatas.get(pos - 1)).equals(StringUtils.parseYear(mDatas.get(pos)));

    }
}
