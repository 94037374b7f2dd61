package com.prilafen.app.photoselect_library.utils;

import com.prilafen.app.photoselect_library.util.StringUtil;

/**
 * 与 util.StringUtil 相同（isEmpty），供按此名引用的调用方使用
 */
public class StringUtils extends StringUtil {
}
