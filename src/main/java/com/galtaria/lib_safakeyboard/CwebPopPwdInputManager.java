/*
 * Manages up to eight named PwdDialog pop-ups for one WebView, using the same parallel dialogs and
 * names lists as the inline keyboard manager. The four calls marked @JavascriptInterface post
 * their work to a Handler and return straight away. The page therefore gets a placeholder before
 * the dialog exists or changes. The remaining methods run on the caller's thread. Getters among
 * them return the first matching dialog's answer or a fixed fallback.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CwebPopPwdInputManager {
	private List<PwdDialog> dialogs;
	private List<String> names;
	/**
	 * Holds the dialog built by the latest create; lookups go through the lists instead.
	 */
	private PwdDialog dialog;
	private Context context;
	private WebView webView;
	/**
	 * Created with no Looper argument, it posts to the Looper of the thread running the
	 * constructor, which must have one.
	 */
	private Handler handler = new Handler();
	
	public CwebPopPwdInputManager(Context context, WebView webview) {
		this.context = context;
		this.webView = webview;
		dialogs = new ArrayList<PwdDialog>();
		names = new ArrayList<String>();
	}
	
	/**
	 * Only methods with this annotation can be called from page script on current WebView. In this
	 * class, that is only the four posting ones.
	 */
	@JavascriptInterface
	public Object createKeyBoard(final String name, final boolean kbdRandom){
		// The bridge calls in on a thread of its own, so each dialog is built, shown, closed and
		// cleared on the main thread, in the order the page called.
		handler.post(new Runnable() {
			@Override
			public void run() {
    	// A null name skips creation. Posted tasks run one at a time in order, so a duplicate
    	// create queued right after the first still sees the first entry and returns.
    	if (name!=null) {
    		for (int i = 0, size=dialogs.size(); i < size; i++) {
				if (names.get(i).equals(name)) {
					return;
				}
			}
    		// At eight dialogs the oldest is destroyed and removed from both lists, so the count
    		// stays at eight after the add.
    		if (dialogs.size()>=8) {
    			dialogs.get(0).onDestroy();
    			dialogs.remove(0);
    			names.remove(0);
			}
    		dialog = new PwdDialog(context, R.style.BottomDialog);
    		KbGuradAttr attr = new KbGuradAttr();
    		if (!TextUtils.isEmpty(name)) {
    			attr.name = name;
			}
    		attr.kbdRandom = kbdRandom;
			dialog.initialize(attr);
			dialog.setWebView(webView);
			// Mode 1 is applied to every dialog created here, before it is stored.
			dialog.setMode(1);
			dialogs.add(dialog);
			names.add(name);
		} 
			}
		});
		// Returns " " at once, before the posted task has run.
		return " ";
    }
	
	@JavascriptInterface
    public Object showWindow(final String name){
		handler.post(new Runnable() {
			@Override
			public void run() {
    	for (int i = 0,size=dialogs.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).show();
			}
    	}
			}
		});
    	// Returns an empty string, where the other posting methods return " ".
    	return "";
    }
    
    @JavascriptInterface
    public Object closeWindow(final String name){
		handler.post(new Runnable() {
			@Override
			public void run() {
    	for (int i = 0,size=dialogs.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).dismiss();
			}
    	}
			}
		});
    	return " ";
    }
    
    @JavascriptInterface
    public Object clear(final String name){
		handler.post(new Runnable() {
			@Override
			public void run() {
    	for (int i = 0,size=dialogs.size(); i < size; i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).clear();
			}
    	}
			}
		});
    	return " ";
    }
    
    public Object destroyKeyBoard(String name){
    	// Runs on the calling thread, not through the handler. It destroys, then removes at the
    	// same index in both lists.
    	for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).onDestroy();
				dialogs.remove(i);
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
    	// If the first match throws UnsupportedEncodingException the scan goes on, and " " comes
    	// back when nothing else matches.
    	for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				try {
					return dialogs.get(i).getEncResult();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    	}
		return " ";
	}
	
	/**
	 * 设置加密的公钥
	 * @param name 根据名字获取弹窗设置加密的公钥
	 * @param publicKey 公钥
	 * @return 是否设置成功
	 */
	public Object setpublicKeyDER(String name, String publicKey){
		// Only the first matching dialog gets the key. False comes back when no name matches.
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).setpublicKeyDER(publicKey);
			}
    	}
		return false;
	}
	
	/**
     * 验证输入
     * @param name 根据名字验证弹窗
     * @return 验证结果，未找到时为-1
     */
    public Object verify(String name){
    	for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).verify();
			}
    	}
    	return -1;
    }
	
	/**
	 * 获得版本号
	 * @param name 根据名字获取弹窗版本号
	 * @return 版本号
	 */
	public Object getVersion(String name){
		// Falls back to 0 when no dialog has this name.
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
        		return dialogs.get(i).getVersion();
			}
    	}
		return 0;
	}
	
	/**
	 * 最后一个错误码
	 * @param name 根据名字获取弹窗最后一个错误码
	 * @return 错误码
	 */
	public Object lastError(String name){
		// A single space comes back when no dialog matches.
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).getLastErrorCode();
			}
    	}
		return " " ;
	}
	
	/**
	 * 设置输入密码format
	 * @param name 根据名字获取弹窗设置输入密码format
	 * @param regex 设置正则表达式
	 */
	public Object setRegex(String name, String regex){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setRegex(regex);
			}
		}
		return " ";
	}
	
	/**
	 * 设置密码黑名单过滤
	 * @param name 根据名字获取弹窗设置密码黑名单过滤
	 * @param filterString 黑名单
	 */
	public Object setDictionaryFilter(String name, String filterString){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setDictionaryFilter(filterString);
			}
		}
		return " ";
	}
	
	/**
	 * 获取校验值
	 * @param name 根据名字获取弹窗
	 * @param tag 对比类型
	 * @return 校验结果，未找到时为" "
	 */
	public Object getChecksum(String name, int tag){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).getChecksum(tag);
			}
		}
		return " ";
	}
	
	/**
	 * 设置nonce
	 * @param name 根据名字获取弹窗
	 * @param tag nonce值
	 */
	public Object setNonce(String name, String tag){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setNonce(tag);
			}
		}
		return " ";
	}
	
	/**
	 * 获得输入密码长度
	 * @param name 根据名字获取弹窗
	 * @return 密码长度
	 */
	public Object getPwdlength(String name){
		// Falls back to the int 0 here, where the inline manager falls back to " ".
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).getPwdlength();
			}
		}
		return 0;
	}
	
	/**
	 * 设置许可
	 * @param name 根据名字获取弹窗设置许可
	 * @param license 授权key
	 * @return false-未被授权 true-已授权
	 */
	public Object setLicense(String name, String license){
		// The first matching dialog answers. False comes back when none matches.
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).setLicense(license);
			}
		}
		return false;
	}
	
	/**
	 * 设置加密混淆算法
	 * @param name 根据名字获取弹窗
	 * @param algorithmMode 算法模式
	 */
	public Object setAlgorithmMode(String name, int algorithmMode){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setAlgorithmMode(algorithmMode);
			}
		}
		return " ";
	}
	
	/**
	 * 获取当前键盘布局的样式文件
	 * @param name 根据名字获取弹窗
	 * @return 键盘布局的json配置文件
	 */
	public Object getKbProtocol(String name){
		// Returns at the first match, where the inline manager's version keeps the last match.
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				return dialogs.get(i).getKbProtocol();
			}
		}
		return " ";
	}
	
	/**
	 * 设置键盘样式json配置文件
	 * @param name 根据名字获取弹窗
	 * @param kbProtocol 键盘样式json配置文件
	 */
	public Object syncKBProtocol(String name,String kbProtocol){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).syncKBProtocol(kbProtocol);
			}
		}
		return " ";
	}
	
	/**
	 * 键盘单个按钮样式控制
	 * @param name 根据名字获取弹窗
	 * @param flag 按钮样式
	 */
	public Object setKeyboardBtDownProp(String name, int flag){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setKeyboardBtDownProp(flag);
			}
		}
		return " ";
	}
	
	public Object setIsopenTuchSund(String name, boolean flag){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				dialogs.get(i).setIsopenTuchSund(flag);
			}
		}
		return " ";
	}
	
	public Object setTouchMusic(String name,String tag){
		for (int i = 0; i < dialogs.size(); i++) {
			if (names.get(i).equals(name)) {
				// tag is turned into a raw resource id for each match before the dialog receives
				// it.
				int musicId = ResourceUtil.getRawId(context, tag);
				dialogs.get(i).setTouchMusic(musicId);
			}
		}
		return " ";
	}
	
	//遍历清空
	public void clearAllKb() {
		// Iterates backwards so removing at i never shifts an index still to be visited.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			dialogs.get(i).onDestroy();
			dialogs.remove(i);
			names.remove(i);
		}
	}
}
