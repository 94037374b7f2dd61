/*
 * Implements the bank card presenter by turning each view action into one NetClient request and
 * routing the callback back into the view. Loading is shown before most requests and hidden in
 * their callbacks. BIN lookup and add-card keep the id of their latest request, so a repeat call
 * cancels the one still pending before it starts another. addBankCard stores the returned smsType
 * in this presenter, and confirmAddBankCard copies it into its own request, so the confirm step
 * relies on the same instance having run addBankCard first.
 */
package cn.prilafen.android.user.activity.bank;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.AddBankCardOutput;
import cn.prilafen.android.user.model.IDCardInfoInput;
import cn.prilafen.android.user.model.IDCardInfoOutput;
import cn.prilafen.android.user.model.MemberInfoOutput;
import cn.prilafen.android.user.model.QueryBankInfoOutput;
import cn.prilafen.android.user.model.SourceType;
import cn.prilafen.android.user.model.request.AddBankCardInput;
import cn.prilafen.android.user.model.request.GetBankCardBinInput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.util.ToastUtil;

/**
 * Description: 添加银行卡相关逻辑实现
 *
 */

public class BankCardPresenterImpl implements BankCardContract.BankCardPresenter {

    private final BankCardContract.BankCardView view;
    /**
     * Set from a successful addBankCard response and copied into the confirm request; it stays 0
     * until an add succeeds.
     */
    private int smsType;
    /**
     * -1 means no add-card request has been issued yet; otherwise it holds the id NetClient
     * returned for the latest one, used to cancel it.
     */
    private int addCardRequestId = -1;
    /**
     * Same scheme as addCardRequestId, for the BIN lookup.
     */
    private int binRequestId = -1;
    private int idCardRequestId = -1;

    public BankCardPresenterImpl(BankCardContract.BankCardView view) {
        this.view = view;
    }

    @Override
    public void loadMemberInfo() {
        view.showLoading();
        // The member info request carries a fixed source type value.
        SourceType sourceType = new SourceType();
        sourceType.sourceType = "1";

        NetClient.request(view.getHostActivity().get(), BankCardApi.memberInfoUrl, sourceType, new NetCallback<MemberInfoOutput>() {

            @Override
            public void onSuccess(MemberInfoOutput data, boolean fromCache) {
                handleResult(data, fromCache);
            }

            public void handleResult(MemberInfoOutput memberInfoOutput, boolean fromCache) {
                view.hideLoading();
                // A null body counts as a failure and is reported with error code -1.
                if (memberInfoOutput != null) {
                    view.showMemberInfo(memberInfoOutput);
                } else {
                    view.showNetError(new NetError(-1));
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.showNetError(error);
            }
        });
    }

    @Override
    public void queryBankInfo(String bankCardNo, boolean isDeposit, final boolean showLoading) {

        // Any earlier lookup is cancelled by its stored id before a new one starts.
        if (binRequestId != -1) {
            NetClient.cancel(view.getHostActivity().get(), binRequestId);
        }
        // When showLoading is false, the indicator is not shown, but the failure paths below still
        // call hideLoading.
        if (showLoading) {
            view.showLoading();
        }
        // Account type code sent to the server: 1 for a deposit card, 2 otherwise.
        int accoutTypeCode = isDeposit ? 1 : 2;
        GetBankCardBinInput input = new GetBankCardBinInput(bankCardNo, accoutTypeCode);
        binRequestId = NetClient.request(view.getHostActivity().get(), BankCardApi.bankInfoUrl, input, new NetCallback<QueryBankInfoOutput>() {
            @Override
            public void onSuccess(QueryBankInfoOutput data, boolean fromCache) {
                handleResult(data, fromCache);
            }

            public void handleResult(QueryBankInfoOutput bankInfoOutput, boolean fromCache) {
                if (bankInfoOutput != null) {
                    // hideLoading is not called on success; showLoading is passed on so the view
                    // can match how the lookup began.
                    view.showBankInfo(bankInfoOutput, showLoading);
                } else {
                    view.hideLoading();
                    // A null body is treated as an invalid card and reported through showBinError
                    // with a fixed code and message.
                    view.showBinError(new NetError(90090003, "sorry，银行卡信息填写有误"));
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.showBinError(error);
            }
        });
    }

    /**
     * 新增银行卡，成功后记录返回的smsType
     */
    @Override
    public void addBankCard(AddBankCardInput request) {
        // A pending add-card request is cancelled before a new one replaces its stored id.
        if (addCardRequestId != -1) {
            NetClient.cancel(view.getHostActivity().get(), addCardRequestId);
        }
        view.showLoading();
        addCardRequestId = NetClient.request(view.getHostActivity().get(),
                BankCardApi.addBankCardUrl, request, new NetCallback<AddBankCardOutput>() {
                    @Override
                    public void onSuccess(AddBankCardOutput data, boolean fromCache) {
                        handleResult(data, fromCache);
                    }

                    public void handleResult(AddBankCardOutput addBankCardOutput, boolean fromCache) {
                        view.hideLoading();
                        if (addBankCardOutput != null) {
                            // Saved for confirmAddBankCard. A null body only hides loading, so no
                            // SMS prompt appears.
                            smsType = addBankCardOutput.smsType;
                            view.showSmsInput();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        view.hideLoading();
                        // Add-card errors go straight to a toast with the server message rather
                        // than to a view error method.
                        ToastUtil.show(view.getHostActivity().get(), error.getErrorMsg());
                    }
                });
    }

    /**
     * 确认添加银行卡，带上新增时返回的smsType
     */
    @Override
    public void confirmAddBankCard(AddBankCardInput request) {
        view.showLoading();
        // Overwrites any smsType the caller set with the one saved from the last successful add,
        // or 0 if there was none.
        request.smsType = smsType;
        NetClient.request(view.getHostActivity().get(), BankCardApi.confirmAddBankCardUrl, request, new NetCallback<AddBankCardOutput>() {
            @Override
            public void onSuccess(AddBankCardOutput data, boolean fromCache) {
                handleResult(data, fromCache);
            }

            public void handleResult(AddBankCardOutput addBankCardOutput, boolean fromCache) {
                view.hideLoading();
                // The body is passed on even when it is null, so showAddBankCardResult must accept
                // null.
                view.showAddBankCardResult(addBankCardOutput);
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.showAddCardError(error);
            }
        });
    }

    @Override
    public void recognizeIdCard(String pictureData) {
        view.showLoading();
        // The recognition request uses fixed channel, type, bizCode and side values; only the
        // picture data varies per call.
        IDCardInfoInput idCardInfoInput = new IDCardInfoInput();
        idCardInfoInput.channel = 1;
        idCardInfoInput.pictureData = pictureData;
        idCardInfoInput.type = 2;
        idCardInfoInput.bizCode = 0;
        idCardInfoInput.side = 1;
        NetClient.request(view.getHostActivity().get(), BankCardApi.idCardInfoUrl, idCardInfoInput,
                new NetCallback<IDCardInfoOutput>() {
                    @Override
                    public void onSuccess(IDCardInfoOutput data, boolean fromCache) {
                        handleResult(data, fromCache);
                    }

                    public void handleResult(IDCardInfoOutput idCardInfoOutput, boolean fromCache) {
                        view.hideLoading();
                        // A result without an ID number is dropped after loading is hidden, with
                        // no message to the user.
                        if (idCardInfoOutput != null && !TextUtils.isEmpty(idCardInfoOutput.idNumber)) {
                            view.showIdCardInfo(idCardInfoOutput);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        view.hideLoading();
                        ToastUtil.show(view.getHostActivity().get(), error.getErrorMsg());
                    }
                });
    }

}
