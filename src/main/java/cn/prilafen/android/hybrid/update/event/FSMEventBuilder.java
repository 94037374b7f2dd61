package cn.prilafen.android.hybrid.update.event;

public class FSMEventBuilder {

    public static FSMEvent buildSuccessEvent() {
        return new FSMEvent(FSMEvent.SUCCESS);
    }

    public static FSMEvent buildFailEvent() {
        return new FSMEvent(FSMEvent.FAIL);
    }

    public static FSMEvent buildFinishEvent() {
        return new FSMEvent(FSMEvent.FINISH);
    }
}
