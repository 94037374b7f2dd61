/*
 * Shows a dropdown in which the user marks tags they dislike on a recommended item, then reports
 * the choice and asks the owner to remove the item. The constructor inflates the layout and dims
 * the host window straight away, before anything is shown. updateNoIterestView fills the tag grid
 * and wires up the shared selection list, and should be called before showAtView, which places the
 * popup above or below the anchor with a matching arrow. Both the confirm button and dismissal
 * restore the window through setBackgroundAlpha.
 */
package cn.prilafen.host.view.popup;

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
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.InterestTag;
import cn.prilafen.host.model.NoInterestTagInput;
import cn.prilafen.android.user.view.ViewGroupGridView;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HostInterestPopupWindow {
    private RemoveListener mOnRemoveListner;
    private Context mContext;
    private TextView mNoInterestTv;
    private TextView mTitleTv;
    private PopupWindow mPopupWindow;
    private ViewGroupGridView mGirdView;
    /**
     * Recomputed on every showAtView call, depending on which side of the anchor the popup opens.
     */
    private int mOffsetY;
    private int mOffsetX;
    private ImageView mArrowUp;
    private ImageView mArrowDown;
    private Window mWindow;

    /**
     * The window is both the dimming target and the source of the Context used for inflation and
     * resources.
     */
    public HostInterestPopupWindow(Window window) {
        mWindow = window;
        mContext = window.getContext();
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.host_recommend_no_interest, null);
        mPopupWindow.setContentView(layout);
        setBackgroundAlpha(window, 0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mTitleTv = (TextView) layout.findViewById(R.id.tv_no_title);
        mNoInterestTv = (TextView) layout.findViewById(R.id.tv_no_intereest_one);
        mGirdView = (ViewGroupGridView) layout.findViewById(R.id.vggv_interest_grid);
        mArrowUp = (ImageView) layout.findViewById(R.id.iv_arrow_up);
        mArrowDown = (ImageView) layout.findViewById(R.id.iv_arrow_down);
        // Runs however the popup closes, including touches outside it, so the host window always
        // gets its full alpha back and the dim flag is cleared.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                setBackgroundAlpha(mWindow, 1f);
            }
        });
        // Used both as the arrow's extra left margin and as the base vertical offset; at a density
        // of 3 it is 27 + 5 = 32 px.
        mOffsetX = DensityUtils.dpToPx(mContext, 9f)+5;
    }

    /**
     * A value of 1 or more clears the dim flag. Anything lower sets the flag and makes the whole
     * host window translucent by that alpha, for example 0.4.
     */
    private void setBackgroundAlpha(Window window,float alpha){
        WindowManager.LayoutParams light = window.getAttributes();
        if(alpha >= 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        light.alpha=alpha;
        window.setAttributes(light);
    }

    /**
     * Does nothing if the info is null, which leaves the labels and grid as they were.
     */
    public void updateNoIterestView(final HomeRecomendInfo recomendInfo) {
        if (recomendInfo != null) {
            mNoInterestTv.setText(mContext.getResources().getString(R.string.host_no_interest));
            mTitleTv.setText(mContext.getResources().getString(R.string.host_choose_no_interest));
            // Both the item-click and the confirm listeners capture this one list, so confirm
            // sends exactly the ids toggled on at that moment.
            final List<Integer> selectTags = new ArrayList<>();
            NoInterrestAdapter adapter = new NoInterrestAdapter();

            adapter.setmTags(recomendInfo.recTagList);
            mGirdView.setColumn(2);
            mGirdView.setDividerWidth(DensityUtils.dpToPx(mContext,20f));
            mGirdView.setColumnDividerWidth(DensityUtils.dpToPx(mContext,17f));
            mGirdView.setAdapter(adapter);

            mGirdView.setOnItemClickListener(new ViewGroupGridView.OnItemClickListener() {
                @Override
                public void onItemClick(View container, View view, int position) {
                    // The adapter stores each tag's id as the item view's tag; views whose tag is
                    // not an Integer are ignored.
                    Object tagObject = view.getTag();
                    if (tagObject instanceof Integer) {
                        int id = (int) tagObject;
                        // A second tag key holds the "selected" marker, which is how a second
                        // click on an item deselects it.
                        if (!"selected".equals(view.getTag(R.id.host_url))) {
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.host_interest_item_bg_selected));
                            view.setTag(R.id.host_url, "selected");
                            ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.host_yellow_about));
                            selectTags.add(id);
                        } else {
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.host_feedback_item_bg_normal));
                            view.setTag(R.id.host_url, null);
                            ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.host_black_2));
                            // The cast makes this remove(Object), which removes the id by value;
                            // an int argument would be taken as a list index.
                            selectTags.remove((Integer) id);
                        }
                        // With at least one tag selected, the button becomes the confirm label and
                        // the title shows the count; otherwise both go back to their defaults.
                        if (selectTags.size() >= 1) {
                            mNoInterestTv.setText(mContext.getResources().getString(R.string.host_ok));
                            mTitleTv.setText(mContext.getString(R.string.host_interrest_nums, selectTags.size()));
                        } else {
                            mNoInterestTv.setText(mContext.getResources().getString(R.string.host_no_interest));
                            mTitleTv.setText(mContext.getString(R.string.host_choose_no_interest));
                        }
                    }
                }
            });
            // The toast, upload, dismissal and removal callback all happen at once, without
            // waiting for the request to finish.
            mNoInterestTv.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     NBSActionInstrumentation.onClickEventEnter(v, this);
                                                     ToastUtils.showFallbackText("将减少类似商品的推荐");
                                                     NoInterestTagInput input = new NoInterestTagInput();
                                                     input.recItemId = recomendInfo.recItemId;
                                                     input.recType = recomendInfo.recType;
                                                     input.recDataJson = recomendInfo.recDataJson;
                                                     // Stores the same list object, not a copy.
                                                     input.tagIdList = selectTags;
                                                     input.trackId = recomendInfo.trackId;
                                                     uploadNoInterestTag(input);
                                                     mPopupWindow.dismiss();
                                                     setBackgroundAlpha(mWindow, 1f);
                                                     if (mOnRemoveListner != null) {
                                                         mOnRemoveListner.onRemove(recomendInfo);
                                                     }
                                                     NBSActionInstrumentation.onClickEventExit();
                                                 }
                                             }

            );
        }
    }

    /**
     * Opens below when the popup fits under the anchor's top, otherwise above it. For example,
     * with a screen 1920 px tall and a popup 600 px tall, an anchor at y = 1000 gives 1320 > 1000,
     * so the popup opens below. An anchor at y = 1400 opens it above, at y = 1400 - 600 = 800.
     */
    public void showAtView(View v) {
        int[] loc = getViewLocation(v);
        int height = getPopHeight();
        int yPos = 0;
        ImageView arrow;
        if (BaseConfig.getScreenHeight() - height > loc[1]) {
            yPos = loc[1];
            mArrowUp.setVisibility(View.VISIBLE);
            mArrowDown.setVisibility(View.GONE);
            arrow = mArrowUp;
            mOffsetY = 42+mOffsetX;
        } else {
            yPos = loc[1] - height;
            mArrowUp.setVisibility(View.GONE);
            mArrowDown.setVisibility(View.VISIBLE);
            arrow = mArrowDown;
            mOffsetY = mOffsetX;
        }
        // Both arrows use the up arrow's params object, which assumes their parent is a
        // LinearLayout; the margin lines the arrow up with the anchor's left edge.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mArrowUp.getLayoutParams();
        layoutParams.leftMargin = loc[0] + mOffsetX;
        arrow.setLayoutParams(layoutParams);
        // x is 0 because the popup spans the full width; only the arrow follows the anchor
        // horizontally.
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, yPos + mOffsetY);
    }

    private int getPopHeight() {
        // Measuring with 0, 0 means UNSPECIFIED in both directions, so the result is the content's
        // natural height even before the popup is first shown.
        mPopupWindow.getContentView().measure(0, 0);
        int height = mPopupWindow.getContentView().getMeasuredHeight();
        return height;
    }

    private final int[] getViewLocation(View v) {
        int[] loc = new int[2];
        // Coordinates are relative to the window, which showAtLocation with NO_GRAVITY also uses.
        v.getLocationInWindow(loc);
        return loc;
    }

    /**
     * Both outcomes are ignored, so a failed upload shows the user nothing.
     */
    private void uploadNoInterestTag(NoInterestTagInput input) {
        NetClient.post(ApiRequest.chooseTag, input, new NetCallback() {
            @Override
            public void onSuccess(Object result, boolean noDiff) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * Supplies one TextView per tag to the grid and stores each tag's id as that view's tag, where
     * the click handler reads it.
     */
    private class NoInterrestAdapter extends BaseAdapter {

        private List<InterestTag> mTags;

        public void setmTags(List<InterestTag> mTags) {
            this.mTags = mTags;
        }

        @Override
        public int getCount() {
            return mTags == null ? 0 : mTags.size();
        }

        @Override
        public InterestTag getItem(int position) {
            // An out-of-range position returns null, and getView then leaves the view unchanged.
            return (position >= 0 && position < getCount()) ? mTags.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled view is reused as it is, keeping whatever background, color and selection
            // marker it already had.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.host_recommend_no_interest_item, parent, false);
            }
            final InterestTag tag;
            // Only a TextView item with a tag at this position gets text and an id.
            if (v instanceof TextView && (tag = getItem(position)) != null) {
                ((TextView) v).setText(tag.name);
                v.setTag(tag.id);
            }
            return v;
        }
    }

    public void setOnRemoveListner(RemoveListener onRemoveListner) {
        mOnRemoveListner = onRemoveListner;
    }

    public interface RemoveListener {
        void onRemove(HomeRecomendInfo info);
    }
}
