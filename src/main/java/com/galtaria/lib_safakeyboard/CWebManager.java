/*
 * Keeps up to eight PwdInputEditText keyboards for one WebView, each registered under a name, and
 * forwards per-name calls to them. The keyboards and names lists are parallel: entry i of one
 * pairs with entry i of the other, so every add and remove touches both. createKeyBoard has to run
 * before other calls for a name; until then lookups match nothing and return fallbacks. Most
 * setters act on every matching entry and return " ". Most getters stop at the first match and
 * return a default when none matches.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CWebManager {
	/**
	 * Holds the keyboard built by the latest create; every lookup goes through the two lists
	 * instead.
	 */
	private PwdInputEditText keyboard;
	private List<PwdInputEditText> keyboards;
	private List<String> names;
	private Context context;
	private WebView webView;
	private Handler handler = new Handler();
	
	public CWebManager(Context context, WebView webview) {
		this.context = context;
		this.webView = webview;
		keyboards = new ArrayList<PwdInputEditText>();
		names = new ArrayList<String>();
	}
	
	/**
	 * 创建安全键盘
	 * @param name 标签名
	 * @param kbdRandom 是否启用随机数(动态密码)
	 */
    public Object createKeyBoard(String name,boolean kbdRandom){
    	// A name of a single space creates nothing. Any other name is registered, including an
    	// empty one.
    	if (!" ".equals(name)) {
    		for (int i = 0, size=keyboards.size(); i < size; i++) {
				// A name already present returns at once, so a second create never replaces or
				// duplicates a keyboard.
				if (names.get(i).equals(name)) {
					return " ";
				}
			}
    		// At the cap of eight, the oldest entry is destroyed and dropped from both lists
    		// before the new one is added. For example, creating a ninth leaves indexes 0 to 7
    		// holding the second through ninth.
    		if (keyboards.size()>=8) {
    			keyboards.get(0).onDestroy();
    			keyboards.remove(0);
    			names.remove(0);
			}
    		keyboard = new PwdInputEditText(this.context, null);
    		KbGuradAttr attr = new KbGuradAttr();
    		// An empty name leaves attr.name at its KbGuradAttr default, though the empty string
    		// is still stored in names.
    		if (!TextUtils.isEmpty(name)) {
				attr.name = name;
			}
    		attr.kbdRandom = kbdRandom;
        	// The keyboard is fully configured before it is stored, so a later lookup only finds
        	// set-up entries.
        	keyboard.initialize(attr);
        	keyboard.setWebv(webView);
        	keyboard.setCreateInWeb(true);
			keyboard.setPopWindowTouch(true);
			keyboards.add(keyboard);
			names.add(name);
		} 
		// Returns " " whether or not a keyboard was created, so the caller cannot tell the
		// duplicate case from a new one.
		return " ";
    }
    
    /**
     * 显示安全键盘
     * @param name 根据名字获取相应标签下的键盘 
     */
    public Object showWindow(String name){
    	// Every entry with this name is shown. Since create refuses duplicates, that is at most
    	// one.
    	for (int i = 0,size=keyboards.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).showWindow();
			}
    	}
    	return " ";
    }
    
    /**
     * 隐藏安全键盘
     * @param name 根据名字获取相应标签下的键盘
     */
    public Object closeWindow(String name){
    	for (int i = 0,size=keyboards.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).closeWindow();
			}
    	}
    	return " ";
    }
    
    /**
     * 清除EditText文本内容
     * @param name 根据名字清除标签下对应EditText的文本内容
     */
    public Object clear(String name){
    	for (int i = 0,size=keyboards.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).clear();
			}
    	}
    	return " ";
    }
    
    /**
     * 设置键盘样式
     * @param name 根据名字获取相应标签下的键盘
     * @param fontSizes 字体大小
     * @param fontColorId 字体颜色
     */
    public Object setKeyBoardType(String name, int fontSizes, int fontColorId){
    	// Font size and colour id go to every keyboard registered under this name.
    	for (int i = 0,size=keyboards.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setKeyboardStyle(fontSizes, fontColorId);
			}
    	}
    	return " ";
    }
    
    /**
     * 销毁安全键盘
     * @param name 根据名字销毁标签下对应安全键盘
     */
    public Object destroyKeyBoard(String name){
    	// Destroys the keyboard, then removes it at the same index from both lists so they stay
    	// aligned.
    	for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).onDestroy();
				keyboards.remove(i);
				names.remove(i);
			}
    	}
    	return " ";
    }
    
    /**
	 * 获取加密后的输入值
	 * @param name 根据名字获取对应标签下的安全键盘
     * @return 加密后的字符串，未找到时为" "
	 */
	public Object getEncResult(String name) throws UnsupportedEncodingException{
    	// Returns the first match's encrypted value. If that throws UnsupportedEncodingException,
    	// the error is printed and the scan continues, ending in " " when nothing else matches.
    	for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				try {
					return keyboards.get(i).getEncResult();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    	}
		return " ";
	}
	
	/**
	 * 设置加密的公钥
	 * @param name 根据名字获取标签下的安全键盘设置加密的公钥
	 * @param publicKey 公钥
	 * @return 是否设置成功
	 */
	public Object setpublicKeyDER(String name, String publicKey){
		// True when any matching keyboard accepts the key. False when none does or no name
		// matches.
		Boolean flag = false;
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				if (keyboards.get(i).setpublicKeyDER(publicKey)) {
					flag = true;
				}
			}
    	}
		return flag;
	}
	
	/**
     * 验证输入
     * @param name 根据名字验证标签下的安全键盘
     * @return 验证结果，未找到时为-1
     */
    public Object verify(String name){
    	int verify = -1;
    	for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				verify = keyboards.get(i).verify();
				break;
			}
    	}
    	return verify;
    }
	
	/**
	 * 获得版本号
	 * @param name 根据名字获取标签下安全键盘版本号
	 * @return 版本号
	 */
	public Object getVersion(String name){
		// Falls back to 0 when no name matches; the keyboard's value is kept as a Number.
		Number version = 0;
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
        		version = keyboards.get(i).getVersion();
				break;
			}
    	}
		return version;
	}
	
	/**
	 * 获得密码组合
	 * @param name 根据名字获取标签下安全键盘密码组合
	 * @return 密码组合类型
	 */
	public Object getComplexLevel(String name){
		// Returns 0 when no keyboard has this name, otherwise the first match's level.
		int complexLevel = 0;
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				complexLevel = keyboards.get(i).getComplexLevel();
				break;
			}
    	}
		return complexLevel;
	}
	
	/**
	 * 最后一个错误码
	 * @param name 根据名字获取标签下安全键盘最后一个错误码
	 * @return 错误码
	 */
	public Object lastError(String name){
		// A single space is the result when no keyboard has this name.
		String lastErrorCode=" ";
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				lastErrorCode = keyboards.get(i).getLastErrorCode();
				break;
			}
    	}
		return lastErrorCode ;
	}
	
	/**
	 * 设置输入密码format
	 * @param name 根据名字获取标签下安全键盘设置输入密码format
	 * @param regex 设置正则表达式
	 */
	public Object setRegex(String name, String regex){
		// The regex is handed to each matching keyboard; this method itself checks nothing about
		// it.
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setRegex(regex);
			}
		}
		return " ";
	}
	
	/**
	 * 设置密码黑名单过滤
	 * @param name 根据名字获取标签下安全键盘设置密码黑名单过滤
	 * @param filterString 黑名单
	 */
	public Object setDictionaryFilter(String name, String filterString){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setDictionaryFilter(filterString);
			}
		}
		return " ";
	}
	
	/**
	 * 获取校验值
	 * @param name 根据名字获取标签下安全键盘
	 * @param tag 对比类型
	 * @return 校验结果，未找到时为" "
	 */
	public Object getChecksum(String name, int tag){
		String flag = " ";
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				flag = keyboards.get(i).getChecksum(tag);
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 设置nonce
	 * @param name 根据名字获取标签下安全键盘
	 * @param tag nonce值
	 */
	public Object setNonce(String name, String tag){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setNonce(tag);
			}
		}
		return " ";
	}
	
	/**
	 * 获得输入密码长度
	 * @param name 根据名字获取标签下安全键盘
	 * @return 密码长度，未找到时为" "
	 */
	public Object getPwdlength(String name){
		// Typed Object so the keyboard's length and the " " fallback share one variable.
		Object pwdlength=" ";
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				pwdlength = keyboards.get(i).getPwdlength();
				break;
			}
		}
		return pwdlength;
	}
	
	/**
	 * 设置许可
	 * @param name 根据名字获取标签下安全键盘设置许可
	 * @param license 授权key
	 * @return false-未被授权 true-已授权
	 */
	public Object setLicense(String name, String license){
		// Only the first matching keyboard gets the license, and its answer is returned as is.
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyboards.get(i).setLicense(license);
			}
		}
		return false;
	}
	
	/**
	 * 设置加密混淆算法
	 * @param name 根据名字获取标签下安全键盘
	 * @param algorithmMode 算法模式
	 */
	public Object setAlgorithmMode(String name, int algorithmMode){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setAlgorithmMode(algorithmMode);
			}
		}
		return " ";
	}
	
	/**
	 * 设置最长限制
	 * @param name 根据名字获取标签下安全键盘
	 * @param pwd_length 设置最长限制
	 */
	public Object setMaxLength(String name, int pwd_length){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setMaxLength(pwd_length);
			}
		}
		return " ";
	}
	
	/**
	 * 设置最短限制
	 * @param name 根据名字获取标签下安全键盘
	 * @param pwd_length 设置最短限制
	 */
	public Object setMinLength(String name, int pwd_length){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setMinLength(pwd_length);
			}
		}
		return " ";
	}
	
	/**
	 * 键盘单个按钮样式控制
	 * @param name 根据名字获取标签下安全键盘
	 * @param flag 按钮样式
	 */
	public Object setKeyboardBtDownProp(String name, int flag){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setKeyboardBtDownProp(flag);
			}
		}
		return " ";
	}
	
	/**
	 * 获取当前键盘布局的样式文件
	 * @param name 根据名字获取标签下安全键盘
	 * @return 键盘布局的json配置文件
	 */
	public Object getKbProtocol(String name){
		String kbProtocol=" ";
		// There is no break here, so with duplicate names the last match's protocol is the one
		// returned.
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				kbProtocol=keyboards.get(i).getKbProtocol();
			}
		}
		return kbProtocol;
	}
	
	/**
	 * 设置键盘样式json配置文件
	 * @param name 根据名字获取标签下安全键盘
	 * @param kbProtocol 键盘样式json配置文件
	 */
	public Object syncKBProtocol(String name,String kbProtocol){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).syncKBProtocol(kbProtocol);
			}
		}
		return " ";
	}
	
	/**
	 * 键盘中间功能键控制
	 * @param name 根据名字获取标签下安全键盘
	 * @param mode 控制键中文
	 * @param modeEngLish 控制键英文
	 */
	public Object setFinishButton(String name, int mode,String modeEngLish){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setFinishButton(mode,modeEngLish);
			}
		}
		return " ";
	}
	
	//遍历清空
	public void clearAllKb() {
		// Walks from the end so each removal leaves the indexes still to visit unchanged.
		for (int i = keyboards.size() - 1; i >= 0; i--) {
			keyboards.get(i).onDestroy();
			keyboards.remove(i);
			names.remove(i);
		}
	}
	
	/**
	 * 设置是否开启点击声音
	 * @param name 根据名字获取标签下安全键盘
	 * @param flag 点击声音开关
	 */
	public Object setIsopenTuchSund(String name, boolean flag){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyboards.get(i).setIsopenTuchSund(flag);
			}
		}
		return " ";
	}
	
	/**
	 * 设置点击声音
	 * @param name 根据名字获取标签下安全键盘
	 * @param tag 点击声音音乐
	 */
	public Object setTouchMusic(String name, String tag){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {
				// The raw resource id is looked up from tag for each match, then passed to the
				// keyboard.
				int musicId = ResourceUtil.getRawId(context, tag);
				keyboards.get(i).setTouchMusic(musicId);
			}
		}
		return " ";
	}
	
	/**
	 * 设置安全键盘背景样式
	 * @param name 根据名字获取标签下安全键盘
	 * @param type 类型：drawable、color、mipmap
	 * @param pic 安全键盘背景文件名
	 */
	public Object setKeyBoardBg(String name, String type, String pic){
		for (int i = 0; i < keyboards.size(); i++) {
			if (names.get(i).equals(name)) {				
				// type picks the resource lookup. For example, type "color" with pic "x" resolves
				// x as a color id. Any other type leaves the background as it was.
				if (type.equals("drawable")) {
					int bgId = ResourceUtil.getDrawableId(context, pic);
					keyboards.get(i).setKeyBoardBg(bgId);
				}else if (type.equals("color")) {
					int bgId = ResourceUtil.getColorId(context, pic);
					keyboards.get(i).setKeyBoardBg(bgId);
				}else if (type.equals("mipmap")) {
					int bgId = ResourceUtil.getMipmapId(context, pic);
					keyboards.get(i).setKeyBoardBg(bgId);
				}
			}
		}
		return " ";
	}
}
