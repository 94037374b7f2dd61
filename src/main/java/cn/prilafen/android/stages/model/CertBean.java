package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 资质认证的各项
 */
public class CertBean implements Serializable {
    public List<CertItemBean> items;
}
