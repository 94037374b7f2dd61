package cn.prilafen.dnh.model.beans;

/**
 * 历史账单的一月；按年分组，分组标题由 title 给出
 */
public class MonthBillsInfo {
    public String year;
    public String billMonth;
    public String month;
    public String amount;
    public int status;
    public String statusText;
    public String groupId;

    public String title;
    private int groupLength;
    private int position;

    public MonthBillsInfo() {
    }

    public MonthBillsInfo(String title) {
        this.title = title;
    }

    public int getGroupLength() {
        return groupLength;
    }

    public void setGroupLength(int groupLength) {
        this.groupLength = groupLength;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
