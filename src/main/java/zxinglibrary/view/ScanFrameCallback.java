package zxinglibrary.view;

import com.google.a.r;
import com.google.a.s;

/**
 * 把可能的结果点转发给 ScanFrameView 的回调
 */
public final class ScanFrameCallback implements s {

    private final ScanFrameView frameView;

    public ScanFrameCallback(ScanFrameView frameView) {
        this.frameView = frameView;
    }

    /**
     * Called per candidate point; the view keeps only the most recent ones.
     */
    @Override
    public void a(r point) {
        frameView.addPossibleResultPoint(point);
    }
}
