/*
 * Carries an EventBus message: type and message are set only through the two-argument constructor,
 * while tag and payload have setters; subscribers such as onMainEvent match on message and type.
 */
package cn.prilafen.android.bxqb.event;

public class BusEvent {

    private String tag;

    private String type; //事件类型

    private String message;

    private Object payload; //消息体

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BusEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public BusEvent() {
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
