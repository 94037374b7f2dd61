/*
 * Draws a fixed number of password slots over an EditText and tracks how many characters the field
 * holds. Colors, sizes and the slot count come from the PasswordInputView styleable, falling back
 * to resource defaults. onDraw fills a white rounded box. In tag mode 0 it then draws a filled dot
 * for each entered character and a short line for each empty slot; in other modes it draws slot
 * dividers and dots. onTextChanged updates the count, requests a redraw and, in mode 0, calls the
 * length-full listener when the count reaches 6.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class PwdEidtTextCoustonView extends EditText {


    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Inset, in pixels, of the background box from each edge of the view.
     */
    private final int innerPadding = 1;

    private final int innerMargin = 1;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 0 selects the dot-and-line style and enables the full callback; any other value selects the
     * divided-box style.
     */
    private int tagMode;

    private int borderColor;
    private float borderWidth;
    private float borderRadius;

    private int passwordLength;

    private int passwordColor;
    private float passwordWidth;
    private float passwordRadius;

    /**
     * Character count of the current text, set in onTextChanged; onDraw uses it to split filled
     * slots from empty ones.
     */
    private int textLength;

    private EditTextLengthFullListener textChangeListener;

    private List<String> passwordList = new ArrayList<String>();

    public PwdEidtTextCoustonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        int defaultBorderColor = resources.getColor(R.color.default_ev_border_color);
        float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
        float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);

        int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
        int defaultPasswordColor = resources.getColor(R.color.default_ev_password_color);
        float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
        float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);

        // Load attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PasswordInputView, 0, 0);

        try {
            borderColor = a.getColor(
                    R.styleable.PasswordInputView_borderColor,
                    defaultBorderColor);
            borderWidth = a.getDimension(
                    R.styleable.PasswordInputView_borderWidth2,
                    defaultBorderWidth);
            borderRadius = a.getDimension(
                    R.styleable.PasswordInputView_borderRadius,
                    defaultBorderRadius);

            passwordLength = a.getInt(
                    R.styleable.PasswordInputView_passwordLength,
                    defaultPasswordLength);
            passwordColor = a.getColor(
                    R.styleable.PasswordInputView_passwordColor,
                    defaultPasswordColor);
            passwordWidth = a.getDimension(
                    R.styleable.PasswordInputView_passwordWidth,
                    defaultPasswordWidth);
            passwordRadius = a.getDimension(
                    R.styleable.PasswordInputView_passwordRadius,
                    defaultPasswordRadius);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
        passwordPaint.setTextSize(30f);

        this.linePaint.setStrokeWidth(5f);
        this.linePaint.setColor(passwordColor);
        // Makes the view call onDraw so the custom slots get painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        //内边框
        RectF inRectF = new RectF(innerPadding, innerPadding, width - innerPadding, height - innerPadding);

        // Reset to white on every draw. The box uses the paint's default fill style and is drawn
        // after super.onDraw, so it paints over the field's own text and only the custom marks
        // show.
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(inRectF, borderRadius, borderRadius, borderPaint);

        if (this.tagMode == 0) {
            int centerY = height / 2;
            // Half of one slot's width, by integer division: width 600 with 6 slots gives 50, so
            // slot centers fall at 50, 150, ... 550.
            float passwordRadius = width / passwordLength / 2;
            //画已输入密码圆点
            for (int i = 0; i < textLength; i++) {
                float circleCenterX = width * i / passwordLength + passwordRadius;
                float circleBottomY = centerY;
                // In this mode each filled dot has radius passwordWidth + 2.
                canvas.drawCircle(circleCenterX, circleBottomY, passwordWidth + 2, passwordPaint);
            }
            //绘制未输入位置的横线
            for (int i = textLength; i < passwordLength; i++) {
                float circleCenterX = width * i / passwordLength + passwordRadius;
                // Each empty-slot line runs from center - passwordWidth to center + 2 *
                // passwordWidth + 10; with passwordWidth 8 and center 50 it spans 42 to 76.
                canvas.drawLine(circleCenterX - passwordWidth,
                        centerY,
                        circleCenterX + 2 * passwordWidth + 10,
                        centerY,
                        linePaint);
            }
        } else {

            // Dividers use the configured border color at 1 pixel; the next draw sets the color
            // back to white for the box.
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(1);

            for (int i = 1; i < passwordLength; i++) {
                // Dividers sit between slots at width * i / passwordLength, for example 100
                // through 500 for width 600 and 6 slots; none are drawn at the outer edges.
                float lineStartX = width * i / passwordLength;
                canvas.drawLine(lineStartX, 0, lineStartX, height, borderPaint);
            }

            int centerY = height / 2;
            float passwordRadius = width / passwordLength / 2;


            for (int i = 0; i < textLength; i++) {
                float circleCenterX = width * i / passwordLength + passwordRadius;
                float circleBottomY = centerY;
                canvas.drawCircle(circleCenterX, circleBottomY, passwordWidth, passwordPaint);
            }
        }


    }

    public void setOnEidtTextChangeListener(EditTextLengthFullListener listener) {
        this.textChangeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Recounted from the whole text, so inserts and deletes anywhere keep textLength exact.
        textLength = text.toString().length();
        // Fires at exactly 6 whatever passwordLength is, and only in mode 0; the listener must be
        // set before the text can reach that length.
        if (tagMode == 0 && textLength == 6) {
            textChangeListener.onEidtTextLengthFull();
        }
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // onDraw sets this paint's color itself on every pass, so the stored field is what the
        // divided-box style actually uses.
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * The slot count is the divisor in onDraw's integer math, so it must be non-zero.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    /**
     * Colors both the dots and the empty-slot lines.
     */
    public void setContentColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        this.linePaint.setColor(passwordColor);
        invalidate();
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public Paint getPasswordPaint() {
        return passwordPaint;
    }

    /**
     * Replaces the dot paint without requesting a redraw, so the change shows at the next draw.
     */
    public void setPasswordPaint(Paint passwordPaint) {
        this.passwordPaint = passwordPaint;
    }

    public interface EditTextLengthFullListener {
        public void onEidtTextLengthFull();
    }

    public int getEidtPwdTag() {
        return tagMode;
    }

    /**
     * Requests a redraw because the tag switches the drawing style; the tag also decides whether
     * the full callback fires.
     */
    public void setEidtPwdTag(int tag) {
        this.tagMode = tag;
        invalidate();
    }
}
