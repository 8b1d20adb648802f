// Stand-in for the Agora RTC voice SDK (io.agora.rtc); not Agora's code. Written from this app's
// calls: a plain engine with no audio. It keeps the channel, role, mute, volume and audio-mixing state
// and calls the event handler on the main looper.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.Random;

/** One engine a process, as create() hands out; joins and leaves are local and carry no audio. */
public class RtcEngine {
    // connection states and reasons for onConnectionStateChanged
    private static final int CONNECTION_DISCONNECTED = 1;
    private static final int CONNECTION_CONNECTING = 2;
    private static final int CONNECTION_CONNECTED = 3;
    private static final int REASON_CONNECTING = 0;
    private static final int REASON_JOIN_SUCCESS = 1;
    private static final int REASON_LEAVE_CHANNEL = 5;
    // audio mixing states and reasons for onAudioMixingStateChanged
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int MIXING_CAN_NOT_OPEN = 701;
    private static final int MIXING_STARTED_BY_USER = 722;
    private static final int MIXING_ALL_LOOPS_COMPLETED = 723;
    private static final int MIXING_STOPPED_BY_USER = 724;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    private String channel;
    private int uid;
    /**
     * The token is kept but never checked or expired, so onRequestToken and
     * onTokenPrivilegeWillExpire are never called; the real engine raises them as a token runs
     * out.
     */
    private String token;
    private long joinedAt;
    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean speakerphone;
    private int recordingVolume = 100;

    private String mixingPath;
    private boolean mixing;
    private int mixingVolume = 100;
    private int mixingBasePosition;
    private long mixingStartedAt;
    private int mixingDuration = -1;
    private final Runnable mixingCompleted = () -> {
        mixingBasePosition = mixingDuration;
        mixing = false;
        event(h -> h.onAudioMixingStateChanged(MIXING_STOPPED, MIXING_ALL_LOOPS_COMPLETED));
    };

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(context, appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    private interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    private void event(final Event e) {
        if (handler != null) {
            main.post(() -> e.on(handler));
        }
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        // Only the length in characters is checked; the real SDK limits the name to 64 bytes and a
        // fixed character set and rejects other names.
        if (channelName == null || channelName.isEmpty() || channelName.length() > 64) {
            return ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        final String joined = channelName;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final int myUid = uid;
        joinedAt = SystemClock.elapsedRealtime();
        // Every join succeeds at once with elapsed 0, whatever the token or app ID; the real
        // engine connects to Agora's servers and can report failure after joinChannel has returned
        // 0.
        event(h -> h.onConnectionStateChanged(CONNECTION_CONNECTING, REASON_CONNECTING));
        event(h -> h.onConnectionStateChanged(CONNECTION_CONNECTED, REASON_JOIN_SUCCESS));
        event(h -> h.onJoinChannelSuccess(joined, myUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        uid = 0;
        event(h -> h.onLeaveChannel(stats));
        event(h -> h.onConnectionStateChanged(CONNECTION_DISCONNECTED, REASON_LEAVE_CHANNEL));
        return 0;
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) {
            event(h -> h.onClientRoleChanged(old, role));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    /**
     * Records the file and position and reports playing. A local file that does not exist reports
     * failure. When the file's length is known, completion is reported once that time has passed.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        if (filePath == null || filePath.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        main.removeCallbacks(mixingCompleted);
        mixingPath = filePath;
        boolean remote = filePath.startsWith("http://") || filePath.startsWith("https://");
        if (!remote && !new File(filePath).isFile()) {
            mixing = false;
            event(h -> h.onAudioMixingStateChanged(MIXING_FAILED, MIXING_CAN_NOT_OPEN));
            return 0;
        }
        // loopback, replace and cycle are ignored, so mixing ends after one pass even when cycle
        // asks for more loops or -1 for endless ones. A URL is never opened, so its length stays
        // -1 and no completion is reported for it.
        mixingDuration = remote ? -1 : durationOf(filePath);
        mixing = true;
        mixingBasePosition = Math.max(0, startPos);
        mixingStartedAt = SystemClock.elapsedRealtime();
        event(h -> h.onAudioMixingStateChanged(MIXING_PLAYING, MIXING_STARTED_BY_USER));
        scheduleCompletion();
        return 0;
    }

    public int stopAudioMixing() {
        main.removeCallbacks(mixingCompleted);
        if (mixing) {
            mixingBasePosition = getAudioMixingCurrentPosition();
            mixing = false;
            event(h -> h.onAudioMixingStateChanged(MIXING_STOPPED, MIXING_STOPPED_BY_USER));
        }
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        int position = mixingBasePosition;
        if (mixing) {
            position += (int) (SystemClock.elapsedRealtime() - mixingStartedAt);
        }
        return mixingDuration >= 0 ? Math.min(position, mixingDuration) : position;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingPath == null) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingBasePosition = Math.max(0, pos);
        mixingStartedAt = SystemClock.elapsedRealtime();
        if (mixing) {
            main.removeCallbacks(mixingCompleted);
            scheduleCompletion();
        }
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    private void scheduleCompletion() {
        if (mixingDuration >= 0) {
            main.postDelayed(mixingCompleted, Math.max(0, mixingDuration - mixingBasePosition));
        }
    }

    private static int durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
