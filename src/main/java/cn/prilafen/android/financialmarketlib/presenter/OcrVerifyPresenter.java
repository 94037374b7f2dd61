/*
 * Drives an identity-card OCR and face-verification screen through MarketApi requests. Each method
 * makes one request and reports back to the view obtained from getView(), and all but submitIdInfo
 * show a loading indicator first. Each callback hides the indicator before it touches the view.
 * The view is checked for null because the request finishes asynchronously and the view may be
 * gone by then. Failures pass their message string to showError. Successes go to showOcrInfo or
 * showOcrError, depending on the request.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.contract.IdCardOcrContract;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiFaceVerifyStatusResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrVerifyResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

public class OcrVerifyPresenter extends BasePresenter<IdCardOcrContract.View2> implements IdCardOcrContract.Presenter {

    public OcrVerifyPresenter(IdCardOcrContract.View2 view) {
        super(view);
    }

    @Override
    public void startOcr() {
        // Paired with the hideLoading call in both callbacks, so the indicator is cleared whether
        // the request succeeds or fails.
        showLoading("");
        MarketApi.getOcrInfo(new ApiCallback2<ApiOcrInfoResponse>() {
            @Override
            public void onSuccess(ApiOcrInfoResponse getOcrInfoResponse) {
                hideLoading();
                // A null response is ignored: the loading indicator is already gone, but the view
                // receives nothing.
                if (getView() != null && getOcrInfoResponse != null) {
                    getView().showOcrInfo(getOcrInfoResponse);
                }
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }

    @Override
    public void cancelOcr() {
        showLoading("");
        // Fetches the face verification status rather than cancelling anything, and passes the
        // status value to showOcrError unchanged.
        MarketApi.getFaceVerifyStatus(new ApiCallback2<ApiFaceVerifyStatusResponse>() {
            @Override
            public void onSuccess(ApiFaceVerifyStatusResponse getFaceVerifyStatus) {
                hideLoading();
                if (getView() != null && getFaceVerifyStatus != null) {
                    getView().showOcrError(getFaceVerifyStatus.status);
                }
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }

    @Override
    public void uploadOcrImage(int i, String s) {
        showLoading("");
        MarketApi.verifyOcr(i, s, new ApiCallback2<ApiOcrVerifyResponse>() {
            @Override
            public void onSuccess(ApiOcrVerifyResponse ocrVerifyResponse) {
                hideLoading();
                if (getView() != null && ocrVerifyResponse != null) {
                    // Converts the verify response into the same ApiOcrInfoResponse type that
                    // startOcr delivers, so the view renders both paths through showOcrInfo.
                    ApiOcrInfoResponse response = new ApiOcrInfoResponse();
                    response.ocrId = ocrVerifyResponse.ocrId;
                    response.ocrName = ocrVerifyResponse.ocrName;
                    // A side's status is 1 when the server returned data for that card side and 0
                    // when it is null. For example, a present front and a null back give
                    // frontStatus 1 and backStatus 0.
                    response.frontStatus = ocrVerifyResponse.idCardFront == null ? 0:1;
                    response.backStatus = ocrVerifyResponse.idCardBack == null ? 0 :1;
                    response.idCardFront = ocrVerifyResponse.idCardFront;
                    response.idCardBack = ocrVerifyResponse.idCardBack;
                    getView().showOcrInfo(response);
                }
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }

    @Override
    public void submitOcrResult(String s, String s1) {
        showLoading("");
        MarketApi.verifyFace(s, s1, new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                if (getView() != null) {
                    // Success always reports the fixed code 1 to showOcrError, and the returned
                    // object is not read.
                    getView().showOcrError(1);
                }
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }


    @Override
    public void submitIdInfo(String s, String s1, String s2, String s3) {
        // No loading indicator is shown before this request. On success only hideLoading runs and
        // the view is not called.
        MarketApi.uploadFaceImage(s, s1, s2, s3, new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }
}
