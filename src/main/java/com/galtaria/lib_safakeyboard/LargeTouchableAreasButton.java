/*
 * Widens a Button's tappable region beyond its drawn bounds by setting a TouchDelegate on its
 * parent, using per-side margins read from layout attributes. The delegate is rebuilt only when
 * the button's bounds change.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

public class LargeTouchableAreasButton extends Button {
	private final int defaultInset = 0;
	/**
	 * Extra margins in pixels: getDimension converts the XML dimension, and the cast drops the
	 * fraction.
	 */
	private int additionBottom = 0;
	private int additionLeft = 0;
	private int additionRight = 0;
	private int additionTop = 0;

	/**
	 * -1 sentinels make the first onLayout always differ, so a delegate is installed.
	 */
	private int layoutLeft = -1;
	private int layoutRight = -1;
	private int layoutBottom = -1;
	private int layoutTop = -1;

	public LargeTouchableAreasButton(Context context) {
		super(context);
	}

	public LargeTouchableAreasButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public LargeTouchableAreasButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
		// "addition" sets all four sides, then each per-side attribute overrides it. Example:
		// addition 10px with additionTop 20px gives 20 on top and 10 on the other sides.
		int addition = (int) typedArray.getDimension(R.styleable.LargeTouchableAreaView_addition, 0f);
		additionBottom = addition;
		additionLeft = addition;
		additionRight = addition;
		additionTop = addition;
		additionBottom = (int) typedArray.getDimension(R.styleable.LargeTouchableAreaView_additionBottom, additionBottom);
		additionLeft = (int) typedArray.getDimension(R.styleable.LargeTouchableAreaView_additionLeft, additionLeft);
		additionRight = (int) typedArray.getDimension(R.styleable.LargeTouchableAreaView_additionRight, additionRight);
		additionTop = (int) typedArray.getDimension(R.styleable.LargeTouchableAreaView_additionTop, additionTop);
		typedArray.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// onLayout can repeat with identical bounds; this check avoids a new delegate on every
		// pass.
		if (left != layoutLeft || top != layoutTop || right != layoutRight || bottom != layoutBottom) {
			layoutLeft = left;
			layoutTop = top;
			layoutRight = right;
			layoutBottom = bottom;
			View parent = (View) getParent();
			// The rect uses the parent's coordinates, like onLayout's arguments, and taps inside
			// it are routed to this button.
			TouchDelegate touchDelegate = new TouchDelegate(new Rect(
					left - additionLeft,
					top - additionTop,
					right + additionRight,
					bottom + additionBottom), this);
			parent.setTouchDelegate(touchDelegate);
		}
	}

}
