package cn.prilafen.android.billmanager.model.bean;

import cn.prilafen.android.billmanager.model.bean.creditrepay.CreditRepayParams;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.prilafen.android.billmanager.BillManagerRes;
import cn.prilafen.android.billmanager.common.util.DateDiffUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseIndexTagBean;
import cn.prilafen.android.cash.utils.ArithUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 信用卡账单
 */

public class BillInfo implements Parcelable,BaseIndexTagBean,Comparable<BillInfo>{
    public String bankName;
    public int creditId;
    public boolean isCurrentPeriod;
    public String loginName;
    public String loginTypeName;
    /**
     * Credit-card bill. It is also a list item grouped by repayment urgency (getBaseIndexTag) and
     * ordered by compareTo.
     */
    public long billId;
    public String cardNumber;
    public String bankNo;
    public String billDay;
    public String repaymentDay;
    public String currentRepayment;
    public String minPayment;
    public String paidAmount;
    public String balance;
    public int totalMonth;
    public int currentMonth;
    public int repaymentFlag;
    public String updateTime;
    public int remindFlag;
    public int remindTotal;
    public String remindNextTime;
    /**
     * TimeIndex and resId are overwritten by getBaseIndexTag and getBaseTagBg, so a value set here
     * lasts only until those are called.
     */
    public String TimeIndex;
    public int resId;
    public String userName;
    public int billTypeId;
    public String billIcon;
    public String billName;
    public String billTitle;
    public String cardBg;
    public Integer gracePeriod;
    public String imptMsg;
    public boolean isNew;
    public boolean isNewCard;
    public String limitAmount;
    public String taskMsg;
    public boolean updating;
    /**
     * A loan's id (the order id of a white-collar or petty loan), its bill month (形如 2019-05) and
     * whether it has an overdue bill: what the home's quick repay sends.
     */
    public String loanId;
    public String fullBillMonth;
    public boolean hasOverDueBill;
    /**
     * How this bill is refreshed (its bank import), when the server gave one.
     */
    public cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig bmParam;

    public cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig getBmParam() {
        return bmParam;
    }

    public BillInfo() {
    }

    /**
     * Builds an item that carries only tag text and a resource id; every other field stays zero or
     * null.
     */
    public BillInfo(String timeIndex,int resId) {
        this.TimeIndex = timeIndex;
        this.resId = resId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means adding it
     * to both at the same position.
     */
    protected BillInfo(Parcel in) {
        billId = in.readLong();
        cardNumber = in.readString();
        bankNo = in.readString();
        billDay = in.readString();
        repaymentDay = in.readString();
        currentRepayment = in.readString();
        minPayment = in.readString();
        paidAmount = in.readString();
        balance = in.readString();
        totalMonth = in.readInt();
        currentMonth = in.readInt();
        repaymentFlag = in.readInt();
        updateTime = in.readString();
        remindFlag = in.readInt();
        remindTotal = in.readInt();
        remindNextTime = in.readString();
        TimeIndex = in.readString();
        resId = in.readInt();
        userName = in.readString();
        billTypeId = in.readInt();
        bankName = in.readString();
        isCurrentPeriod = in.readByte() != 0;
        loanId = in.readString();
        fullBillMonth = in.readString();
        hasOverDueBill = in.readByte() != 0;
    }

    /**
     * 还款参数：本账单的 id、类型、本期应还和最低还款
     */
    public CreditRepayParams getRepaymentParams() {
        CreditRepayParams params = new CreditRepayParams();
        params.billId = billId;
        params.billTypeId = billTypeId;
        params.repaymentAmount = currentRepayment;
        params.minRepayment = minPayment;
        return params;
    }

    /**
     * 获取距离还款日的天数
     *
     * @return
     */
    public int getRestDay(){
        // Days from today ("yyyy-MM-dd", default time zone) to repaymentDay. If parsing fails, 0
        // is returned, which callers treat as due now.
        Date date = new Date();
        Date time1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = sdf.format(date);
        int restDay = 0;
        try {
            restDay = DateDiffUtils.daysBetween(nowDay, repaymentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return restDay;
    }


    @Override
    public String getBaseIndexTag() {
        // Checks run in order, and repaymentFlag 2 wins over any date. Example: 5 days left gives
        // "7日内还款" and -1 gives "已逾期". The result is also stored in TimeIndex.
        int restDay = getRestDay();

        if(repaymentFlag == 2){
            TimeIndex = "已还清";
        }else if (restDay < 0) {
            TimeIndex = "已逾期";
        } else if (restDay <= 3) {
            TimeIndex = "3日内还款";
        } else if (restDay <= 7) {
            TimeIndex = "7日内还款";
        } else if (restDay <= 30) {
            TimeIndex = "1个月内还款";
        } else {
            TimeIndex = "1个月后还款";
        }

        return TimeIndex;
    }

    @Override
    public int getBaseTagBg() {
        // Uses the same thresholds as getBaseIndexTag, so keep both in step. The result is also
        // stored in resId.
        int tagResId;
        int restDay = getRestDay();
        if(repaymentFlag == 2){
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_blue;
        }else if (restDay < 0) {
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_red;
        } else if (restDay <= 3) {
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_orange;
        } else if (restDay <= 7) {
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_yellow;
        } else if (restDay <= 30) {
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_green;
        } else {
            tagResId = BillManagerRes.DrawableRes.bm_tagbg_bill_qin;
        }
        resId = tagResId;
        return tagResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeLong(billId);
        dest.writeString(cardNumber);
        dest.writeString(bankNo);
        dest.writeString(billDay);
        dest.writeString(repaymentDay);
        dest.writeString(currentRepayment);
        dest.writeString(minPayment);
        dest.writeString(paidAmount);
        dest.writeString(balance);
        dest.writeInt(totalMonth);
        dest.writeInt(currentMonth);
        dest.writeInt(repaymentFlag);
        dest.writeString(updateTime);
        dest.writeInt(remindFlag);
        dest.writeInt(remindTotal);
        dest.writeString(remindNextTime);
        dest.writeString(TimeIndex);
        dest.writeInt(resId);
        dest.writeString(userName);
        dest.writeInt(billTypeId);
        dest.writeString(bankName);
        dest.writeByte((byte) (isCurrentPeriod ? 1 : 0));
        dest.writeString(loanId);
        dest.writeString(fullBillMonth);
        dest.writeByte((byte) (hasOverDueBill ? 1 : 0));
    }

    public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel in) {
            return new BillInfo(in);
        }

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }
    };

    /**
     * 是否当前期账单
     */
    public boolean isCurrentMonth() {
        return isCurrentPeriod;
    }

    /**
     * 距还款日天数之后的说明，如 5 天时显示为“5天后到期”，0 天为“今天到期”
     */
    public String getRestDesc() {
        int restDay = getRestDay();
        if (restDay < 0) {
            return "天已逾期";
        } else if (restDay == 0) {
            return "今天到期";
        } else if (restDay == 1) {
            return "明天到期";
        } else if (restDay == 2) {
            return "后天到期";
        }
        return "天后到期";
    }

    /**
     * 日期（yyyy-MM-dd）中的月份，无法解析时为 0
     */
    public int getMonth(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUpdateMsg() {
        String msg;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = sdf.format(date);
        int restDay = 0;
        try {
            // Days since updateTime. 0 or less (including a failed parse) gives "今日更新" and over 30
            // gives "一个月前更新". Example: 12 gives "12天前更新".
            restDay = DateDiffUtils.daysBetween(updateTime, nowDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (restDay <= 0) {
            msg = "今日更新";
        } else if (restDay > 30) {
            msg = "一个月前更新";
        } else {
            msg = restDay + "天前更新";
        }

        return msg;
    }

    /**
     *获取提醒相关的信息
     * @return
     */
    public String getRemindMsg() {
        String msg = null;
        int restDay = getRestDay();
        // This check comes before repaymentFlag, so a bill with 0 or fewer rest days shows "请立即还款"
        // whatever its flag.
        if (restDay <= 0) {
            msg = "请立即还款";
        }else if(repaymentFlag == 2){
            msg = "待出账";
        } else {
            switch (remindFlag) {
                case 0: //开启
                    // Here "now" includes the time of day, unlike getRestDay. Example: intervalDay
                    // 2 gives "下次提醒：2天后".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowTime = sdf.format(new Date());
                    int intervalDay = 0;
                    try {
                        intervalDay = DateDiffUtils.daysBetween(nowTime, remindNextTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (intervalDay > 0) {
                        msg = "下次提醒：" + intervalDay + "天后";
                    } else if (intervalDay == 0) {
                        msg = "今日提醒";
                    } else {
                        msg = "提醒已过期";
                    }
                    break;
                case 1: //完成
                    msg = "已提醒：" + remindTotal + "次";
                    break;
                // Flag 9 and any unlisted flag both give "未设置提醒".
                case 9: //关闭
                    msg = "未设置提醒";
                    break;
                default:
                    msg = "未设置提醒";
                    break;

            }
        }
        return msg;
    }

    /**
     * 获取卡号后四位
     */
    public String getCardNoStr(){
        // Shows the last four characters, e.g. "6222021234" gives "1234". Null, empty or shorter
        // than four characters gives "——".
        String cardNoStr = "——";
        if(TextUtils.isEmpty(cardNumber)){

        }else if(cardNumber.length()>4){
            cardNoStr = cardNumber.substring(cardNumber.length()-4,cardNumber.length());
        }else if(cardNumber.length()==4){
            cardNoStr = cardNumber;
        }
        return cardNoStr;
    }

    @Override
    public String toString() {
        // userName and billTypeId are not included.
        return "BillInfo{" +
                "billId=" + billId +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", billDay='" + billDay + '\'' +
                ", repaymentDay='" + repaymentDay + '\'' +
                ", currentRepayment='" + currentRepayment + '\'' +
                ", minPayment='" + minPayment + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", balance='" + balance + '\'' +
                ", totalMonth=" + totalMonth +
                ", currentMonth=" + currentMonth +
                ", repaymentFlag=" + repaymentFlag +
                ", updateTime='" + updateTime + '\'' +
                ", remindFlag=" + remindFlag +
                ", remindTotal=" + remindTotal +
                ", remindNextTime='" + remindNextTime + '\'' +
                ", TimeIndex='" + TimeIndex + '\'' +
                ", resId=" + resId +
                '}';
    }

    @Override
    public int compareTo(@NonNull BillInfo another) {

        // Bills with repaymentFlag 2 sort after all others. Ties go to fewer rest days first, then
        // to billId. The order depends on today's date through getRestDay.
        int res1 = 0;
        int res2 = 0;

        res1 =(repaymentFlag == 2)? 1:0;
        res2 = (another.repaymentFlag == 2)?1:0;

        if(res1 != res2){
            return res1 - res2;
        }else {
            int thisRestday = getRestDay();
            int anotherRestDay = another.getRestDay();

            if (thisRestday != anotherRestDay) {
                return thisRestday - anotherRestDay;
            } else {
                return Long.compare(billId, another.billId);
            }
        }
    }

    /**
     * 获取应还金额
     * @return
     */
    public double getShoulPayment(){
        // currentRepayment minus paidAmount, floored at 0; "500.00" and "120.50" give 379.5. A
        // null amount throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        double shoulPaymentDouble = ArithUtils.add(Double.parseDouble(currentRepayment),-Double.parseDouble(paidAmount));
        if(shoulPaymentDouble<0){
            shoulPaymentDouble = 0;
        }
        return shoulPaymentDouble;
    }

}
