package com.example

import android.media.AudioTrack
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Runs what is due on the main Looper, where viewModelScope's coroutines run. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Moves the main Looper's clock on, running the delays that fall due (typing, autoplay). */
fun idleMainFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Robolectric's ShadowAudioTrack takes byte writes only; NovelSoundManager writes shorts. This one
 * hands each short buffer to the listeners and, as a device's blocking write does, returns only
 * after the buffer's playing time, which paces the synthesis loops to real time.
 */
@Implements(AudioTrack::class)
class RecordingAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        listeners.forEach { it(data.copyOfRange(offset, offset + size)) }
        if (blocking) Thread.sleep(size * 1000L / track.sampleRate)
        return size
    }

    companion object {
        val listeners = CopyOnWriteArrayList<(ShortArray) -> Unit>()
    }
}
