package cn.prilafen.android.lib.base.activity;

/**
 * 为每个 CommonBaseActivity 创建宿主应用提供的 ActivityDelegate（按类名加载，基础库不依赖宿主）
 */
public class DelegateFactory {

    private static final String DELEGATE_CLASS = "cn.prilafen.host.activity.ShareBaseActivity";

    private static final DelegateFactory sInstance = new DelegateFactory();

    public static DelegateFactory getInstance() {
        return sInstance;
    }

    /**
     * @return 宿主没有提供委托时返回 null
     */
    public ActivityDelegate create(CommonBaseActivity activity) {
        ActivityDelegate delegate;
        try {
            delegate = (ActivityDelegate) Class.forName(DELEGATE_CLASS).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            return null;
        }
        delegate.setHostActivity(activity);
        return delegate;
    }
}
