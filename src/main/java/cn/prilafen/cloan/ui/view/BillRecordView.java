package cn.prilafen.cloan.ui.view;

import cn.prilafen.cloan.model.response.BillRecordOutput;

/**
 * 借款记录页，由 BillRecordPresenter 回调
 */
public interface BillRecordView {

    void finishLoading();

    /**
     * @param billRecordOutput 一页记录，请求失败时为 null
     */
    void showRecords(BillRecordOutput billRecordOutput);
}
