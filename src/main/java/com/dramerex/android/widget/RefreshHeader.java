package com.dramerex.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import b.t.a.a.a.a.d;
import b.t.a.a.a.a.e_2;
import b.t.a.a.a.a.f_2;
import b.t.a.a.a.b.c_2;
import b.t.a.a.a.f.b_2;

import com.airbnb.lottie.LottieAnimationView;
import com.dramerex.android.R;

public class RefreshHeader extends LinearLayout implements d {

    public final LottieAnimationView lottieView;

    public RefreshHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        lottieView = new LottieAnimationView(context);
        lottieView.setAnimation(R.raw.loading);
        lottieView.setSafeMode(true);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        addView(lottieView, b_2.c(40), b_2.c(40));
        setMinimumHeight(b_2.c(50));
    }

    @Override
    public void l(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if (isDragging) {
            // Progress reaches 1 when percent hits 3. For example, percent 1.5 gives p 0.5 and
            // half of the max frame, and any percent from 3 up stays on the last frame.
            float thresholdPercent = 3;
            float progress = percent / thresholdPercent;
            float p = progress > 1 ? 1 : progress;
            int frame = (int) (lottieView.getMaxFrame() * p);
            lottieView.setFrame(frame);
            lottieView.invalidate();
        }
    }

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        // Rewinds to progress 0 first, so the frame left by the drag in l() is discarded.
        lottieView.setProgress(0.0f);
        lottieView.playAnimation();
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void d(float percent, int offset, int headerHeight) {

    }

    @Override
    public int k(@NonNull f_2 refreshLayout, boolean success) {
        // The delayed call runs 1100 ms after this call, which is 100 ms after the 1000 returned
        // below.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieView.cancelAnimation();
            }
        }, 1100);
        return 1000;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void o(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void m(@NonNull e_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void n(@NonNull f_2 refreshLayout, @NonNull b.t.a.a.a.b.b_2 oldState, @NonNull b.t.a.a.a.b.b_2 newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }
}
