package cn.prilafen.android.trip.model.flight.common;

/**
 * 打开乘机人编辑页的参数：pageId 0 新增、1 编辑
 */
public class EditPassengerBean {

    public int pageId;
    public PassInfoDto passenger_data;
}
