/*
 * Fetches a WeChat number from the server and shows it inside a formatted hint in which the number
 * is a tappable span. loadHint requests BillApi.userWeChatNumber. On success it formats the
 * bm_feed_back string with the number, finds the number's position in the result and hands the
 * view a SpannableString with a ClickableSpan over that range. Tapping the span passes the number
 * kept in the weChatNumber field to copyToClipboard, which puts it on the system clipboard and
 * then opens a dialog through DialogUtils.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.contract.SpannableHintContract;
import cn.prilafen.android.billmanager.model.bean.response.FeedBackWxInfo;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FeedbackWechatPresenter extends BasePresenter<SpannableHintContract.View2> implements SpannableHintContract.Presenter {
    /**
     * Set on each successful load and read when the span is tapped, so a tap copies the most
     * recently loaded number.
     */
    private String weChatNumber;

    public FeedbackWechatPresenter(SpannableHintContract.View2 view) {
        super(view);
    }

    @Override
    public void loadHint() {
        RequestSender.request(getView().getActivity(), BillApi.userWeChatNumber, null,
                new NetCallback<FeedBackWxInfo>() {
                    @Override
                    public void onSuccess(FeedBackWxInfo data, boolean isFromCache) {
                        onWeChatLoaded(data, isFromCache);
                    }

                    public void onWeChatLoaded(FeedBackWxInfo responseBean, boolean isFromCache) {
                        // A null response leaves the view untouched and no hint is shown.
                        if (responseBean == null) {
                            return;
                        }
                        String hint = getView().getActivity().getResources().getString(R.string.bm_feed_back);
                        ClickableSpan clickSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                Context context = getView().getContext();
                                ds.linkColor = context.getResources().getColor(R.color.transparent);
                                ds.bgColor = context.getResources().getColor(R.color.transparent);
                                ds.setColor(context.getResources().getColor(R.color.bm_colorPrimaryDark));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // The NBSActionInstrumentation enter/exit pair brackets the click
                                // work, so the clipboard copy runs between the two calls.
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                copyToClipboard(weChatNumber);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        weChatNumber = responseBean.weChatNumber;
                        // The number is put into the bm_feed_back format string, and the span
                        // position is then searched for in the formatted text rather than in the
                        // template.
                        hint = String.format(hint, responseBean.weChatNumber);
                        SpannableString spannableString = new SpannableString(hint);
                        // Example: if the formatted hint were "Contact: wx123", indexOf gives 9
                        // and the span covers 9 to 14, exactly the five characters of the number.
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                        // span.
                        int index = hint.indexOf(responseBean.weChatNumber);
                        spannableString.setSpan(clickSpan, index, index + responseBean.weChatNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getView().showHint(spannableString);
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                    }
                });
    }


    /**
     * Copies the given number as a plain-text clip labelled "simple text copy", which replaces the
     * clipboard's primary clip. It then shows a common dialog with fixed arguments.
     */
    public void copyToClipboard(String weChatNumber) {
        ClipboardManager cmb = (ClipboardManager) getView().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text copy", weChatNumber));
        DialogUtils.showCommonDialog(getView().getContext(), 1, "", 1);
    }
}
