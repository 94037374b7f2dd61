/*
 * List row with a text at each side and a thin divider at top and bottom, all configured from XML
 * attributes. init inflates the layout into this FrameLayout, reads each group of attributes in
 * turn and applies it at once with the matching apply method. Public setters later change the live
 * views and keep the stored fields in step. The apply methods cast layout params to
 * RelativeLayout.LayoutParams, so the four child views must sit directly in a RelativeLayout.
 * Every drawable is given bounds before setCompoundDrawables, which draws it at those bounds.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;

/**
 * 普通的列表项布局
 */
public class SimpleItemView extends FrameLayout {
    // 顶部分割线
    private View topDivider;
    /**
     * This default is replaced in init, where a missing attribute means the divider is shown.
     */
    private boolean showTopDivider = false;
    private int topDividerMarginLeft = 0;
    private int topDividerMarginRight = 0;
    @ColorInt
    private int topDividerColor = 0;
    /**
     * Divider height in pixels; a negative value keeps the height from the layout.
     */
    private int topDividerHeight = 0;
    // 底部分割线
    private View bottomDivider;
    private boolean showBottomDivider = false;
    private int bottomDividerMarginLeft = 0;
    private int bottomDividerMarginRight = 0;
    @ColorInt
    private int bottomDividerColor = 0;
    private int bottomDividerHeight = 0;

    // 左侧内容视图
    private TextView leftText;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    private float leftTextSize;
    @ColorInt
    private int leftTextColor;
    private int leftTextMarginLeft;
    private CharSequence leftTextContent;
    private int leftTextDrawablePadding;
    private Drawable leftTextDrawableLeft;
    private Drawable leftTextDrawableRight;

    // 右侧内容视图
    private TextView rightText;
    private float rightTextSize;
    @ColorInt
    private int rightTextColor;
    private int rightTextMarginRight;
    private CharSequence rightTextContent;
    private int rightTextDrawablePadding;
    private Drawable rightTextDrawableLeft;
    private Drawable rightTextDrawableRight;

    public SimpleItemView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing this as root attaches the layout to this view and returns this, so the lookups
        // below search the inflated children.
        View rootView = View.inflate(context, R.layout.finance_common_simple_item_view, this);

        // 顶部，底部分割线
        topDivider = rootView.findViewById(R.id.v_divider_top);
        bottomDivider = rootView.findViewById(R.id.v_divider_bottom);

        // 左侧，右侧内容
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);

        TypedArray a = null;
        try {
            // 初始化顶部分割线
            a = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
            // Dividers default to shown when the attribute is absent.
            showTopDivider = a.getBoolean(R.styleable.SimpleItemView_bfShowTopDivider, true);
            // Dimensions come back as float pixels and are truncated to int, e.g. 12.6 becomes 12.
            topDividerMarginLeft = (int) a.getDimension(R.styleable.SimpleItemView_bfTopDividerMarginLeft, 0);
            topDividerMarginRight = (int) a.getDimension(R.styleable.SimpleItemView_bfTopDividerMarginRight, 0);
            topDividerColor = a.getColor(R.styleable.SimpleItemView_bfTopDividerColor, ContextCompat.getColor(context, R.color.finance_common_color_efefef));
            // The default height is 0.5dp in pixels, truncated: at density 3 that is 1.5, giving 1
            // pixel.
            topDividerHeight = (int) a.getDimension(R.styleable.SimpleItemView_bfTopDividerHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, context.getResources().getDisplayMetrics()));
            // Each group is applied right after its attributes are read, and all of them before
            // the array is recycled.
            applyTopDivider();

            // 初始化底部分割线
            showBottomDivider = a.getBoolean(R.styleable.SimpleItemView_bfShowBottomDivider, true);
            bottomDividerMarginLeft = (int) a.getDimension(R.styleable.SimpleItemView_bfBottomDividerMarginLeft, 0);
            bottomDividerMarginRight = (int) a.getDimension(R.styleable.SimpleItemView_bfBottomDividerMarginRight, 0);
            bottomDividerColor = a.getColor(R.styleable.SimpleItemView_bfBottomDividerColor, ContextCompat.getColor(context, R.color.finance_common_color_efefef));
            bottomDividerHeight = (int) a.getDimension(R.styleable.SimpleItemView_bfBottomDividerHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, context.getResources().getDisplayMetrics()));
            applyBottomDivider();

            // 初始化左侧内容
            leftTextSize = a.getDimension(R.styleable.SimpleItemView_bfLeftTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            // Both texts default to 14sp, but each side has its own default color resource.
            leftTextColor = a.getColor(R.styleable.SimpleItemView_bfLeftTextColor, ContextCompat.getColor(context, R.color.gray_222222));
            leftTextDrawablePadding = (int) a.getDimension(R.styleable.SimpleItemView_bfLeftTextDrawablePadding, 0);
            // getDrawable returns null when the attribute is unset, leaving that side without a
            // drawable.
            leftTextDrawableLeft = a.getDrawable(R.styleable.SimpleItemView_bfLeftTextDrawableLeft);
            leftTextDrawableRight = a.getDrawable(R.styleable.SimpleItemView_bfLeftTextDrawableRight);

            leftTextMarginLeft = (int) a.getDimension(R.styleable.SimpleItemView_bfLeftTextMarginLeft, 0);
            leftTextContent = a.getString(R.styleable.SimpleItemView_bfLeftTextContent);
            applyLeftText();

            // 初始化右侧内容
            rightTextSize = a.getDimension(R.styleable.SimpleItemView_bfRightTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            rightTextColor = a.getColor(R.styleable.SimpleItemView_bfRightTextColor, ContextCompat.getColor(context, R.color.gray_999999));
            rightTextDrawablePadding = (int) a.getDimension(R.styleable.SimpleItemView_bfRightTextDrawablePadding, 0);
            rightTextDrawableLeft = a.getDrawable(R.styleable.SimpleItemView_bfRightTextDrawableLeft);
            rightTextDrawableRight = a.getDrawable(R.styleable.SimpleItemView_bfRightTextDrawableRight);

            rightTextMarginRight = (int) a.getDimension(R.styleable.SimpleItemView_bfRightTextMarginRight, 0);
            rightTextContent = a.getString(R.styleable.SimpleItemView_bfRightTextContent);
            // The right side is set up the same way as the left, with a right margin in place of a
            // left one.
            applyRightText();
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void applyTopDivider() {
        // INVISIBLE, not GONE, so a hidden divider still takes its space in the layout.
        topDivider.setVisibility(showTopDivider ? View.VISIBLE : View.INVISIBLE);
        topDivider.setBackgroundColor(topDividerColor);

        // The cast requires the divider's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topDivider.getLayoutParams();
        // Top and bottom margins are set to zero, replacing any given in the layout.
        layoutParams.setMargins(topDividerMarginLeft, 0, topDividerMarginRight, 0);

        // getDimension can return a negative value from XML; only zero or more replaces the
        // layout's height, and zero collapses the line.
        if (topDividerHeight >= 0) {
            layoutParams.height = topDividerHeight;
        }

        // Setting the params again makes the changed margins and height take effect in the next
        // layout pass.
        topDivider.setLayoutParams(layoutParams);
    }

    private void applyBottomDivider() {
        // Same rules as the top divider: hidden keeps its space, and margins and height follow
        // applyTopDivider.
        bottomDivider.setVisibility(showBottomDivider ? View.VISIBLE : View.INVISIBLE);
        bottomDivider.setBackgroundColor(bottomDividerColor);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
        layoutParams.setMargins(bottomDividerMarginLeft, 0, bottomDividerMarginRight, 0);

        if (bottomDividerHeight >= 0) {
            layoutParams.height = bottomDividerHeight;
        }

        bottomDivider.setLayoutParams(layoutParams);
    }

    private void applyLeftText() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
        // Only the left margin is set; the other three become zero.
        layoutParams.setMargins(leftTextMarginLeft, 0, 0, 0);
        leftText.setLayoutParams(layoutParams);

        leftText.setCompoundDrawablePadding(leftTextDrawablePadding);
        if (leftTextDrawableLeft != null) {
            // Bounds use intrinsic width and minimum height; setCompoundDrawables draws at exactly
            // these bounds.
            leftTextDrawableLeft.setBounds(0, 0, leftTextDrawableLeft.getIntrinsicWidth(), leftTextDrawableLeft.getMinimumHeight());
        }
        if (leftTextDrawableRight != null) {
            leftTextDrawableRight.setBounds(0, 0, leftTextDrawableRight.getIntrinsicWidth(), leftTextDrawableRight.getMinimumHeight());
        }
        // Top and bottom drawable slots are always cleared.
        leftText.setCompoundDrawables(leftTextDrawableLeft, null, leftTextDrawableRight, null);

        // Empty content keeps the text from the layout.
        if (!TextUtils.isEmpty(leftTextContent)) {
            leftText.setText(leftTextContent);
        }
        leftText.setTextColor(leftTextColor);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
    }

    private void applyRightText() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        // Only the right margin is set; the other three become zero.
        layoutParams.setMargins(0, 0, rightTextMarginRight, 0);
        rightText.setLayoutParams(layoutParams);

        rightText.setCompoundDrawablePadding(rightTextDrawablePadding);
        if (rightTextDrawableLeft != null) {
            rightTextDrawableLeft.setBounds(0, 0, rightTextDrawableLeft.getIntrinsicWidth(), rightTextDrawableLeft.getMinimumHeight());
        }
        if (rightTextDrawableRight != null) {
            rightTextDrawableRight.setBounds(0, 0, rightTextDrawableRight.getIntrinsicWidth(), rightTextDrawableRight.getMinimumHeight());
        }
        rightText.setCompoundDrawables(rightTextDrawableLeft, null, rightTextDrawableRight, null);

        // Empty content keeps the text from the layout, as on the left side.
        if (!TextUtils.isEmpty(rightTextContent)) {
            rightText.setText(rightTextContent);
        }
        rightText.setTextColor(rightTextColor);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
    }

    /**
     * Takes pixels as an int, while init stores the float read from XML.
     */
    public void setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.leftTextSize);
    }

    public void setLeftTextContent(CharSequence leftTextContent) {
        this.leftTextContent = leftTextContent;
        // An empty or null value clears the text, unlike init, which leaves the layout's text.
        leftText.setText(this.leftTextContent);
    }

    public void setLeftTextColor(@ColorInt int leftTextColor) {
        this.leftTextColor = leftTextColor;
        leftText.setTextColor(this.leftTextColor);
    }

    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rightTextSize);
    }

    public void setRightTextContent(CharSequence rightTextContent) {
        this.rightTextContent = rightTextContent;
        rightText.setText(this.rightTextContent);
    }

    public void setRightTextColor(@ColorInt int rightTextColor) {
        this.rightTextColor = rightTextColor;
        rightText.setTextColor(this.rightTextColor);
    }

    /**
     * Either drawable may be null to remove that side; bounds are set as in applyRightText. The
     * left text has no matching setter.
     */
    public void setRightTextDrawables(Drawable left, Drawable right) {
        this.rightTextDrawableLeft = left;
        this.rightTextDrawableRight = right;
        if (rightTextDrawableLeft != null) {
            rightTextDrawableLeft.setBounds(0, 0, rightTextDrawableLeft.getIntrinsicWidth(), rightTextDrawableLeft.getMinimumHeight());
        }
        if (rightTextDrawableRight != null) {
            rightTextDrawableRight.setBounds(0, 0, rightTextDrawableRight.getIntrinsicWidth(), rightTextDrawableRight.getMinimumHeight());
        }
        rightText.setCompoundDrawables(rightTextDrawableLeft, null, rightTextDrawableRight, null);
    }

    /**
     * Changes made straight on this view are not reflected in the stored fields.
     */
    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * The listener goes on the text view only, not on the whole row.
     */
    public void setLeftTextOnClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
