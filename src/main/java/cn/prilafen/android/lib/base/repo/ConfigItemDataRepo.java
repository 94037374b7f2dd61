package cn.prilafen.android.lib.base.repo;

import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.storage.GlobalConfigStorage;

/**
 * The global configuration: the stored copy (GlobalConfigStorage) or the server's
 * (ApiUrls.CONFIG_QUERY), which is then stored.
 */
public class ConfigItemDataRepo extends DataRepo<GlobalConfigOutput> {

    @Override
    public void load(final DataCallback<GlobalConfigOutput> callback, LoadStrategy strategy) {
        GlobalConfigOutput local = GlobalConfigStorage.getGlobalConfig();
        if (strategy == LoadStrategy.LOCAL_FIRST && local != null) {
            callback.onResult(local);
            return;
        }
        NetClient.requestGlobal(ApiUrls.CONFIG_QUERY, new Object(), new NetCallback<GlobalConfigOutput>() {
            @Override
            public void onSuccess(GlobalConfigOutput result, boolean fromCache) {
                if (result != null) {
                    GlobalConfigStorage.saveGlobalConfig(result);
                }
                callback.onResult(result);
            }

            @Override
            public void onError(NetError error) {
                callback.onResult(null);
            }
        });
    }
}
