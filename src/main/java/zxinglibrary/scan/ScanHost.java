package zxinglibrary.scan;

import android.app.Activity;
import android.os.Handler;

import com.google.zxing.Result;

import zxinglibrary.camera.CameraManager;
import zxinglibrary.view.ScanFrameView;

/**
 * 扫码界面：接收解码结果，提供相机、取景框和消息 Handler。
 */
public interface ScanHost {

    void handleDecodeResult(Result rawResult);

    Handler getHandler();

    CameraManager getCameraManager();

    Activity getHostActivity();

    ScanFrameView getViewfinderView();

    void onFlashState(int state);
}
