package cn.prilafen.android.cardloan.ui.activity;

/**
 * The card loan's screens: a presenter made in initPresenter when the page starts, and the first
 * load (loadData, which goes on to reloadData) once the views are set up.
 *
 * @param <P> the screen's presenter
 */
public abstract class BaseActivity<P> extends cn.prilafen.android.lib.base.activity.BaseActivity {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected void initPresenter() {
    }

    @Override
    protected void initInitialData() {
        super.initInitialData();
        initPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /** The first load. */
    protected void loadData() {
        reloadData();
    }

    /** Loads the page again (error page refresh). */
    protected void reloadData() {
    }

    /** Whether the page may be closed by a swipe from its edge; no gesture here. */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /** True while answers may still be shown on this page. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }
}
