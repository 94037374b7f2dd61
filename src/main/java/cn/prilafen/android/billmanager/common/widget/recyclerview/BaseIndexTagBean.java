package cn.prilafen.android.billmanager.common.widget.recyclerview;

/**
 * An item of a list grouped under tags (a title row above each group): its tag text and the
 * tag's background.
 */
public interface BaseIndexTagBean {

    String getBaseIndexTag();

    int getBaseTagBg();
}
