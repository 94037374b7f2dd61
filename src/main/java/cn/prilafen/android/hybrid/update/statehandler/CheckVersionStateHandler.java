package cn.prilafen.android.hybrid.update.statehandler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.LatestJson;
import cn.prilafen.android.hybrid.net.LogInterceptor;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEventBuilder;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 取服务器的全局 latest.json 存到根目录，与 current 的版本比较：不同则进入更新，相同则无需更新
 */
class CheckVersionStateHandler extends AbstractStateHandler {

    CheckVersionStateHandler(AutoUpdateFSM fsm) {
        super(fsm);
    }

    @Override
    public void handle() {
        String url = CacheHelper.getInstance().getLatestJsonUrl();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LogInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS).build();
        String body;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("返回码" + response.code());
            }
            body = response.body().string();
            LatestJson json = JsonUtils.fromJson(body, LatestJson.class);
            if (json == null || json.getPackages() == null || json.getPackages().isEmpty()) {
                throw new java.io.IOException("latest.json没有包");
            }
            IOUtils.saveFile(body, FsmConfig.getGlobalLatestJson());
        } catch (Exception e) {
            PatchUtils.writeError("获取latest.json失败：" + url + " " + e.getMessage());
            fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
            return;
        }
        long remote = UpdateUtils.getVersion(0);
        long current = UpdateUtils.getVersion(1);
        if (remote == current && new File(FsmConfig.getH5CurrentDir()).isDirectory()) {
            fsm.showDebugToast("离线包已是最新：" + current);
            fsm.dispatchEvent(FSMEventBuilder.buildFinishEvent());
        } else {
            fsm.showDebugToast(String.format("离线包更新：%s -> %s", current, remote));
            fsm.dispatchEvent(FSMEventBuilder.buildSuccessEvent());
        }
    }
}
