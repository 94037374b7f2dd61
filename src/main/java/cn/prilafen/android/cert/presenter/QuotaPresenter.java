/*
 * Drives the quota button on a credit score screen. It loads account status, whitelist and score,
 * and turns status codes into a button type and label on the view. On a click it either shows a
 * dialog about a certification item that blocks the step, or sends an apply, activate or upgrade
 * request. A successful response to one of those requests opens GetQuotaStatusActivity with a
 * result type, quota type and amount, then finishes the current activity. A pending open waits
 * until account status has loaded and the screen is resumed; both account status callbacks end by
 * calling dispatchPending, so the caller must set the pending and resumed flags. Item checks read
 * the config from setCertConfig and treat a missing config as having no items.
 */
package cn.prilafen.android.cert.presenter;

import android.content.Intent;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.activity.GetQuotaStatusActivity;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertDialogs;
import cn.prilafen.android.cert.model.AccountStatusInfo;
import cn.prilafen.android.cert.model.ActiveQuotaOutput;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.QuotaApplyOutput;
import cn.prilafen.android.cert.model.ScoreGrade;
import cn.prilafen.android.cert.model.TransformInput;
import cn.prilafen.android.cert.model.UpGradeOutput;
import cn.prilafen.android.cert.model.UpGradeQuotaInput;
import cn.prilafen.android.cert.model.UpQuotaWhiteList;
import cn.prilafen.android.cert.model.UserInfoBaseOutput;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.view.CertScoreView;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.ErrorHandler;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuotaPresenter {
    private CertScoreView view;
    private CertStatusConfig certConfig;
    private AccountStatusInfo accountStatus;
    /**
     * Set by the caller to apply or activate automatically once possible; cleared as soon as
     * dispatchPending acts on it.
     */
    private boolean pendingOpen;
    /**
     * Cleared by onPause and set only through setResumed, so a pending open cannot fire while the
     * screen is paused.
     */
    private boolean resumed;
    /**
     * False from the start of loadAccountStatus until either of its callbacks runs.
     */
    private boolean accountLoaded;
    /**
     * Built on first use and reused, so its text keeps the id label from when it was first
     * created.
     */
    private CommonDialog openAccountDialog;

    public QuotaPresenter(CertScoreView view) {
        this.view = view;
    }

    public void onPause() {
        resumed = false;
        view.showProgress();
        // While paused, resumed is false, so dispatchPending does nothing even if this reload
        // finishes.
        CertStatusManager.loadStatus(0, 0, true);
    }

    public void dispatchPending() {
        if (pendingOpen && accountLoaded && resumed) {
            // Cleared before any other check, so a pending open is used up even when it ends up
            // doing nothing.
            pendingOpen = false;
            CertItemViewModel pendingItem = findPendingItem();
            // An unfinished base item blocks the automatic step, and no dialog is shown for it
            // here.
            if (pendingItem != null) {
                return;
            }
            // A null status counts as status 0 and leads to apply; status 3 leads to activate; any
            // other status drops the pending open.
            if (accountStatus == null || accountStatus.status == 0) {
                applyQuota();
            } else if (accountStatus.status == 3) {
                fetchActiveQuota();
            }
        }
    }

    public void loadAccountStatus() {
        // Reset before the request so that dispatchPending waits for this response.
        accountLoaded = false;
        NetClient.request(view.getActivity(), CertApi.accountQueryAccountStatus, new Object(), new NetCallback<AccountStatusInfo>() {
            @Override
            public void onSuccess(AccountStatusInfo result, boolean fromCache) {
                accountLoaded = true;
                accountStatus = result;
                // Account status codes are mapped to the status types used by showStatusText
                if (result == null
                        || result.status == 0
                        || result.status == 8) {
                    // Type 0 falls through to the default label in showStatusText.
                    showStatusText(0);
                } else if (result.status == 1
                        || result.status == 2
                        || result.status == 6
                        || result.status == 7) {
                    // For these statuses the label depends on a second request: type 1 if the user
                    // is whitelisted, otherwise type 5.
                    checkWhiteList();
                } else if (result.status == 3) {
                    showStatusText(2);
                } else if (result.status == 4) {
                    showStatusText(4);
                } else if (result.status == 5) {
                    showStatusText(3);
                }

                // Runs straight away, without waiting for the whitelist check, because dispatch
                // reads only accountStatus. A status outside the listed values leaves the button
                // unchanged but still gets here.
                dispatchPending();
            }

            @Override
            public void onError(NetError error) {
                accountLoaded = true;
                // On failure the button gets type 5, which has an empty label.
                showStatusText(5);
                dispatchPending();
            }
        });
    }

    public void loadScore() {
        NetClient.request(view.getActivity(), CertApi.creditScoreQuery, new Object(), new NetCallback<ScoreGrade>() {
            @Override
            public void onSuccess(ScoreGrade result, boolean fromCache) {
                view.showScoreGrade(result);
            }

            @Override
            public void onError(NetError error) {
                // The view gets null on failure and has to cope with a missing grade.
                view.showScoreGrade(null);
            }
        });
    }

    public void checkWhiteList() {
        NetClient.request(view.getActivity(), CertApi.authGetIsWhiteList, new Object(), new NetCallback<UpQuotaWhiteList>() {
            @Override
            public void onSuccess(UpQuotaWhiteList result, boolean fromCache) {
                if (result != null && result.isWhiteList) {
                    showStatusText(1);
                } else {
                    showStatusText(5);
                }
            }

            @Override
            public void onError(NetError error) {
                showStatusText(5);
            }
        });
    }

    // Status type 5 shows an empty label
    private void showStatusText(int certStatusType) {
        String status = "";
        // Type 0 and any unlisted value use the default label.
        switch (certStatusType) {
            case 1:
                status = view.getActivity().getString(R.string.cert_upgrade_quota);
                break;
            case 2:
                status = view.getActivity().getString(R.string.cert_active_quota);
                break;
            case 3:
                status = view.getActivity().getString(R.string.cert_upgrade_ing);
                break;
            case 4:
                status = view.getActivity().getString(R.string.cert_apply_ing);
                break;
            case 5:
                status = "";
                break;
            default:
                status = view.getActivity().getString(R.string.cert_go_get_quota);
        }

        view.showQuotaButton(certStatusType, status);
    }

    /**
     * Type 0 applies, 1 upgrades and 2 activates, each after checking for a blocking item; other
     * values do nothing. When CertUtils.needsExtraAuth is true, only the open-account dialog is
     * shown, whatever the type.
     */
    public void handleStatusClick(int type, boolean foreignAuthState) {
        if (CertUtils.needsExtraAuth(foreignAuthState)) {
            showOpenAccountDialog(LoginFacade.getIdType());
            return;
        }

        switch (type) {
            case 0:
                CertItemViewModel pendingItem = findPendingItem();
                // An unfinished base item has to be completed before applying, so the dialog shows
                // that item instead of sending the request.
                if (pendingItem != null) {
                    CertDialogs.showCertItemDialog(pendingItem, view.getActivity(),
                            view.getActivity().getString(R.string.cert_quota_before_base_cert), false, "example://hybrid/page/cert/creditscore");
                } else {
                    applyQuota();
                }
                break;
            case 1:
                CertItemViewModel endTimePassItem = findOutOfDateItem();
                // An expired base item takes priority. Next, the tip is shown unless at least one
                // senior (grade 1) item has authState 1. Only after both checks is the upgrade
                // submitted.
                if (endTimePassItem != null) {
                    CertDialogs.showCertItemDialog(endTimePassItem, view.getActivity(),
                            view.getActivity().getString(R.string.cert_out_of_date_item, endTimePassItem.name), true, "");
                } else if (noPendingSeniorItem()) {
                    CertDialogs.showTipDialog(view.getActivity(), view.getActivity().getString(R.string.cert_quota_before_senior_cert), view.getActivity().getString(R.string.cert_known));
                } else {
                    submitUpGrade();
                }

                break;
            case 2:
                CertItemViewModel pendingItem2 = findPendingItem();
                if (pendingItem2 != null) {
                    CertDialogs.showCertItemDialog(pendingItem2, view.getActivity(),
                            view.getActivity().getString(R.string.cert_active_quota_before_base_cert), false, "example://hybrid/page/cert/creditscore");
                } else {
                    fetchActiveQuota();
                }
                break;
        }
    }

    private void showOpenAccountDialog(int foreignAuthState) {
        if (openAccountDialog == null) {
            String certName = CertUtils.getOtherIdLabel(view.getActivity(), foreignAuthState);
            openAccountDialog = CommonDialog.create(view.getActivity(),
                    view.getActivity().getString(R.string.cert_other_open_account_tips, certName),
                    view.getActivity().getString(R.string.cert_okay),
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onComplete() {
                            openAccountDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            openAccountDialog.dismiss();
                        }
                    }, false);
        }

        openAccountDialog.show();
    }

    /**
     * Maps signStatus to the result type. A null result gives 0. A value of 5 gives 1 and passes
     * totalAvailableCredit as the amount. A value of 1, 4 or 6 gives 2, and any other value gives
     * 0. For example, signStatus 4 opens the status screen with (2, 0, ""). The quota type is
     * always 0.
     */
    public void applyQuota() {
        view.showProgress();
        NetClient.request(view.getActivity(), CertApi.authApply, new Object(), new NetCallback<QuotaApplyOutput>() {
            @Override
            public void onSuccess(QuotaApplyOutput result, boolean fromCache) {
                view.hideProgress();
                int status = 1;
                String number = "";
                if (result == null) {
                    status = 0;
                } else if (result.signStatus == 5) {
                    number = result.totalAvailableCredit;
                } else if (result.signStatus == 1
                        || result.signStatus == 4
                        || result.signStatus == 6) {
                    status = 2;
                } else {
                    status = 0;
                }

                openQuotaStatus(status, 0, number);
            }

            @Override
            public void onError(NetError error) {
                view.hideProgress();
                // On failure the error is handled here and the current screen stays open.
                ErrorHandler.handleError(view.getActivity(), error);
            }
        });
    }

    /**
     * Quota type 2. A null result opens type 2 with no amount; otherwise type 1 opens with
     * totalCreditLimit as the amount.
     */
    private void fetchActiveQuota() {
        view.showProgress();
        NetClient.request(view.getActivity(), CertApi.accountActive, new Object(), new NetCallback<ActiveQuotaOutput>() {
            @Override
            public void onSuccess(ActiveQuotaOutput result, boolean fromCache) {
                view.hideProgress();
                if (result == null) {
                    openQuotaStatus(2, 2, "");
                } else {
                    openQuotaStatus(1, 2, result.totalCreditLimit);
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideProgress();
                // This server code is handled like a null result and opens type 2 rather than
                // showing an error.
                if (QuotaPresenter.ERROR_ALREADY_APPLY == error.getErrorCode()) {
                    openQuotaStatus(2, 2, "");
                } else {
                    ErrorHandler.handleError(view.getActivity(), error);
                }
            }
        });
    }

    /**
     * Passes the amount, result type and quota type as extras under these keys, then finishes this
     * activity so it leaves the back stack.
     */
    private void openQuotaStatus(int type, int quotaType, String number) {
        Intent intent = new Intent();
        intent.setClass(view.getActivity(), GetQuotaStatusActivity.class);
        intent.putExtra("CERT_QUOTA_NUMBER", number);
        intent.putExtra("GET_QUOTA_STATUS", type);
        intent.putExtra("CERT_QUOTA_TYPE", quotaType);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    private void submitUpGrade() {
        UpGradeQuotaInput input = new UpGradeQuotaInput();
        // Each status flag below is 1 when CertStatusManager.isPassed is true for the id on that
        // line, otherwise 0. Unlike apply and activate, no progress indicator is shown for this
        // request.
        input.operateType = 1;
        input.accumulationFundAuthStatus = CertStatusManager.isPassed(7) ? 1 : 0;
        input.creditCardBillAuthStatus = CertStatusManager.isPassed(9) ? 1 : 0;
        input.houseAuthStatus = CertStatusManager.isPassed(12) ? 1 : 0;
        input.carAuthStatus = CertStatusManager.isPassed(11) ? 1 : 0;
        input.taobaoAuthStatus = CertStatusManager.isPassed(10) ? 1 : 0;

        NetClient.request(view.getActivity(), CertApi.authAdjustUnifiedQuota, input, new NetCallback<UpGradeOutput>() {
            @Override
            public void onSuccess(UpGradeOutput result, boolean fromCache) {
                // Quota type 1. A null result or operateStatus 9 gives type 0, 7 gives type 2, and
                // 8 gives type 1 with totalCreditLimit. Any other value opens nothing, and the
                // user stays on this screen.
                if (result == null) {
                    openQuotaStatus(0, 1, "");
                } else if (result.operateStatus == 7) {
                    openQuotaStatus(2, 1, "");
                } else if (result.operateStatus == 8) {
                    openQuotaStatus(1, 1, result.totalCreditLimit);
                } else if (result.operateStatus == 9) {
                    openQuotaStatus(0, 1, "");
                }
            }

            @Override
            public void onError(NetError error) {
                ErrorHandler.handleError(view.getActivity(), error);
            }
        });
    }

    public void loadAdvert(boolean needRefresh) {
        if (view != null) {
            if (needRefresh) {
                view.showProgress();
            }

            TransformInput input = new TransformInput();
            input.moduleKey = new ArrayList<>();
            input.moduleKey.add("CREDIT_AD");

            NetClient.request(view.getActivity(), CertApi.tfsQuery, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
                @Override
                public void onSuccess(HashMap<String, List<LibTransformDetail>> result, boolean fromCache) {
                    // Only the first entry of the CREDIT_AD list is shown; a missing or empty
                    // list, or an error, leaves the view unchanged.
                    if (result != null && result.get("CREDIT_AD") != null && !result.get("CREDIT_AD").isEmpty()) {
                        view.showTransformDetail(result.get("CREDIT_AD").get(0));
                    }
                }

                @Override
                public void onError(NetError error) {
                }
            });
        }
    }

    public void refreshIdType() {
        // Sent without a context; it updates the id type in LoginFacade, which
        // showOpenAccountDialog reads when it first builds the dialog.
        NetClient.requestWithoutContext(CertApi.memberGetMyInfo, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput result, boolean fromCache) {
                if (result != null && result.base != null) {
                    LoginFacade.setIdType(result.base.idType);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * Returns the first non-null base (grade 0) item whose authState is neither 4 nor 1, or null
     * when there is no config or no such item.
     */
    private CertItemViewModel findPendingItem() {
        if (certConfig != null) {
            for (CertItemViewModel item : certConfig.items) {
                if (item != null
                        && item.grade == 0
                        && item.authState != 4
                        && item.authState != 1) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first non-null base item with authState 3, or null.
     */
    private CertItemViewModel findOutOfDateItem() {
        if (certConfig == null) {
            return null;
        }
        for (CertItemViewModel item : certConfig.items) {
            if (item != null
                    && item.grade == 0
                    && item.authState == 3) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns false as soon as a senior (grade 1) item has authState 1; returns true for a null
     * config or when no item matches.
     */
    private boolean noPendingSeniorItem() {
        if (certConfig == null) {
            return true;
        }
        for (CertItemViewModel item : certConfig.items) {
            if (item != null
                    && item.grade == 1
                    && item.authState == 1) {
                return false;
            }
        }

        return true;
    }

    public void setPendingOpen(boolean pendingOpen) {
        this.pendingOpen = pendingOpen;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setCertConfig(CertStatusConfig certConfig) {
        this.certConfig = certConfig;
    }

    /**
     * fetchActiveQuota compares this against the error code of a failed activation.
     */
    private static final int ERROR_ALREADY_APPLY = 92030016;
}
