/*
 * A stepper control with minus and plus buttons around a number, kept between minNumber and
 * maxNumber. Clicks change currentNumber by one, then refreshButtons sets each button's enabled
 * state and icon from the bounds, and the text is redrawn. The bound setters re-run refreshButtons
 * but do not move currentNumber. setCurrentNumber stores any value, then updates the text and
 * buttons. setEnable and setAddEnable set button state directly, until the next refreshButtons
 * replaces it.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.dnh.R;

public class SelectCountView extends RelativeLayout implements View.OnClickListener {

    private final String TAG = SelectCountView.class.getSimpleName();

    public interface NumberChangedListener {

    }

    public interface ObjectChangedListener {

    }

    protected int maxNumber = Integer.MAX_VALUE;
    protected int minNumber = 1;
    /**
     * Set during field initialisation, so it starts at 1; a later setMinNumber does not change it.
     */
    protected int currentNumber = minNumber;
    private TextView numberText;
    private NumberChangedListener numberChangedListener;
    private ObjectChangedListener objectChangedListener;
    private ImageView addButton;
    private ImageView subButton;
    private int addIconRes;
    private int addDisabledIconRes;
    private int subIconRes;
    private int subDisabledIconRes;
    private Context context;
    private int parentPosition;


    public SelectCountView(Context context) {
        // Each constructor chains down to the three-argument one, which inflates the layout; the
        // extra context assignments only repeat the application-context value.
        this(context, null);
        this.context = context.getApplicationContext();
    }


    public SelectCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context.getApplicationContext();
    }

    public SelectCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById lookups below depend on the ids in that layout.
        LayoutInflater.from(this.context).inflate(R.layout.dnh_view_select_count, this);
        addButton = (ImageView) findViewById(R.id.iv_add_number);
        subButton = (ImageView) findViewById(R.id.iv_sub_number);
        numberText = (TextView) findViewById(R.id.tv_number_content);
        // Normal and disabled icon pairs, used by refreshButtons, setAddEnable and setEnable.
        addIconRes = R.drawable.dnh_number_select_plus;
        addDisabledIconRes = R.drawable.dnh_number_select_plus_disabled;
        subIconRes = R.drawable.dnh_number_select_minus;
        subDisabledIconRes = R.drawable.dnh_number_select_minus_disabled;
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
    }

    public void setOnNumberChangedListener(NumberChangedListener listener) {
        numberChangedListener = listener;
    }

    public void setOnObjectChangedListener(ObjectChangedListener listener) {
        objectChangedListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks at a bound change nothing: with min 1, max 3 and current 3, plus is ignored, and
        // minus gives 2 with both buttons enabled.
        if (view.getId() == R.id.iv_sub_number) {
            if (currentNumber > minNumber) {
                currentNumber--;
                refreshButtons();
                refreshText();
            }
        } else if (view.getId() == R.id.iv_add_number) {
            if (currentNumber < maxNumber) {
                currentNumber++;
                refreshButtons();
                refreshText();
            }
        }
    }

    /**
     * Enabling succeeds only below maxNumber, so enable=true with current equal to max still shows
     * the disabled icon; the minus button is left as is.
     */
    public void setAddEnable(boolean enable) {
        if (enable && currentNumber < maxNumber) {
            addButton.setEnabled(true);
            addButton.setImageResource(addIconRes);
        } else {
            addButton.setEnabled(false);
            addButton.setImageResource(addDisabledIconRes);
        }
    }

    private void refreshButtons() {
        // Minus is enabled only above minNumber and plus only below maxNumber; with min 1 and
        // current 1, minus is disabled.
        if (currentNumber > minNumber) {
            subButton.setEnabled(true);
            subButton.setImageResource(subIconRes);
        } else {
            subButton.setEnabled(false);
            subButton.setImageResource(subDisabledIconRes);
        }
        if (currentNumber < maxNumber) {
            addButton.setEnabled(true);
            addButton.setImageResource(addIconRes);
        } else {
            addButton.setEnabled(false);
            addButton.setImageResource(addDisabledIconRes);
        }
    }

    private void refreshText() {
        String text = String.valueOf(currentNumber);
        numberText.setText(text);
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * currentNumber is not clamped: current 5 with max set to 3 disables plus and leaves 5 shown.
     */
    public void setMaxNumber(int max) {
        maxNumber = max;
        refreshButtons();
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int min) {
        minNumber = min;
        refreshButtons();
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    /**
     * No bounds check here; the button states follow from the new value compared with the current
     * bounds.
     */
    public void setCurrentNumber(int current) {
        currentNumber = current;
        String text = String.valueOf(currentNumber);
        numberText.setText(text);
        refreshButtons();
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parent) {
        parentPosition = parent;

    }

    public void setTextImgBacground(int res) {
        numberText.setBackgroundResource(res);
    }

    /**
     * Sets both buttons regardless of the bounds; onClick still checks the bounds, so an enabled
     * minus at the minimum does nothing.
     */
    public void setEnable(boolean enable) {
        addButton.setEnabled(enable);
        subButton.setEnabled(enable);
        if (enable) {
            addButton.setImageResource(addIconRes);
            subButton.setImageResource(subIconRes);
        } else {
            addButton.setImageResource(addDisabledIconRes);
            subButton.setImageResource(subDisabledIconRes);
        }

    }
}
