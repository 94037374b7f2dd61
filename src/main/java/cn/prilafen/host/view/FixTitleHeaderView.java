/*
 * Home page header bar showing a title, a city label and a message icon with a red tip badge.
 * Tapping the city opens a city chooser page through UrlRouter for a result and passes the chosen
 * city to a CityChangeListener. Tapping the message icon either starts login or opens the message
 * page. updateHederColor tints the text and icons and fills the background with the top strip of
 * the home top bitmap; setData calls it after toggling the badge. The city name lives in a static
 * field written by updateCityName, so every instance and getCityName see the last value written.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.home.adapter.HomeFullTopAdapter;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Deprecated
@NBSInstrumented
public class FixTitleHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Inflating with this view as the root attaches the layout to it and returns this view, so
     * this field refers to the header itself.
     */
    private RelativeLayout mRootLayout;
    /**
     * Cropped top strip of the home top bitmap, built once and reused by later color updates until
     * it is null or recycled.
     */
    private Bitmap mHeaderBitmap;

    private View   mTitlell;
    private ImageView  mTitleBg;
    private TextView   mTitle;
    private ImageView  mTitleMsg;
    private TextView   mRedTipTv;
    private TextView   mCityTv;
    private ImageView  mCityAdrrowIv;
    /**
     * Set only by updateCityName and sent in the chooser url, so it is null until that has run.
     */
    private String       mCityAdCode;//城市行政区编码
    private Context        mContext;//承载视图的上下文
    private CityChangeListener mListener;//header点击触发城市切换的回调
    private boolean mIsShow;//是否展示tip
    //城市名称，静态保存，供getCityName读取
    private static String mCityName;

    /**
     * 返回城市名称
     * @return 城市名称
     */
    public static String getCityName() {
        // Null until updateCityName has run on some instance that has its city label.
        return mCityName;
    }

    public FixTitleHeaderView(Context context) {
        this(context, null);
    }

    public FixTitleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixTitleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        mRootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.host_layout_home_fix_header_small, this);

        mTitlell = findViewById(R.id.host_title_layout_small);
        mTitleBg = (ImageView) findViewById(R.id.view_title_white_background_small);
        mTitle = (TextView) findViewById(R.id.tv_app_title_small);
        mTitleMsg = (ImageView) findViewById(R.id.iv_home_message_black_small);
        mRedTipTv = (TextView) findViewById(R.id.tv_home_message_num_small);

        mCityTv = (TextView) findViewById(R.id.tv_header_city);
        mCityAdrrowIv = (ImageView) findViewById(R.id.iv_city_arrow);

        // Only these two children get click handling; onClick tells them apart by id.
        mTitleMsg.setOnClickListener(this);
        mCityTv.setOnClickListener(this);

    }

    /**
     * 设置是否显示tip
     * @param isShow [true,显示 false,不显示]
     */
    public void setData(boolean isShow) {
        mIsShow = isShow;
        if (mRedTipTv != null) {
            mRedTipTv.setVisibility(mIsShow ? VISIBLE : GONE);
        }
        // The color refresh runs on every setData call, even when the badge visibility did not
        // change.
        updateHederColor();
    }

    public interface CityChangeListener {
        void onCityChanged(String cityName, String cityCode);
    }

    /**
     * 设置城市选择结果的回调
     * @param listener
     */
    public void setHeaderListener(CityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_header_city: //城市可以点击
                // Both values are inserted unquoted and as they are, so a city that was never set
                // gives the text null for adCode and name.
                String result = String.format("prilafen://hybrid/page/common/chooseCity?parameters={\"adCode\":%s,\"name\":%s}",
                        mCityAdCode,mCityName);
                // The chooser result goes only to the listener, and only when both are non-null.
                // The label is not changed here, so the listener side has to call updateCityName
                // to show the new city.
                UrlRouter.openForResult(mContext, result, new PageResultCallback<ChosenCity>() {
                    @Override
                    public void onPageComplete(ChosenCity chosenCity) {
                        if (mListener != null && chosenCity != null) {
                            mListener.onCityChanged(chosenCity.getCityName(),chosenCity.getCityCode());
                        }
                    }
                });
                LogUtils.logEvent("", "");
                break;
            case R.id.iv_home_message_black_small://未登录时先登录，否则打开H5页面的信息中心
                // Returning early skips the exit call at the end, so it is made here to keep enter
                // and exit paired.
                if (!LoginFacade.isLogin()) {
                    LoginFacade.login(mContext);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                LogUtils.logEvent("", "");
                UrlRouter.open(mContext, H5Url.message.getUrl());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 改变view上的颜色
     * @param i 透明度值:小于128时隐藏标题栏,否则显示标题栏并按 2*i-255 设置透明度
     */
    public void setAlpha(int i) {
        // This int overload sits beside View.setAlpha(float) and does not change the view's own
        // alpha. Inputs 128..255 map linearly to 1..255: 128 gives 1, 200 gives 145 and 255 gives
        // 255. Below 128 the whole title layout is hidden.
        if (i < 128) {
            mTitlell.setVisibility(View.GONE);
        } else {
            mTitlell.setVisibility(View.VISIBLE);
            int alpha = 2 * i - 255;
            // Only the badge, the background image and the message icon are faded; the title and
            // city text keep full opacity.
            EventIdBuilder.setTextAlpha(alpha, new TextView[]{mRedTipTv});
            EventIdBuilder.setImageAlpha(alpha, new ImageView[]{mTitleBg});
            EventIdBuilder.setImageAlpha(alpha, new ImageView[]{mTitleMsg});
        }
    }

    /**
     * 刷新header颜色，顶部背景取首页大图的上部切图.
     */
    public void updateHederColor() {
        Bitmap favor = HomeFullTopAdapter.getTopBitmap();
        // Without a usable source bitmap the method returns before any tint or background change.
        if (favor == null) return;
        if (favor.isRecycled()) return;

        // The crop height is 69dp, or 44dp below API 19; at density 3 that is 207px or 132px.
        // createBitmap needs the source to be at least this tall.
        int statusBarHeight = DensityUtils.dp2px(mContext, 69.0F);
        if (Build.VERSION.SDK_INT < 19) {
            statusBarHeight = DensityUtils.dp2px(mContext, 44.0F);
        }
        // The resource color is the fallback. Any exception from reading or parsing the top info's
        // desc, including a missing info object, leaves it in place.
        int color = mContext.getResources().getColor(R.color.host_black_2);
        try {
            color = Color.parseColor(HomeFullTopAdapter.getTopInfo().desc);
        } catch (Exception e) {}
        mTitle.setTextColor(color);
        mCityTv.setTextColor(color);
        mCityAdrrowIv.setColorFilter(color);
        mTitleMsg.setColorFilter(color);
        // Clearing the background leaves only the cropped strip visible behind the title.
        mTitleBg.setBackground(null);
        // The crop is reused while it is alive, so a new top bitmap is not picked up until the
        // cached one is null or recycled.
        if (mHeaderBitmap == null || mHeaderBitmap.isRecycled()) {
            mHeaderBitmap = Bitmap.createBitmap(favor, 0, 0, favor.getWidth(), statusBarHeight);
        }
        mTitleBg.setImageBitmap(mHeaderBitmap);
    }

    /**
     * 设置城市名
     * @param cityName
     */
    public void updateCityName(String cityName,String cityAdCode) {
        // Without the city TextView nothing is stored, not even the static name.
        if (mCityTv != null) {
            if (TextUtils.isEmpty(cityName)) {
                // An empty name swaps in both the unknown-city name and code from resources, and
                // the passed code is ignored.
                mCityName = mContext.getString(R.string.host_unknown_city);
                mCityAdCode = mContext.getString(R.string.host_unknown_city_code);
            } else {
                mCityName = cityName;
                mCityAdCode = cityAdCode;
            }
            // Names longer than four characters show their first three characters plus an
            // ellipsis, so a five-character name becomes three characters and "...". A
            // four-character name is shown whole.
            if (mCityName.length() > 4) {
                mCityTv.setText(mCityName.substring(0, 3) + "...");
            } else {
                mCityTv.setText(mCityName);
            }
        }
    }

}
