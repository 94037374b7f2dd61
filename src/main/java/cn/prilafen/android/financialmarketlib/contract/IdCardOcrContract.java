/*
 * ID-card OCR contract. The presenter starts or cancels recognition, uploads an image by int type
 * and file path, and takes identity fields for submission. The view gets parsed fields through
 * showOcrInfo, or an int type through showOcrError.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrInfoResponse;

public interface IdCardOcrContract {
    interface View2 extends BaseView {

        void showOcrInfo(ApiOcrInfoResponse ocrInfo);

        void showOcrError(int type);

    }

    interface Presenter extends BasePresenter2<View2> {

        void startOcr();

        void submitOcrResult(String name, String sfzhm);

        /**
         * All four parameters are String, so a swapped argument still compiles.
         */
        void submitIdInfo(String sfzhm, String yxqsrq, String yxqzzrq, String name);

        void uploadOcrImage(int type, String filePath);

        void cancelOcr();
    }
}
