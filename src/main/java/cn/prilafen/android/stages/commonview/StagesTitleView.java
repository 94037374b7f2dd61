/*
 * Title bar widget that inflates its own layout into this FrameLayout, binds a back icon, a right
 * icon, a right text menu and a page title, and offers a setter for each. Taps on the three
 * clickable views reach clickBack, clickRightIcon or clickRightMenu, which forward to the listener
 * the host registered and pass the tapped view. With no listener registered, a tap does nothing.
 */
package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.stages.StagesResources;

import com.prilafen.app.ui.R;

public class StagesTitleView extends FrameLayout {
    /**
     * Assigned by the binding during initView; null before that and again after the binding is
     * unbound.
     */
    @BindView(R.id.tv_3_1)
    ImageView backIcon;
    @BindView(R.id.query_bankcardlist_prompt_layout)
    ImageView rightIcon;
    @BindView(R.id.tv_name_bank_auth)
    TextView rightTvMenu;
    @BindView(R.id.tv_scan_idcard)
    TextView pageTitle;

    /**
     * Each stays null until its setter runs; the matching click method checks for null before
     * forwarding.
     */
    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnRightIconClickListener;
    private View.OnClickListener mOnRightMenuClickListener;

    public StagesTitleView(@NonNull Context context) {
        this(context, null);
    }

    public StagesTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StagesTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating and binding here lets every setter below use the bound views right after
        // construction.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_view_title_bar, this);
        // Must follow the inflate call, because binding looks the child views up inside this view
        // and requires each one to be present.
        ButterKnife.bind(this);
    }

    public void setTitle(@StringRes int resId) {
        pageTitle.setText(resId);
    }

    public void setBackIconVisible(boolean visible) {
        // GONE also frees the icon's layout space, unlike INVISIBLE.
        backIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIconResId(@DrawableRes int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightMenu(@Nullable String text) {
        // Null and "" both hide the menu, so setRightMenu(null) removes it.
        if (TextUtils.isEmpty(text)) {
            rightTvMenu.setVisibility(View.GONE);
        } else {
            rightTvMenu.setVisibility(View.VISIBLE);
            rightTvMenu.setText(text);
        }
    }

    public void setRightMenuRes(@StringRes int resId) {
        // -1 is the hide marker; every other value goes to setText as a string resource id.
        if (resId == -1) {
            rightTvMenu.setVisibility(View.GONE);
        } else {
            rightTvMenu.setVisibility(View.VISIBLE);
            rightTvMenu.setText(resId);
        }
    }

    public void setRightMenuColor(@ColorRes int colorRes){
        rightTvMenu.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Replaces any earlier listener; passing null makes a back tap do nothing.
     */
    public void setOnBackClickListener(OnClickListener mOnBackClickListener) {
        this.mOnBackClickListener = mOnBackClickListener;
    }

    public void setOnRightIconClickListener(OnClickListener mOnRightIconClickListener) {
        this.mOnRightIconClickListener = mOnRightIconClickListener;
    }

    public void setOnRightMenuClickListener(OnClickListener mOnRightMenuClickListener) {
        this.mOnRightMenuClickListener = mOnRightMenuClickListener;
    }

    /**
     * Called by the binding's debounced click listener; the registered listener gets backIcon as
     * its view argument.
     */
    @OnClick(2131756780)
    public void clickBack() {
        if (mOnBackClickListener != null) {
            mOnBackClickListener.onClick(backIcon);
        }
    }

    @OnClick(2131755715)
    public void clickRightIcon() {
        if (mOnRightIconClickListener != null) {
            mOnRightIconClickListener.onClick(rightIcon);
        }
    }

    @OnClick(2131757302)
    public void clickRightMenu() {
        if (mOnRightMenuClickListener != null) {
            mOnRightMenuClickListener.onClick(rightTvMenu);
        }
    }
}
