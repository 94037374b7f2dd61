package cn.prilafen.android.trip.model.train.request;

import java.util.List;

/**
 * 退票：订单中的乘客车票，选中的乘客用于试算退款与退票
 */
public class ReturnTicket {

    private String memberId;
    private String trainOrderId;
    private List<TicketPassenger> passengers;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTrainOrderId() {
        return trainOrderId;
    }

    public void setTrainOrderId(String trainOrderId) {
        this.trainOrderId = trainOrderId;
    }

    public List<TicketPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<TicketPassenger> passengers) {
        this.passengers = passengers;
    }

    public static class TicketPassenger {
        private String ticketId;
        private String passengerName;
        private String certificateNo;
        private String seatInfo;
        private double ticketPrice;
        private boolean canReturn;
        private boolean selected;

        public String getTicketId() {
            return ticketId;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getSeatInfo() {
            return seatInfo;
        }

        public double getTicketPrice() {
            return ticketPrice;
        }

        public boolean isCanReturn() {
            return canReturn;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
