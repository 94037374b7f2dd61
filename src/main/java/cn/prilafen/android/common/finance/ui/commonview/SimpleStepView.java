/*
 * A step row built from a fixed layout inflated into this FrameLayout, holding a dot image,
 * status, date and message texts and a left line. Every constructor ends in initView, which looks
 * up the child views and then applies the XML attributes through the same public setters that
 * callers use at run time. Because of that order, the child view fields are set before any setter
 * can run. The setters only forward to the child views and keep no other state.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;

public class SimpleStepView extends FrameLayout {

    private ImageView dotView;
    private TextView statusView;
    private TextView dateView;
    private TextView msgView;
    private View leftLine;

    public SimpleStepView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with a zero default style attribute, so
     * initView runs once per instance.
     */
    public SimpleStepView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Only available from API 21, because the four-argument FrameLayout constructor it forwards to
     * exists only there; it calls initView itself rather than chaining.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleStepView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {

        // Inflating with this view as the root attaches the layout's children to it, so the
        // lookups below search those inflated children.
        View view = View.inflate(context, R.layout.finance_common_simple_step_view, this);

        dotView = (ImageView) view.findViewById(R.id.iv_dot);
        statusView = (TextView) view.findViewById(R.id.tv_step_status);
        dateView = (TextView) view.findViewById(R.id.tv_step_date);
        msgView = (TextView) view.findViewById(R.id.tv_step_msg);
        leftLine = view.findViewById(R.id.v_line_left);

        // attrs may be null when the view is built in code; then each getter returns its default:
        // null text for status, date and message, the gray_222222 color, a hollow dot, a hidden
        // left line and a visible message.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleStepView);

        setStepStatus(a.getText(R.styleable.SimpleStepView_bfStepStatus));
        setStepStatusColor(a.getColor(R.styleable.SimpleStepView_bfStepStatusColor, getResources().getColor(R.color.gray_222222)));
        setStepDate(a.getText(R.styleable.SimpleStepView_bfStepDate));
        setStepMsg(a.getText(R.styleable.SimpleStepView_bfStepMsg));
        setFillCircle(a.getBoolean(R.styleable.SimpleStepView_bfFillCircle, false));
        setLeftLineVisible(a.getBoolean(R.styleable.SimpleStepView_bfShowLeftLine, false));
        setStepMsgVisible(a.getBoolean(R.styleable.SimpleStepView_bfShowStepMsg, true));

        // The TypedArray must be recycled once every value has been read and must not be read
        // afterwards.
        a.recycle();

    }

    /**
     * 填充
     * @param fillCircle true:填充 false:空心
     */
    public void setFillCircle(boolean fillCircle) {
        dotView.setImageResource(fillCircle ? R.mipmap.finance_common_img_dot_fill : R.mipmap.finance_common_img_dot_border);
    }

    public void setStepStatus(CharSequence status) {
        statusView.setText(status);
    }

    public void setStepStatusColor(@ColorInt int color) {
        statusView.setTextColor(color);
    }

    public void setStepDate(CharSequence date) {
        dateView.setText(date);
    }

    public void setStepMsg(CharSequence msg) {
        msgView.setText(msg);
    }

    /**
     * 左侧线是否可见
     * @param visible true 可见，false 不显示
     */
    public void setLeftLineVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the line's space in the layout, so hiding it does not
        // shift the other views.
        leftLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 描述信息是否可见
     * @param visible true 可见，false 不显示
     */
    public void setStepMsgVisible(boolean visible) {
        // As with the left line, a hidden message still reserves its space.
        msgView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
