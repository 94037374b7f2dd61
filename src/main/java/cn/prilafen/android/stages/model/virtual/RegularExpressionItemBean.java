package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;

/**
 * 一种号码的正则（如油卡卡号），displayValue 为匹配上时显示的类型名
 */
public class RegularExpressionItemBean implements Serializable {
    public String regularExpression;
    public String displayValue;
}
