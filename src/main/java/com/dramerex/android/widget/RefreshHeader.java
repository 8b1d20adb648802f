/*
 * Refresh header for SmartRefreshLayout that shows a Lottie loading animation. While the user
 * pulls, onMoving scrubs the animation to a frame set by the pull percent. onStartAnimator then
 * loops it from the start while refreshing. onFinish stops it after a short delay.
 */
package com.dramerex.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.dramerex.android.R;

public class RefreshHeader extends LinearLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    /**
     * A 40dp square animation, centred in a header at least 50dp tall.
     */
    public final LottieAnimationView lottieView;

    public RefreshHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        lottieView = new LottieAnimationView(context);
        lottieView.setAnimation(R.raw.loading);
        lottieView.setSafeMode(true);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        addView(lottieView, SmartUtil.dp2px(40), SmartUtil.dp2px(40));
        setMinimumHeight(SmartUtil.dp2px(50));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Frames follow the finger only during a drag; while the header springs back, the last
        // frame is kept.
        if (isDragging) {
            float thresholdPercent = 3;
            // Example: percent 1.5 gives progress 0.5, so the frame is half of getMaxFrame(); any
            // percent of 3 or more clamps to the last frame.
            float progress = percent / thresholdPercent;
            float p = progress > 1 ? 1 : progress;
            int frame = (int) (lottieView.getMaxFrame() * p);
            lottieView.setFrame(frame);
            lottieView.invalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Keeps the refresh animation looping until onFinish cancels it.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        // Rewinds to progress 0 first, so the frame left by the drag in onMoving() is discarded.
        lottieView.setProgress(0.0f);
        lottieView.playAnimation();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, which is why onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The cancel runs 1100 ms later, 100 ms after the 1000 ms returned below, so the loop
        // keeps playing until the header has closed.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieView.cancelAnimation();
            }
        }, 1100);
        // The milliseconds the refresh layout waits before it retracts the header.
        return 1000;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header drawn in front of the content instead of moving with it.
        return SpinnerStyle.FixedFront;
    }
}
