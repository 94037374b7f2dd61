/*
 * Gives the cards in a ViewPager a sense of depth. On every scroll callback it works out which
 * card is being left and which is being approached. It then raises each card's elevation, and its
 * scale when scaleEnabled is set, in step with how far the swipe has gone. The card views and base
 * elevation come from the BankCardPagerAdapter passed to the constructor. lastOffset carries the
 * previous offset between calls so the swipe direction can be inferred. The selection,
 * scroll-state and page-transform callbacks are empty, so onPageScrolled is the only active path.
 */
package cn.prilafen.dnh.ui.compat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import cn.prilafen.dnh.ui.adapter.BankCardPagerAdapter;

/**
 * Class responsible for animating and setting the elevation on the item views.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public static float scaleRatio = 1.75f;
    /**
     * Multiple of the adapter's base elevation that a fully settled card reaches.
     */
    public static int maxElevation = 8;

    private BankCardPagerAdapter adapter;

    private boolean scaleEnabled;
    /**
     * Offset seen on the previous onPageScrolled call, used only to tell the swipe direction.
     */
    private float lastOffset;

    public ShadowTransformer(BankCardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // A falling offset means a leftward swipe. For example, last 0.6 and now 0.4 with i=2
        // makes page 3 current, page 2 next, and realCurrentOffset 0.6.
        boolean goingLeft = lastOffset > v;
        float baseElevation = adapter.baseElevation;

        float realCurrentOffset;
        int realCurrentPosition;
        int nextPosition;
        if (goingLeft) {
            realCurrentPosition = i + 1;
            nextPosition = i;
            realCurrentOffset = 1 - v;
        } else {
            nextPosition = i + 1;
            realCurrentPosition = i;
            realCurrentOffset = v;
        }

        int currentPosition = realCurrentPosition;
        // Stops at the pager's ends, for example when swiping right on the last page. lastOffset
        // is then left as it was.
        if (currentPosition > adapter.getCount() - 1 || nextPosition > adapter.getCount() - 1)
            return;

        CardView currentCard = adapter.getCardView(currentPosition);

        if (currentCard != null) {

            if (scaleEnabled) {
                // Scale shrinks from 1.1 at offset 0 to 1.0 at offset 1, mirroring the next card.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realCurrentOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realCurrentOffset)));
            }

            // Elevation runs from base × maxElevation at offset 0 down to base at offset 1. With
            // base 2 and offset 0.25, the current card gets 2 + 2·7·0.75 = 12.5 and the next card
            // 2 + 2·7·0.25 = 5.5.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (maxElevation - 1) * (1 - realCurrentOffset)));
        }

        CardView nextCard = adapter.getCardView(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a card from a random position is now in
        // the next position

        if (nextCard != null) {
            if (scaleEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realCurrentOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realCurrentOffset)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (maxElevation - 1) * (realCurrentOffset)));
        }

        lastOffset = v;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
