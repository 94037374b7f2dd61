/*
 * Lists the certification items of one grade, each showing either a status label or a "go certify"
 * button. updateItems keeps only the items with the requested grade whose isShow is not 0; for
 * grade 0 it also records the first kept item not in state 1 or 4. In grade 0 only that first
 * pending item gets the button and every other row shows its status. In other grades, rows in
 * state 1 or 4 show their status and the rest get the button. Taps either navigate, ask the user
 * to finish the pending item or identity certification first, or, when
 * CertUtils.needsExtraAuth(needsLogin) holds, show a single-button notice.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertDialogs;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CertScoreItemAdapter extends DelegateAdapter.Adapter {

    private String itemName;
    private Context mContext;
    /**
     * Built on the first call to showOtherScoreDialog and reused after that.
     */
    private CommonDialog2 scoreDialog;//点击其他认证项打开的弹窗
    private List<CertItemViewModel> items = new ArrayList<>();//数据
    /**
     * Recomputed only when updateItems is called with grade 0; other grades leave the earlier
     * value in place.
     */
    private CertItemViewModel firstPendingItem;//第一条待认证的item
    private int grade;
    /**
     * Once true it stays true unless setNeedsLogin resets it, since binding a row with code 99
     * also sets it.
     */
    private boolean needsLogin = false;

    /**
     * Indexed by authState, so a state must be 0 to 4; states 0 and 2 share the same label.
     */
    private final String[] statusTexts = {"待认证", "已认证", "待认证", "已过期", "认证中"};
    /**
     * Indexed by item code and 16 entries long. Index 0 and 6 hold -1, and index 13 is the
     * people-bank icon, matching the code-13 branch in bindAuthStatus.
     */
    private final int[] iconResIds = {-1, AppResources.drawable.cert_icon_score_mobile, AppResources.drawable.cert_icon_score_bankcard, AppResources.drawable.cert_icon_score_id,
            AppResources.drawable.cert_icon_score_info, AppResources.drawable.cert_icon_sesame, -1,
            AppResources.drawable.cert_icon_score_fund, AppResources.drawable.cert_icon_credit_bank_card, AppResources.drawable.cert_icon_score_bill, AppResources.drawable.cert_icon_score_taobao,
            AppResources.drawable.cert_icon_score_car, AppResources.drawable.cert_icon_score_house,
            AppResources.drawable.cert_icon_people_bank, AppResources.drawable.cert_icon_alipay, AppResources.drawable.cert_icon_wechat};

    public CertScoreItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null or empty input is ignored, keeping the previous rows, grade and pending item. For
     * example, with grade 1 and input [A(grade 1, isShow 1), B(grade 0), C(grade 1, isShow 0)],
     * only A is kept.
     */
    public void updateItems(List<CertItemViewModel> items, int grade) {
        if (items != null && !items.isEmpty()) {
            if (this.items != null) {
                this.items.clear();
            }
            for (CertItemViewModel item : items) {
                if (item != null && item.grade == grade && item.isShow != 0) {
                    this.items.add(item);
                }
            }
            // Searches the filtered list, so the pending item is always one that is actually
            // shown.
            if (grade == 0) {
                firstPendingItem = findFirstPendingItem(this.items);
            }
            this.grade = grade;
            notifyDataSetChanged();
        }

    }

    public void setNeedsLogin(boolean needsLogin) {
        this.needsLogin = needsLogin;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ScoreItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreItemViewHolder(LayoutInflater.from(mContext).
                inflate(AppResources.layout.cert_score_item_layout, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type because grade applies to the whole adapter: 3 for grade 0
        // and 4 otherwise.
        return grade == 0 ? 3 : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ScoreItemViewHolder ViewHolder = (ScoreItemViewHolder) holder;
        // The position is not range-checked; it relies on getItemCount matching items.
        if (items == null || items.isEmpty()) return;
        final CertItemViewModel item = items.get(position);
        if (item == null) return;

        //other item account
        if (item.code == 99) {
            needsLogin = true;
            item.name = CertUtils.getOtherIdLabel(mContext, LoginFacade.getUserType());
            itemName = item.name;
        }

        // Codes 16 and above use index 3. For example, code 99 shows the same icon as code 3, and
        // code 13 uses index 13.
        ViewHolder.iconView.setImageResource(iconResIds[item.code >= iconResIds.length ? 3 : item.code]);
        ViewHolder.nameView.setText(item.name);
        // Reset on every bind because bindAuthStatus only ever makes the mask visible, and a
        // recycled holder may still show it.
        ViewHolder.maskView.setVisibility(View.GONE);

        // Compared by code, not by reference, so the pending row is found again after a refresh
        // with new objects that have the same code.
        if (grade == 0) {
            if (firstPendingItem != null && item.code == firstPendingItem.code) {
                bindGoCert(ViewHolder, item);
            } else {
                bindAuthStatus(ViewHolder, item);
            }
        } else {
            if (item.authState == 1 || item.authState == 4) {
                bindAuthStatus(ViewHolder, item);
            } else {
                bindGoCert(ViewHolder, item);
            }
        }

        //最后一项没有下分割线
        if (position == items.size() - 1) {
            ViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            ViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void bindAuthStatus(ScoreItemViewHolder holder, final CertItemViewModel item) {
        // A state outside 0..4 would index past statusTexts.
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setText(statusTexts[item.authState]);
        holder.goCertView.setVisibility(View.GONE);
        holder.invalidView.setVisibility(View.GONE);

        // Only grade-0 rows that have not started, state 0, are dimmed.
        if (item.grade == 0 && item.authState == 0) {
            holder.maskView.setVisibility(View.VISIBLE);
        }

        // Tap handling runs in order: state 1 opens the success page, the extra-auth check shows
        // the notice, and state 4 opens the in-progress page. Any other state falls through to the
        // finish-first prompt.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.authState == 1) {
                    // For code 99, the value passed to the page is the String "3/" plus the user
                    // type, for example "3/2". Every other code is passed as a boxed Integer.
                    UrlRouter.navigate(mContext, String.format(CertH5Urls.authSuccess.getUrl(),
                            item.code == 99 ? "3/" + LoginFacade.getUserType() : item.code));
                    return;
                }

                if (CertUtils.needsExtraAuth(needsLogin)) {
                    showOtherScoreDialog(LoginFacade.getUserType());
                    return;
                }
                if (item.authState == 4)  {
                    if (item.code == 13) {//央行征信
                        UrlRouter.navigate(mContext, "certapp://hybrid/action/cert/peoplebank");
                    } else {
                        UrlRouter.navigate(mContext, String.format(CertH5Urls.authIng.getUrl(), item.code));
                    }
                    return;
                }

                // Reached for states 0, 2 and 3. If no pending item exists, the tap does nothing.
                if (firstPendingItem != null) {
                    CertItemViewModel itemViewModel;
                    if (LoginFacade.isLogin()) {
                        itemViewModel = firstPendingItem;
                    } else {
                        //未登录只进行身份认证
                        itemViewModel = new CertItemViewModel();
                        itemViewModel.code = 3;
                        itemViewModel.name = mContext.getString(AppResources.string.cert_identity_authentication);
                    }
                    String content = mContext.getString(AppResources.string.cert_finish_cert_first, itemViewModel.name);
                    CertDialogs.showCertItemDialog(itemViewModel, mContext, content, true, "");
                }
            }
        });
    }

    private void bindGoCert(ScoreItemViewHolder holder, final CertItemViewModel item) {
        holder.statusView.setVisibility(View.GONE);
        holder.goCertView.setVisibility(View.VISIBLE);
        holder.goCertView.setText(mContext.getString(AppResources.string.cert_go_authentication));
        // Clears any row listener left by bindAuthStatus on a recycled holder, so only the button
        // reacts.
        holder.itemLayout.setOnClickListener(null);

        // State 3 (expired) also shows the invalid marker beside the button.
        holder.invalidView.setVisibility(item.authState == 3 ? View.VISIBLE : View.GONE);

        holder.goCertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CertUtils.needsExtraAuth(needsLogin)) {
                    showOtherScoreDialog(LoginFacade.getUserType());
                } else {
                    // A logged-out user is sent to identity certification, code 3, first.
                    // Logged-in users, and identity rows themselves, navigate straight to the
                    // item's page.
                    if (!LoginFacade.isLogin() && item.code != 3) {
                        //未登录只进行身份认证
                        CertItemViewModel itemViewModel = new CertItemViewModel();
                        itemViewModel.code = 3;
                        itemViewModel.name = mContext.getString(AppResources.string.cert_identity_authentication);
                        String content = mContext.getString(AppResources.string.cert_finish_cert_first, itemViewModel.name);
                        CertDialogs.showCertItemDialog(itemViewModel, mContext, content, true, "");
                    } else {
                        UrlRouter.navigate(mContext, CertUtils.buildAuthUrl(0, item.code, true, "", 0));
                    }
                }
            }
        });
    }

    /**
     * Returns the first non-null item not in state 1 or 4, scanning in list order; an empty or
     * fully done list gives null.
     */
    private CertItemViewModel findFirstPendingItem(List<CertItemViewModel> data) {
        CertItemViewModel itemViewModel;
        for (Iterator<CertItemViewModel> iterator = data.iterator(); iterator.hasNext();) {
            itemViewModel = iterator.next();
            if (itemViewModel != null && itemViewModel.authState != 4 && itemViewModel.authState != 1) {
                return itemViewModel;
            }
        }
        return null;
    }

    private void showOtherScoreDialog(int code) {
        if (scoreDialog == null) {
            // The label is computed only once, when the dialog is first created, so a later change
            // of user type does not change its text.
            String name = CertUtils.getOtherIdLabel(mContext, LoginFacade.getUserType());
            scoreDialog = CommonDialog2.createSingleButtonDialog(mContext,
                    mContext.getString(AppResources.string.cert_other_score_click_tips, name),
                    mContext.getString(AppResources.string.cert_okay),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // Both buttons just dismiss the shared dialog so that it can be shown
                            // again.
                            scoreDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            scoreDialog.dismiss();
                        }
                    }, false);
        }
        scoreDialog.show();
    }

    public static final class ScoreItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView iconView;
        private TextView nameView;
        private TextView invalidView;
        private TextView statusView;
        private TextView goCertView;
        private View dividerView;
        private View maskView;

        public ScoreItemViewHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(AppResources.id.rl_cert_item_layout);
            this.iconView = (ImageView) view.findViewById(AppResources.id.iv_cert_icon);
            this.nameView = (TextView) view.findViewById(AppResources.id.tv_cert_name);
            this.invalidView = (TextView) view.findViewById(AppResources.id.tv_cert_invalid);
            this.statusView = (TextView) view.findViewById(AppResources.id.tv_cert_status);
            this.goCertView = (TextView) view.findViewById(AppResources.id.tv_go_cert);
            this.dividerView = view.findViewById(AppResources.id.v_divider);
            this.maskView = view.findViewById(AppResources.id.v_item_mask);
        }
    }
}
