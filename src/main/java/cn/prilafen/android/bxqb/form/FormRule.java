package cn.prilafen.android.bxqb.form;

import android.widget.EditText;

/**
 * 表单一项的校验规则
 */
public interface FormRule {

    /**
     * @return 不通过时的提示文字，通过返回 null
     */
    String validate(EditText editText, String content);
}
