/*
 * Runs a four-page first-launch guide: a ViewPager of full-screen images with a dot indicator, and
 * a text panel that changes with the page. The first three pages share one title-and-content panel
 * whose text cross-fades on each change. The last page swaps that panel for a second one, whose
 * next button opens the main page. Display metrics are rescaled to a 375-dp-wide screen in
 * initInitialData, and tall screens get extra top margins. animateIndicator, driven by the pager's
 * page-change listener, keeps the two panels' alphas in step, and the button checks that alpha
 * before leaving.
 */
package cn.prilafen.host.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.utils.HomePrefs;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class WelcomeSplashActivity extends BaseActivity {

    /**
     * Four pages, while titleRes and contentRes hold three entries each; the last page shows the
     * lastIndicator panel instead of these texts.
     */
    private int[] guideImages = {R.drawable.host_guide_1, R.drawable.host_guide_2, R.drawable.host_guide_3, R.drawable.host_guide_4};
    private int[] titleRes = {R.string.host_guide_title1, R.string.host_guide_title2, R.string.host_guide_title3};
    private int[] contentRes = {R.string.host_guide_content1, R.string.host_guide_content2, R.string.host_guide_content3};

    private ViewPager guidePager;
    private MagicIndicator pageIndicator;
    private CircleNavigator circleNavigator;
    private ViewGroup normalIndicator;
    private TextView indicatorTitle;
    private TextView indicatorContent;
    private ViewGroup lastIndicator;
    private TextView lastTitle;
    private ImageView nextButton;
    /**
     * One animator shared across page changes; a new change cancels any run still in progress.
     */
    private ValueAnimator indicatorAnimator;
    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            goToMain();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
                NBSTraceEngine.startTracing(this.getClass().getName());

                super.onCreate(savedInstanceState);

                        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_welcome_splash_layout;
    }

    @Override
    protected void initInitialData() {
        super.initInitialData();
        adjustDensity();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        normalIndicator = (ViewGroup) findViewById(R.id.ll_normal_indicator);
        indicatorTitle = (TextView) findViewById(R.id.tv_indicator_title);
        indicatorContent = (TextView) findViewById(R.id.tv_indicator_content);

        lastIndicator = (ViewGroup) findViewById(R.id.ll_last_indicator);
        lastTitle = (TextView) findViewById(R.id.tv_last_title);

        nextButton = (ImageView) findViewById(R.id.iv_splash_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 隐藏时不允许点击跳转
                if (lastIndicator.getAlpha() > 0.5f) {
                    goToMain();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The panel starts on the page 0 texts with the last-page panel fully transparent,
        // matching the pager's first page.
        indicatorTitle.setText(titleRes[0]);
        indicatorContent.setText(contentRes[0]);
        lastIndicator.setAlpha(0f);

        guidePager = (ViewPager) findViewById(R.id.vp_user_guide);
        pageIndicator = (MagicIndicator) findViewById(R.id.indicator_user_guide);
        circleNavigator = new CircleNavigator(this);
        circleNavigator.setSelectedIndicator(R.drawable.host_user_guide_indicator_selected, DensityUtils.dp2px(this, 10.0F));
        circleNavigator.setNormalIndicator(R.drawable.host_user_guide_indicator_normal, DensityUtils.dp2px(this, 10.0F));
        // Dot count comes from guideImages.length, the same array the adapter builds pages from,
        // so dots and pages stay equal.
        circleNavigator.setCircleCount(guideImages.length);
        pageIndicator.setNavigator(circleNavigator);
        MagicIndicatorHelper.bind(pageIndicator, guidePager);

        //创建并设置Adapter
        AdapterViewpager viewpager = new AdapterViewpager(this, guideImages);
        guidePager.setAdapter(viewpager);

        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Page last shown, kept across callbacks so that each change knows which page it came
            // from.
            int currentPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //不处理
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (position == currentPage) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                animateIndicator(position, currentPage);
                currentPage = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //不处理
            }
        });
        // Runs after the views are found, since it edits their layout params.
        adjustIndicatorMargins();
    }

    private void adjustDensity() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sets density so that the screen width equals 375 dp; for example, a 1080-pixel-wide
        // screen gets density 2.88 and densityDpi (int) 460.8 = 460.
        float targetDensity = displayMetrics.widthPixels / 375.0F;
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = (int) (160.0F * targetDensity);
        // Setting scaledDensity equal to density means sp sizes ignore the user's font scale here.
        displayMetrics.scaledDensity = targetDensity;
    }

    private void adjustIndicatorMargins() {
        int width = BaseConfig.getScreenWidth();
        int height = BaseConfig.getScreenHeight();
        float proportion = (float) height / width;

        // A height-to-width ratio above 1.78 marks screens taller than 16:9; for example, 2160 by
        // 1080 gives 2.0. Such screens get 30 dp more above both text panels and 50 dp more above
        // the dots.
        if (proportion > 1.78f) {
            int marginTop = DensityUtils.dp2px(this, 30.0F);
            ViewGroup.MarginLayoutParams lastParams = (ViewGroup.MarginLayoutParams) lastIndicator.getLayoutParams();
            lastParams.topMargin += marginTop;

            ViewGroup.MarginLayoutParams normalParams = (ViewGroup.MarginLayoutParams) normalIndicator.getLayoutParams();
            normalParams.topMargin += marginTop;

            ViewGroup.MarginLayoutParams circleParams = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();
            circleParams.topMargin += DensityUtils.dp2px(this, 50.0F);
        }
    }

    private void animateIndicator(final int position, int last) {
        final int lastIndex = guideImages.length - 1;
        // Only moves onto or off the last page switch panels; moves among the first three pages
        // just cross-fade the texts.
        final boolean toAnim = position == lastIndex || last == lastIndex;
        // Going by the code, showing is the panel visible before the move, which fades out, and
        // hiding is the one that fades in. On reaching the last page normalIndicator fades out and
        // lastIndicator fades in; leaving it does the reverse.
        final ViewGroup showing = position == lastIndex ? normalIndicator : lastIndicator;
        final ViewGroup hiding = position == lastIndex ? lastIndicator : normalIndicator;

        if (indicatorAnimator != null) {
            // Cancelling also fires onAnimationEnd, so the previous run snaps to its final alphas
            // before the new one starts.
            indicatorAnimator.cancel();
        }

        // One sweep from 1 through 0 to -1 over 600 ms: the positive half fades a view out, and
        // the negative half fades one in through the absolute value.
        indicatorAnimator = ValueAnimator.ofFloat(1f, 0f, -1f);

        indicatorAnimator.setDuration(600);
        indicatorAnimator.setStartDelay(0);
        indicatorAnimator.setRepeatCount(0);
        indicatorAnimator.setRepeatMode(ValueAnimator.RESTART);
        indicatorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the end alphas directly, which also covers a run that was cancelled partway
                // through.
                if (toAnim) {
                    hiding.setAlpha(1f);
                    showing.setAlpha(0f);
                } else {
                    normalIndicator.setAlpha(1f);
                    indicatorTitle.setAlpha(1f);
                    indicatorContent.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float lastValue = 1f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (toAnim) {
                    // Keeps the old panel at 0 during the negative half, so the two panels are not
                    // faded in together.
                    if (value >= 0) {
                        showing.setAlpha(value);
                    } else if (value < 0) {
                        showing.setAlpha(0f);
                        hiding.setAlpha(Math.abs(value));
                    }
                } else {
                    indicatorTitle.setAlpha(Math.abs(value));
                    indicatorContent.setAlpha(Math.abs(value));
                    // Text is swapped once, on the first frame where the value turns negative,
                    // while title and content are near transparent. For example, moving from page
                    // 0 to 1, the page 0 texts fade out, titleRes[1] is set, and it fades in.
                    // position is never the last index on this path, so the three-entry arrays
                    // stay in range.
                    if (value < 0 && lastValue >= 0) {
                        indicatorTitle.setText(titleRes[position]);
                        indicatorContent.setText(contentRes[position]);
                    }
                }
                // lastValue starts at 1 and belongs to this listener instance, so each run detects
                // its own zero crossing.
                lastValue = value;
            }
        });
        indicatorAnimator.start();
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.host_activity_translate_right_in, R.anim.host_activity_translate_right_out);

        // The flag is stored after the main page has been started and before this page finishes.
        HomePrefs.setNewSplash(true);
        finish();
    }

    /**
     * Pager adapter that builds one ImageView per drawable resource when the pager asks for a
     * position.
     */
    public class AdapterViewpager extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        private Context context;

        private int[] images;

        public AdapterViewpager(Context context, int[] images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int image = images[position];
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, since the page key is that view.
            container.removeView((View) object);
        }
    }

        /**
         * Like the lifecycle overrides below, this only brackets the superclass call with
         * monitoring hooks.
         */
        @Override
        public boolean onKeyDown(int i, KeyEvent keyEvent) {

                NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
                return super.onKeyDown(i, keyEvent);
        }

        @Override
        protected void onRestart() {
                NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
                super.onRestart();
                        NBSAppInstrumentation.activityRestartEndIns();
        }

        @Override
        protected void onResume() {
                NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
                super.onResume();
                        NBSAppInstrumentation.activityResumeEndIns();
        }

        @Override
        protected void onStart() {
                NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
                super.onStart();
                        NBSAppInstrumentation.activityStartEndIns();
        }

        @Override
        protected void onStop() {
                NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
                super.onStop();
        }
}
