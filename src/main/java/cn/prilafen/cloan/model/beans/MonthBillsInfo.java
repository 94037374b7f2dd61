package cn.prilafen.cloan.model.beans;

/**
 * 历史账单的一个月；分组头（按年）也用它，只带标题、组长和组内位置
 */
public class MonthBillsInfo {

    private String billMonth;
    private String year;
    private String balance;
    private String statusMsg;

    private String groupId;
    private String title;
    private int groupLength;
    private int position;

    public MonthBillsInfo() {
    }

    public MonthBillsInfo(String title) {
        this.title = title;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getYear() {
        return year;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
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
