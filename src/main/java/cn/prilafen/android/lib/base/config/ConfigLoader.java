package cn.prilafen.android.lib.base.config;

import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.config.loader.ConfigCallback;
import cn.prilafen.android.lib.base.config.loader.LoadPolicy;
import cn.prilafen.android.lib.base.repo.ConfigItemDataRepo;
import cn.prilafen.android.lib.base.repo.DataRepo;

/**
 * Loads the global configuration through ConfigItemDataRepo; each form of callback and policy the
 * screens use is taken.
 */
public class ConfigLoader {

    public void load(final ConfigSource.Callback<GlobalConfigOutput> callback, ConfigSource.LoadPolicy policy) {
        new ConfigItemDataRepo().load(new DataRepo.DataCallback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput result) {
                callback.onLoaded(result);
            }
        }, DataRepo.LoadStrategy.valueOf(policy.name()));
    }

    public void load(final LoadStrategy.Callback<GlobalConfigOutput> callback, LoadStrategy.LoadMode mode) {
        new ConfigItemDataRepo().load(new DataRepo.DataCallback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput result) {
                callback.onResult(result);
            }
        }, DataRepo.LoadStrategy.valueOf(mode.name()));
    }

    public void load(final ConfigCallback<GlobalConfigOutput> callback, LoadPolicy policy) {
        new ConfigItemDataRepo().load(new DataRepo.DataCallback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput result) {
                callback.onResult(result);
            }
        }, DataRepo.LoadStrategy.valueOf(policy.name()));
    }
}
