/*
 * Turns API response strings into model objects with org.json. parseAccountList reads an account
 * array, and parseApiResult reads a code and a text payload. Neither method throws: failures are
 * printed and reported through the return value.
 */
package com.galtaria.parser;

import com.galtaria.model.AccountRecord;
import com.galtaria.model.ApiResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * api响应解析器
 *
 */
@NBSInstrumented
public final class ResponseParser {
	
	
	/**
	 * 解析出账户列表
	 */
	public static List<AccountRecord> parseAccountList(String json){
		List<AccountRecord> list;
		try {
			list = new ArrayList<AccountRecord>();
			// An empty list comes back when success is absent, null or not true, or when result is
			// absent or null.
			JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
			if (!jsonObj.isNull("success") && jsonObj.optBoolean("success")) {
				if (!jsonObj.isNull("result")) {
					JSONArray jsonArr = jsonObj.getJSONArray("result");
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject item = jsonArr.getJSONObject(i);
						AccountRecord account = new AccountRecord();
						account.setTid(item.optString("tid"));
						// key_index and key_tid must be present, since getString throws otherwise,
						// and one bad item makes the whole call return null. A missing tid becomes
						// "".
						account.setKey_index(item.getString("key_index"));
						account.setKey_tid(item.getString("key_tid"));
						list.add(account);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * api 接口统一返回
	 */
	public static ApiResult parseApiResult(String json){
		ApiResult result = null;
		try{
			JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
			result = new ApiResult();
			// Absent keys give 0 and the empty string. null comes back when the string does not
			// parse.
			result.setResultCode(jsonObj.optInt("resultCode"));
			result.setResult(jsonObj.optString("result"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
