package cn.prilafen.android.billmanager.model.bean;

import android.widget.EditText;

import java.util.List;

/**
 * 当前对象 可以编辑的Item 用来标记是否可以编辑 以及输入类型
 */
public class EditableItem {
    /**
     * Kinds of input an item can take. SELECT items take no typed text, only a choice from
     * chooseDatas.
     */
    public enum ItemInputType{
        CARD_NO,// 卡号输入
        USERNAME, // 中文姓名输入
        NUMBER, // 数字输入
        AMOUNT, // 金额输入
        SELECT // 只有选择
    }
    // 默认数值
    private String defaultValue;
    // 输入框
    private EditText etValue;
    private String hint;
    private int inputType; // 输入类型
    private String name; // 输入的名称
    private List chooseDatas; // 选择器的数据
    private int position;// item的操作类型 标注是否为选择器时 所用
}
