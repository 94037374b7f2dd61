/*
 * Uploads one image as a base64 string and delivers the parsed server reply to a NetCallback.
 * upload runs the request on the caller's executor, then moves handleResponse onto
 * RequestLoaders.getExecutor(). handleResponse copies the reply's code, flag, data and message
 * into this object's fields. It then calls onSuccess with the data parsed to the callback's
 * response type, or onError with a NetError. ImagePublishImpl creates one of these per image.
 */
package cn.prilafen.android.stages.publish;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestLoaders;
import cn.prilafen.android.lib.base.net.RetrofitProvider;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.bean.publish.UploadImageInput;
import cn.prilafen.android.stages.util.TextViewUtil;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

import ralderel.http.UrlFactory;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/**
 * 自定义图片上传接口
 */
public class UploadImageRequest {




    /**
     * 请求结果msg
     */
    protected String msg = "unknown";

    /**
     * 请求结果errorCode
     */
    protected int errorCode = -1;

    /**
     * 请求结果标志
     */
    protected boolean success = false;

    /**
     * 错误码扩展数据
     */
    protected Object errorData = null;

    /**
     * Raw type. NetClient.getResponseType reads its generic argument to choose the parse target.
     */
    private NetCallback callback;

    public UploadImageRequest(NetCallback callback) {
        this.callback = callback;
    }

    /**
     * A null callback drops the result without notice.
     */
    public void onSuccess(Object obj, boolean isFromLocal) {
        if (callback != null) {
            callback.onSuccess(obj, isFromLocal);
        }
    }

    public void onError(NetError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * 解析响应类型
     */
    protected Type resolveResponseType() {
        // Any failure to read the type yields null, which is then passed on to JsonUtils.fromJson.
        Type finalNeedType = null;
        try {
            finalNeedType = NetClient.getResponseType(callback);
        } catch (Exception e) {
        }
        return finalNeedType;
    }

    protected RestService createRestService() {
        return RetrofitProvider.getInstance().create(RestService.class);
    }

    public void upload(ExecutorService executor, final UrlFactory urlFactory, final String imagePath) {
        // A null urlFactory sends nothing, and the callback never fires.
        if (urlFactory != null) {
            // retrieve retrofit service
            final RestService restService = createRestService();
            // The service is created on the calling thread, while image encoding and the network
            // call run on the given executor.
            executor.submit(new Runnable() {

                @Override
                public void run() {

                    // 构造请求参数
                    UploadImageInput param = new UploadImageInput();
                    param.imageFormat = 2;
                    param.imageData = TextViewUtil.compressImageToBase64(imagePath);

                    // build params map
                    Object p = RequestLoaders.buildParams(urlFactory, param);

                    // 发送网络请求
                    BaseServerResponse responseObj = null;
                    try {
                        // isPost picks postData or loadData. Any exception leaves the response
                        // null, which handleResponse turns into an error.
                        responseObj = urlFactory.isPost() ? restService.postData(urlFactory, p) : restService.loadData(urlFactory, p);
                    } catch (Exception e) {
                        // 忽略所有网络异常
                    }

                    final BaseServerResponse response = responseObj;
                    // The result is handled on RequestLoaders' executor rather than on the upload
                    // pool.
                    RequestLoaders.getExecutor().execute(new Runnable() {

                        @Override
                        public void run() {
                            handleResponse(response);
                        }
                    });
                }
            });
        }
    }

    private void handleResponse(BaseServerResponse response) {
        // On a fresh request the fields still hold their defaults, -1 and "unknown", so the error
        // carries those.
        if (response == null) {
            onError(new NetError(errorCode, msg, errorData));
        } else {
            // The fields are overwritten with each reply, so they describe the last response.
            errorCode = response.errorCode;
            success = response.success;
            errorData = response.errorData;
            msg = response.msg;
            if (response.success) {
                Object responseData = null;
                if (response.data != null) {
                    // A parse failure reports code 900 with the server's message. Null data skips
                    // parsing and succeeds with null, which ImagePublishImpl treats as failure -1.
                    try {
                        responseData = JsonUtils.fromJson(response.data, resolveResponseType());
                    } catch (Exception e) {
                        onError(new NetError(900, msg, errorData));
                        return;
                    }
                }
                onSuccess(responseData, response.isFromCache);
            } else {
                // When success is false, the server's own error code is forwarded.
                onError(new NetError(errorCode, msg, errorData));
            }
        }
    }
}
