/*
 * Speaking indicator: three stacked rings grow to 1.57 times their size and fade out over one
 * second, started a third of a second apart, under a 16dp icon in the bottom-end corner. Control
 * goes through an AnimationHandler on the main looper. Message 0 starts one cycle by posting
 * showTask and a hide 1050 ms later. Message 1 stops at once and drops any pending tasks. The
 * shared animating flag makes repeated start messages ignored until the current cycle is hidden or
 * stopped.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.model.user.AppUtils;

import com.dramerex.android.R;

/**
 *  语音输出动画
 */
public class SpreadView extends FrameLayout {

    public View firstRing;
    public View secondRing;
    public View thirdRing;

    public Context context;
    public AnimationHandler spreadHandler;
    public AnimationSet firstAnimation;
    public AnimationSet secondAnimation;
    public AnimationSet thirdAnimation;
    /**
     * True from the start of a cycle until hideRings or a stop message clears it.
     */
    public boolean animating;
    public ShowRingsTask showTask;

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Built on the main looper so posted tasks change views on the UI thread.
        this.spreadHandler = new AnimationHandler(context.getMainLooper());
        this.showTask = new ShowRingsTask();

        // Hidden until the first cycle makes it visible.
        setVisibility(View.GONE);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        firstRing = new ImageView(context);
        firstRing.setBackgroundResource(R.drawable.bg_seat_grid_item);
        secondRing = new ImageView(context);
        secondRing.setBackgroundResource(R.drawable.bg_seat_grid_item);
        thirdRing = new ImageView(context);
        thirdRing.setBackgroundResource(R.drawable.bg_seat_grid_item);
        // The rings are added before the icon, so the icon is drawn on top of them.
        addView(firstRing, params);
        addView(secondRing, params);
        addView(thirdRing, params);

        LayoutParams imageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.mipmap.icon_seat_speaking);
        // The MATCH_PARENT size is replaced with a 16dp square.
        imageViewParams.width = AppUtils.dpToPx(context, 16.0f);
        imageViewParams.height = AppUtils.dpToPx(context, 16.0f);
        imageViewParams.gravity = Gravity.END | Gravity.BOTTOM;
        addView(imageView, imageViewParams);

        firstAnimation = new AnimationSet(true);

        // Scales from 1.0 to 1.57 about the ring's own centre (pivot 0.5, 0.5).
        ScaleAnimation s1 = new ScaleAnimation(1.0f, 1.57f, 1.0f, 1.57f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        s1.setDuration(1000);

        s1.setInterpolator(new AccelerateDecelerateInterpolator());
        AlphaAnimation a1 = new AlphaAnimation(1, 0);
        a1.setDuration(1000);

        // fillAfter keeps the ring enlarged and transparent after it ends, until clearAnimation
        // resets it.
        firstAnimation.setFillAfter(true);
        firstAnimation.addAnimation(s1);
        firstAnimation.addAnimation(a1);

        secondAnimation = new AnimationSet(true);

        ScaleAnimation s2 = new ScaleAnimation(1.0f, 1.57f, 1.0f, 1.57f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        s2.setDuration(1000);
        s2.setInterpolator(new AccelerateDecelerateInterpolator());
        // Integer division gives 333 ms here and 666 ms for the third ring, spacing the rings
        // evenly across one second.
        s2.setStartOffset(1000 / 3);
        AlphaAnimation a2 = new AlphaAnimation(1, 0);
        a2.setDuration(1000);
        a2.setStartOffset(1000 / 3);

        secondAnimation.setFillAfter(true);
        secondAnimation.addAnimation(s2);
        secondAnimation.addAnimation(a2);

        thirdAnimation = new AnimationSet(true);
        ScaleAnimation s3 = new ScaleAnimation(1.0f, 1.57f, 1.0f, 1.57f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        s3.setDuration(1000);
        s3.setInterpolator(new AccelerateDecelerateInterpolator());
        s3.setStartOffset(2000 / 3);
        AlphaAnimation a3 = new AlphaAnimation(1, 0);
        a3.setDuration(1000);
        a3.setStartOffset(2000 / 3);

        thirdAnimation.setFillAfter(true);
        thirdAnimation.addAnimation(s3);
        thirdAnimation.addAnimation(a3);
    }

    /**
     * Shows the view and starts all three rings together; their start offsets provide the stagger.
     */
    public class ShowRingsTask implements Runnable {
        @Override
        public void run() {
            setVisibility(View.VISIBLE);
            firstRing.startAnimation(firstAnimation);
            secondRing.startAnimation(secondAnimation);
            thirdRing.startAnimation(thirdAnimation);
        }
    }

    public class AnimationHandler extends Handler {
        /**
         * Kept as a field so the same Runnable instance can be removed by removeCallbacks on a
         * stop message.
         */
        private final Runnable hideTask = this::hideRings;

        public AnimationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A start message during a running cycle is dropped, not queued.
                if (!animating) {
                    animating = true;
                    spreadHandler.post(showTask);
                    // The hide falls 50 ms after the first ring's 1000 ms run.
                    spreadHandler.postDelayed(hideTask, 1050);
                }
            } else if (msg.what == 1) {
                animating = false;
                firstRing.clearAnimation();
                secondRing.clearAnimation();
                thirdRing.clearAnimation();
                setVisibility(View.GONE);
                // Removing both pending tasks stops an already queued show or hide from acting
                // after the stop.
                spreadHandler.removeCallbacks(showTask);
                spreadHandler.removeCallbacks(hideTask);
            }
        }

        /**
         * Clearing the animations drops the fill-after state, and resetting animating lets the
         * next start message begin a new cycle.
         */
        public final void hideRings() {
            animating = false;
            firstRing.clearAnimation();
            secondRing.clearAnimation();
            thirdRing.clearAnimation();
            setVisibility(View.GONE);
        }
    }
}
