/*
 * Shows a five-star rating that lights the chosen stars one after another with a scale animation
 * and, for five stars, plays a fireworks image loaded with Glide. A tap goes to onClick, which
 * calls resetStar to cancel pending work and gray all stars, then calls animStar1 up to animStarN.
 * Each of these paints its star lit at once and posts a runnable on mHandler that starts the
 * star's animation and writes mClickStar. showFireWorks schedules the image to appear after the
 * last star and vanish later. setRating lights stars from code without animation, and
 * removeHandler cancels pending work and drops the handler.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.user.res.R2;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserEvaRatingBar extends LinearLayout implements View.OnClickListener {
    /**
     * Step in milliseconds; star N's animation runs at DELAY * (2N - 1), so at 120, 360, 600, 840
     * and 1080 ms.
     */
    private int DELAY = 120;
    /**
     * FIRE_DELAY and FIRE_DURATION are added to DELAY * 10 = 1200 ms, so the fireworks appear at
     * 1500 ms and are hidden at 2950 ms after the tap.
     */
    private int FIRE_DELAY = 300;
    private int FIRE_DURATION = 1750;

    private Context mContext;
    private View mRoot;
    private ImageView mStarImg1;
    private ImageView mStarImg2;
    private ImageView mStarImg3;
    private ImageView mStarImg4;
    private ImageView mStarImg5;
    private TextView mRatingNameTv;
    private ImageView mFireworksIv;

    /**
     * Star count read by getRating. After a tap it is written by the posted runnables, not by
     * onClick, so it climbs 1, 2, ... as each delayed runnable fires and holds the tapped count
     * only once the last one has run.
     */
    private int mClickStar = 0;
    /**
     * When true, onClick returns at once and taps change nothing; it is set only through
     * setIndicator.
     */
    private boolean isClickable = false;

    /**
     * Created in initView, so its runnables run on the looper of the thread that built the view;
     * resetStar and removeHandler clear its queue.
     */
    private Handler mHandler;
    /**
     * Each star gets its own instance loaded from the same resource, so starting one star's
     * animation does not restart another star's.
     */
    private ScaleAnimation scaleAnimation1;
    private ScaleAnimation scaleAnimation2;
    private ScaleAnimation scaleAnimation3;
    private ScaleAnimation scaleAnimation4;
    private ScaleAnimation scaleAnimation5;

    public UserEvaRatingBar(Context context) {
        this(context, null);
    }

    public UserEvaRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserEvaRatingBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }


    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R2.Layout.user_layout_evaluate_rating, this);
        mStarImg1 = (ImageView) mRoot.findViewById(R2.Id.eva_star1);
        mStarImg2 = (ImageView) mRoot.findViewById(R2.Id.eva_star2);
        mStarImg3 = (ImageView) mRoot.findViewById(R2.Id.eva_star3);
        mStarImg4 = (ImageView) mRoot.findViewById(R2.Id.eva_star4);
        mStarImg5 = (ImageView) mRoot.findViewById(R2.Id.eva_star5);
        mRatingNameTv = (TextView) mRoot.findViewById(R2.Id.tv_rating_name);
        mFireworksIv = (ImageView) mRoot.findViewById(R2.Id.iv_star_firework);

        mStarImg1.setOnClickListener(this);
        mStarImg2.setOnClickListener(this);
        mStarImg3.setOnClickListener(this);
        mStarImg4.setOnClickListener(this);
        mStarImg5.setOnClickListener(this);

        mHandler = new Handler();

        scaleAnimation1 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R2.AnimRes.evaluate_scale);
        scaleAnimation2 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R2.AnimRes.evaluate_scale);
        scaleAnimation3 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R2.AnimRes.evaluate_scale);
        scaleAnimation4 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R2.AnimRes.evaluate_scale);
        scaleAnimation5 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R2.AnimRes.evaluate_scale);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while setIndicator(true) is in effect.
        if (isClickable) {
            return;
        }
        int id = v.getId();
        if (id == R2.Id.eva_star1) {
            // Compares against mClickStar, which the delayed runnables update; a repeat tap on the
            // settled star returns early and nothing replays.
            if (mClickStar == 1) {
                return;
            }
            // resetStar cancels the runnables of the previous tap before new ones are posted;
            // without it, an older runnable could start an animation or overwrite mClickStar after
            // this tap.
            resetStar();
            animStar1();
            mRatingNameTv.setText(R2.StringRes2.user_rating_bad);
        } else if (id == R2.Id.eva_star2) {
            if (mClickStar == 2) {
                return;
            }
            resetStar();
            // Lower stars are lit through their own animStar methods, so each keeps its fixed
            // delay and the stars pop from left to right; for star 3 the pops land at 120, 360 and
            // 600 ms and mClickStar ends at 3.
            animStar1();
            animStar2();
            mRatingNameTv.setText(R2.StringRes2.user_rating_common);
        } else if (id == R2.Id.eva_star3) {
            if (mClickStar == 3) {
                return;
            }
            resetStar();
            animStar1();
            animStar2();
            animStar3();
            mRatingNameTv.setText(R2.StringRes2.user_rating_good);
        } else if (id == R2.Id.eva_star4) {
            if (mClickStar == 4) {
                return;
            }
            resetStar();
            animStar1();
            animStar2();
            animStar3();
            animStar4();
            mRatingNameTv.setText(R2.StringRes2.user_rating_preferable);
        } else if (id == R2.Id.eva_star5) {
            if (mClickStar == 5) {
                return;
            }
            resetStar();
            animStar1();
            animStar2();
            animStar3();
            animStar4();
            animStar5();
            mRatingNameTv.setText(R2.StringRes2.user_rating_very_good);
            showFireWorks();
        }
    }

    /**
     * Paints the lit drawable immediately and defers only the scale animation and the mClickStar
     * update; a resetStar before the runnable fires cancels both.
     */
    private void animStar1() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarImg1.startAnimation(scaleAnimation1);
                mClickStar = 1;
            }
        }, DELAY);
    }

    private void animStar2() {
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarImg2.startAnimation(scaleAnimation2);
                mClickStar = 2;
            }
        }, DELAY * 3);
    }

    private void animStar3() {
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarImg3.startAnimation(scaleAnimation3);
                mClickStar = 3;
            }
        }, DELAY * 5);
    }

    private void animStar4() {
        mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarImg4.startAnimation(scaleAnimation4);
                mClickStar = 4;
            }
        }, DELAY * 7);
    }

    private void animStar5() {
        mStarImg5.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarImg5.startAnimation(scaleAnimation5);
                mClickStar = 5;
            }
        }, DELAY * 9);
    }

    /**
     * Posts two runnables on the same handler: the first loads the image into mFireworksIv with
     * Glide and shows it at 1500 ms, the second hides it at 2950 ms. A tap or setRating in between
     * runs resetStar, which cancels whichever is still pending and hides the view.
     */
    private void showFireWorks() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(R2.DrawableRes2.user_icon_eva_star_fire).into(mFireworksIv);
                mFireworksIv.setVisibility(VISIBLE);
            }
        }, DELAY * 10 + FIRE_DELAY);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load("").into(mFireworksIv);
                mFireworksIv.setVisibility(GONE);
            }
        }, DELAY * 10 + FIRE_DURATION);
    }

    /**
     * Clears every pending star and fireworks runnable before repainting all five stars gray and
     * hiding the fireworks; the null check lets it run after removeHandler has dropped the
     * handler.
     */
    private void resetStar() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_gray);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_gray);
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_star_gray);
        mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_star_gray);
        mStarImg5.setBackgroundResource(R2.DrawableRes2.user_icon_star_gray);
        mFireworksIv.setVisibility(GONE);
    }

    public void setIndicator(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void setRating(int rating) {
        setRating(rating, false);
    }

    /**
     * Lights stars 1 to N at once, with no animation, no delayed work and no fireworks. The reset
     * runs only for 1 to 5, so any other value, such as 0, leaves the current display and any
     * pending runnables untouched. When showName is false the label keeps its text.
     */
    public void setRating(int rating, boolean showName) {
        if (rating >= 1 && rating <= 5) {
            resetStar();
        }
        switch (rating) {
            case 1:
                mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_bad);
                }
                break;
            case 2:
                mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_common);
                }
                break;
            case 3:
                mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_good);
                }
                break;
            case 4:
                mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_preferable);
                }
                break;
            case 5:
                mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                mStarImg5.setBackgroundResource(R2.DrawableRes2.user_icon_star_light);
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_very_good);
                }
                break;
            default:
                break;
        }
    }

    public int getRating() {
        return mClickStar;
    }

    /**
     * Cancels all pending runnables and drops the handler reference, so nothing posted earlier can
     * touch the views afterwards.
     */
    public void removeHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
