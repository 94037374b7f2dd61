/*
 * Drives a quota screen through three numbered steps, each mapped to a view state and to promo
 * positions loaded from the server. The step and amount fields are shared state. setStep and
 * setAmount, or the check callbacks, write them, and dispatchStep renders whatever step holds.
 * checkAccountStatus and checkQuota query the server and, on recognised statuses, move to step 2
 * or 1 and reload positions; otherwise they reset step to 0 without redrawing. verifyLogin may
 * first fetch and store the member level before dispatching, and loadLoanButton separately fetches
 * a button config and caches its first entry for getTransformDetail.
 */
package cn.prilafen.android.cert.presenter;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.AccountStatusInfo;
import cn.prilafen.android.cert.model.CertMemberQuota;
import cn.prilafen.android.cert.model.PositionOutput;
import cn.prilafen.android.cert.model.PositionQueryInput;
import cn.prilafen.android.cert.model.TransformInput;
import cn.prilafen.android.cert.model.UserInfoBaseOutput;
import cn.prilafen.android.cert.view.CertQuotaView;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CertPresenter {
    /**
     * Current step: 0 initial, 1 quota activated, 2 auditing; any other value renders the default
     * state. It starts at 0, so calling dispatchStep before any setStep shows the initial state.
     */
    private int step;
    private CertQuotaView view;
    /**
     * Amount shown for step 1 by dispatchStep. Only setAmount writes it, so it is null until then;
     * the check callbacks hand the server's totalAmount straight to the view and never store it
     * here.
     */
    private String amount;
    /**
     * First LOAN_BUTTON entry from the last successful loadLoanButton; a later empty or failed
     * response leaves the earlier value in place.
     */
    private LibTransformDetail transformDetail;

    public CertPresenter(CertQuotaView view) {
        this.view = view;
    }

    /**
     * Renders the view state for the current step, then always loads positions for that same step,
     * so each call issues one network request.
     */
    public void dispatchStep() {
        switch (step) {
            case 0:
                this.view.showInitialState();
                break;
            case 1:
                // Passes the stored amount, which is null if setAmount was never called; the
                // second argument is always empty here.
                this.view.showQuotaActivated(this.amount, "");
                break;
            case 2:
                this.view.showAuditing();
                break;
            default:
                this.view.showDefaultState();
                break;
        }
        loadPositions(step);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 主动触发消金侧状态查询
     *
     * @param certCode 1
     *                 10
     *                 20
     */
    public void checkAccountStatus(int certCode) {
        // Only codes 1, 10 and 20 trigger the query; any other code returns with no request and no
        // view change.
        if (certCode == 20 || certCode == 10 || certCode == 1) {
            NetClient.request(view.getViewContext(), CertApi.accountQueryAccountStatus, new Object(), new NetCallback<AccountStatusInfo>() {
                @Override
                public void onSuccess(AccountStatusInfo data, boolean success) {
                    if (data != null) {
                        // Status 6 moves to step 2 and redraws. Any other non-null result only
                        // resets step to 0 without touching the view, so the screen keeps its old
                        // state until the next dispatchStep. A null result or a network error
                        // changes nothing.
                        if (data.status == 6) {
                            CertPresenter.this.view.showAuditing();
                            setStep(2);
                            loadPositions(step);
                        } else {
                            setStep(0);
                        }
                    }
                }

                @Override
                public void onError(NetError error) {
                }
            });
        }
    }

    /**
     * 主动触发额度状态查询
     *
     * @param certCode 1
     *                 10
     *                 20
     */
    public void checkQuota(int certCode, final int stepCode) {
        // Uses the same code filter as checkAccountStatus. stepCode chooses which server field
        // decides the state: 2 reads activateStatus, and any other value reads fqsStatus.
        if (certCode == 20 || certCode == 10 || certCode == 1) {
            NetClient.request(view.getViewContext(), CertApi.homeloginGetUnifiedQuota, new Object(), new NetCallback<CertMemberQuota>() {
                @Override
                public void onSuccess(CertMemberQuota data, boolean success) {
                    if (data != null) {
                        if (2 == stepCode) {
                            // activateStatus 4 gives step 1, and 2, 3 or 5 give step 2; any other
                            // value only resets step to 0. For example, activateStatus 3 shows
                            // auditing and loads the step-2 positions.
                            if (data.activateStatus == 4) {
                                CertPresenter.this.view.showQuotaActivated(data.totalAmount, "");
                                setStep(1);
                                loadPositions(step);
                            } else if (data.activateStatus == 2 || data.activateStatus == 3 || data.activateStatus == 5) {
                                CertPresenter.this.view.showAuditing();
                                setStep(2);
                                loadPositions(step);
                            } else {
                                setStep(0);
                            }
                        } else {
                            // fqsStatus 5 gives step 1, and 1, 4 or 6 give step 2; anything else
                            // only resets step to 0 without redrawing.
                            if (data.fqsStatus == 5) {
                                CertPresenter.this.view.showQuotaActivated(data.totalAmount, "");
                                setStep(1);
                                loadPositions(step);
                            } else if (data.fqsStatus == 1 || data.fqsStatus == 4 || data.fqsStatus == 6) {
                                CertPresenter.this.view.showAuditing();
                                setStep(2);
                                loadPositions(step);
                            } else {
                                setStep(0);
                            }
                        }
                    }
                }

                @Override
                public void onError(NetError error) {
                }
            });
        }
    }

    /**
     * Maps the step to a module key and queries positions for the cached city code; a step outside
     * 0..2 sends an empty key. The callback reads this parameter, not the field, so the layout
     * matches the step that issued the request even if the field has changed since.
     */
    private void loadPositions(int step) {
        String moduleKey = "";
        if (step == 0) {
            moduleKey = "11241";
        } else if (step == 1) {
            moduleKey = "11242";
        } else if (step == 2) {
            moduleKey = "11243";
        }
        String cityCode = LocationCache.getCityCode();
        PositionQueryInput input = new PositionQueryInput(0, cityCode, moduleKey);
        NetClient.request(view.getViewContext(), CertApi.homepageNoticeQuery, input
                , new NetCallback<List<PositionOutput.DataBean>>() {
                    @Override
                    public void onSuccess(List<PositionOutput.DataBean> dataBeen, boolean success) {
                        // Only the first bean's subs are used. A null or empty list at any level
                        // leaves the view untouched, and so does an error.
                        if (dataBeen != null && !dataBeen.isEmpty() && dataBeen.get(0) != null && dataBeen.get(0).subs != null && !dataBeen.get(0).subs.isEmpty()) {
                            List<PositionOutput.DataBean.SubsBean> myList = dataBeen.get(0).subs;
                            if (step == 1) {
                                // Step 1 shows up to two positions, passing null for the second
                                // when only one exists; every other step shows just the first.
                                CertPresenter.this.view.showPositions(myList.get(0), myList.size() >= 2 ? myList.get(1) : null);
                            } else {
                                CertPresenter.this.view.showPosition(myList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 1.如需要，先查询会员信息并保存会员等级
     * 2.再按当前步骤刷新页面
     */
    public void verifyLogin() {
        // A member level of 1 skips the request. Otherwise the info call runs under a loading
        // indicator, and both the success and error paths dispatch the step and hide loading, so
        // the page still renders if the call fails.
        if (LoginFacade.getMemberLevel() != 1) {
            view.showLoading();
            NetClient.request(view.getViewContext(), CertApi.memberGetMyInfo, new Object(), new NetCallback<UserInfoBaseOutput>() {
                @Override
                public void onSuccess(UserInfoBaseOutput data, boolean success) {
                    // A missing body or base leaves the stored level unchanged.
                    if (data != null && data.base != null) {
                        LoginFacade.setMemberLevel(data.base.memberLevel);
                    }
                    dispatchStep();
                    view.hideLoading();
                }

                @Override
                public void onError(NetError error) {
                    dispatchStep();
                    view.hideLoading();
                }
            });
        } else {
            // This path shows no loading indicator.
            dispatchStep();
        }
    }

    /**
     * Does nothing when the view is null. It asks only for the LOAN_BUTTON key; a non-empty answer
     * is cached and shown, while an empty answer or an error shows null. hideLoading runs only
     * when showLoading was true, which pairs it with the earlier showLoading call.
     */
    public void loadLoanButton(final boolean showLoading) {
        if (view != null) {
            if (showLoading) {
                view.showLoading();
            }
            TransformInput input = new TransformInput();
            input.moduleKey = new ArrayList<>();
            input.moduleKey.add("LOAN_BUTTON");
            NetClient.request(view.getViewContext(), CertApi.tfsQuery, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
                @Override
                public void onSuccess(HashMap<String, List<LibTransformDetail>> data, boolean success) {
                    if (data != null && data.get("LOAN_BUTTON") != null && !data.get("LOAN_BUTTON").isEmpty()) {
                        transformDetail = data.get("LOAN_BUTTON").get(0);
                        view.showLoanButton(data.get("LOAN_BUTTON").get(0));
                    } else {
                        view.showLoanButton(null);
                    }
                    if (showLoading) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(NetError error) {
                    view.showLoanButton(null);
                    if (showLoading) {
                        view.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Returns the entry cached by loadLoanButton, or null before any successful load.
     */
    public LibTransformDetail getTransformDetail() {
        return transformDetail;
    }
}
