/*
 * Mutable holder for a passenger-name string and two double charges; unset charges read 0.0 and an
 * unset name reads null.
 */
package cn.prilafen.android.trip.model.train.response;

public class TrainReturnMoneyOutput {
    public String getPassengersName() {
        return passengersName;
    }

    public void setPassengersName(String passengersName) {
        this.passengersName = passengersName;
    }

    private String passengersName;

    public double getOfflineCharge() {
        return offlineCharge;
    }

    public void setOfflineCharge(double offlineCharge) {
        this.offlineCharge = offlineCharge;
    }

    public double getOfflineServiceCharge() {
        return offlineServiceCharge;
    }

    public void setOfflineServiceCharge(double offlineServiceCharge) {
        this.offlineServiceCharge = offlineServiceCharge;
    }

    /**
     * Both amounts are stored as given, and nothing here adds offlineCharge and
     * offlineServiceCharge together.
     */
    private double offlineCharge ;
    private double offlineServiceCharge;
}
