/*
 * Serializable bean of public fields for one selectable item: name, value, selected and unselected
 * icon urls, plus tip, style, resource and value-type fields.
 */
package cn.prilafen.host.model;

import java.io.Serializable;

public class TransformDetail implements Serializable {
    public String name;
    public String value;
    public String selectImg; //选中图标的url
    public String unselectImg;//未选中图标的url
    public boolean hasTip;
    public int style;
    public String biEventId;
    public int pressedRes;
    public int normalRes;
    public String desc;
    public int valueType;
}
