package cn.prilafen.android.weex.event;

import com.taobao.weex.bridge.JSCallback;

/**
 * Weex 页面发起选图/登录后等待结果：结果由 WeexBaseActivity 回给 jsCallback；maxRes 为图片最长边上限（像素，0 不限）
 */
public class WeexPickPic {
    public JSCallback jsCallback;
    public int maxRes;
}
