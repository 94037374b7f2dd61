/*
 * Sets only vertical item offsets, with no drawing, so that later items overlap the ones above
 * them. Item 0 gets no offset and item 1 is pulled up by x20. Items from 2 onward use cardOffet,
 * which defaults to minus x30. The position one past the data, such as a footer, is also pulled up
 * by x30.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static int mTitleFontSize;
    private Context mContext;
    private List mDatas;
    private LayoutInflater mInflater;
    private Paint mPaint;
    private Rect mBounds;
    private int mTitleHeight;
    private int padding=15;
    /**
     * A negative top offset pulls an item up over its neighbour; it applies to positions 2 and
     * above.
     */
    private int cardOffet;


    public TitleItemDecoration(Context context,List mDatas) {
        mContext=context;
        this.mDatas=mDatas;
        mPaint=new Paint();
        mBounds=new Rect();
        padding=(int)context.getResources().getDimension(AppResources.DimenIds.x26);
        mTitleHeight=(int)context.getResources().getDimension(AppResources.DimenIds.x80);
        mTitleFontSize= context.getResources().getDimensionPixelSize(AppResources.DimenIds.x30);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
        // Negated so the default value overlaps items rather than spacing them apart.
        cardOffet=0-context.getResources().getDimensionPixelOffset(AppResources.DimenIds.x30);
        mInflater=LayoutInflater.from(context);
    }

    /**
     * A positive value would open a gap instead of an overlap.
     */
    public void setCardOffet(int cardOffet) {
        this.cardOffet = cardOffet;
    }

    public float getCardOffset(){
        return cardOffet;
    }

    public TitleItemDecoration setmDatas(List mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super result is discarded by the setEmpty that follows.
        super.getItemOffsets(outRect, view, parent, state);
        int pos= ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.setEmpty();
        // A position equal to the size is let through on purpose for the case below.
        if(mDatas==null||mDatas.isEmpty()||pos>mDatas.size())
            return;
        // Example: with 5 entries, position 5 is the row after the data.
        if(pos==mDatas.size()){
            outRect.set(0,0-mContext.getResources().getDimensionPixelOffset(AppResources.DimenIds.x30),0,0);
            return;
        }
        if(pos<=-1)
            return;
        if(pos == 0){
            outRect.set(0,0,0,0);
        } else if(pos ==1){
            outRect.set(0,0-mContext.getResources().getDimensionPixelOffset(AppResources.DimenIds.x20),0,0);
        }else{
            // Example: with the default value, item 3 moves up by x30 pixels.
            outRect.set(0,cardOffet,0,0);
        }
    }




}
