/*
 * Full-screen overlay that fills an offscreen bitmap with a background color and clears a rounded
 * rectangle in it, leaving a see-through hole. The geometry comes from styled attributes or
 * constructor arguments and is scaled from dp to pixels once in init. Flags can then pin it to the
 * screen's right edge, the bottom, the middle fifth or a tab slot. init must run before onDraw,
 * which redraws the whole bitmap on each pass; setMaginTop moves the hole vertically afterwards.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.host.res.HollowShapeStyleable;
import cn.prilafen.host.utils.NavBarUtils;

public class HollowShapeView extends FrameLayout {

    /**
     * Offscreen ARGB_8888 bitmap of screen width by the height worked out in init, cleared and
     * redrawn on every onDraw.
     */
    private Bitmap mEraserBitmap;
    private Canvas mEraserCanvas;
    /**
     * With CLEAR mode, whatever this paint covers becomes fully transparent, which is how the hole
     * is cut.
     */
    private Paint mEraser;
    private float mDensity;
    private Context mContext;

    /**
     * The geometry fields hold dp (or pixels when density is 1) until init multiplies them by
     * mDensity.
     */
    private int mRx ; // 圆角半径
    private int mRy ; // 圆角半径
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;
    private int mBackgroundColor;

    private boolean mParentRight;//相对父布局是否居右
    private boolean mParentBottom; //相对父布局是否居底
    private boolean mParentCenter;//相对父布局是否居居中

    /**
     * One-based slot in a row of five; zero leaves mLeft alone.
     */
    private int mTabIndex;

    public HollowShapeView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public HollowShapeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read by index; 7 is the bottom flag and 8 the right flag, the reverse of
        // the field order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, HollowShapeStyleable.HowllowShapeView);
        // init treats a color of -1 as not set.
        mBackgroundColor = typedArray.getColor(0, -1);
        mRx = typedArray.getInteger(1, 0);
        mRy = typedArray.getInteger(2, 0);
        mLeft = typedArray.getInteger(3, 0);
        mTop = typedArray.getInteger(4, 0);
        mRight = typedArray.getInteger(5, 0);
        mBottom = typedArray.getInteger(6, 0);

        mParentRight  = typedArray.getBoolean(8, false);
        mParentBottom = typedArray.getBoolean(7, false);
        mParentCenter = typedArray.getBoolean(9, false);
        mTabIndex = typedArray.getInteger(10, 0);
        mDensity = mContext.getResources().getDisplayMetrics().density;
        init(null, 0);
        typedArray.recycle();
    }


    public HollowShapeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HollowShapeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes dp values scaled by the device density; the center flag and tab index keep their
     * defaults of false and 0.
     */
    public HollowShapeView(Context context, int backgrond, int left, int top, int right, int bottom, int rx, int ry, boolean isParentRight, boolean isParentBottom) {
        this(context);
        mBackgroundColor = backgrond;
        mRx = rx;
        mRy = ry;
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;

        mParentRight = isParentRight;
        mParentBottom = isParentBottom;

        mDensity = mContext.getResources().getDisplayMetrics().density;
        init(null, 0);
    }

    /**
     * Density is fixed at 1, so the values are used as pixels; rx serves as both corner radii and
     * no edge pinning takes place.
     */
    public HollowShapeView(Context context, int backgrond, int left, int top, int right, int bottom, int rx) {
        this(context);
        mBackgroundColor = backgrond;
        mRx = rx;
        mRy = rx;
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;

        mParentRight = false;
        mParentBottom = false;
        mDensity = 1.0f;
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // FrameLayout, as a ViewGroup, skips onDraw unless this is turned off.
        this.setWillNotDraw(false);
        Point point = new Point();
        point.x = mContext.getResources().getDisplayMetrics().widthPixels;
        // The height starts from BaseConfig.getPushStatus() and is reduced by
        // BaseConfig.getCachedType() when NavBarUtils.isNavBarHidden() is true. This height sizes
        // the bitmap and anchors the bottom pinning.
        point.y = BaseConfig.getPushStatus();
        if (NavBarUtils.isNavBarHidden()) {
            point.y = point.y - BaseConfig.getCachedType();
        }
        // The casts truncate, so 10dp at density 2.75 gives 27px.
        mRx = (int) (mRx * mDensity);
        mRy = (int) (mRy * mDensity);
        mLeft = (int) (mLeft * mDensity);
        mTop  = (int) (mTop * mDensity);
        mRight = (int) (mRight * mDensity);
        mBottom = (int) (mBottom * mDensity);
        if (mParentRight) {
            // The right edge goes 10dp in from the screen width; 1080px at density 3 gives 1050.
            mRight = point.x - (int)(10 * mDensity);
        }
        if (mTabIndex > 0) {
            // The left edge moves to the tab's fifth plus 12dp; width 1080, density 3 and tab 3
            // give 432 + 36 = 468. mRight is not changed.
            mLeft = (point.x * (mTabIndex - 1))/5 + (int)(12 * mDensity);
        }
        if (mParentBottom) {
            // The hole keeps its height and slides so that its bottom sits 5dp above the bitmap
            // height. With height 2000, density 3, top 100 and bottom 160, the bottom becomes 1985
            // and the top 1925.
            int distance = mBottom - mTop;
            mBottom = point.y - (int)(5 * mDensity);
            mTop = mBottom - distance;
        }
        if (mParentCenter) {
            // Checked last, so it overrides the tab and right-edge results with the middle fifth
            // inset 3dp on each side: 441 to 639 for width 1080 at density 3.
            mLeft = (point.x * 2)/5 + (int)(3 * mDensity);
            mRight = (point.x * 3)/5 - (int)(3 * mDensity);
        }
        mBackgroundColor = mBackgroundColor != -1 ? mBackgroundColor : Color.parseColor("");
        mEraserBitmap = Bitmap.createBitmap(point.x,point.y, Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);
        mEraser = new Paint();
        mEraser.setColor(0xFFFFFFFF);
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
        Logger.debug("tourguide","getHeight: " + point.y);
        Logger.debug("tourguide","getWidth: " + point.x);
    }

    /**
     * The values are taken as pixels, with no density scaling or bottom pinning.
     */
    public void setMaginTop(int Top, int bottom) {
        this.mTop = Top;
        this.mBottom = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: clear, then fill, then cut; cutting before the fill would paint over the
        // hole.
        mEraserBitmap.eraseColor(Color.TRANSPARENT);
        mEraserCanvas.drawColor(mBackgroundColor);
        // Despite its name this is the hole's rectangle; mRx and mRy round its corners.
        RectF oval = new RectF(mLeft, mTop, mRight, mBottom);

        mEraserCanvas.drawRoundRect(oval,mRx, mRy, mEraser);
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);


    }
}
