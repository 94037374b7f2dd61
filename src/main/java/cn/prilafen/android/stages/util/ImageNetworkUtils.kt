package cn.prilafen.android.stages.util

import android.graphics.BitmapFactory
import cn.prilafen.android.lib.base.url.UrlRewriter
import cn.prilafen.android.stages.config.ApiConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

fun uploadImage(file: File?, callback: Callback) {
    // A null file sends nothing and the callback is never called.
    file?.let {
        BitmapFactory.decodeFile(file.path)
        val mediaType = MediaType.parse("image/*")
        val fileBody = RequestBody.create(mediaType, file)
        val multiBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("img", file.name, fileBody)
            .build()


        val request = Request.Builder()
            .url(UrlRewriter.getInstance().rewrite(ApiConfig.UPLOAD_FILE.url))
            .post(multiBody)
            .build()

        // A new client per call: 10s connect and 15s write timeouts, read timeout left at the
        // OkHttp default.
        val client = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .build()

        // enqueue delivers both callbacks on an OkHttp background thread, not the UI thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                callback.onFailure(call, e)
            }

            override fun onResponse(call: Call?, response: Response?) {
                callback.onResponse(call, response)
            }
        })
    }
}

fun fetchImage(imageUrl: String, callback: Callback) {
    var request: Request? = null

    // A malformed URL makes url() throw IllegalArgumentException; request then stays null and the
    // callback is never called.
    try {
        request = Request.Builder()
            .url(UrlRewriter.getInstance().rewrite(imageUrl))
            .build()
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }

    request?.let {
        val client = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .build()

        client.newCall(it).enqueue(object : Callback{
            override fun onFailure(call: Call?, e: IOException?) {
                callback.onFailure(call, e)
            }

            override fun onResponse(call: Call?, response: Response?) {
                callback.onResponse(call, response)
            }
        })
    }
}
