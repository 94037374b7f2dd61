/*
 * Drives a record button built from an inflated layout with a ring, a center icon and a pause
 * icon. expand runs a 150 ms scale animation and, when the ring's part ends, starts an endless
 * pulse on the ring; reset cancels the pulse and scales both views back. The shared AnimatorSet
 * and the listener on the ring's animator tie the two together, so reset must clear both for the
 * button to settle.
 */
package cn.prilafen.android.media.tencent.record.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prilafen.android.media.tencent.R;

/**
 * 合成录制按钮。<br>
 * 展开时外围光圈放大到1.5倍后持续呼吸，<br>
 * 同时，中心按钮缩放为正常大小的0.625倍。
 *
 */
public class BFComposeRecordBtn extends RelativeLayout {

	private ImageView pauseIcon;
	private ImageView recordRing;
	private ImageView recordIcon;
	/**
	 * Created on the first pulse and reused afterwards; it stays null until an expand animation
	 * has finished, which reset checks for.
	 */
	private AnimatorSet animatorSet;

	public BFComposeRecordBtn(Context context) {
		super(context);
		initView(context);
	}

	public BFComposeRecordBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BFComposeRecordBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this view as root attaches the layout's children directly to the button,
		// so the lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.compose_record_btn, this);
		recordRing = (ImageView) findViewById(R.id.iv_record_ring);
		recordIcon = (ImageView) findViewById(R.id.iv_record);
		pauseIcon = (ImageView) findViewById(R.id.iv_record_pause);
	}

	/**
	 * 按钮展开，录制呼吸
	 */
	public void expand() {
		// 图标缩放
		recordIcon.animate().scaleX(0.625f).scaleY(0.625f).setDuration(150);
		// 外围呼吸光圈缩放
		recordRing.animate().scaleX(1.5f).scaleY(1.5f).setDuration(150).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				startPulse();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// The pause icon is shown at once, without waiting for the animation.
		pauseIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 按钮重置，停止呼吸
	 */
	public void reset() {
		if (animatorSet != null) {
			// Cancelling first stops the endless pulse, which would otherwise keep overwriting the
			// ring scale that the reset animation sets.
			animatorSet.cancel();
		}
		// 图标缩放
		recordIcon.animate().scaleX(1f).scaleY(1f).setDuration(150);
		// 外围光圈复位
		recordRing.animate().scaleX(1f).scaleY(1f).setDuration(150).setListener(null);
		pauseIcon.setVisibility(View.GONE);
	}

	/**
	 * 呼吸动画
	 */
	private void startPulse() {
		// With one target value each animator starts from the ring's current scale, so right after
		// expand the ring swings 1.5 to 1.3 and back in 600 ms legs, reversing forever.
		ObjectAnimator beating1 = ObjectAnimator.ofFloat(recordRing, "scaleX", 1.3f);
		ObjectAnimator beating2 = ObjectAnimator.ofFloat(recordRing, "scaleY", 1.3f);
		beating1.setRepeatCount(ObjectAnimator.INFINITE);
		beating2.setRepeatCount(ObjectAnimator.INFINITE);
		beating1.setRepeatMode(ObjectAnimator.REVERSE);
		beating2.setRepeatMode(ObjectAnimator.REVERSE);
		// The set is built only once and keeps the first pair of animators, so later calls restart
		// that same set.
		if(animatorSet == null){
			animatorSet = new AnimatorSet();
			animatorSet.setDuration(600);
			animatorSet.setInterpolator(new LinearInterpolator());
			animatorSet.play(beating1).with(beating2);
		}
		animatorSet.start();
	}

}
