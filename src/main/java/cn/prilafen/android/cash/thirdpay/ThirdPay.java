package cn.prilafen.android.cash.thirdpay;

/**
 * A third-party payment started with the order the server signed for it. Its answer comes back as
 * a ThirdPayResultEvent, through the SDK's result page, or not at all (the cashier then asks the
 * server when the user returns).
 */
public interface ThirdPay {

    void pay(String order);
}
