package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

public interface FeedbackContracts {
    interface FeedbackView extends BaseView {
        /**
         * Result code, message, earned amount and tips all arrive in one call.
         */
        void showResult(int resultCode, String msg, int earn, String tips);

        /**
         * Text is read from the view here, while the presenter exposes its own getContent.
         */
        String getFeedbackText();
    }

    interface FeedbackPresenter extends Presenter<FeedbackView> {
        void clear();

        String getContent();

        int getScene();

        int getType();

        void submit();
    }
}
