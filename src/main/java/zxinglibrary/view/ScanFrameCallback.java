/*
 * Adapts ZXing's ResultPointCallback to a ScanFrameView, handing each point the decoder reports
 * straight to that view's addPossibleResultPoint buffer.
 */
package zxinglibrary.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 把可能的结果点转发给 ScanFrameView 的回调
 */
public final class ScanFrameCallback implements ResultPointCallback {

    private final ScanFrameView frameView;

    public ScanFrameCallback(ScanFrameView frameView) {
        this.frameView = frameView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        frameView.addPossibleResultPoint(point);
    }
}
