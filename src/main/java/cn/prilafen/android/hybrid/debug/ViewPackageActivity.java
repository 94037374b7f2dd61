package cn.prilafen.android.hybrid.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;

/**
 * 调试：当前离线包的版本、latest.json 与各模块的版本目录
 */
public class ViewPackageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_tree);
        setTitle("离线包信息");
        StringBuilder text = new StringBuilder("当前版本：").append(UpdateUtils.getVersion(1)).append('\n');
        try {
            text.append(IOUtils.readFile(FsmConfig.getCurrentLatestJsonPath())).append('\n');
        } catch (IOException e) {
            text.append("没有latest.json\n");
        }
        File[] modules = new File(FsmConfig.getH5CurrentDir()).listFiles();
        if (modules != null) {
            for (File module : modules) {
                String[] versions = module.list();
                if (versions != null) {
                    text.append(module.getName()).append(" : ").append(android.text.TextUtils.join(",", versions)).append('\n');
                }
            }
        }
        ((TextView) findViewById(R.id.tv_file_tree)).setText(text);
    }
}
