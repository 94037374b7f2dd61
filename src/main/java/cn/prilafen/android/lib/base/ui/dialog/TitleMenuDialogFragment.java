/*
 * Shows a bottom-anchored share menu whose channels come from ShareUtil and dispatches the chosen
 * channel through a ShareDispatcher. showDialog reads options from a Bundle and copies the
 * BFShareInfo content into fields before showing. initData binds the host CommonBaseActivity and
 * creates the dispatcher, and onResume fills the grid with channels. A tap either goes to an
 * outside listener or to shareToChannel, which branches on shareWay. QR-code branches show a
 * progress dialog and resume in imageDownload once the bitmap arrives.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.ShareDispatcher;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.ShareQRCodeManager;
import cn.prilafen.android.lib.base.sso.model.SocialTypeInfo;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@NBSInstrumented
public class TitleMenuDialogFragment extends BaseDialogFragment implements DialogInterface.OnDismissListener,
        AdapterView.OnItemClickListener, ShareListeners.ShareResultListener, ShareQRCodeManager.ShareDownloadListener {
    private GridView shareGrid;

    /**
     * Bit set passed to ShareUtil.getSocialTypes to pick which channels are listed; stays 0 unless
     * showDialog receives a Bundle, where the default is 31.
     */
    private int shareChannel = 0;
    /**
     * Selects the branch in shareToChannel: 4 web page, 1 image or text, 5 mini program, 6 QR
     * code, 7 info; 0, 2 and 3 only show an unsupported toast, and any other value falls back to
     * web page.
     */
    private int shareWay = 0;

    private String shareTitle;
    private String shareImageUrl;
    private String shareWebUrl;
    private String shareDescription;
    private Bitmap shareBitmap;
    private BFShareInfo shareInfo;
    /**
     * Created once in initData; until then shareToChannel returns without doing anything.
     */
    private ShareDispatcher shareHelper;

    private List<SocialTypeInfo> socialTypes;
    private SocialShareListener socialListener;
    private LongPicShareFragment.LongPicDialogListener longPicListener;

    /**
     * Set only when the host is a CommonBaseActivity, and set back to null by each share result
     * callback, after which imageDownload skips the progress dismissal and the toast.
     */
    private CommonBaseActivity activity;
    /**
     * Copied to the window's dimAmount in setupWindow.
     */
    private float backgroundAlpha = 0.5f;//变暗度默认0.5

    /**
     * @param manager fragment manager
     * @param params  shareChannel : 选用哪些分享
     *                shareWay : 分享方式 web_page = 4；  bitmap = 1；
     */
    public void showDialog(FragmentManager manager, final Bundle params) {
        //默认一些参数；
        if (params != null) {
            shareChannel = params.getInt("share_channel", 31);
            shareWay = params.getInt("share_way", 4);
            shareInfo = params.getParcelable("share_info");
            backgroundAlpha = params.getFloat("background_alpha", 0.5f);
        }
        // 解析分享内容；
        loadShareInfo();
        show(manager, TitleMenuDialogFragment.class.getSimpleName());
    }

    private void loadShareInfo() {
        // init share info
        if (shareInfo != null) {
            shareTitle = shareInfo.shareTitle;
            shareImageUrl = shareInfo.shareImageUrl;
            shareWebUrl = shareInfo.shareWebUrl;
            shareDescription = shareInfo.shareDescription;
            shareBitmap = shareInfo.imgData;
        }
    }

    public void setSocialShareListener(SocialShareListener listener) {
        socialListener = listener;
    }

    public void setLongPicListener(LongPicShareFragment.LongPicDialogListener listener) {
        this.longPicListener = listener;
    }

    /**
     * The setters fill share fields only; loadSocialTypes still dismisses the dialog while
     * shareInfo is null, so a BFShareInfo must come through showDialog.
     */
    public void setTitleAndBitmap(String title, Bitmap bitmap) {
        this.shareTitle = title;
        this.shareBitmap = bitmap;
    }

    public void setShareContent(String shareTitle, Bitmap shareBitmap, String shareImageUrl, String shareWebUrl, String shareDescription) {
        this.shareTitle = shareTitle;
        this.shareBitmap = shareBitmap;
        this.shareImageUrl = shareImageUrl;
        this.shareWebUrl = shareWebUrl;
        this.shareDescription = shareDescription;
    }

    public void setShareContentUrls(String shareTitle, String shareImageUrl, String shareWebUrl, String shareDescription) {
        this.shareTitle = shareTitle;
        this.shareImageUrl = shareImageUrl;
        this.shareWebUrl = shareWebUrl;
        this.shareDescription = shareDescription;
    }

    public void shareToChannel(int type) {
        if (shareHelper == null) {
            return;
        }
        // Type 10002 always takes the QR download path whatever shareWay is; the result comes back
        // in imageDownload and becomes a long-picture request.
        if (10002 == type) {
            activity.showProgressDialog();
            ShareQRCodeManager.getInstance().shareQRCode(shareInfo, type, this);
        } else {
            switch (shareWay) {
                case 4:
                    shareHelper.shareWebPage(type, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                    break;
                case 1:
                    if (shareBitmap != null) {
                        shareHelper.shareImage(type, shareTitle, shareBitmap, this);
                    } else {
                        shareHelper.shareText(type, shareTitle, shareImageUrl, this);
                    }
                    break;
                case 5:
                    shareHelper.shareMiniProgram(type, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                    break;
                case 6:
                    activity.showProgressDialog();
                    ShareQRCodeManager.getInstance().shareQRCode(shareInfo, type, this);
                    break;
                case 7:
                    // Only channel type 1 with a non-empty baseImageUrl downloads a QR image
                    // first; every other type shares the info directly.
                    if (type == 1 && !TextUtils.isEmpty(shareInfo.baseImageUrl)) {
                        activity.showProgressDialog();
                        ShareQRCodeManager.getInstance().shareQRCode(shareInfo, type, this);
                    } else {
                        shareHelper.shareInfo(type, shareInfo, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                    }
                    break;
                case 0:
                case 2:
                case 3:
                    ToastUtils.showToast(activity, getString(R.string.lib_no_support));
                    break;
                default:
                    shareHelper.shareWebPage(type, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
                    break;
            }
            // Posted for every type except 10002, including the unsupported-toast branch, and
            // before any asynchronous QR download finishes.
            EventBus.getDefault().post(new LibShareResultEvent(ShareUtil.getSharePlatform(type)));

            // Tracing needs both an event id and an event name; ShareUtil derives the per-channel
            // values from them and the type.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.shareEventId) && !TextUtils.isEmpty(shareInfo.shareEventName)) {
                TraceManager.getInstance(getActivity()).logMessage(ShareUtil.getEventId(type, shareInfo.shareEventId), ShareUtil.getEventName(type, shareInfo.shareEventName));
            }
        }
    }

    /**
     * Does nothing when no long-picture listener was set.
     */
    private void sendLongPicShare(BFShareInfo shareInfo) {
        if (longPicListener != null) {
            longPicListener.showLongPicDialog(shareInfo);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lib_dialog_menu;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getTransitionAnimation() {
        return R.style.ShareDialogAnimation;
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }

    @Override
    protected boolean isWidthMatchScreen() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        shareGrid = (GridView) mRootLayout.findViewById(R.id.gv_share_type);
        // Needs backgroundAlpha already read, which showDialog does before show.
        setupWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getActivity() instanceof CommonBaseActivity) {
            activity = (CommonBaseActivity)getActivity();
        }
        // A host that is not a CommonBaseActivity leaves activity null and closes the dialog,
        // since several branches call methods on it.
        if (activity == null) {
            dismiss();
        } else {
            if (shareHelper == null) {
                shareHelper = new ShareDispatcher(activity);
            }
            // The header is routed to onClick below.
            setOnClickListener(mRootLayout.findViewById(R.id.rl_header));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the channel list and adapter on each resume.
        loadSocialTypes();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null || window.getDecorView() == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = backgroundAlpha;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    private void loadSocialTypes() {
        if (shareInfo == null) {
            // Without share content there is nothing to list, so the dialog closes even if state
            // was already saved.
            dismissAllowingStateLoss();
            return;
        }
        socialTypes = ShareUtil.getSocialTypes(shareChannel, getContext(), shareHelper, shareInfo.baseImageUrl);
        // An empty channel list tells the user through a toast and closes the dialog.
        if (socialTypes == null || socialTypes.isEmpty()) {
            ToastUtils.showToast(activity, getString(R.string.lib_sso_share_app));
            dismiss();
            return;
        }
        // The null case was already returned above, so this is the list size.
        int socialSize = socialTypes == null ? 0 : socialTypes.size();
        shareGrid.setAdapter(new ItemAdapter<SocialTypeInfo>(getContext(), R.layout.list_item_share_type, socialTypes) {
            @Override
            protected void convert(BaseViewHolder2 holder, SocialTypeInfo item, int position) {
                View view = holder.getView(R.id.tv_share_item);

                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setText(item.appName);
                    textView.setTextColor(getResources().getColor(R.color.base_ui_gray));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, item.appIcon, 0, 0);
                    // 10 dp is turned into pixels and used as equal top and bottom padding around
                    // the icon and name.
                    int layoutHeight = DensityUtils.dip2px(mContext, 10.0F);
                    textView.setPadding(0, layoutHeight, 0, layoutHeight);
                }
            }
        });

        // Columns are capped at 5: 3 channels give 3 columns, 8 channels give 5 columns over two
        // rows.
        shareGrid.setNumColumns(socialSize < 5 ? socialSize : 5);
        shareGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_header) {
            // A header tap posts a result event with fixed arguments and closes the menu.
            EventBus.getDefault().post(new LibShareResultEvent(1, 0, 0, -1));
            dismiss();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Ignores positions with no matching entry; the exit call must run before returning so it
        // pairs with the enter call above.
        if (socialTypes == null || socialTypes.size() == 0 || position >= socialTypes.size() || socialTypes.get(position) == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        SocialTypeInfo socialTypeInfo = socialTypes.get(position);
        // An outside listener fully replaces the built-in sharing; shareToChannel is then not
        // called.
        if (socialListener != null) {
            socialListener.shareToSocial(socialTypeInfo.type);
        } else {
            shareToChannel(socialTypeInfo.type);
        }
        // Closes right after dispatch; a pending QR download still reports to this instance
        // through imageDownload.
        dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * The three result callbacks only drop the activity reference.
     */
    public void onShareSuccess() {
        activity = null;
    }

    public void onShareFailure() {
        activity = null;
    }

    public void onShareCancel() {
        activity = null;
    }

    @Override
    public void imageDownload(Bitmap bitmap, int type, int sharePlatform) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        // Every downloaded bitmap is passed through ImageSaver with a limit of 10 * 1024 before
        // use.
        shareBitmap = ImageSaver.compressBitmap(bitmap, 10 * 1024);
        // For 10002 the compressed image goes into shareInfo with shareType 1 and is handed to the
        // long-picture listener rather than shared here.
        if (10002 == type) {
            shareInfo.imgData = shareBitmap;
            shareInfo.shareType = 1;
            sendLongPicShare(shareInfo);
        } else if (sharePlatform == 1) {
            shareHelper.shareImage(type, shareTitle, shareBitmap, this);
        } else if (sharePlatform == 4) {
            shareHelper.shareWebPage(type, shareDescription, this, shareTitle, shareImageUrl, shareWebUrl);
        } else if (sharePlatform == 7) {
            shareHelper.shareImage(type, shareTitle, shareBitmap, this);
        } else if (activity != null) {
            ToastUtils.showToast(activity, activity.getString(R.string.lib_no_support));
        }
    }


    /**
     * Set through setSocialShareListener to take over handling of a tapped channel type.
     */
    public interface SocialShareListener {
        void shareToSocial(int type);
    }
}
