/*
 * Lets the user pan, pinch-zoom and rotate a photo under a circular crop window, then saves the
 * circled area as a round PNG and returns RESULT_OK. Once the first layout pass is done, the photo
 * is decoded from the URI in the intent. A ClipView overlay is then added, and its circle centre
 * and radius set the photo's starting scale and position. Touches edit a shared Matrix on the
 * ImageView, and rotating builds a new source bitmap and refits it on the next layout. On confirm,
 * cropping captures the ImageView as drawn, not the source bitmap, so whatever pan and zoom the
 * user applied is what gets cut out.
 */
package cn.prilafen.android.user.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.view.AdreesHeaderView;
import cn.prilafen.android.user.view.photodrawee.ClipView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪显示图片
 */
@NBSInstrumented
public class TakePicActivity extends BaseActivity {

    public ImageView imageView;
    private AdreesHeaderView headerView;
    private ImageView rotateLeftButton, rotateRightButton;
    public FrameLayout container;
    private ClipView clipView;

    /**
     * Working matrix that touch handling builds and applies to the ImageView on every event.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of the displayed matrix taken when a drag or pinch starts, so each move is computed
     * from the gesture's start rather than added up step by step.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * Destination file for the cropped image; it stays null when the intent has no
     * "image_path_after_crop", and then nothing is saved.
     */
    private String croppedPath;
    private Bitmap sourceBitmap;//原始图片
    private Boolean isEnabled = true;

    // touch event
    private int touchMode = 0;
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch; startPoint, midPoint and
     * initialDistance hold the gesture's reference values.
     */
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float initialDistance = 1f;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_clippicture;
    }

    @Override
    protected TitleBar getTitleView() {
        // headerView is assigned only here, and initHeaderView dereferences it, so that method
        // relies on this one having run first.
        headerView = new AdreesHeaderView(this);
        return headerView;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        headerView.getView().setVisibility(View.VISIBLE);
        headerView.getTextView().setText(UserResources.StringRes2.user_info_image_edit);
        headerView.getTextView().setTextColor(getResources().getColor(UserResources.ColorRes2.black));

        headerView.getMenu().setText(UserResources.StringRes2.user_addres_delete_content_ok);
        headerView.getMenu().setTextColor(getResources().getColor(UserResources.ColorRes2.user_yellow_F0AF05));
        // The confirm menu item is the only path to cropping and saving.
        headerView.getMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cropAndFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        container = (FrameLayout) findViewById(UserResources.Id.src_layout);
        imageView = (ImageView) findViewById(UserResources.Id.user_info_pic_clip);
        rotateRightButton = (ImageView) findViewById(UserResources.Id.user_info_image_rotate_right);
        rotateLeftButton = (ImageView) findViewById(UserResources.Id.user_info_image_rotate_left);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v, event);
            }
        });

        // Each rotate button first replaces sourceBitmap, then waits for the next layout to refit
        // it under the circle.
        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                rotateBitmap(90);
                clipOnLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                rotateBitmap(-90);
                clipOnLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        loadImageOnLayout();
    }

    /**
     * OnGlobalLayoutListener监听在初始化加载图片到imageview上时发挥作用
     */
    private void loadImageOnLayout() {
        // Waits for the first layout so the container and ImageView have real sizes before the
        // photo and overlay go in; the listener removes itself so it fires only once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadSourceImage();
            }
        });
    }

    /**
     * OnGlobalLayoutListener监听在旋转后把图片加载到imageview上时发挥作用
     */
    private void clipOnLayout() {
        // Called after a rotation so the refit happens once the ImageView has laid out the new
        // bitmap; it also runs only once per call.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                checkClipReady();
            }
        });
    }

    /**
     * 该方法主要是对图片及裁剪窗口和图片初始缩放大小的处理
     */
    private void checkClipReady() {
        // A null bitmap means decoding failed, so the screen closes. A null clipView means the
        // overlay isn't in place yet, so the refit is skipped.
        if (sourceBitmap == null) {
            finish();
        } else if (clipView != null) {
            applyInitialMatrix();
        }
    }

    /**
     * 对图片大小及是否居中进行调整
     */
    private void applyInitialMatrix() {
        int radius = (int) clipView.getRadius();
        int cx = (int) clipView.getCircleCenterPX();
        int cy = (int) clipView.getCircleCenterPY();
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        // Scales the photo so its width is three radii, i.e. one and a half circle diameters.
        // Example: radius 200 and width 1000 give scale 0.6 and a 600 px wide image, shifted so
        // its centre sits on the circle centre (cx - 300 horizontally).
        float scale = radius * 3 / (float) width;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cx - (width * scale) / 2, cy - (height * scale) / 2);
        imageView.setImageMatrix(imageMatrix);
        imageView.setImageBitmap(sourceBitmap);
        // The working matrix is cleared after use. ACTION_DOWN reloads it from
        // imageView.getImageMatrix(), so the next gesture starts from what is on screen.
        imageMatrix.reset();
    }

    /**
     * 根据传过来的路径值读取照片，并把它加载到Imageview上，同时动态添加自定义的裁剪窗口（ClipView）
     */
    private void loadSourceImage() {
        Intent intent = getIntent();
        // The source is parsed as a URI and read through the ContentResolver, so it must be a URI
        // string, not a bare file path.
        String outputPath = intent.getStringExtra("image_path_original");
        if (intent.getStringExtra("image_path_after_crop") != null) {
            croppedPath = intent.getStringExtra("image_path_after_crop");
        }
        ContentResolver resolver = getContentResolver();
        InputStream inputStream = null;
        // Any decode or open failure is swallowed and leaves sourceBitmap null, which the check
        // below turns into finish().
        try {
            inputStream = resolver.openInputStream(Uri.parse(outputPath));
            sourceBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        if (sourceBitmap == null) {
            finish();
        } else {
            clipView = new ClipView(this);
            // Posting makes applyInitialMatrix run from the message queue after clipView is added
            // to the container, not during this call.
            clipView.post(new Runnable() {
                @Override
                public void run() {
                    applyInitialMatrix();
                }
            });
            container.addView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 把裁剪后的图片保存到指定的路径里面，同时返回一个标识码RESULT_OK回去
     */
    private void cropAndFinish() {
        // RESULT_OK is returned even when no bitmap exists, cropping fails or no destination path
        // was given. A null crop is ignored by saveBitmap.
        if (sourceBitmap != null) {
            Bitmap clipped = cropBitmap();
            if (croppedPath != null) {
                saveBitmap(new File(croppedPath), clipped);
            }
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 截取裁剪窗口范围内的图片并裁成圆形，出错时返回null
     */
    private Bitmap cropBitmap() {
        // calculate range of original image
        Bitmap finalBitmap = null;
        try {
            // The cut starts one pixel above and left of the circle's bounding box, measured in
            // ImageView coordinates, because the capture is of the view as drawn.
            int x = (int) (clipView.getCircleCenterPX() - clipView.getRadius() - 1);
            int y = (int) (clipView.getCircleCenterPY() - clipView.getRadius() - 1);
            // If the region lies outside the captured bitmap, or the capture returned null, the
            // exception is caught and null is returned.
            Bitmap clipped = Bitmap.createBitmap(captureView(imageView), x, y, clipView.getClipWidth(), clipView.getClipHeight());
            imageView.destroyDrawingCache();
            finalBitmap = toCircle(clipped);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return finalBitmap;
    }

    /**
     * 得到圆形头像
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // 创建一个和原始图片一样大小位图
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建带有位图roundBitmap的画布
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        // 创建一个和原始图片一样大小的矩形
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 去锯齿
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // 清空画布
        canvas.drawARGB(0, 0, 0, 0);
        // Any opaque colour works here: the circle only acts as a mask, and with SRC_IN the photo
        // is kept only where the circle was drawn.
        paint.setColor(0xff424242);
        // 画圆
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                (bitmap.getWidth() / 2) - 1, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 把原始图片画到圆上
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundBitmap;
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality of 100 has no effect on size. A
     * null bitmap writes nothing.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            // Creating folders or the file can fail; the failure is only logged, and opening the
            // stream below is still tried.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        }

        FileOutputStream outputStream = null;
        try {
            // If the stream can't be opened, the method logs and returns without writing.
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Logger.e("Error", e.getMessage());
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            outputStream.flush();
        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        }
        // Close is in its own try, so it still runs when flush throws.
        try {
            outputStream.close();
        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        }
    }

    /**
     * 对View页面进行截图，生成一张bitmap
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // The bitmap matches the view's size and gets whatever view.draw renders,
                // including the current image matrix. Running out of memory returns null.
                Bitmap captured = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captured);
                view.draw(canvas);
                bitmap = captured;
            } catch (OutOfMemoryError e) {
            }
        }
        return bitmap;
    }

    /**
     * 手势处理，这里支持两种对图片的处理，缩放和移动
     */
    public boolean handleTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        // ACTION_MASK drops the pointer index bits, so second-finger down and up events match the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageView.getImageMatrix());
                imageMatrix.set(savedMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger during a pinch ends the gesture, so the remaining finger
                // neither drags nor zooms until a new ACTION_DOWN.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                initialDistance = spacing(event);
                // A pinch starts only when the fingers are more than 10 px apart, which keeps the
                // scale ratio below from dividing by a tiny distance.
                if (initialDistance > 10f) {
                    savedMatrix.set(imageView.getImageMatrix());
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float distance = spacing(event);
                    boolean isScale = false;
                    // Changes of 5 px or less from the start distance are ignored, and the matrix
                    // keeps its last value. Example: start 200 and now 260 gives scale 1.3 about
                    // the midpoint; now 203 changes nothing.
                    if (distance > initialDistance + 5f) {
                        isScale = true;
                    }
                    if (distance < initialDistance - 5f) {
                        isScale = true;
                    }
                    if (isScale) {
                        imageMatrix.set(savedMatrix);
                        float scale = (distance / initialDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Applied on every event, ACTION_UP included. Returning true consumes the touch so the
        // following MOVE and UP events keep arriving.
        imageView.setImageMatrix(imageMatrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        // Both helpers read pointers 0 and 1, so they are only called on events with at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public void rotateBitmap(int pa) {
        Matrix matrix = new Matrix();
        matrix.setRotate(pa);
        // Replaces the source with a rotated copy; a quarter turn swaps the sides, so 800x600
        // becomes 600x800.
        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(sourceBitmap);
        // CENTER_INSIDE only shows the new bitmap until clipOnLayout's refit switches back to
        // MATRIX scaling.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setClickable(true);
    }

    /**
     * Each lifecycle override wraps its super call in instrumentation calls and keeps the base
     * behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop before delegating, the same order onStart uses for the start.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
