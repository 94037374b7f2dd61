/*
 * Bottom floating card that shows one recommendation for a limited time. initMsg waits 10 seconds
 * and then calls showMsg, which fills in the picture and title, reports the show, wires the card
 * and down-arrow taps and schedules removeMsg 12 seconds later. removeMsg hides the card, tells
 * the listener, cancels every pending callback and drops the Handler. After it runs, initMsg
 * schedules nothing more and a later showMsg removes the card at once.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 底部浮框
 */
public class HomeBottomMessageView extends ConstraintLayout {

    private View mRoot;
    private Context mContext;
    private ConstraintLayout mBottomMessageCl;
    private ImageView mCloseIv;
    private ImageView mMessageIv;
    private TextView mMessageTitle;
    private ImageView mMsgDownIv;

    private HomeRecomendInfo mRecomendInfo;

    /**
     * Created on the constructing thread's Looper; removeMsg sets it to null, which stops all
     * further scheduling.
     */
    private Handler mHandelr;
    /**
     * Milliseconds the card stays visible before it is removed automatically.
     */
    private static final int SHOW_TIME = 12000;
    /**
     * Milliseconds initMsg waits before showing the card.
     */
    private static final int WATTING_TIME = 10000;


    /**
     * Public, and also assigned through setToRmdItemListener; every use of a callback checks it
     * for null.
     */
    public RecommendItemListener mToRmdItemListener;

    public HomeBottomMessageView(Context context) {
        this(context, null);
    }

    public HomeBottomMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.host_layout_home_item_bottom_message, this);
        mBottomMessageCl = (ConstraintLayout) mRoot.findViewById(R.id.cl_bottom_message);
        mCloseIv = (ImageView) mRoot.findViewById(R.id.iv_msg_close);
        mMessageIv = (ImageView) mRoot.findViewById(R.id.iv_bottom_msg_goods);
        mMessageTitle = (TextView) mRoot.findViewById(R.id.tv_bottom_msg_title);
        mMsgDownIv = (ImageView) mRoot.findViewById(R.id.iv_msg_down);
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                removeMsg();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // new Handler() binds to the current thread's Looper, so the view must be built on a
        // thread that has one.
        mHandelr = new Handler();
    }

    public void setToRmdItemListener(RecommendItemListener listener) {
        this.mToRmdItemListener = listener;
    }

    /**
     * A null info schedules nothing. Each non-null call schedules one more show, so calling twice
     * shows the card twice unless removeMsg runs in between.
     */
    public void initMsg(HomeRecomendInfo info) {
        mRecomendInfo = info;
        if (mRecomendInfo != null && mHandelr != null) {
            mHandelr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMsg();
                }
            }, WATTING_TIME);
        }
    }

    public void showMsg(){
        mBottomMessageCl.setVisibility(View.VISIBLE);
        // Reads mRecomendInfo without a check, so it relies on initMsg having stored a non-null
        // info.
        Glide.with(mContext).load(mRecomendInfo.pic).into(mMessageIv);
        mMessageTitle.setText(mRecomendInfo.title);
        LogUtils.logEvent("", "");
        if (mToRmdItemListener != null) {
            mToRmdItemListener.onShow();
        }
        StatHelper.trackEventExtra("", "", mRecomendInfo.scmId);
        mBottomMessageCl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // linkUrl takes priority; directUrl is used only when linkUrl is null or empty.
                String url = TextUtils.isEmpty(mRecomendInfo.linkUrl) ? mRecomendInfo.directUrl : mRecomendInfo.linkUrl;
                LogUtils.logEvent("", "");
                StatHelper.setCampaignId("");
                StatHelper.trackEventValued("", "", mRecomendInfo.scmId);
                UrlRouter.open(mContext, url);
                // Removing the card after opening the page also cancels the pending automatic
                // dismissal.
                removeMsg();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mMsgDownIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener the tap does nothing and the card stays up.
                if (mToRmdItemListener != null) {
                    mToRmdItemListener.onDownClick();
                    LogUtils.logEvent("", "");
                    removeMsg();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // If the Handler is already gone, the card is removed right away instead of after the
        // delay.
        if (mHandelr != null) {
            mHandelr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeMsg();
                }
            }, SHOW_TIME);
        } else {
            removeMsg();
        }
    }

    /**
     * onDismiss fires on each call, whether or not the card was visible.
     */
    public void removeMsg() {
        if (mToRmdItemListener != null) {
            mToRmdItemListener.onDismiss();
        }
        LogUtils.logEvent("", "");
        mBottomMessageCl.setVisibility(View.GONE);
        if (mHandelr != null) {
            // A null token removes every pending runnable, both a pending show and the timed
            // removal.
            mHandelr.removeCallbacksAndMessages(null);
            mHandelr = null;
        }
    }

    public interface RecommendItemListener {
        void onShow();
        void onDismiss();
        void onDownClick();
    }

}
