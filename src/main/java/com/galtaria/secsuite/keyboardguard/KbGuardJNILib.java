/*
 * Wraps a native keyboard-guard session that collects password characters one at a time and
 * returns them encrypted, checksummed or measured. The constructor opens the session and keeps its
 * handle in sessionHandle, and every instance method passes that handle to the matching static
 * call on KbGuardNative. algorithmMode is the only setting kept on the Java side, and getEncResult
 * reads it to pick the encryption call. isRoot is a static check on the device and does not touch
 * any session.
 */
package com.galtaria.secsuite.keyboardguard;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;

public class KbGuardJNILib {
	static {
		// Runs once, when the class loads, so the native library is loaded before the first
		// instance is built.
		KbGuardNative.loadLibrary("keyboardGuard");
	}
	
	/**
	 * Starts at -1 and is replaced by whatever initNativeSession returns. It keeps that value
	 * after dispose, and every later call still passes it to native code.
	 */
	private int sessionHandle = -1;
	private String name = null;
	/**
	 * Stays 0 until setAlgorithmMode is called, so getEncResult uses the default native call until
	 * then.
	 */
	private int algorithmMode;
	
    public String getName()
    {
    	return this.name;
    }
	
	/**
	 * The session is opened before name is stored, so getName returns null if initNativeSession
	 * throws.
	 */
	public KbGuardJNILib(Context context, String name)
	{
		
		this.sessionHandle = this.initNativeSession(context, name);
		this.name = name;
		
	}
	
	public void dispose()
	{
		
		disposeNativeSession(this.sessionHandle);
		
	}
	
    public long getVersion()
    {
    	return getNativeVersion(this.sessionHandle);
    }
    
    public int verify()
    {
    	return getNativeVerify(this.sessionHandle);
    }
    
    public static boolean isRoot()
    {
		return isRootBySu();	
    }
	

	/**
	 * synchronized on the class, so concurrent callers start one su process at a time. Any
	 * exception while starting su, writing to it or waiting for it leaves result false.
	 */
	private static synchronized boolean isRootBySu() {
		DataOutputStream os = null;
		Process process = null;
		boolean result = false;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// Sends "exit" so that a granted su shell ends at once and waitFor does not block. An
			// exit code of 0 is taken to mean root is available.
			os.writeBytes("exit\n");
			os.flush();// 提交命令
			result = (process.waitFor() == 0); // 退出码为0表示su可用
		} catch (Exception e) {
			
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// The process is destroyed even after it has exited. Failures while closing the
				// stream or destroying the process are printed and do not change result.
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    	
    public String getLastErrorCode()
    {
    	return getNativeLastErrorCode(sessionHandle);
    }

   
    
    public String getEncResult() throws UnsupportedEncodingException
    {
    	// Mode 2, as stored by setAlgorithmMode, routes to the call with extra parameters and
    	// passes 0 for both. Any other mode, including the default 0, uses the plain native call.
    	if(this.algorithmMode == 2)
    	    return getEncResultWithMode(0, 0);
    	else
    	    return getNativeEncResult(this.sessionHandle);
    }
    
    private String getEncResultWithMode(int enc, int version) throws UnsupportedEncodingException
    {
    	return getNativeEncResultSM(this.sessionHandle, enc, version);
    }
    
    public String getChecksum(int nType)
    {
    	return getNativeChecksum(this.sessionHandle, nType);
    }
    
    public void setDictFilter(String dictFilter)
    {
    	setNativeDictFilter(this.sessionHandle, dictFilter);
    }
    
    public void setNonce(String nonce)
    {
    	setNativeNonce(this.sessionHandle, nonce);
    }
    
    public void setMaxLength(int maxLen)
    {
    	setNativeMaxLength(this.sessionHandle, maxLen);
    }
    
    public void setMinLength(int minLen)
    {
    	setNativeMinLength(this.sessionHandle, minLen);
    }
    
    public void setRegex(String regex)
    {
    	setNativeRegex(this.sessionHandle, regex);
    }
    
    public boolean setpublicKeyDER(String publicKey)
    {
    	return setNativePublicKeyDER(this.sessionHandle, publicKey);
    }
    
    /**
     * @return the complexity level of your inputed password
     */
    public int getComplexLevel()
    {
    	return getNativeComplexLevel(this.sessionHandle);
    }
    
    public boolean setLicense(String license)
    {
    	return this.setNativeLicense(this.sessionHandle, license);
    }
    
    /**
     * The mode is stored locally as well as in native code, because getEncResult needs it to
     * choose the native call.
     */
    public void setAlgorithmMode(int mode)
    {
    	this.algorithmMode = mode;
    	this.setNativeAlgorithmMode(this.sessionHandle, mode);
    }
    
    public String getKbProtocol()
    {
    	return getNativeKBProtocol(this.sessionHandle);
    }
    
    public boolean syncKBProtocol(String protocol)
    {
    	return syncNativeKBProtocol(this.sessionHandle, protocol);
    }
    
    public int getLength()
    {
    	return this.getNativeLength(this.sessionHandle);
    }
    
    /**
     * putNativeChar returns an int, and this method drops it.
     */
    public void pushPwdChar(String c)
    {
    	this.putNativeChar(this.sessionHandle, c);
    }
    
    /**
     * Removes only the last character. The returned int is dropped here as well.
     */
    public void popPwdChar()
    {
    	this.delNativeLastChar(this.sessionHandle);  
    }
    
    public void setPwdEidtextClear()
    {
    	this.clearNativeAllChar(this.sessionHandle);
    }
    
    public String getDeviceInfo()
    {
    	return this.getNativeDeviceInfo(this.sessionHandle);
    }
    
    
    
    // ********* below are private jni calls ********
    
	
	private int initNativeSession(Context context, String name) { return KbGuardNative.initNativeSession(context, name); }
	
	/**
	 * Each private wrapper below forwards its arguments unchanged to the static method of the same
	 * name on KbGuardNative and returns its result, if there is one.
	 */
	private long getNativeVersion(int sessionHandle) { return KbGuardNative.getNativeVersion(sessionHandle); }
	
	private int getNativeVerify(int sessionHandle) { return KbGuardNative.getNativeVerify(sessionHandle); }
	
	private String getNativeLastErrorCode(int sessionHandle) { return KbGuardNative.getNativeLastErrorCode(sessionHandle); }
	
	private String getNativeEncResult(int sessionHandle) { return KbGuardNative.getNativeEncResult(sessionHandle); }
	
	private String getNativeEncResultSM(int sessionHandle, int enc, int version) { return KbGuardNative.getNativeEncResultSM(sessionHandle, enc, version); }
	
	private String getNativeChecksum(int sessionHandle, int n) { return KbGuardNative.getNativeChecksum(sessionHandle, n); }
	
	private void setNativeDictFilter(int sessionHandle, String dictFilter) { KbGuardNative.setNativeDictFilter(sessionHandle, dictFilter); }
	
	private void setNativeNonce(int sessionHandle, String srctNonce) { KbGuardNative.setNativeNonce(sessionHandle, srctNonce); }
	
	private void setNativeMaxLength(int sessionHandle, int maxLength) { KbGuardNative.setNativeMaxLength(sessionHandle, maxLength); }
	
	private void setNativeMinLength(int sessionHandle, int minLength) { KbGuardNative.setNativeMinLength(sessionHandle, minLength); }
	
	private void setNativeRegex(int sessionHandle, String regex) { KbGuardNative.setNativeRegex(sessionHandle, regex); }
	
	private boolean setNativePublicKeyDER(int sessionHandle, String publicKey) { return KbGuardNative.setNativePublicKeyDER(sessionHandle, publicKey); }
	
	private int getNativeComplexLevel(int sessionHandle) { return KbGuardNative.getNativeComplexLevel(sessionHandle); }
	
	private boolean setNativeLicense(int sessionHandle, String license) { return KbGuardNative.setNativeLicense(sessionHandle, license); }
	
	private void setNativeAlgorithmMode(int sessionHandle, int mode) { KbGuardNative.setNativeAlgorithmMode(sessionHandle, mode); }
	
	private String getNativeKBProtocol(int sessionHandle) { return KbGuardNative.getNativeKBProtocol(sessionHandle); }
	
	private boolean syncNativeKBProtocol(int sessionHandle, String protocol) { return KbGuardNative.syncNativeKBProtocol(sessionHandle, protocol); }
	
	private int getNativeLength(int sessionHandle) { return KbGuardNative.getNativeLength(sessionHandle); }
	
	private int putNativeChar(int sessionHandle, String c) { return KbGuardNative.putNativeChar(sessionHandle, c); }
	
	private int delNativeLastChar(int sessionHandle) { return KbGuardNative.delNativeLastChar(sessionHandle); }
	
	private void disposeNativeSession(int sessionHandle) { KbGuardNative.disposeNativeSession(sessionHandle); }
	
	private void clearNativeAllChar(int sessionHandle) { KbGuardNative.clearNativeAllChar(sessionHandle); }


	private String getNativeDeviceInfo(int sessionHandle) { return KbGuardNative.getNativeDeviceInfo(sessionHandle); }
	
	
    

}
