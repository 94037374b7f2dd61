/*
 * Holds one rate plan's data as a mutable bean. Every field is private, starts as zero, false or
 * null until its setter runs, and is read back unchanged by its getter, with no checks,
 * conversions or rules across fields. Prices come in two forms: doubles for totalRate and
 * averageRate, and ints for the member rates, which therefore hold whole numbers only. Times and
 * the various id lists stay as raw Strings, so any parsing or splitting happens outside this
 * class. Per-night detail is kept in a list of the inner NightlyRate type, and prepay detail in a
 * single PrepayRule object held by reference.
 */
package cn.prilafen.android.hotel.lib.model.common;

import java.util.List;

public class RatePlan {
    private int coupon;
    /**
     * ratePlanId is the only id held as a long; roomTypeId, hotelCode and supplierId are plain
     * Strings with no format enforced.
     */
    private long ratePlanId;
    private String ratePlanName;
    private String roomTypeId;
    private String customerType;
    private int minAmount;
    /**
     * Nothing here links totalRate, averageRate and the nightly list, so a caller that changes one
     * must keep the others consistent itself.
     */
    private double totalRate;
    private double averageRate;
    /**
     * startTime and endTime are stored as given; no parsing or ordering check happens, so an end
     * before the start is accepted.
     */
    private String startTime;
    private String endTime;
    /**
     * prepayRule and prepayRuleIds are separate fields, and neither setter updates the other.
     */
    private PrepayRule prepayRule;
    private String bookingChannels;
    private String prepayRuleIds;
    private int cooperationType;
    /**
     * No check keeps minDays at or below maxDays, and both read as 0 when never set.
     */
    private int minDays;
    private String hotelCode;
    private int maxDays;
    private String valueAddIds;
    private String giftIds;
    /**
     * memberAverageRate and memberTotalRate are ints, so any fraction must be dropped or rounded
     * before setting, unlike the double rates above.
     */
    private int memberAverageRate;
    private int memberTotalRate;
    /**
     * nightlyRates stays null until setNightlyRates is called, so readers must handle null as well
     * as an empty list.
     */
    private List<NightlyRate> nightlyRates;
    private boolean instantConfirmation;
    private boolean status;
    private int currentAlloment;
    private String supplierId;
    private int cancelType;
    private String paymentType;
    private String currencyCode;
    private String invoiceMode;
    private String bookingRuleIds;
    private String iconText;

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public long getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(long ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public boolean isInstantConfirmation() {
        return instantConfirmation;
    }

    public void setInstantConfirmation(boolean instantConfirmation) {
        this.instantConfirmation = instantConfirmation;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public String getBookingChannels() {
        return bookingChannels;
    }

    public void setBookingChannels(String bookingChannels) {
        this.bookingChannels = bookingChannels;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getPrepayRuleIds() {
        return prepayRuleIds;
    }

    public void setPrepayRuleIds(String prepayRuleIds) {
        this.prepayRuleIds = prepayRuleIds;
    }

    public int getMinDays() {
        return minDays;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public int getCurrentAlloment() {
        return currentAlloment;
    }

    public void setCurrentAlloment(int currentAlloment) {
        this.currentAlloment = currentAlloment;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this plan's
     * state.
     */
    public List<NightlyRate> getNightlyRates() {
        return nightlyRates;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits the caller makes to
     * that list show up here.
     */
    public void setNightlyRates(List<NightlyRate> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    /**
     * Returns the held PrepayRule reference, so changes made through it affect this plan.
     */
    public PrepayRule getPrepayRule() {
        return prepayRule;
    }

    public void setPrepayRule(PrepayRule prepayRule) {
        this.prepayRule = prepayRule;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public int getMemberAverageRate() {
        return memberAverageRate;
    }

    public void setMemberAverageRate(int memberAverageRate) {
        this.memberAverageRate = memberAverageRate;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public String getGiftIds() {
        return giftIds;
    }

    public void setGiftIds(String giftIds) {
        this.giftIds = giftIds;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getValueAddIds() {
        return valueAddIds;
    }

    public void setValueAddIds(String valueAddIds) {
        this.valueAddIds = valueAddIds;
    }

    public double getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(double averageRate) {
        this.averageRate = averageRate;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getMemberTotalRate() {
        return memberTotalRate;
    }

    public void setMemberTotalRate(int memberTotalRate) {
        this.memberTotalRate = memberTotalRate;
    }

    public String getInvoiceMode() {
        return invoiceMode;
    }

    public void setInvoiceMode(String invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getBookingRuleIds() {
        return bookingRuleIds;
    }

    public void setBookingRuleIds(String bookingRuleIds) {
        this.bookingRuleIds = bookingRuleIds;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * NightlyRate is a non-static inner class, so each instance is bound to an enclosing RatePlan
     * and is built as plan.new NightlyRate(). Being package-private, the type can be named only
     * within this package, even though getNightlyRates is public.
     */
    class NightlyRate {
        /**
         * The date is kept as text with no format or range check.
         */
        private String date;
        private int cost;
        private int memberRate;
        private int coupon;
        private int addBed;
        /**
         * member is a double while memberRate is an int; the two are independent, and neither
         * setter updates the other.
         */
        private double member;
        private int breakfastCount;
        /**
         * status defaults to false, so a night whose status was never set reads as false.
         */
        private boolean status;


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getMemberRate() {
            return memberRate;
        }

        public void setMemberRate(int memberRate) {
            this.memberRate = memberRate;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public int getAddBed() {
            return addBed;
        }

        public void setAddBed(int addBed) {
            this.addBed = addBed;
        }

        public double getMember() {
            return member;
        }

        public void setMember(double member) {
            this.member = member;
        }

        public int getBreakfastCount() {
            return breakfastCount;
        }

        public void setBreakfastCount(int breakfastCount) {
            this.breakfastCount = breakfastCount;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

}
