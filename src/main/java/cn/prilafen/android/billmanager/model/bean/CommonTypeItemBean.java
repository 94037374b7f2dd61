package cn.prilafen.android.billmanager.model.bean;

/**
 * Named item that also supplies a subtitle and a network image link for its icon.
 */
public interface CommonTypeItemBean extends IName{

    public String getSubTitle();
    /**
     * 获取icon对应的网络图片链接
     * @return
     */
    public String getIconRes();
}
