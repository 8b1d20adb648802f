// Stand-in for the Agora RTC voice SDK (io.agora.rtc); not Agora's code. Written from this app's
// calls: a plain engine with no audio. It keeps the channel, role, mute, volume and audio-mixing state
// and calls the event handler on the main looper.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private Constants() {
    }
}
