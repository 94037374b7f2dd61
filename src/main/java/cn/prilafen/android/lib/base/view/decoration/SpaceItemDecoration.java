package cn.prilafen.android.lib.base.view.decoration;

/**
 * Gaps of space px between the items of a list laid out in spanCount columns, the same as
 * {@link GridSpacingItemDecoration}.
 */
public class SpaceItemDecoration extends GridSpacingItemDecoration {

    public SpaceItemDecoration(int spanCount, int space) {
        super(spanCount, space);
    }
}
