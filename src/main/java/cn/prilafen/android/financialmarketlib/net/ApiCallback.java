package cn.prilafen.android.financialmarketlib.net;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解开 BaseResponse 信封：success 为 true 时把 data 交给 onSuccess，否则把服务端的 code 与 msg 交给 onError；
 * HTTP 失败与网络异常同样走 onError。onError 默认转给 onFailure，调用方重写其中之一即可。
 */
public abstract class ApiCallback<T> implements Callback<BaseResponse<T>> {

    public static final String NET_ERROR = "-1";

    public abstract void onSuccess(T data);

    public void onError(String code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(String code, String msg) {
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(String.valueOf(response.code()), "网络异常");
        } else if (body.success) {
            onSuccess(body.data);
        } else {
            onError(body.errorCode == null ? "" : body.errorCode, body.msg == null ? "" : body.msg);
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onError(NET_ERROR, "网络异常");
    }
}
