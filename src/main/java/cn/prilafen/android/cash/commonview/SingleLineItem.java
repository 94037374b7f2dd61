package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.R;

/**
 * One line of the confirm page: a label (android:text) on the left, and on the right an optional
 * logo (by URL) or drawable, a text and an arrow.
 */
public class SingleLineItem extends LinearLayout {

    private final BFImageView rightImage;
    private final TextView rightText;
    private final ImageView arrow;

    public SingleLineItem(Context context) {
        this(context, null);
    }

    public SingleLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();

        TextView leftText = new TextView(context);
        leftText.setText(label);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        int logoSize = (int) (18 * getResources().getDisplayMetrics().density);
        rightImage = new BFImageView(context);
        rightImage.setVisibility(GONE);
        addView(rightImage, new LayoutParams(logoSize, logoSize));

        rightText = new TextView(context);
        rightText.setId(R.id.tv_single_line_right);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.cash_icon_arrow_right);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /**
     * The logo left of the right text; an empty URL hides it.
     */
    public void setRightTextImage(String url) {
        if (TextUtils.isEmpty(url)) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageURL(url);
        }
    }

    public void setRightTextDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        rightText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }
}
