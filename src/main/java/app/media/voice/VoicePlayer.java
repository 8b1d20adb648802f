/*
 * Plays a skill's introduction audio through one shared MediaPlayer, driven by EventBus events.
 * The static calls create the single instance, which registers itself on the bus, and then post
 * play or stop events. The subscribed handlers build, prepare and release the player. Every
 * release posts OnVoiceCompletion, and the prepared callback posts OnVoiceStartEvent with the
 * skill id.
 */
package app.media.voice;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.dramerex.android.entity.response.Skill;
import com.dramerex.android.event.OnVoiceCompletion;
import com.dramerex.android.event.OnVoicePlayEvent;
import com.dramerex.android.event.OnVoiceStartEvent;
import com.dramerex.android.event.OnVoiceStopEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Lazily created singleton; both static entry points create it before posting so a subscriber
     * exists.
     */
    public static VoicePlayer instance = null;
    /**
     * Static flag shared by all code; play sets it before preparation finishes, and release clears
     * it.
     */
    public static boolean playing = false;
    public MediaPlayer player;
    public int skillId = 0;

    public VoicePlayer() {
        // Creating the instance runs EventBus.getDefault().register on it, so the static methods create it before
        // calling EventBus.getDefault().post.
        EventBus.getDefault().register(this);
    }

    public static void playSkill(Skill skill) {
        int i2 = skill.id;
        String str = skill.introductionSpeech;
        if (instance == null) {
            instance = new VoicePlayer();
        }
        OnVoicePlayEvent onVoicePlayEvent = new OnVoicePlayEvent(str);
        onVoicePlayEvent.id = i2;
        EventBus.getDefault().post(onVoicePlayEvent);
    }

    public static void stopAll() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        // A stop event is posted only while playing is set, so stopAll does nothing when idle.
        if (playing) {
            EventBus.getDefault().post(new OnVoiceStopEvent());
        }
    }

    public final void release() {
        Timber.d("stop");
        try {
            // The flag is cleared first so it ends up false even if a later step throws.
            playing = false;
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.player.stop();
            }
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                // reset then release frees the native player, and nulling the field lets play
                // build a fresh one.
                mediaPlayer2.reset();
                this.player.release();
                this.player = null;
            }
            // Posted on every release, including when no player existed, so listeners cannot take
            // it to mean audio actually played.
            EventBus.getDefault().post(new OnVoiceCompletion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void play(OnVoicePlayEvent onVoicePlayEvent) {
        Timber.d("play :%s", onVoicePlayEvent.source);
        Timber.d("initMediaPlayer");
        // Any earlier clip is released first, which also posts OnVoiceCompletion before the new
        // clip starts.
        if (this.player != null) {
            release();
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build());
        this.player.reset();
        try {
            // Stored so onPrepared, which fires later, can tag OnVoiceStartEvent with this clip's
            // skill id.
            this.skillId = onVoicePlayEvent.id;
            playing = true;
            this.player.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setDataSource(onVoicePlayEvent.source);
            // Preparation is asynchronous; start happens in onPrepared, and an IOException from
            // setDataSource releases the player instead.
            this.player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            release();
        }
    }

    @Subscribe
    public void stop(OnVoiceStopEvent onVoiceStopEvent) {
        release();
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        Timber.d("onCompletion");
        release();
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        Timber.d("onPrepared");
        try {
            // player is read from the field, so this assumes no release ran between prepareAsync
            // and this callback; any exception here is only printed.
            this.player.start();
            EventBus.getDefault().post(new OnVoiceStartEvent(this.skillId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
