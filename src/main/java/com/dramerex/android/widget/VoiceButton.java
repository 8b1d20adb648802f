/*
 * Image button that draws its state as a generated oval. refresh rebuilds the drawable, opacity
 * and content description from the two flags. Each setter and the constructor call it, so the view
 * follows the flags.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The voice-intro button of a skill row: shows whether the intro is playing or loading.
 */
public class VoiceButton extends AppCompatImageView {
    private boolean playing;
    private boolean loading;

    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs here so the button shows the idle look before either flag is set.
        refresh();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        refresh();
    }

    /**
     * Makes a new drawable on every call. playing picks the fill colour and the "pause"
     * description, loading halves the opacity, and both flags apply together.
     */
    private void refresh() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(playing ? 0xFF00A996 : 0xFF7041E6);
        setImageDrawable(shape);
        setAlpha(loading ? 0.5f : 1f);
        setContentDescription(playing ? "pause" : "play");
    }
}
