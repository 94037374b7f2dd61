package cn.prilafen.android.cardloan.contract.view;

/**
 * The screen side of a presenter: answers are shown only while the screen is active.
 */
public interface PresenterView {

    boolean isActive();

    void showLoading();

    void hideLoading();

    void finish();
}
