/*
 * Checks NovelSoundManager by the samples it writes to its AudioTrack. A listener is added to
 * RecordingAudioTrack before each test and removed after it. The listener counts buffers and keeps
 * the loudest absolute sample, and hearsSound and assertSilent poll those two counters in real
 * time. Teardown unmutes and stops all sound so that no loop carries over into the next test.
 */
package com.example

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * The synthesis loops run on their own threads and write to the AudioTrack in real time, so these
 * tests wait in real time too (RecordingAudioTrack sees each buffer).
 */
@RunWith(RobolectricTestRunner::class)
class NovelSoundManagerTest {
    private val buffers = AtomicInteger()
    private val peak = AtomicInteger()
    /**
     * This runs on the synthesis threads, so both counters are atomic. accumulateAndGet with maxOf
     * keeps the largest peak: buffers peaking at 120 and then 900 leave 900.
     */
    private val listener: (ShortArray) -> Unit = { data ->
        buffers.incrementAndGet()
        peak.accumulateAndGet(data.maxOf { abs(it.toInt()) }, ::maxOf)
    }

    @Before
    fun listen() {
        RecordingAudioTrack.listeners += listener
    }

    @After
    fun stop() {
        RecordingAudioTrack.listeners -= listener
        NovelSoundManager.setMute(false)
        NovelSoundManager.stopAll()
    }

    private fun hearsSound(): Boolean {
        // Resetting first stops a peak from an earlier cue from passing the check. Sound counts as
        // heard only when some sample exceeds 300 in magnitude within five seconds.
        peak.set(0)
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            if (peak.get() > 300) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun assertSilent() {
        Thread.sleep(200) // a buffer already under way is let through
        buffers.set(0)
        Thread.sleep(400)
        assertEquals(0, buffers.get())
    }

    @Test
    fun everyMusicAndSoundCueIsSynthesisedIntoTheTrack() {
        for (bgm in BgmType.entries - BgmType.NONE) {
            NovelSoundManager.playBgm(bgm)
            assertTrue("$bgm", hearsSound())
        }
        NovelSoundManager.playBgm(BgmType.NONE)
        for (se in SeType.entries - SeType.NONE) {
            NovelSoundManager.playSe(se)
            assertTrue("$se", hearsSound())
        }
    }

    @Test
    fun mutedOrStoppedItWritesNothing() {
        NovelSoundManager.setMute(true)
        NovelSoundManager.playBgm(BgmType.SUSPENSE)
        NovelSoundManager.playSe(SeType.RAIN)
        assertTrue(NovelSoundManager.isMuted)
        assertSilent()

        NovelSoundManager.setMute(false)
        assertTrue(hearsSound())

        NovelSoundManager.stopAll()
        assertSilent()
    }
}
