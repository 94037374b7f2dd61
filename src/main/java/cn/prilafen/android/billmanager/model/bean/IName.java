package cn.prilafen.android.billmanager.model.bean;

/**
 * 当前接口 统一所有对象的名字获取
 */
public interface IName {

    /**
     * 获取名字
     */
    String getName();

}
