/*
 * Footer for a paged list that shows a loading row, a no-more-data row, or neither. init inflates
 * both rows into this FrameLayout and styles their texts from XML attributes. The setters later
 * change size, color and text on the live TextViews, and the three show and hide methods each set
 * both rows, so at most one row is ever visible after any of them.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;

// 包含数据加载中及加载完成后的已无更多数据的视图
public class LoadFooterView extends FrameLayout {
    // 正在加载提示
    private View loadingContainer;
    private TextView loadingText;
    @ColorInt
    private int loadingTextColor;
    /**
     * Text size in pixels, as handed to setTextSize with COMPLEX_UNIT_PX.
     */
    private float loadingTextSize;
    private CharSequence loadingTextContent;

    // 已加载完成无更多数据提示
    private View loadFinishedContainer;
    private TextView loadFinishedText;
    @ColorInt
    private int loadFinishedTextColor;
    private float loadFinishedTextSize;
    private CharSequence loadFinishedTextContent;

    public LoadFooterView(@NonNull Context context) {
        this(context, null);
    }

    public LoadFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing this as root attaches the layout to this view and returns this, so the lookups
        // below search the inflated rows.
        View rootView = View.inflate(context, R.layout.finance_common_load_footer_view, this);

        loadingContainer = rootView.findViewById(R.id.ll_loading_more);
        loadFinishedContainer = rootView.findViewById(R.id.ll_load_more_end);

        loadingText = (TextView) rootView.findViewById(R.id.tv_loading_view);
        loadFinishedText = (TextView) rootView.findViewById(R.id.tv_loading_no_data);

        TypedArray a = null;
        try {
            // Attributes missing from XML fall back to the defaults below; the array is recycled
            // in finally even if a lookup throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.LoadFooterView);
            // The default is 14sp turned into pixels and truncated by the cast, e.g. at a font
            // scale of 2.75 that is 38.5, giving 38.
            loadingTextSize = a.getDimension(R.styleable.LoadFooterView_bfLoadingTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            loadingTextColor = a.getColor(R.styleable.LoadFooterView_bfLoadingTextColor, ContextCompat.getColor(context, R.color.gray_222222));
            loadingTextContent = a.getString(R.styleable.LoadFooterView_bfLoadingTextContent);

            // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize);
            loadingText.setTextColor(loadingTextColor);
            // Empty or missing content leaves the text defined in the layout.
            if (!TextUtils.isEmpty(loadingTextContent)) {
                loadingText.setText(loadingTextContent);
            }

            // The finished row uses the same size and color defaults as the loading row.
            loadFinishedTextSize = a.getDimension(R.styleable.LoadFooterView_bfLoadFinishedTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            loadFinishedTextColor = a.getColor(R.styleable.LoadFooterView_bfLoadFinishedTextColor, ContextCompat.getColor(context, R.color.gray_222222));
            loadFinishedTextContent = a.getString(R.styleable.LoadFooterView_bfLoadFinishedTextContent);

            loadFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFinishedTextSize);
            loadFinishedText.setTextColor(loadFinishedTextColor);
            if (!TextUtils.isEmpty(loadFinishedTextContent)) {
                loadFinishedText.setText(loadFinishedTextContent);
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public void setLoadingTextColor(@ColorInt int loadingTextColor) {
        this.loadingTextColor = loadingTextColor;
        loadingText.setTextColor(this.loadingTextColor);
    }

    /**
     * Takes a size in pixels, not sp.
     */
    public void setLoadingTextSize(int loadingTextSize) {
        this.loadingTextSize = loadingTextSize;
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize);
    }

    public void setLoadingTextContent(CharSequence loadingTextContent) {
        this.loadingTextContent = loadingTextContent;
        // Unlike init, an empty or null value here does clear the text.
        loadingText.setText(loadingTextContent);
    }

    public void setLoadFinishedTextColor(@ColorInt int loadFinishedTextColor) {
        this.loadFinishedTextColor = loadFinishedTextColor;
        loadFinishedText.setTextColor(loadFinishedTextColor);
    }

    public void setLoadFinishedTextSize(int loadFinishedTextSize) {
        // Also in pixels, like setLoadingTextSize.
        this.loadFinishedTextSize = loadFinishedTextSize;
        loadFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFinishedTextSize);
    }

    public void setLoadFinishedTextContent(CharSequence loadFinishedTextContent) {
        this.loadFinishedTextContent = loadFinishedTextContent;
        loadFinishedText.setText(loadFinishedTextContent);
    }

    public void hide() {
        // Both rows become GONE, so neither takes any space.
        loadingContainer.setVisibility(View.GONE);
        loadFinishedContainer.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadFinishedContainer.setVisibility(View.GONE);
    }

    public void showLoadFinished() {
        loadingContainer.setVisibility(View.GONE);
        loadFinishedContainer.setVisibility(View.VISIBLE);
    }
}
