package cn.prilafen.android.user.url.listener;

/**
 * A card of a card list was tapped.
 */
public interface CardClickListener {

    void onCardClick(int position);
}
