/*
 * Launches MainActivity and plays it through the Compose UI by its visible labels, checking what
 * the player would see after each step. Room's executor rule runs before the activity rule. Before
 * each test the save table is emptied. After each test, sound is unmuted and stopped, so the
 * shared NovelSoundManager starts the next test unmuted. Each click or text tap waits for Compose
 * to go idle, and waitFor is used where typing or autoplay delays must pass. Labels match by
 * substring, so a short label also finds a longer title that contains it.
 */
package com.example

import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each job as a player reaches it: MainActivity launched, from the title screen, by the labels. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val instantRoom = InstantTaskExecutorRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun clearSlots() {
        // The database is a singleton that outlives each test's Application.
        runBlocking { AppDatabase.getDatabase(rule.activity).saveSlotDao().clearAll() }
    }

    @After
    fun stopSound() {
        NovelSoundManager.setMute(false)
        NovelSoundManager.stopAll()
    }

    /**
     * Gets the instance the activity already made, because both ask the activity's store for
     * GameViewModel.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[GameViewModel::class.java]

    private fun click(label: String) {
        rule.onNodeWithText(label, substring = true).performClick()
        rule.waitForIdle()
    }

    private fun shows(text: String) = rule.onNodeWithText(text, substring = true).assertIsDisplayed()

    private fun absent(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    private fun waitFor(millis: Long) {
        idleMainFor(millis)
        rule.waitForIdle()
    }

    /** Taps the text box, which shows the typed text: the first tap finishes a line, the next moves on. */
    private fun tapText(times: Int = 1) = repeat(times) {
        // Finds the card as the clickable node that holds the current typed text. typedText is
        // read again on each tap, so the lookup follows the text as it changes.
        rule.onNode(hasClickAction() and hasText(viewModel.typedText.value)).performClick()
        rule.waitForIdle()
    }

    @Test
    fun startOpensOnTheTitleScreen() {
        shows(rule.activity.getString(R.string.app_name))
        shows("はじめから")
        shows("チャプター選択")
        absent("つづきから")
    }

    @Test
    fun newGameTypesTheFirstLineCharacterByCharacter() {
        click("はじめから")
        shows("プロローグ")
        shows("雨のラストコーナー")
        // Only the first character is shown at the start. By 300 ms the whole line has been typed.
        absent("雨だった。")
        waitFor(300)
        shows("雨だった。")
    }

    @Test
    fun tappingTheTextFinishesTheLineThenMovesOn() {
        click("はじめから")
        tapText()
        shows("雨だった。")
        tapText()
        absent("雨だった。")
        waitFor(600)
        shows("観客席には誰もいない。")
    }

    @Test
    fun backGoesOneLineBack() {
        click("はじめから")
        tapText(4)
        click("前の行")
        waitFor(600)
        shows("観客席には誰もいない。")
    }

    @Test
    fun aChoiceLeadsToItsChapter() {
        click("はじめから")
        tapText(2 * StoryData.chapters[0].lines.size)
        shows("第一章")
        tapText(2 * 22 + 1)
        shows("三枝玲奈（競馬記者）のオフィスを訪ねて")
        tapText()
        // A further tap does not move on while the choices wait.
        shows("第一章")
        click("誰にも告げず")
        shows("ソロ章")
    }

    @Test
    fun autoplayAdvancesByItselfUntilThePlayScreenIsLeft() {
        click("はじめから")
        click("オート OFF")
        tapText()
        waitFor(2900)
        absent("雨だった。")
        click("設定")
        click("閉じる")
        shows("オート OFF")
    }

    @Test
    fun textSpeedSetsTheTypingPace() {
        click("設定")
        click("速い")
        click("閉じる")
        click("はじめから")
        // At FAST, 5 × 20 ms = 100 ms covers the five characters of the first line.
        waitFor(TextSpeed.FAST.delayMs * 5)
        shows("雨だった。")
    }

    @Test
    fun backlogListsTheLinesRead() {
        click("はじめから")
        tapText(4)
        click("ログ")
        shows("雨だった。")
        shows("観客席には誰もいない。")
        click("閉じる")
        shows("プロローグ")
    }

    @Test
    fun saveListsTheSlotWithChapterPreviewAndTime() {
        click("はじめから")
        tapText(2)
        click("セーブ")
        click("スロット 1")
        shows("プロローグ - 雨のラストコーナー")
        shows("観客席には誰もいない。...")
        // One filled slot leaves four of the five empty.
        assertEquals(4, rule.onAllNodesWithText("空きスロット").fetchSemanticsNodes().size)
    }

    @Test
    fun loadResumesASavedSlot() {
        click("はじめから")
        tapText(2)
        click("セーブ")
        click("スロット 1")
        click("閉じる")
        click("タイトルへ")
        click("ロード")
        // The empty slot 2 cannot be tapped when loading, so the load screen stays open.
        click("スロット 2")
        shows("ロード")
        click("スロット 1")
        waitFor(600)
        shows("観客席には誰もいない。")
        click("ログ")
        shows("雨だった。")
    }

    @Test
    fun continueResumesTheLastLineRead() {
        click("はじめから")
        tapText(4)
        click("タイトルへ")
        click("つづきから")
        waitFor(1500)
        shows("ナイター照明だけが闇を切り裂いている。")
    }

    @Test
    fun chapterSelectStartsOnlyUnlockedChapters() {
        click("チャプター選択")
        // A locked chapter ignores the click, so its lock label is still shown.
        click("第一章")
        shows("🔒 第一章")
        click("プロローグ")
        shows("雨のラストコーナー")
        shows("前の行")
    }

    @Test
    fun clearingAllProgressLeavesNoContinueAndNoSaves() {
        click("はじめから")
        tapText(2)
        click("セーブ")
        click("スロット 3")
        click("閉じる")
        click("タイトルへ")
        click("進行状況をすべて消去")
        absent("つづきから")
        click("ロード")
        assertEquals(5, rule.onAllNodesWithText("空きスロット").fetchSemanticsNodes().size)
    }

    @Test
    fun soundVisualsShowTheLinesMusicAndCueUntilTurnedOff() {
        click("はじめから")
        // The first line has no music and the rain cue.
        shows("BGM: NONE  /  SE: RAIN")
        click("設定")
        click("音響ビジュアル表示")
        click("閉じる")
        absent("BGM:")
    }

    @Test
    fun muteSilencesTheSound() {
        click("設定")
        // Each click on the row flips the manager's mute.
        click("ミュート")
        assertTrue(NovelSoundManager.isMuted)
        click("ミュート")
        assertFalse(NovelSoundManager.isMuted)
    }
}
