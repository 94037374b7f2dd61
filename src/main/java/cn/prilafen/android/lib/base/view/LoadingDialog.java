package cn.prilafen.android.lib.base.view;

/**
 * The progress dialog a page shows while it waits for data.
 */
public interface LoadingDialog {
    void show();

    void dismiss();

    boolean isShowing();

    void setLoadingText(String text);
}
