package com.galtaria.lib_safakeyboard;

/**
 * 安全键盘初始化参数
 */
public class KbGuradAttr {
	/** 键盘（守护会话）名称 */
	public String name = "kbguard";
	/** 是否乱序键盘 */
	public boolean kbdRandom = false;
	/** 键盘样式（字号）与键盘类型（字体颜色） */
	public int softkbdStype = 0;
	public int softkbdType = 0;
	/** 按键按下样式 */
	public int softkbdMode = 0;
	public int minLength = 0;
	public int maxLength = 20;
	/** 输入框中代替真实字符的掩码字符 */
	public String maskChar = "*";
}
