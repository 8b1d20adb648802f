// Stand-in for the Agora RTC voice SDK (io.agora.rtc); not Agora's code. Written from this app's
// calls: a plain engine with no audio. It keeps the channel, role, mute, volume and audio-mixing state
// and calls the event handler on the main looper.
package io.agora.rtc;

/** Engine events; every method does nothing unless overridden. */
public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
    }

    public static class AudioFileInfo {
        public String filePath;
        public int durationMs;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onRequestAudioFileInfo(AudioFileInfo info, int error) {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
