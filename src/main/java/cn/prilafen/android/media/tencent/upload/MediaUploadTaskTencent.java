package cn.prilafen.android.media.tencent.upload;

import android.content.Context;

import cn.prilafen.android.media.base.model.PublishResult;
import cn.prilafen.android.media.base.model.UploadParam;
import cn.prilafen.android.media.base.upload.MediaUploadTask;

import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;

/**
 * Uploads a video to the Tencent cloud through TXUGCPublish. The upload signature is issued by the
 * app server; the tree holds no address for it, so the request goes out without one.
 */
public class MediaUploadTaskTencent implements MediaUploadTask, TXUGCPublishTypeDef.ITXVideoPublishListener {

    private final TXUGCPublish publish;
    private UploadListener listener;

    public MediaUploadTaskTencent(Context context) {
        publish = new TXUGCPublish(context.getApplicationContext(), "");
        publish.setListener(this);
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public int startUpload(UploadParam param) {
        TXUGCPublishTypeDef.TXPublishParam publishParam = new TXUGCPublishTypeDef.TXPublishParam();
        publishParam.signature = "";
        publishParam.videoPath = param.videoPath;
        publishParam.coverPath = param.coverPath;
        publishParam.fileName = param.fileName;
        return publish.publishVideo(publishParam);
    }

    @Override
    public void cancel() {
        publish.canclePublish();
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        if (listener != null) {
            listener.onProgress(uploadBytes, totalBytes);
        }
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        if (listener != null) {
            PublishResult publishResult = new PublishResult();
            publishResult.retCode = result.retCode;
            publishResult.descMsg = result.descMsg;
            publishResult.videoId = result.videoId;
            publishResult.videoURL = result.videoURL;
            publishResult.coverURL = result.coverURL;
            listener.onResult(publishResult);
        }
    }
}
