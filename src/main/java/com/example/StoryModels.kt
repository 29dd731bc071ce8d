package com.example

/**
 * The story model that StoryData is written in. A chapter holds its lines in reading order; each
 * line names the music and sound cue that play while it shows and an optional screen effect.
 */
data class Chapter(
    val id: Int,
    val title: String,
    val subtitle: String,
    val lines: List<StoryLine>
)

data class StoryLine(
    val id: String,
    val chapterId: Int,
    val speaker: String,
    val text: String,
    val bgm: BgmType,
    val se: SeType,
    val visualEffect: VisualEffect = VisualEffect.NONE,
    val choices: List<StoryChoice> = emptyList()
)

/**
 * A null targetChapterId keeps the current chapter and jumps only to targetLineIndex.
 */
data class StoryChoice(
    val id: String,
    val text: String,
    val targetLineIndex: Int,
    val targetChapterId: Int?
)

enum class BgmType { NONE, UNSETTLING_PIANO, MELANCHOLY, SUSPENSE, MYSTERIOUS, TRIUMPHANT }

enum class SeType { NONE, RAIN, THUNDER, HEARTBEAT, NOISE, DOOR, PHONE }

enum class VisualEffect { NONE, FLASH, SHAKE, GLITCH }

// 画面
enum class Screen { TITLE, PLAYING, BACKLOG, SAVE, LOAD, CHAPTER_SELECT, SETTINGS }

// 文字送り速度 (1文字ごとの待ち時間)
enum class TextSpeed(val delayMs: Long, val label: String) {
    SLOW(100L, "遅い"),
    MEDIUM(50L, "普通"),
    FAST(20L, "速い")
}
