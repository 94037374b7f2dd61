package cn.prilafen.android.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside the bank list: touching a letter tells the listener and shows the
 * letter in the dialog text.
 */
public class LettersBar extends View {

    public interface OnLetterChangeListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private TextView dialogText;
    private OnLetterChangeListener listener;
    private int touched = -1;

    public LettersBar(Context context) {
        this(context, null);
    }

    public LettersBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setLetterColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextDialog(TextView dialogText) {
        this.dialogText = dialogText;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (dialogText != null) {
                dialogText.setVisibility(View.GONE);
            }
            return true;
        }
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
            if (dialogText != null) {
                dialogText.setText(letters[index]);
                dialogText.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
