package cn.prilafen.android.lib.base.net;

/**
 * Hands out service implementations; they use the app's one client (RetrofitProvider).
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitProvider.getInstance().create(service);
    }
}
