package cn.prilafen.tqh.ui.view;

/**
 * 能显示加载框的页面；碎片借它所在的页面显示
 */
public interface IProgressDialog {

    void showProgressDialog();

    void dismissProgressDialog();
}
