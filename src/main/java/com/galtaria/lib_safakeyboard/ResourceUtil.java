package com.galtaria.lib_safakeyboard;

import android.content.Context;

/**
 * 按名称查找应用内资源 id，找不到时为 0
 */
public class ResourceUtil {

	public static int getRawId(Context context, String name) {
		return getId(context, name, "raw");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	public static int getMipmapId(Context context, String name) {
		return getId(context, name, "mipmap");
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
