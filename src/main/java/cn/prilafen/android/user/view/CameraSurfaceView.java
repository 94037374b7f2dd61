/*
 * A SurfaceView that drives the android.hardware.Camera API. Each constructor requests the CAMERA
 * permission through PermissionUtils when the context is an Activity, and the result gates
 * startPreview. startPreview opens the chosen camera, sets auto focus and a 90° display
 * orientation, and registers with FocusManager so its onFocus calls trigger autofocus before the
 * preview starts on the given holder. takePic captures one JPEG at a time and hands a compressed
 * copy to the TakeingPicCallback; stopPreView and onDestroy stop the preview, and onDestroy also
 * releases the camera.
 */
package cn.prilafen.android.user.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.utils.FocusManager;
import cn.prilafen.android.user.util.ActivityNavigator;

import java.io.IOException;

public class CameraSurfaceView extends SurfaceView implements FocusManager.FocusListener{
    private static final String TAG = CameraSurfaceView.class.getSimpleName() ;
    /**
     * Null before the first successful startPreview and after onDestroy; takePic, onFocus and
     * stopPreView check it before use.
     */
    private Camera mCamera;
    private Activity mActivity;
    private CommonDialog2 mPermissionDialog;
    /**
     * Blocks a second takePicture request until the pending picture callback has run.
     */
    private boolean mIsTakingPic = false;
    private boolean mNeedSavePic = true;
    /**
     * Written only by the permission callback, so it stays false when no Activity was given and
     * startPreview then does nothing.
     */
    private boolean mHasPermission;

    private TakeingPicCallback mCallback;


    /**
     * Only the single-permission variant is handled: it records the result, shows a denial dialog
     * when the permission is refused, and forwards the result; the array variant has an empty
     * body.
     */
    private PermissionUtils.PermissionCallback2 mCameraPermissionListener = new PermissionUtils.PermissionCallback2() {
        @Override
        public void onPermissionRequest(boolean granted,String permission) {
            mHasPermission = granted;
            if(!granted){
                showPermissionDenied("没有相机权限","我知道了",null);
            }

            // A result that arrives before setCallback has been called reaches no listener.
            if(mCallback != null){
                mCallback.onPermission(granted);
            }
        }

        @Override
        public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {

        }
    };

    public CameraSurfaceView(Context context) {
        super(context);
        checkPermission(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkPermission(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkPermission(context);
    }

    public synchronized void startPreview(SurfaceHolder surfaceHolder){

        // Defaults to camera id 0.
        this.startPreview(0, surfaceHolder);
    }

    private void checkPermission(Context context){
        // A permission request needs an Activity. For any other context, mActivity stays null and
        // mHasPermission stays false, so no preview can start.
        if (context == null || !(context instanceof Activity)){
            Logger.error(TAG,"not instance of activity");
            return;
        }

        mActivity = (Activity)context;
        PermissionUtils.request(mActivity,
                Manifest.permission.CAMERA,mCameraPermissionListener);

    }

    public synchronized void startPreview(int cameraId, SurfaceHolder surfaceHolder) {

        if(!mHasPermission){
            return;
        }

        int countNumber = Camera.getNumberOfCameras();
        // Valid ids run from 0 to count minus 1. With two cameras, id 2 is rejected and only
        // logged, and any camera already open is left as it is.
        if(countNumber <= 0 || cameraId >= countNumber){
            Logger.error(TAG,"camera open failed");
        }else {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable. That
            // exception is not caught here. A camera opened by an earlier call is released first.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = Camera.open(cameraId);
            Camera.Parameters params = mCamera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // Applied before the format: cameras reject JPEG as a preview format, and
            // setParameters would then throw.
            mCamera.setParameters(params);
            params.setPreviewFormat(ImageFormat.JPEG);

            //横屏和竖屏相差90度
            mCamera.setDisplayOrientation(90);


            // Lets FocusManager's onFocus callbacks run autofocus on the camera opened above, then
            // starts the manager.
            FocusManager.getInstance().addListener(this);
            FocusManager.getInstance().start();



            try {
                // If setPreviewDisplay throws IOException, the error is logged and the preview
                // does not start, but the camera stays open in mCamera.
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                Logger.error(TAG,"camera open failed");
            }
        }

    }

    public void onDestroy(){
        if(mCamera != null){
            // The preview is stopped before release, and clearing the field makes later takePic
            // and onFocus calls return early.
            stopPreView();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void takePic(){
        if(mCamera == null || mIsTakingPic){return;}

        mIsTakingPic = true;
        // The picture callback is passed as the third argument, the JPEG slot, so data holds JPEG
        // bytes; no shutter or raw callback is given.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                // The flag is cleared first, so the next takePic is allowed even if the listener
                // code below throws.
                mIsTakingPic = false;
                if(mCallback != null){
                    // The listener receives the bytes returned by compressPicture with the
                    // argument 600, not the bytes the camera delivered.
                    mCallback.onPicturetaken(ActivityNavigator.compressPicture(data, 600),camera);
                }

                if(mNeedSavePic){
                }

            }
        });

    }

    public synchronized void stopPreView(){
        FocusManager.getInstance().stop();
        // FocusManager is stopped even when no camera is open.
        if(mCamera == null){return;}
        mCamera.stopPreview();
    }

    private void onTakePhoto( byte[] data){
    }

    private void showPermissionDenied(String title, String clickText, CommonDialog2.DialogCallback callback){
        // The dialog is built once and shown again on later denials, keeping the title and button
        // text of the first call.
        if(mPermissionDialog != null){
            mPermissionDialog.show();
            return;
        }
        mPermissionDialog = new CommonDialog2(mActivity, title, clickText,
                callback != null ? callback : new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, false);

        mPermissionDialog.show();

    }

    @Override
    public void onFocus() {
        if(mCamera != null){
            try {
                // autoFocus can throw a RuntimeException, for example when no preview is running;
                // it is caught and logged so a focus callback does not crash the view.
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        Logger.debug(TAG,"auto focus ok");
                    }
                });

            }catch (Exception e){
                Logger.debug(TAG,"auto focus error");
            }

        }

    }

    public void setCallback(TakeingPicCallback callback) {
        mCallback = callback;
    }

    /**
     * Receives the compressed picture together with the camera, and the outcome of the permission
     * request made during construction.
     */
    public interface TakeingPicCallback{
        void onPicturetaken(byte[] data, Camera camera);
        void onPermission(boolean hasPermission);
    }

}
