/*
 * Shows up to five tool entries in a row, each a clickable container with an icon and, in the
 * default layout, a title. An optional styled attribute picks the layout: an empty value selects
 * the full layout with titles, and any other value selects the small layout and leaves the title
 * fields null. setData binds list items 0 to 4 to the five slots in order and stores each item as
 * its slot's tag; onClick reads that tag to log an event and open the item's value through
 * UrlRouter. setAlpha applies one alpha to every icon and title.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.res.HollowShapeStyleable;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class HomeTopToolsView extends LinearLayout implements View.OnClickListener {
    /**
     * Last value passed to setAlpha.
     */
    private int mAlpha;

    private LinearLayout mScanLl;
    private LinearLayout mPayCodeLl;
    private LinearLayout mNotesll;
    private LinearLayout mWalletLl;
    private LinearLayout mLoanll;

    private ImageView mScanIv;
    private ImageView mCodeIv;
    private ImageView mNotesIv;
    private ImageView mWalletIv;
    private ImageView mLoanIv;

    private TextView mScanTv;
    private TextView mCodeTv;
    private TextView mNotesTv;
    private TextView mWalletTv;
    private TextView mLoanTv;

    private LinearLayout mRootLayout;

    private List<LibTransformDetail> mData;


    /**
     * Style attribute read in initAttr; it stays null when the view is created from code, which
     * selects the full layout.
     */
    private String mType;

    public HomeTopToolsView(Context context) {
        this(context, null);
    }

    public HomeTopToolsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        if(null == attrs){
            return;
        }
        // Reads the first attribute of the HomeTopToolsView styleable set, then recycles the
        // array.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, HollowShapeStyleable.HomeTopToolsView);
        mType = typedArray.getString(0);
        typedArray.recycle();
    }

    private void initContentView() {
        if(TextUtils.isEmpty(mType)){
            mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.host_layout_pay_tools, this);
        }else {
            mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.host_layout_pay_tools_small, this);
        }

        //层
        mScanLl = (LinearLayout) mRootLayout.findViewById(R.id.ll_scan);
        mPayCodeLl = (LinearLayout) mRootLayout.findViewById(R.id.ll_pay_code);
        mNotesll = (LinearLayout) mRootLayout.findViewById(R.id.ll_notes);
        mWalletLl = (LinearLayout) mRootLayout.findViewById(R.id.ll_wallet);
        mLoanll = (LinearLayout) mRootLayout.findViewById(R.id.ll_loan);

        //图
        mScanIv = (ImageView) mRootLayout.findViewById(R.id.bfiv_img_1);
        mCodeIv = (ImageView) mRootLayout.findViewById(R.id.bfiv_img_2);
        mNotesIv = (ImageView) mRootLayout.findViewById(R.id.bfiv_img_3);
        mWalletIv = (ImageView) mRootLayout.findViewById(R.id.bfiv_img_4);
        mLoanIv = (ImageView) mRootLayout.findViewById(R.id.bfiv_img_5);
        //文字
        if(TextUtils.isEmpty(mType)){
            mScanTv = (TextView) mRootLayout.findViewById(R.id.tv_title_1);
            mCodeTv = (TextView) mRootLayout.findViewById(R.id.tv_title_2);
            mNotesTv = (TextView) mRootLayout.findViewById(R.id.tv_title_3);
            mWalletTv = (TextView) mRootLayout.findViewById(R.id.tv_title_4);
            mLoanTv = (TextView) mRootLayout.findViewById(R.id.tv_title_5);
        }
        // All five containers get this listener once; only containers that setData has tagged act
        // on a click.
        setViewOnClickListener(this, mScanLl, mPayCodeLl, mNotesll, mWalletLl, mLoanll);
    }

    /**
     * 给每个图设置点击事件
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A slot never bound by setData has no LibTransformDetail tag, so its click does nothing.
        // The exit call runs before each return, so every enter call gets a matching exit call.
        if(!(v.getTag() instanceof LibTransformDetail)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LibTransformDetail detail = (LibTransformDetail) v.getTag();
        LogUtils.logEvent(detail.biEventId, detail.name + ": " + detail.value);
        UrlRouter.open(getContext(), detail.value);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 初始化数据
     */
    public void setData(List<LibTransformDetail> list) {
        // A null or empty list hides the whole row; otherwise updateView refreshes each slot.
        mData = list;
        if (mData != null && !mData.isEmpty()) {
            mRootLayout.setVisibility(View.VISIBLE);
            updateView();
        } else {
            mRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 给每个View设置数据
     */
    private void updateView(){
        LibTransformDetail detail;
        // Items past the fifth are ignored; with a list of 3, the fourth and fifth slots get null
        // and are hidden.
        int size = mData.size();
        detail = size > 0 ? mData.get(0) :  null;
        updateItemView(detail, mScanLl, mScanIv, mScanTv);

        detail = size > 1 ? mData.get(1) :  null;
        updateItemView(detail, mPayCodeLl, mCodeIv, mCodeTv);

        detail = size > 2 ? mData.get(2) :  null;
        updateItemView(detail, mNotesll, mNotesIv, mNotesTv);

        detail = size > 3 ? mData.get(3) :  null;
        updateItemView(detail, mWalletLl, mWalletIv, mWalletTv);

        detail = size > 4 ? mData.get(4) :  null;
        updateItemView(detail, mLoanll, mLoanIv, mLoanTv);
    }

    /**
     * 给View设置监听
     */
    public static void setViewOnClickListener(View.OnClickListener listener, View... views) {
        // Sets one listener on any number of views, skipping null entries and doing nothing when
        // the listener or the array is null.
        if (listener == null || views == null) {
            return;
        }
        for (View v: views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }

        }
    }

    /**
     * 给View赋值
     */
    private void updateItemView(LibTransformDetail detail, LinearLayout linearLayout,  ImageView imageView, TextView textView) {
        // A null detail hides the slot; otherwise the slot gets its tag, becomes visible, loads
        // its icon from selectImg with Glide, and sets its title only when the title view exists,
        // which is the full layout.
        if(detail == null){
            linearLayout.setVisibility(View.GONE);
        }else {
            linearLayout.setTag(detail);
            linearLayout.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(detail.selectImg).into(imageView);
            if(textView  != null)textView.setText(detail.name);
        }
    }

    /**
     * Overloads View.setAlpha(float) with an int value and passes it to EventIdBuilder.applyAlpha
     * for the icons and then the titles; in the small layout the title fields are null.
     */
    public void setAlpha(int alpha) {
        this.mAlpha = alpha;
        EventIdBuilder.applyAlpha(alpha, mScanIv, mCodeIv, mNotesIv, mWalletIv, mLoanIv);
        EventIdBuilder.applyAlpha(alpha, mScanTv, mCodeTv, mNotesTv, mWalletTv, mLoanTv);
    }

}
