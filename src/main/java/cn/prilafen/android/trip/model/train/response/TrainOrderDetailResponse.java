/*
 * Holds one train order's detail as a tree of mutable beans with no logic of their own.
 * Order-level fields sit at the top, with nested static beans for contact, member, the active
 * business order and prices, plus a list of effective business orders that each carry train data,
 * price details and tickets. Values go in only through setters and come out through getters, and
 * each getter returns the very reference its setter stored, so lists and nested beans are shared
 * with the caller. Nothing keeps fields that repeat across levels in step with one another.
 */
package cn.prilafen.android.trip.model.train.response;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has null references, 0 ints
 * and 0.0 doubles until setters run. Java serialization needs the runtime type of every non-null
 * field to be serializable, or writing throws NotSerializableException; this holds for
 * orderPointInfo and accountInfo as well as the nested beans. With no explicit serialVersionUID,
 * Java derives one from the class's shape, so adding, removing or retyping a field changes it and
 * instances serialized before the change no longer deserialize.
 */
public class TrainOrderDetailResponse implements Serializable {

    /**
     * Null until setOrderPointInfo runs; no other member in this class reads it, and it has no
     * link to the price or refund beans below.
     */
    private OrderPointInfo orderPointInfo;
    public OrderPointInfo getOrderPointInfo() {
        return orderPointInfo;
    }

    public void setOrderPointInfo(OrderPointInfo orderPointInfo) {
        this.orderPointInfo = orderPointInfo;
    }
    private AccountInfo accountInfo;//account 对象

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
    /**
     * memberInfo's memberId and EffectiveBizOrdersBean.memberId are separate fields; setting one
     * leaves the other unchanged, so both must be updated if they need to agree.
     */
    private MemberInfoBean memberInfo;
    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * Each EffectiveBizOrdersBean and TicketsBean also has a trainOrderId; these are independent
     * fields that nothing here compares or syncs, so a mismatch goes unnoticed.
     */
    private String trainOrderId;
    /**
     * nowDateTime, addTime, travelDate and releaseTime are kept as raw Strings with no parsing or
     * format check here, so a caller that compares or orders them must parse them itself, and an
     * unset one is null.
     */
    private String nowDateTime;
    private String addTime;
    /**
     * Null until set, so a chained call such as getContactInfo().getContactMobile() throws
     * NullPointerException unless the bean is checked first.
     */
    private ContactInfoBean contactInfo;
    private String travelDate;
    /**
     * A single bean, separate from the entries in effectiveBizOrders; it has its own id and
     * status, and nothing here ties it to any one of them.
     */
    private ActiveBizOrderBean activeBizOrder;
    private String departArriveCities;
    /**
     * Root of the order's price tree, holding refund amounts, the summed order price with its
     * offers and per-ticket-type rows, and a pending payment or refund block.
     */
    private PriceDetailsBean priceDetails;
    /**
     * Reads 0 when never set; TrainOrderStatus codes run from 1 to 14, so
     * TrainOrderStatus.getByStatus(0) finds no constant and returns null, which a caller must
     * handle.
     */
    private int status;
    /**
     * Stored apart from releaseSecond; nothing here derives one from the other, so both must be
     * set if both are read.
     */
    private String releaseTime;
    private int releaseSecond;
    /**
     * Null, not an empty list, until a list is set, so code looping over it must check for null
     * first; entries keep whatever order the given list had.
     */
    private List<EffectiveBizOrdersBean> effectiveBizOrders;

    public String getTrainOrderId() {
        return trainOrderId;
    }

    public void setTrainOrderId(String trainOrderId) {
        this.trainOrderId = trainOrderId;
    }

    public String getNowDateTime() {
        return nowDateTime;
    }

    public void setNowDateTime(String nowDateTime) {
        this.nowDateTime = nowDateTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public ActiveBizOrderBean getActiveBizOrder() {
        return activeBizOrder;
    }

    public void setActiveBizOrder(ActiveBizOrderBean activeBizOrder) {
        this.activeBizOrder = activeBizOrder;
    }

    public String getDepartArriveCities() {
        return departArriveCities;
    }

    public void setDepartArriveCities(String departArriveCities) {
        this.departArriveCities = departArriveCities;
    }

    public PriceDetailsBean getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(PriceDetailsBean priceDetails) {
        this.priceDetails = priceDetails;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getReleaseSecond() {
        return releaseSecond;
    }

    public void setReleaseSecond(int releaseSecond) {
        this.releaseSecond = releaseSecond;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this response.
     */
    public List<EffectiveBizOrdersBean> getEffectiveBizOrders() {
        return effectiveBizOrders;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list also
     * show up here.
     */
    public void setEffectiveBizOrders(List<EffectiveBizOrdersBean> effectiveBizOrders) {
        this.effectiveBizOrders = effectiveBizOrders;
    }

    /**
     * Two plain strings with no format or presence check; both read null until set.
     */
    public static class ContactInfoBean implements Serializable {

        private String contactMobile;
        private String contactName;

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }
    }

    /**
     * memberPhone is a String, so leading zeros or a prefix survive exactly as given; nothing here
     * validates it.
     */
    public static class MemberInfoBean implements Serializable {
        private String memberPhone;
        private String memberId;

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }

    /**
     * activeBizOrderType and status are plain ints that read 0 when unset, and this status is
     * separate from the top-level order status and from each effective business order's status.
     */
    public static class ActiveBizOrderBean implements Serializable {

        private String activeBizOrderId;
        private int activeBizOrderType;
        private int status;

        public String getActiveBizOrderId() {
            return activeBizOrderId;
        }

        public void setActiveBizOrderId(String activeBizOrderId) {
            this.activeBizOrderId = activeBizOrderId;
        }

        public int getActiveBizOrderType() {
            return activeBizOrderType;
        }

        public void setActiveBizOrderType(int activeBizOrderType) {
            this.activeBizOrderType = activeBizOrderType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The three sub-beans are independent and any of them may be null; nothing checks that the
     * sum, refund and pending amounts agree with each other or with the business orders' own price
     * details.
     */
    public static class PriceDetailsBean implements Serializable {

        private RefundInfoBean refundInfo;
        private SumOrderPriceDetailBean sumOrderPriceDetail;
        private WaitPayRefundDetailBean waitPayRefundDetail;

        public RefundInfoBean getRefundInfo() {
            return refundInfo;
        }

        public void setRefundInfo(RefundInfoBean refundInfo) {
            this.refundInfo = refundInfo;
        }

        public SumOrderPriceDetailBean getSumOrderPriceDetail() {
            return sumOrderPriceDetail;
        }

        public void setSumOrderPriceDetail(SumOrderPriceDetailBean sumOrderPriceDetail) {
            this.sumOrderPriceDetail = sumOrderPriceDetail;
        }

        public WaitPayRefundDetailBean getWaitPayRefundDetail() {
            return waitPayRefundDetail;
        }

        public void setWaitPayRefundDetail(WaitPayRefundDetailBean waitPayRefundDetail) {
            this.waitPayRefundDetail = waitPayRefundDetail;
        }

        /**
         * Both amounts are ints, unlike the double prices elsewhere in the tree, so they hold only
         * whole numbers and must be converted to be combined with a double.
         */
        public static class RefundInfoBean implements Serializable {

            private int shouldRefund;
            private int haveRefunded;

            public int getShouldRefund() {
                return shouldRefund;
            }

            public void setShouldRefund(int shouldRefund) {
                this.shouldRefund = shouldRefund;
            }

            public int getHaveRefunded() {
                return haveRefunded;
            }

            public void setHaveRefunded(int haveRefunded) {
                this.haveRefunded = haveRefunded;
            }
        }

        /**
         * sumOrderPrice is stored, not computed from offersInfo or details, so changing a row's
         * price leaves the sum as it was.
         */
        public static class SumOrderPriceDetailBean implements Serializable {

            private double sumOrderPrice;
            /**
             * Each entry carries its own price, type code and names; the list reads null until
             * set.
             */
            private List<OffersInfoBean> offersInfo;
            /**
             * Resolves to SumOrderPriceDetailBean.DetailsBean, a type distinct from the two other
             * DetailsBean classes in this file even though all three have the same fields, so
             * their lists cannot be swapped.
             */
            private List<DetailsBean> details;

            public double getSumOrderPrice() {
                return sumOrderPrice;
            }

            public void setSumOrderPrice(double sumOrderPrice) {
                this.sumOrderPrice = sumOrderPrice;
            }

            public List<OffersInfoBean> getOffersInfo() {
                return offersInfo;
            }

            public void setOffersInfo(List<OffersInfoBean> offersInfo) {
                this.offersInfo = offersInfo;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * priceType and priceTypeName are stored separately; nothing maps the int code to the
             * name, so both must be set for them to agree.
             */
            public static class OffersInfoBean implements Serializable {

                private double price;
                private String priceItemId;
                private String priceItemName;
                private int priceType;
                private String priceTypeName;

                public String getPriceTypeName() {
                    return priceTypeName;
                }

                public void setPriceTypeName(String priceTypeName) {
                    this.priceTypeName = priceTypeName;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getPriceItemId() {
                    return priceItemId;
                }

                public void setPriceItemId(String priceItemId) {
                    this.priceItemId = priceItemId;
                }

                public int getPriceType() {
                    return priceType;
                }

                public void setPriceType(int priceType) {
                    this.priceType = priceType;
                }

                public String getPriceItemName() {
                    return priceItemName;
                }

                public void setPriceItemName(String priceItemName) {
                    this.priceItemName = priceItemName;
                }
            }

            /**
             * One row of price, count and ticket type. No method multiplies price by num: a row
             * with price 100.5 and num 2 still returns 100.5 from getPrice, and the product 201.0
             * must be computed by the caller.
             */
            public static class DetailsBean implements Serializable {

                private double price;
                private int num;
                private int ticketType;

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getTicketType() {
                    return ticketType;
                }

                public void setTicketType(int ticketType) {
                    this.ticketType = ticketType;
                }
            }
        }

        /**
         * totalPrice is stored as given rather than summed from details, and payType is a String
         * while orderType is an int, so the two are compared in different ways.
         */
        public static class WaitPayRefundDetailBean implements Serializable {

            private int orderType;
            private double totalPrice;
            private String payTradeOrderId;
            private String prePayOrderId;
            private String payType;
            /**
             * Java resolves this simple name to the DetailsBean nested just below in
             * WaitPayRefundDetailBean, not to SumOrderPriceDetailBean.DetailsBean.
             */
            private List<DetailsBean> details;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getPayTradeOrderId() {
                return payTradeOrderId;
            }

            public void setPayTradeOrderId(String payTradeOrderId) {
                this.payTradeOrderId = payTradeOrderId;
            }

            public String getPrePayOrderId() {
                return prePayOrderId;
            }

            public void setPrePayOrderId(String prePayOrderId) {
                this.prePayOrderId = prePayOrderId;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * Has the same fields as the other DetailsBean classes but is a separate type, so
             * converting between them means copying price, num and ticketType one by one.
             */
            public static class DetailsBean implements Serializable {

                private double price;
                private int num;
                private int ticketType;

                public int getTicketType() {
                    return ticketType;
                }

                public void setTicketType(int ticketType) {
                    this.ticketType = ticketType;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }
    }

    /**
     * Each entry is one business order with its own train data, ticket list and price block; its
     * trainOrderId, addTime, memberId and status are independent of the top-level fields with the
     * same names.
     */
    public static class EffectiveBizOrdersBean implements Serializable {

        private String businessOrderId;
        private TrainInfoBean trainInfo;
        private int businessOrderType;
        private String orderNumber;
        private String memberId;
        private int status;
        /**
         * Stored rather than derived from bizOrderPriceDetails or ticket prices, so the values can
         * differ without any error here.
         */
        private double totalPrice;
        private String desc;
        /**
         * Null until set, and the getter hands out the stored list itself, so edits made by
         * callers reach this bean.
         */
        private List<TicketsBean> tickets;
        private BizOrderPriceDetailsBean bizOrderPriceDetails;
        private String addTime;
        private String trainOrderId;
        /**
         * As an int, an unset supplierId reads 0 rather than null, while supplierOrderId is a
         * String and reads null when unset.
         */
        private int supplierId;
        private String supplierOrderId;

        public String getSupplierOrderId() {
            return supplierOrderId;
        }

        public void setSupplierOrderId(String supplierOrderId) {
            this.supplierOrderId = supplierOrderId;
        }

        public String getTrainOrderId() {
            return trainOrderId;
        }

        public void setTrainOrderId(String trainOrderId) {
            this.trainOrderId = trainOrderId;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public BizOrderPriceDetailsBean getBizOrderPriceDetails() {
            return bizOrderPriceDetails;
        }

        public void setBizOrderPriceDetails(BizOrderPriceDetailsBean bizOrderPriceDetails) {
            this.bizOrderPriceDetails = bizOrderPriceDetails;
        }

        public String getBusinessOrderId() {
            return businessOrderId;
        }

        public void setBusinessOrderId(String businessOrderId) {
            this.businessOrderId = businessOrderId;
        }

        public TrainInfoBean getTrainInfo() {
            return trainInfo;
        }

        public void setTrainInfo(TrainInfoBean trainInfo) {
            this.trainInfo = trainInfo;
        }

        public int getBusinessOrderType() {
            return businessOrderType;
        }

        public void setBusinessOrderType(int businessOrderType) {
            this.businessOrderType = businessOrderType;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }

        /**
         * Cities, stations and station names are separate fields with nothing linking them;
         * setting departStation, for example, does not fill departStationName.
         */
        public static class TrainInfoBean implements Serializable {

            private String trainNo;
            private String departCity;
            private String arriveCity;
            /**
             * Separate from the top-level travelDate, and nothing copies one into the other.
             */
            private String travelDate;
            private String departStation;
            private String arriveStation;
            /**
             * Times are Strings and runTime is an int that reads 0 when unset; nothing checks that
             * runTime matches the gap between departTime and arriveTime.
             */
            private String departTime;
            private String arriveTime;
            private int trainType;
            /**
             * Held as a String rather than a boolean, so callers test it by comparing its text.
             */
            private String accessByIdcard;
            private String departStationName;
            private String arriveStationName;
            private int runTime;
            public String getArriveStationName() {
                return arriveStationName;
            }

            public void setArriveStationName(String arriveStationName) {
                this.arriveStationName = arriveStationName;
            }


            public String getDepartTime() {
                return departTime;
            }

            public void setDepartTime(String departTime) {
                this.departTime = departTime;
            }

            public String getArriveStation() {
                return arriveStation;
            }

            public void setArriveStation(String arriveStation) {
                this.arriveStation = arriveStation;
            }

            public String getDepartCity() {
                return departCity;
            }

            public void setDepartCity(String departCity) {
                this.departCity = departCity;
            }

            public int getTrainType() {
                return trainType;
            }

            public void setTrainType(int trainType) {
                this.trainType = trainType;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getDepartStation() {
                return departStation;
            }

            public void setDepartStation(String departStation) {
                this.departStation = departStation;
            }

            public String getArriveCity() {
                return arriveCity;
            }

            public void setArriveCity(String arriveCity) {
                this.arriveCity = arriveCity;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getTravelDate() {
                return travelDate;
            }

            public void setTravelDate(String travelDate) {
                this.travelDate = travelDate;
            }

            public String getAccessByIdcard() {
                return accessByIdcard;
            }

            public void setAccessByIdcard(String accessByIdcard) {
                this.accessByIdcard = accessByIdcard;
            }

            public int getRunTime() {
                return runTime;
            }

            public void setRunTime(int runTime) {
                this.runTime = runTime;
            }

            public String getDepartStationName() {
                return departStationName;
            }

            public void setDepartStationName(String departStationName) {
                this.departStationName = departStationName;
            }
        }

        /**
         * The four member amounts are independent: none is computed from another or from details,
         * so whoever fills the bean must keep them consistent.
         */
        public static class BizOrderPriceDetailsBean implements Serializable {

            private double memberPay;
            private double memberRealPay;
            private double memberRealRefund;
            private double memberRefund;
            private String refundTradeOrderId;
            /**
             * Resolves to BizOrderPriceDetailsBean.DetailsBean below, the third same-shaped but
             * distinct DetailsBean type in this file.
             */
            private List<DetailsBean> details;

            public double getMemberRealPay() {
                return memberRealPay;
            }

            public void setMemberRealPay(double memberRealPay) {
                this.memberRealPay = memberRealPay;
            }

            public String getRefundTradeOrderId() {
                return refundTradeOrderId;
            }

            public void setRefundTradeOrderId(String refundTradeOrderId) {
                this.refundTradeOrderId = refundTradeOrderId;
            }

            public double getMemberRealRefund() {
                return memberRealRefund;
            }

            public void setMemberRealRefund(double memberRealRefund) {
                this.memberRealRefund = memberRealRefund;
            }

            public double getMemberRefund() {
                return memberRefund;
            }

            public void setMemberRefund(double memberRefund) {
                this.memberRefund = memberRefund;
            }

            public double getMemberPay() {
                return memberPay;
            }

            public void setMemberPay(double memberPay) {
                this.memberPay = memberPay;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * An unset price reads 0.0 and an unset num or ticketType reads 0, which looks the
             * same as a value explicitly set to zero.
             */
            public static class DetailsBean implements Serializable {

                private double price;
                private int num;
                private int ticketType;

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getTicketType() {
                    return ticketType;
                }

                public void setTicketType(int ticketType) {
                    this.ticketType = ticketType;
                }
            }
        }

        /**
         * One passenger ticket; its businessOrderId and trainOrderId are independent fields that
         * nothing checks against the enclosing business order or the response.
         */
        public static class TicketsBean implements Serializable {

            private String businessOrderId;
            private double ticketPrice;
            private String seatCode;
            private String passengerId;
            private String seatName;
            private int certificateType;
            /**
             * originTicketId, preTicketId and nextTicketId are only strings; nothing resolves them
             * to other TicketsBean entries or checks that they exist in any list.
             */
            private String originTicketId;
            private String nextTicketId;
            private String seatInfo;
            /**
             * certificateType is an int code stored beside this text; nothing here validates
             * either field or how they pair.
             */
            private String certificateNo;
            private String preTicketId;
            private String ticketId;
            private int ticketType;
            private String passengerName;
            /**
             * Separate from the enclosing business order's status and from the top-level status,
             * and nothing here rolls a ticket's value up into them.
             */
            private int status;
            /**
             * Held as a String, not a boolean, so callers must compare its text.
             */
            private String isBright;
            private String addTime;
            private String trainOrderId;
            private String supplierTicketNo;
            private int supplierId;
            public String getPassengerName() {
                return passengerName;
            }

            public void setPassengerName(String passengerName) {
                this.passengerName = passengerName;
            }

            public String getTrainOrderId() {
                return trainOrderId;
            }

            public void setTrainOrderId(String trainOrderId) {
                this.trainOrderId = trainOrderId;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public double getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(double ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getNextTicketId() {
                return nextTicketId;
            }

            public void setNextTicketId(String nextTicketId) {
                this.nextTicketId = nextTicketId;
            }

            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }

            public String getCertificateNo() {
                return certificateNo;
            }

            public void setCertificateNo(String certificateNo) {
                this.certificateNo = certificateNo;
            }

            public String getOriginTicketId() {
                return originTicketId;
            }

            public void setOriginTicketId(String originTicketId) {
                this.originTicketId = originTicketId;
            }

            public String getBusinessOrderId() {
                return businessOrderId;
            }

            public void setBusinessOrderId(String businessOrderId) {
                this.businessOrderId = businessOrderId;
            }

            public String getSupplierTicketNo() {
                return supplierTicketNo;
            }

            public void setSupplierTicketNo(String supplierTicketNo) {
                this.supplierTicketNo = supplierTicketNo;
            }

            public String getSeatCode() {
                return seatCode;
            }

            public void setSeatCode(String seatCode) {
                this.seatCode = seatCode;
            }

            public String getPassengerId() {
                return passengerId;
            }

            public void setPassengerId(String passengerId) {
                this.passengerId = passengerId;
            }

            public String getSeatName() {
                return seatName;
            }

            public void setSeatName(String seatName) {
                this.seatName = seatName;
            }

            public String getSeatInfo() {
                return seatInfo;
            }

            public void setSeatInfo(String seatInfo) {
                this.seatInfo = seatInfo;
            }

            public String getIsBright() {
                return isBright;
            }

            public void setIsBright(String isBright) {
                this.isBright = isBright;
            }

            public String getPreTicketId() {
                return preTicketId;
            }

            public void setPreTicketId(String preTicketId) {
                this.preTicketId = preTicketId;
            }

            public String getTicketId() {
                return ticketId;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public int getCertificateType() {
                return certificateType;
            }

            public void setCertificateType(int certificateType) {
                this.certificateType = certificateType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
