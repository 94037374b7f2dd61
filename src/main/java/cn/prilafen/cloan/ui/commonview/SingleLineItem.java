/*
 * A single-row list item that shows a left text with an optional icon and a right text with an
 * optional icon, plus an optional bottom divider, all set from XML attributes. The constructor
 * first copies the attributes into the fields and then inflates the row layout and pushes those
 * field values into the child views, so the two steps must keep that order. After construction,
 * the public setters change the child views or the divider directly. Measuring replaces a
 * wrap_content height with a fixed default height.
 */
package cn.prilafen.cloan.ui.commonview;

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

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.util.InputUtils;

public class SingleLineItem extends RelativeLayout {
    /**
     * Instance field initializers run after the RelativeLayout constructor returns, so
     * getContext() is already usable here and in the other dp-based defaults.
     */
    private final int DEFAULT_TEXT_SIZE = dpToPx(14);
    private final int DEFAULT_TEXT_COLOR = 0xFF000000;

    public static final String TAG = "SingleLineItem";

    private final int DEFAULT_DRAWABLE_PADDING = dpToPx(5);
    private final int DEFAULT_HEIGHT = dpToPx(50);
    /**
     * The divider colour is read from app resources once per instance, when the item is built.
     */
    private final int DEFAULT_DIVIDER_COLOR = ContextCompat.getColor(getContext(), AppResources.Color2.credit_default_divider);

    private Drawable mBackgroundDrawable;
    private String mLeftTextContent;
    /**
     * Text sizes are held in pixels, because updateView applies them with COMPLEX_UNIT_PX and not
     * as sp.
     */
    private float mLeftTextSize = DEFAULT_TEXT_SIZE;
    private int mLeftTextColor = DEFAULT_TEXT_COLOR;
    private Drawable mLeftDrawable;
    /**
     * Despite the name, this value becomes the icon's left layout margin, not view padding.
     */
    private int mLeftIconPaddingLeft = DEFAULT_DRAWABLE_PADDING;
    private String mRightTextContent;
    private float mRightTextSize = DEFAULT_TEXT_SIZE;
    private int mRightTextColor = DEFAULT_TEXT_COLOR;
    private Drawable mRightDrawable;
    private int mRightIconPaddingLeft = DEFAULT_DRAWABLE_PADDING;
    /**
     * When true, initByAttributeSet replaces any right icon with the "go" arrow drawable.
     */
    private boolean mEnterable = false;
    private boolean mHasDivider = true;
    private int mDividerColor = DEFAULT_DIVIDER_COLOR;
    private int mDividerLeftMargin = 0;
    private int mDividerRightMargin = 0;
    private ViewGroup mContainer;
    private TextView mLeftTv;
    private ImageView mLeftIv;
    private TextView mRightTv;
    private ImageView mRightIv;
    private View mDivider;
    private LeftClickListener mLeftClickListener;


    public SingleLineItem(Context context) {
        this(context, null);
    }

    /**
     * The attributes must be read before initView, because updateView copies the fields that
     * initByAttributeSet fills.
     */
    public SingleLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initByAttributeSet(attrs);
        initView();
    }

    /**
     * Only the TextView changes; mLeftTextContent keeps the value from XML.
     */
    public void setLeftText(CharSequence text) {
        mLeftTv.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRightTv.setText(text);
    }

    /**
     * The icon and the text both forward to the same callback. The field is read at click time, so
     * a later non-null listener replaces the target without registering again.
     */
    public void setLeftClickListener(LeftClickListener listener) {
        mLeftClickListener = listener;
        if (null != mLeftClickListener) {
            mLeftIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLeftClickListener.onClick();
                }
            });
            mLeftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLeftClickListener.onClick();
                }
            });
        }
    }

    /**
     * Showing the divider again reapplies its stored colour and margins.
     */
    public void setDivider(boolean hasDivider) {
        mHasDivider = hasDivider;
        showDividerOrNot();
    }

    private void initByAttributeSet(AttributeSet attrs) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, AppResources.Styleable.SingleLineItem);
        // getIndexCount/getIndex visit only the attributes actually given in XML, so any attribute
        // that is absent leaves its field at the initializer default.
        for (int i = 0, count = typedArray.getIndexCount(); i < count; i++) {
            int attrId = typedArray.getIndex(i);
            if (attrId == AppResources.Styleable.SingleLineItem_background) {
                mBackgroundDrawable = typedArray.getDrawable(attrId);
            } else if (attrId == AppResources.Styleable.SingleLineItem_leftTextContent) {
                mLeftTextContent = typedArray.getString(attrId);
            } else if (attrId == AppResources.Styleable.SingleLineItem_leftTextSize) {
                mLeftTextSize = typedArray.getDimensionPixelSize(attrId, DEFAULT_TEXT_SIZE);
            } else if (attrId == AppResources.Styleable.SingleLineItem_leftTextColor) {
                mLeftTextColor = typedArray.getColor(attrId, DEFAULT_TEXT_COLOR);
            } else if (attrId == AppResources.Styleable.SingleLineItem_leftIcon) {
                mLeftDrawable = typedArray.getDrawable(attrId);
            } else if (attrId == AppResources.Styleable.SingleLineItem_leftIconPadding) {
                mLeftIconPaddingLeft = typedArray.getDimensionPixelSize(attrId, DEFAULT_DRAWABLE_PADDING);
            } else if (attrId == AppResources.Styleable.SingleLineItem_rightTextContent) {
                mRightTextContent = typedArray.getString(attrId);
            } else if (attrId == AppResources.Styleable.SingleLineItem_rightTextSize) {
                mRightTextSize = typedArray.getDimensionPixelSize(attrId, DEFAULT_TEXT_SIZE);
            } else if (attrId == AppResources.Styleable.SingleLineItem_rightTextColor) {
                mRightTextColor = typedArray.getColor(attrId, DEFAULT_TEXT_COLOR);
            } else if (attrId == AppResources.Styleable.SingleLineItem_rightIcon) {
                mRightDrawable = typedArray.getDrawable(attrId);
            } else if (attrId == AppResources.Styleable.SingleLineItem_rightIconPadding) {
                mRightIconPaddingLeft = typedArray.getDimensionPixelSize(attrId, DEFAULT_DRAWABLE_PADDING);
            } else if (attrId == AppResources.Styleable.SingleLineItem_enterable) {
                mEnterable = typedArray.getBoolean(attrId, false);
            } else if (attrId == AppResources.Styleable.SingleLineItem_hasDivider) {
                // The false fallback is never used in practice, since this branch runs only when
                // the attribute is present. With no hasDivider attribute, the field stays true.
                mHasDivider = typedArray.getBoolean(attrId, false);
            } else if (attrId == AppResources.Styleable.SingleLineItem_dividerColor) {
                // The current field value acts as the fallback, so a missing or unreadable value
                // keeps the resource default.
                mDividerColor = typedArray.getColor(attrId, mDividerColor);
            } else if (attrId == AppResources.Styleable.SingleLineItem_dividerLeftMargin) {
                mDividerLeftMargin = typedArray.getDimensionPixelSize(attrId, mDividerLeftMargin);
            } else if (attrId == AppResources.Styleable.SingleLineItem_dividerRightMargin) {
                mDividerRightMargin = typedArray.getDimensionPixelSize(attrId, mDividerRightMargin);
            }
        }
        // The TypedArray is returned to the pool before the fields are post-processed. It must not
        // be touched after this.
        typedArray.recycle();
        // This check comes after the loop, so enterable wins over a rightIcon attribute whatever
        // their order in XML. It also sets the icon margin to 2dp, overriding rightIconPadding.
        if (mEnterable == true) {
            mRightDrawable = ContextCompat.getDrawable(getContext(),
                    AppResources.Drawable2.cloan_icon_btn_go);
            mRightIconPaddingLeft = InputUtils.dp2px(getContext(), 2);
        }
    }

    private void initView() {
        // The layout is inflated straight into this view. Every ID looked up below must exist in
        // it, or the later casts and calls fail.
        View.inflate(getContext(), AppResources.Layout.cloan_item_repay_list, this);
        mContainer = (ViewGroup) findViewById(AppResources.Id.ll_container);
        mLeftTv = (TextView) findViewById(AppResources.Id.left_text);
        mLeftIv = (ImageView) findViewById(AppResources.Id.left_icon);
        mRightTv = (TextView) findViewById(AppResources.Id.right_text);
        mRightIv = (ImageView) findViewById(AppResources.Id.right_icon);
        mDivider = findViewById(AppResources.Id.divider);
        updateView();
    }

    private void updateView() {
        // With no background attribute this passes null, which clears the container's background.
        mContainer.setBackground(mBackgroundDrawable);
        mLeftTv.setText(mLeftTextContent);
        mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
        mLeftTv.setTextColor(mLeftTextColor);
        // The icon views are only ever made visible here. With no drawable they keep whatever
        // visibility the inflated layout gives them.
        if (mLeftDrawable != null) {
            mLeftIv.setVisibility(View.VISIBLE);
            mLeftIv.setImageDrawable(mLeftDrawable);
            // The cast expects the icon's parent to be a RelativeLayout. Only the left margin is
            // set, and the other three are zeroed.
            RelativeLayout.LayoutParams lp = (LayoutParams) mLeftIv.getLayoutParams();
            lp.setMargins(mLeftIconPaddingLeft, 0, 0, 0);
            mLeftIv.setLayoutParams(lp);
        }

        mRightTv.setText(mRightTextContent);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTv.setTextColor(mRightTextColor);
        if (mRightDrawable != null) {
            mRightIv.setVisibility(View.VISIBLE);
            mRightIv.setImageDrawable(mRightDrawable);
            RelativeLayout.LayoutParams lp = (LayoutParams) mRightIv.getLayoutParams();
            lp.setMargins(mRightIconPaddingLeft, 0, 0, 0);
            mRightIv.setLayoutParams(lp);
        }
        showDividerOrNot();
    }

    private void showDividerOrNot() {
        if (mHasDivider == true) {
            mDivider.setVisibility(View.VISIBLE);
            mDivider.setBackgroundColor(mDividerColor);
            // Unlike the icons, the divider's parent must be a LinearLayout for this cast to
            // succeed.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
            lp.setMargins(mDividerLeftMargin, 0, mDividerRightMargin, 0);
            mDivider.setLayoutParams(lp);
        } else {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with wrap_content the parent usually passes AT_MOST, and on a 2x density
        // screen the height becomes 50dp = 100px. EXACTLY and UNSPECIFIED keep the height from
        // super. The children are not measured again for the new height.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = getMeasuredHeight();
        // wrap_content height falls back to the default item height
        if (mode == MeasureSpec.AT_MOST) {
            height = DEFAULT_HEIGHT;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * For example, dpToPx(14) yields the default text size in pixels for the current screen
     * density.
     */
    private int dpToPx(float dp) {
        return InputUtils.dp2px(getContext(), dp);
    }

    /**
     * A callback with no arguments, shared by the left icon and the left text.
     */
    public interface LeftClickListener {
        public void onClick();
    }
}
