package cn.prilafen.android.lib.base.net;

/**
 * Services for the Dnh gateway's endpoints (UrlFactory.isDnh); they use the app's one client.
 */
public class DnhRetrofitProvider {

    private static final DnhRetrofitProvider INSTANCE = new DnhRetrofitProvider();

    public static DnhRetrofitProvider getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitProvider.getInstance().create(service);
    }
}
