package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

import java.util.List;

/**
 * 配置项查询请求
 */
public class LibTransformInput implements Serializable {

    public List<String> moduleKey;
}
