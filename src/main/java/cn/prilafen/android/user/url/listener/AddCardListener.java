package cn.prilafen.android.user.url.listener;

/**
 * "Add a card" was tapped in a card list.
 */
public interface AddCardListener {

    /**
     * @param cardType 1 deposit card, else credit card
     */
    void onAddCardClick(int cardType);
}
