package cn.prilafen.android.financialmarketlib.statistics.model;

/**
 * 一条埋点事件：事件码、类型、名称与附加信息（JSON），可带一份数据；EventBuilder 逐项填好后交给 EventDispatcher2
 */
public class EventInfo2<T> {

    public String eventId;
    public int eventType;
    public String eventName;
    public String ext;
    public T data;

    public EventInfo2(T data) {
        this.data = data;
    }

    public static class EventBuilder {

        private final EventInfo2<Object> info = new EventInfo2<>(null);

        public EventBuilder setEventInfo(String eventId, int eventType, String eventName, String ext) {
            info.eventId = eventId;
            info.eventType = eventType;
            info.eventName = eventName;
            info.ext = ext;
            return this;
        }

        public EventInfo2<Object> build() {
            return info;
        }
    }
}
