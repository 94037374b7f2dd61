/*
 * A five-star rating widget that inflates its layout into this FrameLayout. Clicking star n first
 * cancels everything still pending and clears all stars. It then gives stars 1..n the selected
 * background at once, posts their scale animations on one shared Handler at staggered delays, and
 * sets the label text. For five stars it also schedules a firework image to show and hide. The
 * rating field only changes inside those posted runnables. setIndicator locks clicks so the bar
 * only displays. setRating and applyRating paint stars without animation, and release cancels
 * pending work.
 */
package cn.prilafen.android.stages.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.stages.StagesResources;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AnimationRatingBar extends FrameLayout implements View.OnClickListener {

    /**
     * Kept for inflating the layout, loading the animations and loading the firework image with
     * Glide.
     */
    private Context context;
    /**
     * Every delayed star animation and firework step is posted here, so a single
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private Handler handler;

    /**
     * Stars 1 to 5 in order; star n being selected means stars 1..n show the selected background.
     */
    private ImageView star1, star2, star3, star4, star5;
    // 评分标签
    private TextView ratingName;
    /**
     * Hidden by resetStars and shown only by the delayed step of playFirework after a five-star
     * click.
     */
    private ImageView fireworkView;
    /**
     * Because inflate attaches to this view as root, it returns this view itself rather than the
     * inner layout.
     */
    private View ratingLayout;

    /**
     * One instance per star, so the staggered starts don't share a single animation's timing
     * state.
     */
    private ScaleAnimation star1Animation, star2Animation, star3Animation, star4Animation, star5Animation;
    // 每颗星星的选中延时
    private int stepDelay = 120;
    // 烟花效果出现的延时
    private int fireShowDelay = 300;
    // 烟花效果消失的延时
    private int fireHideDelay = 1750;
    /**
     * Stays 0 until a click's first delayed runnable runs; setRating and applyRating never change
     * it.
     */
    private int rating = 0;
    // 是否可以点击，如果不可以点击则只展示星星样式
    private boolean locked = false;

    /**
     * Chains through the two- and three-argument constructors, so initViews runs exactly once
     * whichever one is used.
     */
    public AnimationRatingBar(Context context) {
        this(context, null);
    }

    public AnimationRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before initViews, because inflation and animation loading read it.
     */
    public AnimationRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Every findViewById below depends on this layout defining all five star ids, the label
        // and the firework view.
        ratingLayout = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_layout_evaluate_rating, this);
        star1 = (ImageView) ratingLayout.findViewById(StagesResources.Id.eva_star1);
        star2 = (ImageView) ratingLayout.findViewById(StagesResources.Id.eva_star2);
        star3 = (ImageView) ratingLayout.findViewById(StagesResources.Id.eva_star3);
        star4 = (ImageView) ratingLayout.findViewById(StagesResources.Id.eva_star4);
        star5 = (ImageView) ratingLayout.findViewById(StagesResources.Id.eva_star5);
        ratingName = (TextView) ratingLayout.findViewById(StagesResources.Id.tv_rating_name);
        fireworkView = (ImageView) ratingLayout.findViewById(StagesResources.Id.iv_star_firework);

        // 添加星星点击事件
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        // Created on the constructing thread, normally the UI thread, so posted runnables can
        // touch the views.
        handler = new Handler();

        // All five load the same animation resource, but each call yields a separate object.
        star1Animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, StagesResources.AnimRes.evaluate_scale);
        star2Animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, StagesResources.AnimRes.evaluate_scale);
        star3Animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, StagesResources.AnimRes.evaluate_scale);
        star4Animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, StagesResources.AnimRes.evaluate_scale);
        star5Animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, StagesResources.AnimRes.evaluate_scale);
    }

    @Override
    public void onClick(View v) {
        // The enter call is matched by an exit call on every return path below; the early returns
        // call exit themselves.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When locked, clicks change nothing and nothing is logged.
        if (locked) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();

        if (id == StagesResources.Id.eva_star1) {
            // Tapping the star that matches the current rating is ignored. Because rating updates
            // late, a quick second tap can still pass: 600 ms after tapping star 3 the field is
            // still the old value.
            if (rating == 1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Resetting first cancels the previous click's pending animations and firework.
            // Without it, an earlier five-star run could still raise the rating to 5 after a lower
            // pick.
            resetStars();
            selectStar1();
            ratingName.setText(StagesResources.StringRes2.stages_rating_bad);
        } else if (id == StagesResources.Id.eva_star2) {
            if (rating == 2) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            resetStars();
            selectStar1();
            selectStar2();
            ratingName.setText(StagesResources.StringRes2.stages_rating_common);
        } else if (id == StagesResources.Id.eva_star3) {
            if (rating == 3) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            resetStars();
            selectStar1();
            selectStar2();
            selectStar3();
            ratingName.setText(StagesResources.StringRes2.stages_rating_good);
        } else if (id == StagesResources.Id.eva_star4) {
            if (rating == 4) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            resetStars();
            selectStar1();
            selectStar2();
            selectStar3();
            selectStar4();
            ratingName.setText(StagesResources.StringRes2.stages_rating_preferable);
        } else if (id == StagesResources.Id.eva_star5) {
            if (rating == 5) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            resetStars();
            selectStar1();
            selectStar2();
            selectStar3();
            selectStar4();
            selectStar5();
            ratingName.setText(StagesResources.StringRes2.stages_rating_very_good);
            // Only the five-star branch schedules the firework.
            playFirework();
        }
        // Counted once for each click that got past the locked and same-rating checks.
        TraceManager.getInstance(getContext()).logCount("201100100100050000", "评分按钮-点击");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The background changes immediately, while the pop animation and the rating update wait
     * stepDelay, i.e. 120 ms.
     */
    private void selectStar1() {
        star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                star1.startAnimation(star1Animation);
                rating = 1;
            }
        }, stepDelay);
    }

    /**
     * Delays use odd multiples of stepDelay (1, 3, 5, 7, 9), so consecutive stars start 240 ms
     * apart; star 2 runs at 360 ms.
     */
    private void selectStar2() {
        star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                star2.startAnimation(star2Animation);
                rating = 2;
            }
        }, stepDelay * 3);
    }

    /**
     * Runs at 5 × 120 = 600 ms.
     */
    private void selectStar3() {
        star3.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                star3.startAnimation(star3Animation);
                rating = 3;
            }
        }, stepDelay * 5);
    }

    /**
     * Runs at 7 × 120 = 840 ms.
     */
    private void selectStar4() {
        star4.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                star4.startAnimation(star4Animation);
                rating = 4;
            }
        }, stepDelay * 7);
    }

    /**
     * Runs at 9 × 120 = 1080 ms, the last star. A five-star click therefore reaches rating 5 only
     * after that delay.
     */
    private void selectStar5() {
        star5.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                star5.startAnimation(star5Animation);
                rating = 5;
            }
        }, stepDelay * 9);
    }

    /**
     * Both steps are timed from 10 × stepDelay, just after the last star. With the defaults the
     * firework appears at 1200 + 300 = 1500 ms and goes away at 1200 + 1750 = 2950 ms, so it is
     * visible for 1450 ms.
     */
    private void playFirework() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The drawable resource id is boxed to an Integer so Glide treats it as a resource
                // model, and the view is made visible once the load is requested.
                Glide.with(context)
                        .load(Integer.valueOf(StagesResources.DrawableRes2.stages_eva_star_fire))
                        .into(fireworkView);

                fireworkView.setVisibility(VISIBLE);
            }
        }, stepDelay * 10 + fireShowDelay);
        // A later click calls resetStars, which removes this runnable along with the show step
        // before either fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(context)
                        .load("")
                        .into(fireworkView);
                fireworkView.setVisibility(GONE);
            }
        }, stepDelay * 10 + fireHideDelay);
    }

    private void resetStars() {
        // A null token removes every pending runnable and message on this handler, including those
        // of an earlier click.
        handler.removeCallbacksAndMessages(null);
        star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_normal);
        star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_normal);
        star3.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_normal);
        star4.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_normal);
        star5.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_normal);

        fireworkView.setVisibility(GONE);
    }

    /**
     * Sets locked to true whatever argument is passed, so onClick returns early from then on.
     */
    public void setIndicator(boolean indicator) {
        this.locked = true;
    }

    /**
     * Paints stars without showing the rating label.
     */
    public void setRating(int rating) {
        applyRating(rating, false);
    }

    /**
     * Only turns stars 1..rating to the selected background. It does not clear higher stars, run
     * animations or change the rating field, so getRating still reports the last clicked value.
     */
    public void applyRating(int rating, boolean showRatingName) {
        switch (rating) {
            case 1:
                star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                if (showRatingName) {
                    ratingName.setText(StagesResources.StringRes2.stages_rating_bad);
                }
                break;
            case 2:
                star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                if (showRatingName) {
                    ratingName.setText(StagesResources.StringRes2.stages_rating_common);
                }
                break;
            case 3:
                star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star3.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                if (showRatingName) {
                    ratingName.setText(StagesResources.StringRes2.stages_rating_good);
                }
                break;
            case 4:
                star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star3.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star4.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                if (showRatingName) {
                    ratingName.setText(StagesResources.StringRes2.stages_rating_preferable);
                }
                break;
            case 5:
                star1.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star2.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star3.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star4.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                star5.setBackgroundResource(StagesResources.DrawableRes2.stages_pub_feel_star_select);
                if (showRatingName) {
                    ratingName.setText(StagesResources.StringRes2.stages_rating_very_good);
                }
                break;
            // Values outside 1..5, including 0, leave every star as it is.
            default:
                break;
        }
    }

    /**
     * Returns the value reached by the last completed star runnable, not necessarily the star most
     * recently tapped.
     */
    public int getRating() {
        return this.rating;
    }

    /**
     * 回收资源
     */
    public void release() {
        // The null check keeps a second call harmless, because the first call already cleared the
        // field.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
