/*
 * Synthesizes background music and ambient sound effects in real time without asset files, using
 * two coroutine loops that each own a streaming mono 16-bit AudioTrack at 22050 Hz. Callers only
 * change the volatile selections through playBgm, playSe, stopAll and setMute. Each loop reads
 * those selections once per 1024-sample buffer, fills the buffer from sine and filtered-noise
 * formulas, and writes it to its track. Blocking writes pace synthesis to playback speed, and idle
 * periods sleep instead of writing. A missing or unusable track is created lazily and retried at
 * most every five seconds, then stopped and released when its loop ends.
 */
package com.example

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

/**
 * 小説シーンに合わせたBGM（5種類）と環境効果音（6種類）をリアルタイム合成
 * 外部アセットは一切使用しない
 */
object NovelSoundManager {
    private const val TAG = "NovelSoundManager"
    /**
     * Sets the sample rate for track creation and for every time calculation; one 1024-sample
     * buffer lasts 1024 / 22050 ≈ 46.4 ms.
     */
    private const val SAMPLE_RATE = 22050

    /**
     * Callers write this on any thread and the BGM coroutine reads it once per buffer, so a change
     * takes effect at the next buffer boundary, within roughly 46 ms of playback.
     */
    @Volatile
    private var currentBgm: BgmType = BgmType.NONE

    @Volatile
    private var currentSe: SeType = SeType.NONE

    /**
     * When true, both loops skip synthesis and sleep, so neither track is written; the selected
     * BGM and SE stay set and play again once unmuted.
     */
    @Volatile
    var isMuted: Boolean = false
        private set

    /**
     * SupervisorJob keeps a failure in one loop from cancelling the other, and the Default
     * dispatcher keeps the CPU-bound synthesis off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var bgmJob: Job? = null
    private var seJob: Job? = null

    /**
     * This byte size is passed to both AudioTrack constructors; coerceAtLeast also turns a
     * negative error code from getMinBufferSize into 4096.
     */
    private val bufferSize = AudioTrack.getMinBufferSize(
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    ).coerceAtLeast(4096)

    /**
     * Runs once, on first access to the object, so both loops are running before the first play
     * call returns.
     */
    init {
        // オブジェクト初期化時に合成ループを開始
        restartBgmLoop()
        restartSeLoop()
    }

    fun playBgm(bgm: BgmType) {
        // Repeating the current choice does nothing; the loop restarts a sequence only when it
        // sees a type different from the last one it synthesized.
        if (currentBgm == bgm) return
        currentBgm = bgm
        Log.d(TAG, "Triggering BGM play: $bgm")
    }

    fun playSe(se: SeType) {
        // With this early return, asking again for the selected effect does not restart a one-shot
        // effect such as THUNDER or DOOR; the loop must first see another type in between.
        if (currentSe == se) return
        currentSe = se
        Log.d(TAG, "Triggering SE play: $se")
    }

    /**
     * Only clears the selections; both loops keep their tracks open and fall into their sleep
     * branches on the next pass.
     */
    fun stopAll() {
        currentBgm = BgmType.NONE
        currentSe = SeType.NONE
    }

    fun setMute(mute: Boolean) {
        isMuted = mute
    }

    /**
     * The BGM coroutine owns its AudioTrack, buffer and sequencer state as locals, so no other
     * code touches them, and cancelling the job releases the track in finally.
     */
    private fun restartBgmLoop() {
        bgmJob?.cancel()
        bgmJob = scope.launch(Dispatchers.Default) {
            var track: AudioTrack? = null
            // Starting at 0 means the first pass always clears the 5000 ms check and builds a
            // track at once.
            var lastInitAttempt = 0L
            
            val bgmBuffer = ShortArray(1024)
            var globalSampleCount = 0L
            var lastBgm: BgmType? = null
            
            // シーケンス進行状態
            var timeSinceLastNote = 9.9
            // timeSinceLastNote starts at 9.9 s, longer than any note below, so the first sample
            // of a sequence triggers note 0 at once; noteIndex only grows and is wrapped with
            // modulo at lookup.
            var noteIndex = 0
            var currentFreq = 0.0

            try {
                while (isActive) {
                    val now = System.currentTimeMillis()
                    var activeTrack = track

                    // 自動復旧 (Hardware Audio Track Recovery) & 遅延初期化（5秒間隔で再試行）
                    if (activeTrack == null || activeTrack.state != AudioTrack.STATE_INITIALIZED) {
                        // While the track is missing or unusable, construction is retried only
                        // after more than 5 s; between attempts the check below sends the loop to
                        // its 50 ms sleep.
                        if (now - lastInitAttempt > 5000) {
                            lastInitAttempt = now
                            // Releases a track that is uninitialized, including one released after
                            // a failed write, before replacing it.
                            if (activeTrack != null) {
                                try { activeTrack.release() } catch (_: Throwable) {}
                            }
                            try {
                                activeTrack = AudioTrack(
                                    AudioManager.STREAM_MUSIC,
                                    SAMPLE_RATE,
                                    AudioFormat.CHANNEL_OUT_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    bufferSize,
                                    AudioTrack.MODE_STREAM
                                )
                                // play runs only on a track that reached STATE_INITIALIZED; any
                                // other track stays unplayed and fails the state check on the next
                                // pass.
                                if (activeTrack.state == AudioTrack.STATE_INITIALIZED) {
                                    activeTrack.play()
                                }
                            } catch (t: Throwable) {
                                Log.e(TAG, "Failed to initialize BGM AudioTrack", t)
                                activeTrack = null
                            }
                        }
                    }
                    // Stores the result, possibly null, so later passes and the finally block see
                    // the current track.
                    track = activeTrack

                    val targetBgm = currentBgm
                    // No silence is written here: the loop sleeps 50 ms and leaves the sequencer
                    // state as it was, so unmuting the same BGM resumes the sequence where it
                    // stopped.
                    if (targetBgm == BgmType.NONE || isMuted || activeTrack == null || activeTrack.state != AudioTrack.STATE_INITIALIZED) {
                        bgmBuffer.fill(0)
                        delay(50)
                        continue
                    }

                    // The reset happens only for a different type; stopping and reselecting the
                    // same BGM keeps the old position, because lastBgm still holds it.
                    if (targetBgm != lastBgm) {
                        lastBgm = targetBgm
                        globalSampleCount = 0L
                        timeSinceLastNote = 9.9
                        noteIndex = 0
                    }

                    // サンプル合成ループ
                    for (i in bgmBuffer.indices) {
                        // t counts from the start of the current BGM and drives the continuous
                        // waves, vibrato and LFOs; note voices use timeSinceLastNote so each note
                        // starts at phase zero.
                        val t = globalSampleCount.toDouble() / SAMPLE_RATE
                        val deltaTime = 1.0 / SAMPLE_RATE

                        val sample = when (targetBgm) {
                            BgmType.UNSETTLING_PIANO -> {
                                // C-G-A-E♭-C の低音を循環（各音1.6秒）
                                timeSinceLastNote += deltaTime
                                // Each note lasts 1.6 s; when noteIndex is 7, the voice plays
                                // rootNotes[7 % 5] = 110.0.
                                if (timeSinceLastNote >= 1.6) {
                                    timeSinceLastNote = 0.0
                                    val rootNotes = doubleArrayOf(65.4, 98.0, 110.0, 155.6, 130.8)
                                    currentFreq = rootNotes[noteIndex % rootNotes.size]
                                    noteIndex++
                                }
                                val noteT = timeSinceLastNote
                                var tone = 0.0
                                if (currentFreq > 0.0) {
                                    // Higher partials decay faster; the peak sum is 1 + 0.4 + 0.2
                                    // + 0.1 = 1.7, and times 0.4 gives at most 0.68, so this voice
                                    // never reaches the clamp.
                                    tone = sin(2.0 * PI * currentFreq * noteT) * exp(-noteT * 1.5)
                                    tone += sin(2.0 * PI * (currentFreq * 2.0) * noteT) * 0.4 * exp(-noteT * 3.0)
                                    tone += sin(2.0 * PI * (currentFreq * 3.0) * noteT) * 0.2 * exp(-noteT * 4.5)
                                    tone += sin(2.0 * PI * (currentFreq * 4.0) * noteT) * 0.1 * exp(-noteT * 6.0)
                                }
                                tone * 0.4
                            }
                            BgmType.MELANCHOLY -> {
                                // E-A-G-F-E-D-C-B のメロディーループ（各音0.8秒）
                                timeSinceLastNote += deltaTime
                                if (timeSinceLastNote >= 0.8) {
                                    timeSinceLastNote = 0.0
                                    val melodyNotes = doubleArrayOf(329.6, 440.0, 392.0, 349.2, 329.6, 293.7, 261.6, 246.9)
                                    currentFreq = melodyNotes[noteIndex % melodyNotes.size]
                                    noteIndex++
                                }
                                val noteT = timeSinceLastNote
                                var tone = 0.0
                                if (currentFreq > 0.0) {
                                    // Vibrato swings pitch by ±1.5% six times a second; at 440 Hz
                                    // that is 433.4 to 446.6 Hz.
                                    val vibrato = 1.0 + 0.015 * sin(2.0 * PI * 6.0 * t)
                                    val freqWithVib = currentFreq * vibrato
                                    // Peak amplitude is (1 + 0.25) × 0.35 = 0.4375.
                                    tone = sin(2.0 * PI * freqWithVib * noteT) * exp(-noteT * 0.8)
                                    tone += sin(2.0 * PI * (freqWithVib * 2.0) * noteT) * 0.25 * exp(-noteT * 1.8)
                                }
                                tone * 0.35
                            }
                            BgmType.SUSPENSE -> {
                                // 1200Hz 脈動ドローン ＋ 脈打つ心拍音（ドーン・ドーン）
                                val dynamicBassFreq = 1200.0 + sin(2.0 * PI * 0.2 * t) * 10.0
                                val bass = sin(2.0 * PI * dynamicBassFreq * t) * 0.06
                                
                                timeSinceLastNote += deltaTime
                                // The beat period is 0.95 s; this voice resets only
                                // timeSinceLastNote, not noteIndex or currentFreq.
                                if (timeSinceLastNote >= 0.95) {
                                    timeSinceLastNote = 0.0 // 1秒間に約1回の鼓動
                                }
                                val thumpT = timeSinceLastNote
                                var thumpVal1 = 0.0
                                // The first thump fills 0 to 0.15 s of each period; the second
                                // starts at 0.25 s on its own local clock so its sine begins at
                                // zero, leaving a 0.1 s gap.
                                if (thumpT < 0.15) {
                                    thumpVal1 = sin(2.0 * PI * 58.0 * thumpT) * exp(-thumpT * 20.0) * 0.5
                                }
                                var thumpVal2 = 0.0
                                if (thumpT in 0.25..0.40) {
                                    val localT = thumpT - 0.25
                                    thumpVal2 = sin(2.0 * PI * 56.0 * localT) * exp(-localT * 20.0) * 0.4
                                }
                                bass + thumpVal1 + thumpVal2
                            }
                            BgmType.MYSTERIOUS -> {
                                // ゆっくり音量変調する4つの正弦波の重ね合わせ
                                val lfo1 = 0.08 * sin(2.0 * PI * 0.12 * t) + 0.15
                                val air1 = sin(2.0 * PI * 110.0 * t) * lfo1
                                val lfo2 = 0.06 * sin(2.0 * PI * 0.18 * t) + 0.12
                                val air2 = sin(2.0 * PI * 165.0 * t) * lfo2
                                val lfo3 = 0.05 * sin(2.0 * PI * 0.24 * t) + 0.10
                                val air3 = sin(2.0 * PI * 220.0 * t) * lfo3
                                val lfo4 = 0.04 * sin(2.0 * PI * 0.3 * t) + 0.08
                                val air4 = sin(2.0 * PI * 275.0 * t) * lfo4
                                (air1 + air2 + air3 + air4) * 0.4
                            }
                            BgmType.TRIUMPHANT -> {
                                // 勝利の明るいファンファーレ（C-E-G-C5）
                                timeSinceLastNote += deltaTime
                                // Notes advance every 0.35 s through six entries, so one pass of
                                // the arpeggio takes 2.1 s before the modulo wraps.
                                if (timeSinceLastNote >= 0.35) {
                                    timeSinceLastNote = 0.0
                                    val triadNotes = doubleArrayOf(261.6, 329.6, 392.0, 523.3, 392.0, 329.6)
                                    currentFreq = triadNotes[noteIndex % triadNotes.size]
                                    noteIndex++
                                }
                                val noteT = timeSinceLastNote
                                var tone = 0.0
                                if (currentFreq > 0.0) {
                                    tone = sin(2.0 * PI * currentFreq * noteT) * exp(-noteT * 1.8)
                                    // The 1.5× partial sits a fifth above the note; the peak sum
                                    // is (1 + 0.3 + 0.15) × 0.32 = 0.464.
                                    tone += sin(2.0 * PI * (currentFreq * 1.5) * noteT) * 0.3 * exp(-noteT * 2.2)
                                    tone += sin(2.0 * PI * (currentFreq * 2.0) * noteT) * 0.15 * exp(-noteT * 3.0)
                                }
                                tone * 0.32
                            }
                            else -> 0.0
                        }

                        // 16ビットPCMサンプルの生成
                        bgmBuffer[i] = (sample.coerceIn(-1.0, 1.0) * Short.MAX_VALUE).toInt().toShort()
                        // Advancing once per sample keeps t continuous across buffers, so
                        // continuous waves have no phase jump at buffer boundaries.
                        globalSampleCount++
                    }

                    // In MODE_STREAM a blocking write waits for room in the track, which paces
                    // this loop to real time. An error code releases the track, so the next pass
                    // waits and then recreates it.
                    if (activeTrack.write(bgmBuffer, 0, bgmBuffer.size) < 0) {
                        try { activeTrack.release() } catch (_: Throwable) {}
                    }
                }
            } catch (t: Throwable) {
                // Any exception ends the loop after logging; nothing here launches it again, and
                // finally still stops and releases the track.
                Log.e(TAG, "BGM synthesis crash recovery", t)
            } finally {
                // Each call has its own try, so a failed stop, for example on a track that was
                // never played, does not skip the release.
                track?.let { try { it.stop() } catch (_: Throwable) {} }
                track?.let { try { it.release() } catch (_: Throwable) {} }
            }
        }
    }

    /**
     * Follows the BGM loop's structure with its own track and a 25 ms idle sleep; effects are
     * timed by timeSinceTrigger, which restarts when a new effect type is first synthesized.
     */
    private fun restartSeLoop() {
        seJob?.cancel()
        seJob = scope.launch(Dispatchers.Default) {
            var track: AudioTrack? = null
            var lastInitAttempt = 0L
            
            val seBuffer = ShortArray(1024)
            var globalSampleCount = 0L
            var lastSe: SeType? = null
            
            var timeSinceTrigger = 0.0
            // This single-pole low-pass state is shared by RAIN, THUNDER and NOISE and is never
            // reset, so switching between them carries the last filtered value over.
            var prevNoiseValue = 0.0 // フィルタリング用変数

            try {
                while (isActive) {
                    val now = System.currentTimeMillis()
                    var activeTrack = track

                    if (activeTrack == null || activeTrack.state != AudioTrack.STATE_INITIALIZED) {
                        if (now - lastInitAttempt > 5000) {
                            lastInitAttempt = now
                            if (activeTrack != null) {
                                try { activeTrack.release() } catch (_: Throwable) {}
                            }
                            try {
                                activeTrack = AudioTrack(
                                    AudioManager.STREAM_MUSIC,
                                    SAMPLE_RATE,
                                    AudioFormat.CHANNEL_OUT_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    bufferSize,
                                    AudioTrack.MODE_STREAM
                                )
                                if (activeTrack.state == AudioTrack.STATE_INITIALIZED) {
                                    activeTrack.play()
                                }
                            } catch (t: Throwable) {
                                Log.e(TAG, "Failed to initialize SE AudioTrack", t)
                                activeTrack = null
                            }
                        }
                    }
                    track = activeTrack

                    val targetSe = currentSe
                    if (targetSe == SeType.NONE || isMuted || activeTrack == null || activeTrack.state != AudioTrack.STATE_INITIALIZED) {
                        seBuffer.fill(0)
                        delay(25)
                        continue
                    }

                    if (targetSe != lastSe) {
                        lastSe = targetSe
                        globalSampleCount = 0L
                        timeSinceTrigger = 0.0
                    }

                    for (i in seBuffer.indices) {
                        val t = globalSampleCount.toDouble() / SAMPLE_RATE
                        val deltaTime = 1.0 / SAMPLE_RATE
                        // The counter advances before sampling, so an effect's first sample sees
                        // one sample period, about 45 µs, not zero.
                        timeSinceTrigger += deltaTime

                        val sample = when (targetSe) {
                            SeType.RAIN -> {
                                // ローパスフィルタ済みのソフトな降雨ホワイトノイズ
                                val raw = Math.random() * 2.0 - 1.0
                                // Each output keeps 85% of the previous value and adds 15% of
                                // fresh noise, smoothing off high frequencies; the filtered value
                                // stays within ±1, so the result stays within ±0.12.
                                prevNoiseValue = 0.85 * prevNoiseValue + 0.15 * raw
                                prevNoiseValue * 0.12
                            }
                            SeType.THUNDER -> {
                                // 遠雷の轟 ＋ 短いクラップ
                                val duration = 3.5
                                val localT = timeSinceTrigger
                                // THUNDER is one-shot: after 3.5 s it yields zeros while still
                                // selected, and the loop keeps writing that silence.
                                if (localT < duration) {
                                    val rawNoise = Math.random() * 2.0 - 1.0
                                    // Keeping 96% of the previous value filters harder than rain
                                    // for a deeper rumble, which fades as exp(-t) to about 3% by
                                    // 3.5 s.
                                    prevNoiseValue = 0.96 * prevNoiseValue + 0.04 * rawNoise
                                    val rumble = prevNoiseValue * exp(-localT * 1.0) * 0.65
                                    
                                    var crack = 0.0
                                    // The crack is unfiltered noise during the first 0.25 s and
                                    // decays 16 times faster than the rumble.
                                    if (localT < 0.25) {
                                        crack = (Math.random() * 2.0 - 1.0) * exp(-localT * 16.0) * 0.22
                                    }
                                    rumble + crack
                                } else {
                                    0.0
                                }
                            }
                            SeType.HEARTBEAT -> {
                                // 規則的な低音の鼓動（ドクン・ドクン）
                                val loop = 1.0
                                // The pattern repeats every second: at timeSinceTrigger 2.3 s,
                                // localT is 0.3, which falls in the second beat window with
                                // localT2 = 0.07.
                                val localT = timeSinceTrigger % loop
                                
                                var beat1 = 0.0
                                if (localT < 0.15) {
                                    beat1 = sin(2.0 * PI * 60.0 * localT) * exp(-localT * 18.0) * 0.45
                                }
                                var beat2 = 0.0
                                if (localT in 0.23..0.38) {
                                    val localT2 = localT - 0.23
                                    beat2 = sin(2.0 * PI * 58.0 * localT2) * exp(-localT2 * 18.0) * 0.35
                                }
                                beat1 + beat2
                            }
                            SeType.NOISE -> {
                                // 18Hzで振幅変調したフィルタ済みノイズ
                                val raw = Math.random() * 2.0 - 1.0
                                // Lighter filtering keeps more high-frequency noise; mod ranges
                                // from -0.04 to 0.20, so the envelope dips below zero and flips
                                // the sign briefly in each 18 Hz cycle.
                                prevNoiseValue = 0.6 * prevNoiseValue + 0.4 * raw
                                val mod = 0.12 * sin(2.0 * PI * 18.0 * t) + 0.08
                                prevNoiseValue * mod
                            }
                            SeType.DOOR -> {
                                // 劣化したドアの開閉ノイズ（キーッ）
                                val duration = 1.6
                                val localT = timeSinceTrigger
                                if (localT < duration) {
                                    // Pitch bends up and back over the effect: 380 Hz at the start
                                    // and end, 580 Hz at 0.8 s where sin(π/2) = 1.
                                    val carrier = 380.0 + 200.0 * sin(PI * localT / duration)
                                    val creakMod = sin(2.0 * PI * carrier * localT) * exp(-localT * 1.5) * 0.15
                                    val friction = (Math.random() * 2.0 - 1.0) * 0.04 * exp(-localT * 2.0)
                                    creakMod + friction
                                } else {
                                    0.0
                                }
                            }
                            SeType.PHONE -> {
                                // 400Hz＋440Hzの着信音（3秒周期で1秒間鳴る）
                                val loop = 3.0
                                // Rings for the first second of each 3 s cycle; at 4.5 s, localT
                                // is 1.5 and the output is silent.
                                val localT = timeSinceTrigger % loop
                                
                                var freqTone = 0.0
                                if (localT < 1.0) {
                                    // Using t, not localT, keeps both tones phase-continuous
                                    // across ring periods; their sum peaks at 2, scaled to 0.24.
                                    freqTone = sin(2.0 * PI * 400.0 * t) + sin(2.0 * PI * 440.0 * t)
                                }
                                freqTone * 0.12
                            }
                            else -> 0.0
                        }

                        // Clamping to ±1 before scaling keeps the result in Short range; 0.5
                        // becomes 16383 after truncation, and 1.3 is clamped to 32767.
                        seBuffer[i] = (sample.coerceIn(-1.0, 1.0) * Short.MAX_VALUE).toInt().toShort()
                        globalSampleCount++
                    }

                    // A negative write result releases the track, and the state check at the top
                    // of the next pass schedules a new one.
                    if (activeTrack.write(seBuffer, 0, seBuffer.size) < 0) {
                        try { activeTrack.release() } catch (_: Throwable) {}
                    }
                }
            } catch (t: Throwable) {
                // As in the BGM loop, logging ends this coroutine, and the finally block frees the
                // track.
                Log.e(TAG, "SE synthesis crash recovery", t)
            } finally {
                track?.let { try { it.stop() } catch (_: Throwable) {} }
                track?.let { try { it.release() } catch (_: Throwable) {} }
            }
        }
    }
}
