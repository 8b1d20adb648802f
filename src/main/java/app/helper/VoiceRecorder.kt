package app.helper

import android.media.MediaRecorder
import timber.log.Timber
import java.io.File

/** Records the microphone into an AAC file, one take at a time. */
class VoiceRecorder private constructor() {

    private var recorder: MediaRecorder? = null

    /** The file of the latest take; empty before the first one or when a take failed to start. */
    var outputPath: String = ""
        private set

    /** Starts a new take in [directory], stopping any take still running. */
    fun startRecording(directory: String) {
        stopRecording()
        File(directory).mkdirs()
        outputPath = File(directory, "voice_${System.currentTimeMillis()}.m4a").absolutePath
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(outputPath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
        } catch (e: Exception) {
            Timber.e(e, "startRecording")
            mediaRecorder.release()
            File(outputPath).delete()
            outputPath = ""
        }
    }

    fun stopRecording() {
        val mediaRecorder = recorder ?: return
        recorder = null
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when no audio was captured; the take is then empty.
            Timber.e(e, "stopRecording")
        } finally {
            mediaRecorder.release()
        }
    }

    companion object {
        private val recorder by lazy { VoiceRecorder() }

        @JvmStatic
        fun getInstance(): VoiceRecorder = recorder
    }
}
