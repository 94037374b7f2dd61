/*
 * Wraps a payload of any type T together with fields describing the call: result code and message,
 * a success flag, timing values and ids. The class only stores what its setters are given and does
 * no checking. success defaults to false, so an instance whose flag was never set reads as a
 * failure. toString renders every field except debugList.
 */
package cn.prilafen.android.hotel.lib.model.response;

import java.util.List;

public class BaseResponse<T> {

    private String shoppingId;
    private String requestString;
    private String resultCode;
    /**
     * allExcuteTime is an int that defaults to 0 until set.
     */
    private int allExcuteTime;
    private String resultMsg;
    private boolean success;
    private String guid;
    private List<String> timeInfoList;
    /**
     * data is whatever T the caller binds; nothing ties it to success, so getData can return null
     * even when isSuccess is true.
     */
    private T data;
    private List<String> debugList;

    public String getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(String shoppingId) {
        this.shoppingId = shoppingId;
    }

    public String getRequestString() {
        return requestString;
    }

    public void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getAllExcuteTime() {
        return allExcuteTime;
    }

    public void setAllExcuteTime(int allExcuteTime) {
        this.allExcuteTime = allExcuteTime;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<String> getTimeInfoList() {
        return timeInfoList;
    }

    public void setTimeInfoList(List<String> timeInfoList) {
        this.timeInfoList = timeInfoList;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<String> getDebugList() {
        return debugList;
    }

    public void setDebugList(List<String> debugList) {
        this.debugList = debugList;
    }


    /**
     * String concatenation prints null fields as the text null and calls toString on data and
     * timeInfoList, so how data appears depends on T's own toString. debugList is left out, so it
     * never appears in this text.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "shoppingId='" + shoppingId + '\'' +
                ", requestString='" + requestString + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", allExcuteTime=" + allExcuteTime +
                ", resultMsg='" + resultMsg + '\'' +
                ", success=" + success +
                ", guid='" + guid + '\'' +
                ", timeInfoList=" + timeInfoList +
                ", data=" + data +
                '}';
    }
}
