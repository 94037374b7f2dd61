package cn.prilafen.android.cert.model;

import cn.prilafen.android.cert.customview.CertItemViewModel;
import java.util.List;

/**
 * 认证步骤配置：认证项及其状态；bizCode、userId、authType 记录这份配置是为谁、哪种流程加载的
 */
public class CertStatusConfig {
    public List<CertItemViewModel> items;
    public int bizCode;
    public String userId;
    public int authType;
}
