/*
 * Shows a popup anchored to a recommended item where the user picks tags they are not interested
 * in and then submits that feedback. updateNoIterestView fills the tag grid from a
 * UserRecomendInfo and wires the item and submit clicks. showAtView then measures the content and
 * places it below or above the anchor with a matching arrow. Selected tag ids collect in one list
 * shared by both click handlers; submitting sends them through NetClient, closes the popup,
 * restores the host window and tells the OnRemoveListner which item to drop. The host window is
 * dimmed as soon as the object is built, not when it is shown.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.InterestTag;
import cn.prilafen.android.user.model.NoInterestTagInput;
import cn.prilafen.android.user.model.UserRecomendInfo;
import cn.prilafen.android.user.url.UserApi;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐内容不感兴趣弹窗
 */

public class UserInterestPopupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private TextView mTitleTv;
    private TextView mNoInterestTv;
    private ViewGroupGridView mGirdView;
    private Window mWindow;
    private ImageView mArrowUp;
    private ImageView mArrowDown;
    /**
     * Vertical offset added to the anchor's y, recomputed by each showAtView call depending on
     * which side the popup opens.
     */
    private int mOffsetY;
    /**
     * Horizontal inset of the arrow from the anchor's left edge and the base of mOffsetY; set once
     * in the constructor.
     */
    private int mOffsetX;

    public UserInterestPopupWindow(Window window) {
        this.mWindow = window;
        mContext = window.getContext();
        // Full-width, content-height popup: it is always shown at x 0, so only the arrow's left
        // margin follows the anchor horizontally.
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(mContext).inflate(UserResources.Layout.user_recommend_no_interest
                , null);
        // Inflated with a null parent, so layout params on the layout's root are not applied and
        // the popup's own size from above governs.
        mPopupWindow.setContentView(rootView);
        //设置背景半透明
        setBackgroundAlpha(window, 0.4f);
        //获取焦点
        mPopupWindow.setFocusable(true);
        //设置可以点击
        mPopupWindow.setOutsideTouchable(true);
        mTitleTv = (TextView) rootView.findViewById(UserResources.Id.tv_no_title);
        mNoInterestTv = (TextView) rootView.findViewById(UserResources.Id.tv_no_intereest_one);
        mGirdView = (ViewGroupGridView) rootView.findViewById(UserResources.Id.vggv_interest_grid);
        mArrowUp = (ImageView) rootView.findViewById(UserResources.Id.iv_arrow_up);
        mArrowDown = (ImageView) rootView.findViewById(UserResources.Id.iv_arrow_down);
        // Whichever way the popup closes (outside touch, focus loss, submit), the host window's
        // alpha returns to 1 and its dim flag is cleared, undoing the dimming set in this
        // constructor.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                setBackgroundAlpha(mWindow, 1f);
            }
        });
        // Example: if 9 dp converts to 18 px, the inset is 23 px.
        mOffsetX = DensityUtils.dpToPx(mContext, 9) + 5;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha 0.0-1.0
     */
    private void setBackgroundAlpha(Window window, float alpha) {
        // Alpha at or above 1 clears FLAG_DIM_BEHIND and anything lower sets it; the alpha is
        // written to the attributes either way, so restoring with 1f undoes both.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (alpha >= 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = alpha;  //0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * 更新不感兴趣界面内容
     */
    public void updateNoIterestView(final UserRecomendInfo recomendInfo) {
        // A null info leaves the labels, grid and listeners as a previous call left them, or
        // empty.
        if (recomendInfo != null) {
            //更新标签内容
            mNoInterestTv.setText(mContext.getResources().getString(UserResources.StringRes2.user_no_interest));
            mTitleTv.setText(mContext.getResources().getString(UserResources.StringRes2.user_choose_no_interest));
            // Ids of the currently selected tags; both listeners below capture this same list, so
            // submit sends exactly what the grid toggles left in it.
            final List<Integer> selectTags = new ArrayList<>();
            final NoInterrestAdapter adapter = new NoInterrestAdapter();
            adapter.setmTags(recomendInfo.recTagList);
            mGirdView.setColumn(2);
            mGirdView.setDividerWidth(DensityUtils.dpToPx(mContext, 20));
            mGirdView.setColumnDividerWidth(DensityUtils.dpToPx(mContext, 17));
            mGirdView.setAdapter(adapter);
            mGirdView.setOnItemClickListener(new ViewGroupGridView.OnItemClickListener() {
                @Override
                public void onItemClick(View parent, View view, int position) {
                    // Only cells tagged with an Integer id react; the adapter sets that tag only
                    // for rows with data, so other cells ignore taps.
                    Object tag = view.getTag();
                    if (tag instanceof Integer) {
                        Integer id = (Integer) tag;
                        Object posTag = view.getTag(UserResources.Id.user_position);
                        // Selection state lives on the cell itself under the user_position key: no
                        // value means unselected, so the tap selects it; the string marker means
                        // selected, so the tap clears it.
                        if (posTag == null) {
                            view.setBackground(mContext.getResources().getDrawable(UserResources.Drawable2.user_interest_item_bg_selected));
                            view.setTag(UserResources.Id.user_position, "selected");
                            ((TextView) view).setTextColor(mContext.getResources().getColor(UserResources.ColorRes2.user_yellow_F0AF05));
                            selectTags.add(id);
                        } else {
                            view.setBackground(mContext.getResources().getDrawable(UserResources.Drawable2.user_feedback_item_bg_normal));
                            view.setTag(UserResources.Id.user_position, null);
                            ((TextView) view).setTextColor(mContext.getResources().getColor(UserResources.ColorRes2.ysf_black_222222));
                            // id is an Integer object, so this is List.remove(Object) and drops
                            // the id by value, not by index; e.g. with [7, 3], removing 3 leaves
                            // [7].
                            selectTags.remove(id);
                        }
                        // With one or more selections the button text changes and the title shows
                        // the count through a format string, e.g. 2 after two taps; at zero both
                        // labels return to their initial text.
                        if (selectTags.size() >= 1) {
                            mNoInterestTv.setText(mContext.getResources().getString(UserResources.StringRes2.user_addres_delete_content_ok));
                            mTitleTv.setText(mContext.getString(UserResources.StringRes2.user_interrest_nums,
                                    selectTags.size()));
                        } else {
                            mNoInterestTv.setText(mContext.getResources().getString(UserResources.StringRes2.user_no_interest));
                            mTitleTv.setText(mContext.getString(UserResources.StringRes2.user_choose_no_interest));
                        }
                    }
                }
            });
            //不感兴趣
            mNoInterestTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ToastUtils.showText("将减少类似商品的推荐");
                    // Submits even with nothing selected, in which case tagIdList is an empty
                    // list.
                    NoInterestTagInput input = new NoInterestTagInput();
                    input.recItemId = recomendInfo.recItemId;
                    input.recType = recomendInfo.recType;
                    input.recDataJson = recomendInfo.recDataJson;
                    // The field refers to the same list object the grid listener fills.
                    input.tagIdList = selectTags;
                    input.trackId = recomendInfo.trackId;
                    // The request is not awaited: the popup closes and the listener fires right
                    // away, whatever the server answers.
                    uploadNoInterestTag(input);
                    mPopupWindow.dismiss();
                    setBackgroundAlpha(mWindow, 1f);
                    // The listener is optional; it gets the same info object this popup was filled
                    // from, so the caller can remove that item.
                    if (mOnRemoveListner != null) {
                        mOnRemoveListner.onItemRemove(recomendInfo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Call after updateNoIterestView so the measured height includes the tag grid.
     */
    public void showAtView(View view) {
        int[] location = getViewLocation(view);
        int popHeight = getPopHeight();
        int locationY;
        // Opens below when the screen height minus the popup height exceeds the anchor's top.
        // Example: screen 1920, popup 600, inset 23: anchor y 1000 gives 1320 > 1000, so y = 1000
        // + 23 + 42 = 1065 with the up arrow; anchor y 1400 opens above at 1400 − 600 + 23 = 823
        // with the down arrow.
        if (BaseConfig.getScreenHeight() - popHeight > location[1]) {
            locationY = location[1];
            //显示向上的箭头
            mArrowUp.setVisibility(View.VISIBLE);
            mArrowDown.setVisibility(View.GONE);
            mOffsetY = mOffsetX + 42;
            LinearLayout.LayoutParams paramsUp = (LinearLayout.LayoutParams) mArrowUp.getLayoutParams();
            // Shifts the arrow so it points at the anchor, inset from its left edge.
            paramsUp.leftMargin = location[0] + mOffsetX;
            mArrowUp.setLayoutParams(paramsUp);
        } else {
            locationY = location[1] - popHeight;
            mArrowUp.setVisibility(View.GONE);
            mArrowDown.setVisibility(View.VISIBLE);
            mOffsetY = mOffsetX;
            LinearLayout.LayoutParams paramsDown = (LinearLayout.LayoutParams) mArrowDown.getLayoutParams();
            paramsDown.leftMargin = location[0] + mOffsetX;
            mArrowDown.setLayoutParams(paramsDown);
        }
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, locationY + mOffsetY);
    }

    /**
     * popwindow的高度
     */
    private int getPopHeight() {
        // The popup is not laid out before showing, so it is measured without constraints to get
        // the content's natural height.
        mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = mPopupWindow.getContentView().getMeasuredHeight();
        return popupHeight;
    }

    /**
     * 获取指定View的坐标（相对整个窗口）
     */
    private final int[] getViewLocation(final View view) {
        final int[] loc = new int[2];
        // Coordinates are relative to the view's window: index 0 is x, index 1 is y.
        view.getLocationInWindow(loc);
        return loc;
    }

    /**
     * 上传不感兴趣标签
     */
    private void uploadNoInterestTag(NoInterestTagInput input) {
        // Both callbacks are empty, so neither success nor error changes the UI.
        NetClient.request(UserApi.NO_INTEREST_TAG, input, new NetCallback() {
            @Override
            public void onSuccess(Object o, boolean b) {

            }

            @Override
            public void onError(NetError netError) {

            }
        });
    }

    /**
     * Feeds the tag grid: each cell is a TextView showing a tag name and tagged with that tag's
     * id.
     */
    private class NoInterrestAdapter extends BaseAdapter {
        private List<InterestTag> mTags;

        public void setmTags(List<InterestTag> tages) {
            this.mTags = tages;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid has no cells before setmTags.
            return mTags == null ? 0 : mTags.size();
        }

        @Override
        public InterestTag getItem(int position) {
            // Out-of-range positions yield null instead of throwing.
            return position >= 0 && position < getCount() ? mTags.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when given one and inflates only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(UserResources.Layout.user_recommend_no_interest_item
                        , parent, false);
            }
            // Only a TextView cell with a non-null item gets text and the id tag; otherwise a
            // reused cell keeps whatever it held before.
            if (convertView instanceof TextView) {
                InterestTag item = getItem(position);
                if (item != null) {
                    ((TextView) convertView).setText(item.name);
                    convertView.setTag(item.id);
                }
            }
            return convertView;
        }
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setOnRemoveListner(OnRemoveListner onRemoveListner) {
        this.mOnRemoveListner = onRemoveListner;
    }

    private OnRemoveListner mOnRemoveListner;

    /**
     * popwindow删除item的回调接口
     */
    public interface OnRemoveListner {
        /**
         * Called once per submit with the info the popup was filled from.
         */
        void onItemRemove(UserRecomendInfo topicAFItem);
    }

}
