/*
 * Drives GameViewModel directly through taps, choices, saves and loads, and checks its position,
 * typed text, backlog, screen and stored progress against the real StoryData. Before each test the
 * save table is emptied and a new view model is built on the shared Application. A second
 * GameViewModel built on that same Application checks what carries over through preferences, such
 * as the autosave and the unlocked chapters. Each tap is followed by idleMain, and idleMainFor is
 * used where typing or autoplay delays must pass.
 */
package com.example

import android.app.Application
import android.content.Context
import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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

/** GameViewModel on the real Application: its Room database and its story_save preferences. */
@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {
    // Room's work runs at once on the calling thread, so a save or load is done when the call returns.
    @get:Rule
    val instantRoom = InstantTaskExecutorRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao = AppDatabase.getDatabase(app).saveSlotDao()
    private lateinit var viewModel: GameViewModel

    @Before
    fun setUp() {
        // The database is a singleton that outlives each test's Application.
        runBlocking { dao.clearAll() }
        viewModel = GameViewModel(app)
    }

    @After
    fun stopSound() = NovelSoundManager.stopAll()

    /**
     * Calls idleMain after every click, so the work a click starts is done before the next tap or
     * assertion.
     */
    private fun tap(times: Int = 1) = repeat(times) {
        viewModel.handleTextClick()
        idleMain()
    }

    /** Each line takes two taps: the first finishes it, the second moves on. */
    private fun readLines(count: Int) = tap(2 * count)

    /**
     * Returns chapter then line index, for example 0 to 12.
     */
    private fun position() = viewModel.currentChapterId.value to viewModel.currentLineIndex.value

    /**
     * Builds a backlog entry in the same form the view model uses, so the restored backlog can be
     * compared line by line.
     */
    private fun entry(line: StoryLine) = if (line.speaker.isEmpty()) line.text else "${line.speaker}: ${line.text}"

    @Test
    fun tapFinishesTheLineThenAdvancesAndBackGoesOneLineBack() {
        viewModel.startNewGame()
        // Right after a start, only the first character is typed.
        assertEquals("雨", viewModel.typedText.value)
        assertFalse(viewModel.isTextFullyTyped.value)

        tap()
        assertEquals("雨だった。", viewModel.typedText.value)
        assertTrue(viewModel.isTextFullyTyped.value)
        // Finishing a line does not change the position.
        assertEquals(0 to 0, position())

        tap()
        assertEquals(0 to 1, position())
        assertEquals(listOf("雨だった。"), viewModel.backlog.toList())

        readLines(11)
        assertEquals(0 to 12, position())
        assertEquals("実況スピーカー: 『先頭はシャドウクラウン！』", viewModel.backlog.last())

        // Moving back one line also removes the last backlog entry, so 12 entries become 11.
        viewModel.previousParagraph()
        assertEquals(0 to 11, position())
        assertEquals(11, viewModel.backlog.size)
    }

    @Test
    fun aLineWithChoicesWaitsForAChoiceThatJumpsToItsChapter() {
        viewModel.setChapter(1)
        readLines(22)
        val choiceLine = viewModel.getCurrentLine()!!
        assertEquals(2, choiceLine.choices.size)

        // The first of the three taps finishes typing. The other two do not move on, because a
        // choice is waiting.
        tap(3)
        assertEquals(1 to 22, position())

        viewModel.selectChoice(choiceLine.choices[1])
        assertEquals(13 to 0, position())
        assertTrue(viewModel.backlog.isEmpty())
        assertEquals(StoryData.chapters[13].lines[0].text.take(1), viewModel.typedText.value)
    }

    @Test
    fun aChapterLeadsToTheNextAndAnEndingBackToTheTitleWithoutAutosave() {
        viewModel.startNewGame()
        readLines(StoryData.chapters[0].lines.size)
        assertEquals(1 to 0, position())
        assertEquals(Screen.PLAYING, viewModel.currentScreen.value)

        viewModel.setChapter(12)
        // This stops on chapter 12's last line. The tap at 585 finishes it with the autosave still
        // present, and the next tap ends the story at the title with the autosave removed.
        readLines(StoryData.chapters[12].lines.size - 1)
        tap()
        assertTrue(viewModel.hasAutosave())
        tap()
        assertEquals(Screen.TITLE, viewModel.currentScreen.value)
        assertFalse(viewModel.hasAutosave())
    }

    @Test
    fun loadRestoresTheSavedLineAndBacklog() {
        viewModel.startNewGame()
        readLines(3)
        // Saving twice into slot 1 replaces the row. One row is left, and it holds the later
        // index, 3 + 2 = 5.
        viewModel.saveGame(1)
        readLines(2)
        viewModel.saveGame(1)
        idleMain()

        val slots = runBlocking { dao.getAllSlots().first() }
        assertEquals(1, slots.size)
        assertEquals(5, slots[0].lineIndex)
        assertEquals("プロローグ - 雨のラストコーナー", slots[0].chapterTitle)
        // The preview is the line's text followed by three dots.
        assertEquals("騎手もいない。...", slots[0].previewText)

        viewModel.setChapter(4)
        viewModel.loadGame(1)
        idleMain()
        assertEquals(0 to 5, position())
        assertEquals(Screen.PLAYING, viewModel.currentScreen.value)
        assertEquals(StoryData.chapters[0].lines.take(5).map(::entry), viewModel.backlog.toList())

        // Slot 2 is empty, so loading it leaves the position unchanged.
        viewModel.loadGame(2)
        idleMain()
        assertEquals(0 to 5, position())
    }

    @Test
    fun aLoadedSlotBecomesTheAutosave() {
        viewModel.startNewGame()
        readLines(5)
        viewModel.saveGame(4)
        readLines(2)
        viewModel.setScreen(Screen.TITLE)
        viewModel.loadGame(4)
        idleMain()
        viewModel.setScreen(Screen.TITLE)

        val restarted = GameViewModel(app)
        restarted.loadAutosave()
        // The autosave holds slot 4's index 5, not index 7, the point reached before the load.
        assertEquals(0 to 5, restarted.currentChapterId.value to restarted.currentLineIndex.value)
    }

    @Test
    fun continueResumesAtTheLastLineRead() {
        viewModel.startNewGame()
        readLines(4)
        viewModel.setScreen(Screen.TITLE)

        val restarted = GameViewModel(app)
        assertTrue(restarted.hasAutosave())
        restarted.loadAutosave()
        assertEquals(0 to 4, restarted.currentChapterId.value to restarted.currentLineIndex.value)
        assertEquals(Screen.PLAYING, restarted.currentScreen.value)
        assertEquals(4, restarted.backlog.size)
    }

    @Test
    fun chaptersUnlockAsTheyAreReachedAndClearingForgetsEverything() {
        // Only the prologue is open at first. Playing chapter 1 and taking its first choice, which
        // leads to chapter 2, leaves chapters 0, 1 and 2 open, with 2 the highest.
        assertEquals(setOf(0), viewModel.getUnlockedChapterIds())
        viewModel.setChapter(1)
        readLines(22)
        viewModel.selectChoice(viewModel.getCurrentLine()!!.choices[0])
        assertEquals(setOf(0, 1, 2), viewModel.getUnlockedChapterIds())
        assertEquals(2, viewModel.getHighestUnlockedChapterId())
        viewModel.saveGame(3)

        viewModel.clearAllProgress()
        idleMain()
        assertEquals(Screen.TITLE, viewModel.currentScreen.value)
        assertEquals(setOf(0), viewModel.getUnlockedChapterIds())
        assertFalse(viewModel.hasAutosave())
        // Clearing empties the whole story_save preferences file and the save table, and returns
        // to the title.
        assertTrue(app.getSharedPreferences("story_save", Context.MODE_PRIVATE).all.isEmpty())
        assertTrue(runBlocking { dao.getAllSlots().first() }.isEmpty())
    }

    @Test
    fun autoplayAdvancesAFinishedLineAfterItsDelayUntilTurnedOff() {
        viewModel.startNewGame()
        viewModel.toggleAutoPlay()
        tap()
        idleMainFor(2700)
        assertEquals(0 to 0, position())
        idleMainFor(200)
        assertEquals(0 to 1, position())

        // Leaving for settings turns autoplay off, and coming back does not turn it on again.
        viewModel.setScreen(Screen.SETTINGS)
        assertFalse(viewModel.isAutoPlay.value)
        viewModel.setScreen(Screen.PLAYING)
        idleMainFor(10_000)
        assertEquals(0 to 1, position())
    }

    @Test
    fun autoplayWaitsAtALineWithChoicesAndGoesOnAfterTheChoice() {
        viewModel.setChapter(1)
        readLines(22)
        viewModel.toggleAutoPlay()
        tap()
        idleMainFor(10_000)
        // Autoplay does not pass a line that has choices.
        assertEquals(1 to 22, position())

        viewModel.selectChoice(viewModel.getCurrentLine()!!.choices[1])
        // The wait covers typing at MEDIUM, the line length times 50 ms, plus 3000 ms. That is
        // enough for exactly one autoplay step.
        idleMainFor(StoryData.chapters[13].lines[0].text.length * TextSpeed.MEDIUM.delayMs + 3000)
        assertEquals(13 to 1, position())
    }

    @Test
    fun typingFollowsTheTextSpeed() {
        viewModel.setTextSpeed(TextSpeed.SLOW)
        viewModel.startNewGame()
        // At SLOW, 100 ms × 5 / 2 = 250 ms, which adds two characters to the one shown at the
        // start.
        idleMainFor(TextSpeed.SLOW.delayMs * 5 / 2)
        assertEquals("雨だっ", viewModel.typedText.value)

        viewModel.setTextSpeed(TextSpeed.FAST)
        tap(2)
        // The new speed applies to the next line. 11 × 20 ms = 220 ms types all eleven characters.
        idleMainFor(TextSpeed.FAST.delayMs * 11)
        assertEquals("観客席には誰もいない。", viewModel.typedText.value)
        assertTrue(viewModel.isTextFullyTyped.value)
    }

    @Test
    fun eachScreenEffectFiresWhenItsLineIsComplete() {
        val fired = mutableListOf<VisualEffect>()
        // Main.immediate starts every collector at once, before any line is finished, so no event
        // is missed.
        val collectors = CoroutineScope(Dispatchers.Main.immediate)
        collectors.launch { viewModel.flashEvent.collect { fired += VisualEffect.FLASH } }
        collectors.launch { viewModel.shakeEvent.collect { fired += VisualEffect.SHAKE } }
        collectors.launch { viewModel.glitchEvent.collect { fired += VisualEffect.GLITCH } }

        viewModel.startNewGame()
        readLines(10)
        assertTrue(fired.isEmpty())
        tap()
        assertEquals(listOf(VisualEffect.GLITCH), fired)
        readLines(3)
        readLines(4)
        // Over the next seven lines, three more effects fire, in this order.
        assertEquals(listOf(VisualEffect.GLITCH, VisualEffect.SHAKE, VisualEffect.GLITCH, VisualEffect.FLASH), fired)
        // Cancelled so the collectors do not outlive this test.
        collectors.cancel()
    }
}
