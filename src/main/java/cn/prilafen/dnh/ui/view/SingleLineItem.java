/*
 * A RelativeLayout row that inflates a fixed layout with a left text and icon, a right text and
 * icon and a divider, and styles them from XML attributes. The constructor first reads the
 * attributes into fields and only then lets initViews copy those fields into the inflated
 * children. Because of that order, the public setters work only once construction is done.
 * Afterwards, texts are changed on the children directly and the divider by re-running
 * updateDivider. onMeasure replaces a wrap_content height with a fixed default height.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.AppUtils;

public class SingleLineItem extends RelativeLayout {

    /**
     * Field initializers run after super() returns, so getContext() is already usable here. The
     * attribute fields below take these values as defaults, so these lines must stay declared
     * above them.
     */
    private final int defaultTextSize = dpToPx(14);
    private final int defaultMargin = 0;
    private final int defaultIconPadding = dpToPx(5);
    private final int defaultHeight = dpToPx(50);
    private final int defaultDividerColor = ContextCompat.getColor(getContext(), R.color.credit_default_divider);

    private ViewGroup container;

    private TextView leftTextView;
    private ImageView leftIconView;
    private TextView rightTextView;
    private ImageView rightIconView;
    private View divider;

    //左侧点击事件监听器
    private OnLeftClickListener leftClickListener;

    //属性集合
    private Drawable backgroundDrawable;
    private String leftText;
    private float leftTextSize = defaultTextSize;
    private int leftTextColor = 0;
    private Drawable leftIcon;
    private int leftIconPadding = defaultIconPadding;
    private String rightText;
    private float rightTextSize = defaultTextSize;
    private int rightTextColor = 0;
    private Drawable rightIcon;
    private int rightIconPadding = defaultIconPadding;
    private boolean enterable = false;
    private boolean hasDivider = true;
    private int dividerColor = defaultDividerColor;
    private int dividerLeftMargin = 0;
    private int dividerRightMargin = 0;

    public SingleLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //读取属性值
        readAttributes(attrs);

        // Must come after readAttributes, because initViews copies the parsed fields into the
        // children once and nothing re-reads them later.
        initViews();
    }

    public SingleLineItem(Context context) {
        this(context, null);
    }

    private int dpToPx(float dp) {
        return AppUtils.dpToPx(getContext(), dp);
    }

    private void initViews() {
        // Inflates with this view as parent, so the layout's views become children of this row and
        // the findViewById calls below can reach them.
        inflate(getContext(), R.layout.dnh_item_repay_list, this);
        container = (ViewGroup) findViewById(R.id.ll_container);
        leftTextView = (TextView) findViewById(R.id.left_text);
        leftIconView = (ImageView) findViewById(R.id.left_icon);
        rightTextView = (TextView) findViewById(R.id.right_text);
        rightIconView = (ImageView) findViewById(R.id.right_icon);
        divider = findViewById(R.id.divider);

        container.setBackground(backgroundDrawable);
        leftTextView.setText(leftText);
        // Sizes are already pixels, from getDimensionPixelSize or dpToPx, so the PX unit keeps
        // them from being scaled a second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setTextColor(leftTextColor);
        // An icon is made visible and given a start margin only when a drawable exists; otherwise
        // it keeps whatever visibility the layout gives it.
        if (leftIcon != null) {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageDrawable(leftIcon);
            // The cast to RelativeLayout.LayoutParams requires the icon's parent in the inflated
            // layout to be a RelativeLayout.
            LayoutParams layoutParams = (LayoutParams) leftIconView.getLayoutParams();
            layoutParams.setMargins(leftIconPadding, 0, 0, 0);
            leftIconView.setLayoutParams(layoutParams);
        }
        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        if (rightIcon != null) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageDrawable(rightIcon);
            LayoutParams layoutParams = (LayoutParams) rightIconView.getLayoutParams();
            layoutParams.setMargins(rightIconPadding, 0, 0, 0);
            rightIconView.setLayoutParams(layoutParams);
        }
        updateDivider();
    }

    //设置左侧文字
    public void setLeftText(CharSequence text) {
        // Changes only the view; the leftText field keeps its XML value.
        leftTextView.setText(text);
    }

    //设置右侧文字
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    //设置左侧点击监听器
    public void setLeftClickListener(OnLeftClickListener leftClickListener) {
        // A non-null listener attaches click handlers to both the left icon and the left text.
        // Passing null stores null but leaves handlers attached earlier in place.
        this.leftClickListener = leftClickListener;
        if (this.leftClickListener != null) {
            leftIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            leftTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Can be called after construction; when the divider is shown, updateDivider re-applies the
     * current dividerColor and margins.
     */
    public void setDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        updateDivider();
    }

    private void readAttributes(AttributeSet attrs) {

        // getIndexCount and getIndex below visit only the attributes actually set in XML or a
        // style, so every unset field keeps its initializer default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleLineItem);

        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.SingleLineItem_background) {
                backgroundDrawable = typedArray.getDrawable(index);
            } else if (index == R.styleable.SingleLineItem_leftTextContent) {
                leftText = typedArray.getString(index);
            } else if (index == R.styleable.SingleLineItem_leftTextSize) {
                leftTextSize = typedArray.getDimensionPixelSize(index, defaultTextSize);
            } else if (index == R.styleable.SingleLineItem_leftTextColor) {
                leftTextColor = typedArray.getColor(index, 0);
            } else if (index == R.styleable.SingleLineItem_leftIcon) {
                leftIcon = typedArray.getDrawable(index);
            } else if (index == R.styleable.SingleLineItem_leftIconPadding) {
                leftIconPadding = typedArray.getDimensionPixelSize(index, defaultIconPadding);
            } else if (index == R.styleable.SingleLineItem_rightTextContent) {
                rightText = typedArray.getString(index);
            } else if (index == R.styleable.SingleLineItem_rightTextSize) {
                rightTextSize = typedArray.getDimensionPixelSize(index, defaultTextSize);
            } else if (index == R.styleable.SingleLineItem_rightTextColor) {
                rightTextColor = typedArray.getColor(index, 0);
            } else if (index == R.styleable.SingleLineItem_rightIcon) {
                rightIcon = typedArray.getDrawable(index);
            } else if (index == R.styleable.SingleLineItem_rightIconPadding) {
                rightIconPadding = typedArray.getDimensionPixelSize(index, defaultIconPadding);
            } else if (index == R.styleable.SingleLineItem_enterable) {
                enterable = typedArray.getBoolean(index, false);
            } else if (index == R.styleable.SingleLineItem_hasDivider) {
                hasDivider = typedArray.getBoolean(index, false);
            } else if (index == R.styleable.SingleLineItem_dividerColor) {
                dividerColor = typedArray.getColor(index, dividerColor);
            } else if (index == R.styleable.SingleLineItem_dividerLeftMargin) {
                dividerLeftMargin = typedArray.getDimensionPixelSize(index, dividerLeftMargin);
            } else if (index == R.styleable.SingleLineItem_dividerRightMargin) {
                dividerRightMargin = typedArray.getDimensionPixelSize(index, dividerRightMargin);
            }

        }

        // Recycled once all values are read; the TypedArray must not be used after this.
        typedArray.recycle();

        // Because this runs after the loop, enterable overrides any rightIcon and rightIconPadding
        // given in XML with a fixed drawable and a 2 dp margin.
        if (enterable) {
            rightIcon = ContextCompat.getDrawable(getContext(), R.drawable.dnh_icon_btn_go);
            rightIconPadding = AppUtils.dpToPx(getContext(), 2);
        }
    }

    private void updateDivider() {
        if (hasDivider) {
            divider.setVisibility(VISIBLE);
            divider.setBackgroundColor(dividerColor);
            // The cast requires the divider's parent in the inflated layout to be a LinearLayout.
            // The left and right margins inset the line from the row's edges.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            layoutParams.setMargins(dividerLeftMargin, 0, dividerRightMargin, 0);
            divider.setLayoutParams(layoutParams);
        } else {
            divider.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass measures the children first; only its height result is replaced
        // afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = getMeasuredHeight();

        int height = heightSize;

        // wrap_content arrives as AT_MOST, so the height becomes defaultHeight (50 dp) whatever
        // the children need. An exact spec such as 80 px keeps the 80 px that super measured.
        if (heightMode == MeasureSpec.AT_MOST) {// wrap_content
            height = defaultHeight;
        }

        int width = getMeasuredWidth();

        setMeasuredDimension(width, height);
    }

    //左侧点击监听器接口
    public interface OnLeftClickListener {
    }
}
