/*
 * Rotates through a list of search hot words in this TextSwitcher, showing a new one every five
 * seconds with in and out animations and recording a display statistic for each. Callers pass a
 * SearchKeyOutput to updateDataSet and drive the cycle with resume and pause. startSwitch shows
 * one word and posts a delayed message, and SwitchHandler calls startSwitch again when that
 * message arrives, so the loop keeps going until stopSwitch removes the pending message. The flags
 * mResumed, mPolling and mDataSetInvalid decide whether a new list starts the loop at once and
 * whether rotation restarts from the first word.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.host.model.SearchKeyOutput;

import com.prilafen.app.ui.R;

public class HomeHotWordSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Delay in milliseconds between two hot words, 5000 ms.
     */
    private static final int INTERVAL_HOT_WORD_SWITCH = 5 * 1000;

    private static final int MSG_HOT_WORD_SWITCH = 1;

    private Context mContext;

    private SwitchHandler mHandler = new SwitchHandler(this);
    private SearchKeyOutput mHotWordOutput;
    private SearchKeyOutput.HotWordBean mCurrentHotWord;

    /**
     * mResumed is true between resume and pause, mPolling is true while a switch message is
     * scheduled, and mDataSetInvalid is set by a new list so the next startSwitch restarts at the
     * first word.
     */
    private boolean mResumed;
    private boolean mPolling;
    private boolean mDataSetInvalid;
    /**
     * Starts at -1 so the first increment in startSwitch lands on index 0.
     */
    private int mIndex;

    private int mTextColor;


    public HomeHotWordSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HomeHotWordSwitcher(Context context) {
        this(context, null);
    }

    private void init() {
        mResumed = false;
        mPolling = false;
        mDataSetInvalid = false;
        mIndex = -1;

        // The default color is set before setFactory, because makeView reads mTextColor when it
        // builds the child views.
        mTextColor = getResources().getColor(R.color.host_white);
        setFactory(this);
        setIOAnimation();
    }

    private void setIOAnimation() {
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_out));
    }

    /**
     * With no list, polling is marked off and nothing is posted, so the loop stays stopped until
     * updateDataSet or resume calls this again.
     */
    private void startSwitch() {
        if (mHotWordOutput == null || mHotWordOutput.inputSearchWordList == null ||
                mHotWordOutput.inputSearchWordList.size() == 0) {
            mPolling = false;
            return;
        }
        if (mDataSetInvalid) {
            mIndex = -1;
            mDataSetInvalid = false;
        }
        // Wraps around the list: with 3 words and mIndex 2, (2 + 1) % 3 gives 0. After a new list,
        // mIndex was just reset to -1, so this yields 0.
        mIndex = (mIndex + 1) % mHotWordOutput.inputSearchWordList.size();
        mCurrentHotWord = mHotWordOutput.inputSearchWordList.get(mIndex);
        setText(mCurrentHotWord.displayWord());
        // 记录显示埋点
        StatHelper.trackEventWithType(StatHelper.buildScm("2010801001000", 70000, mIndex + 1),
                mCurrentHotWord.displayWord());
        // Polling is marked before the message is posted, so updateDataSet does not start a second
        // loop while one is scheduled.
        mPolling = true;
        mHandler.sendEmptyMessageDelayed(MSG_HOT_WORD_SWITCH, INTERVAL_HOT_WORD_SWITCH);

    }

    /**
     * Removing the pending message ends the loop.
     */
    private void stopSwitch() {
        mHandler.removeMessages(MSG_HOT_WORD_SWITCH);
        mPolling = false;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.host_ts_normal));
        textView.setTextColor(mTextColor);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Only stores the color; it reaches the screen through makeView.
     */
    public void setTextColor(@ColorInt int textColor) {
        this.mTextColor = textColor;
    }

    /**
     * Null or empty input is ignored, so the previous list keeps rotating. Otherwise the list is
     * stored and flagged for a restart at the first word; a resumed but idle view starts at once,
     * while a running loop picks up the new list on its next tick.
     */
    public void updateDataSet(SearchKeyOutput hotWordOutput) {
        if (hotWordOutput == null || hotWordOutput.inputSearchWordList == null
                || hotWordOutput.inputSearchWordList.size() == 0){
            return;
        }
        this.mHotWordOutput = hotWordOutput;
        mDataSetInvalid = true;

        if (mResumed && !mPolling) {
            startSwitch();
        }
    }

    public void resume() {
        mResumed = true;
        startSwitch();
    }

    /**
     * Stops the loop before clearing mResumed, so updateDataSet cannot restart it until resume is
     * called.
     */
    public void pause() {
        stopSwitch();
        mResumed = false;
    }

    public SearchKeyOutput.HotWordBean getCurrentHotWord() {
        return mCurrentHotWord;
    }

    /**
     * Position of the word now shown, or -1 before any word has been shown.
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * Sends MSG_HOT_WORD_SWITCH to startSwitch on the switcher handed to handle; other message
     * codes are ignored.
     */
    private static class SwitchHandler extends SafeHandler {

        public SwitchHandler(HomeHotWordSwitcher object) {
            super(object);
        }

        @Override
        public void handle(Object object, Message msg) {
            dispatchMessage((HomeHotWordSwitcher) object, msg);
        }

        public void dispatchMessage(HomeHotWordSwitcher switcher, Message msg) {
            switch (msg.what) {
                case MSG_HOT_WORD_SWITCH:
                    switcher.startSwitch();
                    break;
                default:
                    break;
            }
        }
    }
}
