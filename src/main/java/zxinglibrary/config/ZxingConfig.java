package zxinglibrary.config;

import java.io.Serializable;

/**
 * 扫码配置：扫描成功后是否响铃、是否震动。由调用方放在参数 "zxingConfig" 里传入。
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;
    private boolean shake = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isShake() {
        return shake;
    }
}
