/*
 * Minimal list contract: loadStages fetches the stages and passes them untyped to showStages, the
 * view's single callback.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

import java.util.List;

public interface StageListContracts {
    interface StageListView extends BaseView {
        void showStages(List data);
    }

    interface StageListPresenter extends Presenter<StageListView> {
        void loadStages();
    }
}
