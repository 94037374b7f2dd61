package cn.prilafen.android.stages.event;

import java.util.List;

/**
 * 通讯录里的全部手机号
 */
public class StagesAllContactNumbersEvent {
    public List<String> numberList;

    public StagesAllContactNumbersEvent(List<String> numberList) {
        this.numberList = numberList;
    }
}
