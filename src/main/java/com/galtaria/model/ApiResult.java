package com.galtaria.model;

/**
 * api 接口统一返回：结果码与结果内容
 */
public class ApiResult {
	private int resultCode;
	private String result;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
