/*
 * Shows a full-screen share dialog for a prepared long image and sends it to the channel the user
 * taps. showFromBundle reads the channel set, share way, share info and dim level, copies the
 * share fields, then shows the dialog. initContentView binds the views, draws the image with
 * rounded corners and, after layout, moves the close button onto the image's visible corner.
 * onResume builds the horizontal channel list, and a tap calls shareToChannel, which saves the
 * image or dispatches through ShareDispatcher, posts a LibShareResultEvent and may log a trace.
 * shareInfo must be set before the view is built, because initContentView reads it directly.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.ShareDispatcher;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.SocialTypeInfo;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.utils.BitmapUtil;
import cn.prilafen.android.share.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 长图分享界面
 */
@NBSInstrumented
public class LongPicShareFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, ShareListeners.ShareResultListener {
    private RecyclerView shareChannelList;
    private ImageView shareImageView;
    private ImageView closeImageView;

    /**
     * Channel set passed to ShareUtil.getSocialTypes and echoed in the close event; 0 here, but a
     * non-null bundle without the key gives 31.
     */
    private int shareChannel = 0;// 分享渠道
    /**
     * Selects the branch in shareToChannel: 1 image, 4 web page, 5 mini program, 0/2/3 a "not
     * supported" toast, any other value a web page; a bundle without the key gives 4.
     */
    private int shareWay = 0;   //分享方式

    /**
     * Dim amount for the window behind the dialog, applied in applyWindowSettings.
     */
    private float backgroundAlpha = 0.5F;

    private ShareDispatcher shareHandler;
    /**
     * Copied from shareInfo.imgData; when null, share way 1 falls back to a text share.
     */
    private Bitmap imageData;

    private String shareTitle;
    private String shareImageUrl;
    private String shareWebUrl;
    private String shareDescription;

    private BFShareInfo shareInfo;

    private List<SocialTypeInfo> socialTypes;

    /**
     * Callback contract for a host that opens this dialog with a given share info.
     */
    public interface LongPicDialogListener {
        void showLongPicDialog(BFShareInfo longPicShareInfo);
    }

    /**
     * With null args every field keeps its current value, so shareChannel and shareWay stay 0 and
     * shareInfo stays unset; the fragment tag is TitleMenuDialogFragment's simple name.
     */
    public void showFromBundle(FragmentManager manager, Bundle args) {
        if (args != null) {
            shareChannel = args.getInt("share_channel", 31);
            shareWay = args.getInt("share_way", 4);
            shareInfo = args.getParcelable("share_info");
            backgroundAlpha = args.getFloat("background_alpha", 0.5F);
        }
        // 初始化分享信息
        initShareInfo();
        // 显示分享对话框
        show(manager, TitleMenuDialogFragment.class.getSimpleName());

    }

    /**
     * A null shareInfo leaves the share fields unchanged, null on first use.
     */
    private void initShareInfo() {
        if (shareInfo != null) {
            shareTitle = shareInfo.shareTitle;
            shareImageUrl = shareInfo.shareImageUrl;
            shareWebUrl = shareInfo.shareWebUrl;
            shareDescription = shareInfo.shareDescription;
            imageData = shareInfo.imgData;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lib_share_dialog_fragment_share_long_pic;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getTransitionAnimation() {
        return R.style.ShareDialogAnimation;
    }

    @Override
    protected boolean isWidthMatchScreen() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        shareChannelList = (RecyclerView) mRootLayout.findViewById(R.id.hl_share_channel);
        shareImageView = (ImageView) mRootLayout.findViewById(R.id.iv_share);
        closeImageView = (ImageView) mRootLayout.findViewById(R.id.iv_share_close);
        setOnClickListener(closeImageView, shareImageView);
        applyWindowSettings();
        // A missing or recycled bitmap leaves the image view empty, and the close button keeps its
        // layout margins.
        if (shareInfo.imgData != null && !shareInfo.imgData.isRecycled()) {
            // Corner radius is 12dp, converted to pixels for this screen.
            shareImageView.setImageBitmap(BitmapUtil.getRoundCornerBitmap(shareInfo.imgData, DensityUtils.dp2px(getContext(), 12)));
            final int imageWidth = shareInfo.imgData.getWidth();
            final int imageHeight = shareInfo.imgData.getHeight();
            // 图片绘制完成后，根据图片实际显示区域调整关闭按钮的位置
            closeImageView.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) closeImageView.getLayoutParams();
                    int originalMargin = DensityUtils.dp2px(getContext(), 10);
                    int rightMargin = originalMargin;
                    int topMargin = originalMargin;
                    int[] imgLocation = new int[2];
                    shareImageView.getLocationOnScreen(imgLocation);
                    // Comparing the image's aspect ratio with the view's shows which side has
                    // empty bands. The math treats the image as centered, so the button's top or
                    // right margin grows by half the band.
                    float imgWidthHeightRatio = 1.0f * imageWidth / imageHeight;
                    int viewImageWidth = shareImageView.getWidth();
                    int viewImageHeight = shareImageView.getHeight();
                    float viewImgWidthHeightRatio = 1.0f * viewImageWidth / viewImageHeight;

                    // Image relatively wider than the view, e.g. image 1000x500 (ratio 2.0) in
                    // view 800x1200 (0.67): it fits the width, so the shown height is 800/2=400
                    // and topMargin becomes (1200-400)/2=400 plus 10dp, while rightMargin stays
                    // 10dp.
                    if (imgWidthHeightRatio > viewImgWidthHeightRatio) {
                        if (imageWidth >= viewImageWidth) {
                            topMargin = (int) ((viewImageHeight - viewImageWidth / imgWidthHeightRatio) / 2F + topMargin);
                        } else if (imageWidth < viewImageWidth) {
                            rightMargin = rightMargin + (viewImageWidth - imageWidth) / 2;
                            topMargin = topMargin + (viewImageHeight - imageHeight) / 2;
                        }
                    } else if (imgWidthHeightRatio < viewImgWidthHeightRatio) {
                        if (imageHeight >= viewImageHeight) {
                            rightMargin = (int) ((viewImageWidth - imgWidthHeightRatio * viewImageHeight) / 2F + rightMargin);
                        } else if (imageHeight < viewImageHeight) {
                            rightMargin = rightMargin + (viewImageWidth - imageWidth) / 2;
                            topMargin = topMargin + (viewImageHeight - imageHeight) / 2;
                        }
                    }

                    if (imgLocation != null) {
                        // Only the top and right margins are set; left and bottom become 0.
                        layoutParams.setMargins(0, topMargin, rightMargin, 0);
                    }
                    closeImageView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created once and bound to the activity; shareToChannel does nothing while it is null.
        if (shareHandler == null) {
            shareHandler = new ShareDispatcher(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume; an empty channel list dismisses the dialog.
        setupChannelList();
    }

    /**
     * Makes the window fill the screen with the configured dim and no decor padding, so the layout
     * reaches the edges. It is called from initContentView, when getDialog() returns the shown
     * dialog.
     */
    private void applyWindowSettings() {
        Dialog dialog = getDialog();
        Window dialogWindow;
        dialogWindow = dialog.getWindow();
        if (dialogWindow != null && dialogWindow.getDecorView() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = backgroundAlpha;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }
    }

    private void setupChannelList() {
        socialTypes = ShareUtil.getSocialTypes(shareChannel, getContext(), shareHandler, true);
        if (socialTypes != null && !socialTypes.isEmpty()) {
            shareChannelList.setAdapter(new ShareChannelAdapter(getContext(), socialTypes));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            shareChannelList.setLayoutManager(layoutManager);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareChannelList.getLayoutParams();
            int size = socialTypes.size();
            // With fewer than five channels, the list is sized to exactly size x 70dp and
            // centered, matching the adapter's 70dp items; three channels give 210dp. Five or more
            // fill the parent width.
            if (size < 5) {
                layoutParams.width = size * DensityUtils.dp2px(getActivity(), 70);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            shareChannelList.setLayoutParams(layoutParams);
        } else {
            // No available channel: a toast is shown and the dialog closes.
            ToastUtils.showToast(getActivity(), getString(R.string.lib_sso_share_app));
            dismiss();
        }
    }

    /**
     * 分享到指定渠道
     */
    public void shareToChannel(int shareTo) {

        // Without a dispatcher nothing is shared, posted or logged.
        if (null == shareHandler) {
            return;
        }
        //保存至本地
        if (10001 == shareTo) {
            // Code 10001 saves imgData as a PNG named share_<current millis>.png. It returns
            // before the event and the trace, so local saves are neither posted nor logged.
            ImageSaver.saveBitmap(shareInfo.imgData, "image", String.format("share_%s.png", System.currentTimeMillis()), true);
            return;
        }
        // Unsupported ways only show a toast, but they fall through to the event post and trace
        // below like real shares.
        switch (shareWay) {
            case 0:
                ToastUtils.showToast(getActivity(), getString(R.string.lib_no_support));
                break;
            case 1:      //分享图片
                if (imageData != null) {
                    shareHandler.shareImage(shareTo, shareTitle, imageData, this);
                } else {
                    shareHandler.shareText(shareTo, shareTitle, shareImageUrl, this);
                }
                break;
            case 2:
                ToastUtils.showToast(getActivity(), getString(R.string.lib_no_support));
                break;
            case 3:
                ToastUtils.showToast(getActivity(), getString(R.string.lib_no_support));
                break;
            case 4:       //分享链接
                shareHandler.shareWebPage(shareTo, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                break;
            case 5:
                shareHandler.shareMiniProgram(shareTo, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                break;
            default:
                shareHandler.shareWebPage(shareTo, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                break;
        }

        // Posted for every channel except local save, whatever the share way, with the channel
        // mapped by ShareUtil.mapShareType.
        EventBus.getDefault().post(new LibShareResultEvent(ShareUtil.mapShareType(shareTo)));
        // A trace is logged only when both the event id and the event name are non-empty;
        // ShareUtil derives the per-channel id and name from them.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.shareEventId) && !TextUtils.isEmpty(shareInfo.shareEventName)) {
            TraceManager.getInstance(getActivity()).logMessage(ShareUtil.getEventId(shareTo, shareInfo.shareEventId),
                    ShareUtil.getEventName(shareTo, shareInfo.shareEventName));
        }

    }

    /**
     * Result callbacks from ShareDispatcher; they are empty, so outcomes are not handled here.
     */
    public void onShareSuccess() {

    }

    public void onShareFailure() {

    }

    public void onShareCancel() {

    }

    /**
     * 分享channelAdapter
     */
    @NBSInstrumented
    public class ShareChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        List<SocialTypeInfo> items;
        private Context context;
        private int itemWidth;


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemView((ShareItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Item width: under 5 items 70dp each. Exactly 5 split the screen less 20dp, e.g.
         * (1080-60)/5=204px at 3x density. Over 5 get 2/11 of the screen, 196px on 1080px, so
         * about five and a half show and the rest scroll.
         */
        public ShareChannelAdapter(Context context, List<SocialTypeInfo> socialTypes) {
            this.context = context;
            items = socialTypes;
            if (items.size() < 5) {
                itemWidth = DensityUtils.dp2px(context, 70);
            } else if (items.size() == 5) {
                itemWidth = (BaseConfig.getScreenWidth() - DensityUtils.dp2px(context, 20)) / 5;
            } else {
                itemWidth = BaseConfig.getScreenWidth() * 2 / 11;
            }
        }


        @NonNull
        public ShareItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's XML layout params are not applied.
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_share_type, null);
            return new ShareItemViewHolder(v);
        }

        public void bindItemView(@NonNull ShareItemViewHolder vholder, int position) {
            // Positions outside the list are ignored.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            SocialTypeInfo item = items.get(position);
            TextView itemText = vholder.itemText;
            itemText.setText(item.appName);
            itemText.setTextColor(context.getResources().getColor(R.color.base_ui_white));
            itemText.setCompoundDrawablesWithIntrinsicBounds(0, item.appIcon, 0, 0);
            LinearLayout.LayoutParams lvParams = (LinearLayout.LayoutParams) itemText.getLayoutParams();
            lvParams.width = itemWidth;

            //第一个加一点左边距
            if (position == 0 && getItemCount() == 5) {
                // Only in the exact-five layout does the first item get an extra 8dp left margin.
                lvParams.leftMargin = DensityUtils.dp2px(context, 8);
            }

            itemText.setLayoutParams(lvParams);
            // The position is stored as the tag so onClick can find the tapped channel.
            itemText.setTag(position);
            itemText.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Every path pairs the instrumentation enter call with one exit call. A valid tag
            // shares to that channel and then dismisses the dialog.
            if (view != null && view.getTag() instanceof Integer) {

                int item = (int) view.getTag();
                if (items == null || items.size() == 0 || item >= items.size() || items.get(item) == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                SocialTypeInfo info = items.get(item);
                shareToChannel(info.type);
                LongPicShareFragment.this.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        class ShareItemViewHolder extends RecyclerView.ViewHolder {

            private TextView itemText;

            public ShareItemViewHolder(View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(R.id.tv_share_item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_share_close) {
            // A close tap posts a result event carrying shareChannel before dismissing.
            EventBus.getDefault().post(new LibShareResultEvent(1, 0, shareChannel, 0));
            dismiss();
        } else {
            // Other clicks, including the image view registered in initContentView, go to the base
            // class.
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (socialTypes == null || socialTypes.size() == 0
                || position >= socialTypes.size() || socialTypes.get(position) == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        shareToChannel(socialTypes.get(position).type);
        LongPicShareFragment.this.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
