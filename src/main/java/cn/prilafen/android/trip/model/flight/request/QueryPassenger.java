package cn.prilafen.android.trip.model.flight.request;

import java.util.List;

/**
 * 打开乘机人列表的参数
 */
public class QueryPassenger {

    private String callback;
    private List<Integer> idArr;
    private int cabinCount;
    private String departDate;
    private boolean special;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<Integer> getIdArr() {
        return idArr;
    }

    public void setIdArr(List<Integer> idArr) {
        this.idArr = idArr;
    }

    public int getCabinCount() {
        return cabinCount;
    }

    public void setCabinCount(int cabinCount) {
        this.cabinCount = cabinCount;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public QueryPassenger(String callback, List<Integer> idArr, int cabinCount, String departDate, boolean special) {
        this.callback = callback;
        this.idArr = idArr;
        this.cabinCount = cabinCount;
        this.departDate = departDate;
        this.special = special;
    }
}
