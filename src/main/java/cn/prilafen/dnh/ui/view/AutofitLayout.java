/*
 * FrameLayout that gives each added child its own AutofitHelper, which shrinks the child's text to
 * fit. The sizeToFit, minTextSize and precision values are read from the AutofitTextView styleable
 * when the layout is built, and addView applies them to each helper it creates. Helpers are kept
 * in a WeakHashMap keyed by the child view, so an entry lasts only while that view is otherwise
 * reachable.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

import cn.prilafen.dnh.R;
import me.grantland.widget.AutofitHelper;

public class AutofitLayout extends FrameLayout {

  private WeakHashMap<View, AutofitHelper> autofitHelpers = new WeakHashMap<>();

  private boolean sizeToFit;
  private float minTextSize;
  private float precision;

  public AutofitLayout(Context context) {
    super(context);
    initAttributes(context, null, 0);
  }

  public AutofitLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0);
  }

  public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    boolean sizeToFit = true;
    // -1 marks minTextSize and precision as unset, so addView leaves AutofitHelper's own defaults;
    // sizeToFit defaults to true.
    int minTextSize = -1;
    float precision = -1;
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
      sizeToFit = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
      minTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
      precision = ta.getFloat(R.styleable.AutofitTextView_precision, -1f);
      ta.recycle();
    }

    this.sizeToFit = sizeToFit;
    this.minTextSize = minTextSize;
    this.precision = precision;
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // Every child must be a TextView or a subclass; any other view makes this cast throw
    // ClassCastException.
    TextView textView = (TextView) child;

    AutofitHelper autofitHelper = AutofitHelper.create(textView, null, 0)
        .setEnabled(sizeToFit);

    if (precision > 0) {
      autofitHelper.setPrecision(precision);
    }
    if (minTextSize > 0) {
      // The minimum was read as a pixel dimension, hence the COMPLEX_UNIT_PX unit.
      autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    // Keyed by the child view, so each child keeps its own helper for as long as the view is
    // reachable.
    autofitHelpers.put(textView, autofitHelper);
  }
}
