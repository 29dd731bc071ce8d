/*
 * Runs a visual-novel playback: it holds the current screen, chapter and line as state flows,
 * types each line out one character at a time in a coroutine, and moves through StoryData chapters
 * in response to clicks, choices, rewinds and an auto-play timer. Every move ends in
 * startLineTyping. It cancels the running typing and auto-play jobs, starts sound, writes the
 * autosave and relaunches typing; visual-effect events and the next auto-play timer fire from
 * there. Manual save slots go through the repository, while the autosave position and
 * chapter-unlock progress live in the "story_save" preferences file. The backlog mirrors the lines
 * already passed in the current chapter and is rebuilt from chapter text when a game is loaded.
 */
package com.example

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class GameViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The database is also used directly by clearAllProgress to reach the DAO, besides the
     * repository.
     */
    private val database = AppDatabase.getDatabase(application)
    private val repository = SaveGameRepository(database.saveSlotDao())

    // --- State ---

    // 画面遷移
    private val _currentScreen = MutableStateFlow(Screen.TITLE)
    /**
     * setScreen also turns off auto-play and stops all sound on the title screen; clearAllProgress
     * writes this flow directly instead.
     */
    val currentScreen: StateFlow<Screen> = _currentScreen.asStateFlow()

    // 現在の章ID
    private val _currentChapterId = MutableStateFlow(0)
    /**
     * Holds a Chapter.id, not a list index; getCurrentChapter falls back to the first chapter when
     * no chapter has this id.
     */
    val currentChapterId: StateFlow<Int> = _currentChapterId.asStateFlow()

    // 現在の台詞・描写インデックス
    private val _currentLineIndex = MutableStateFlow(0)
    /**
     * Index into the current chapter's lines; when it is outside that list, getCurrentLine returns
     * null and startLineTyping treats the line as finished with blank text.
     */
    val currentLineIndex: StateFlow<Int> = _currentLineIndex.asStateFlow()

    // 現在打ち出されているテキスト & 最後まで表示されたか
    private val _typedText = MutableStateFlow("")
    val typedText: StateFlow<String> = _typedText.asStateFlow()

    private val _isTextFullyTyped = MutableStateFlow(false)
    /**
     * Set true when the typing coroutine ends, when a click skips the typing, or when the line is
     * missing; handleTextClick uses it to choose between finishing the line and advancing.
     */
    val isTextFullyTyped: StateFlow<Boolean> = _isTextFullyTyped.asStateFlow()

    // 文章の進行履歴 (Backlog)
    val backlog = mutableStateListOf<String>()

    // 文字送り速度
    private val _textSpeed = MutableStateFlow(TextSpeed.MEDIUM)
    /**
     * Read once when each line starts typing, so a change applies from the next line, not to the
     * line being typed.
     */
    val textSpeed: StateFlow<TextSpeed> = _textSpeed.asStateFlow()

    // 自動再生
    private val _isAutoPlay = MutableStateFlow(false)
    /**
     * Forced off by setScreen whenever the screen leaves PLAYING.
     */
    val isAutoPlay: StateFlow<Boolean> = _isAutoPlay.asStateFlow()

    // 音響ビジュアル表示
    private val _showSoundVisuals = MutableStateFlow(true)
    val showSoundVisuals: StateFlow<Boolean> = _showSoundVisuals.asStateFlow()

    // セーブデータ一覧
    val saveSlots = repository.allSlots.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    // エフェクトトリガー (フラッシュ, 画面振動, グリッチ)
    private val _flashEvent = MutableSharedFlow<Unit>()
    /**
     * These shared flows have no replay, so an event emitted while nothing collects is dropped,
     * and emit waits for active collectors; triggerVisualEffects therefore emits from its own
     * coroutine.
     */
    val flashEvent = _flashEvent.asSharedFlow()

    private val _shakeEvent = MutableSharedFlow<Unit>()
    val shakeEvent = _shakeEvent.asSharedFlow()

    private val _glitchEvent = MutableSharedFlow<Unit>()
    val glitchEvent = _glitchEvent.asSharedFlow()

    // 文字送り・自動送り用のコルーチンジョブ
    private var typingJob: Job? = null
    /**
     * Each launch cancels the stored job first, so at most one typing loop and one auto-advance
     * timer exist at a time.
     */
    private var autoPlayJob: Job? = null

    // --- Actions ---

    fun setScreen(screen: Screen) {
        _currentScreen.value = screen
        // A pending autoPlayJob is not cancelled here, but it re-checks _isAutoPlay after its
        // delay and does nothing once this is false.
        if (screen != Screen.PLAYING) {
            _isAutoPlay.value = false
        }
        if (screen == Screen.TITLE) {
            NovelSoundManager.stopAll()
        }
    }

    fun setChapter(chapterId: Int) {
        // Clamps to list indices. If there are 5 chapters, 9 becomes 4. The result is then matched
        // against Chapter.id in getCurrentChapter.
        _currentChapterId.value = chapterId.coerceIn(0, StoryData.chapters.lastIndex)
        _currentLineIndex.value = 0
        backlog.clear()
        // Must come before startLineTyping, because saveAutosaveState only writes while the screen
        // is PLAYING.
        setScreen(Screen.PLAYING)
        startLineTyping()
    }

    fun setTextSpeed(speed: TextSpeed) {
        _textSpeed.value = speed
    }

    fun toggleAutoPlay() {
        // The timer only advances a fully typed line; if typing is still running, the typing
        // coroutine starts a fresh timer when it finishes.
        _isAutoPlay.value = !_isAutoPlay.value
        if (_isAutoPlay.value) {
            triggerAutoPlayTimer()
        } else {
            autoPlayJob?.cancel()
        }
    }

    fun toggleSoundVisuals() {
        _showSoundVisuals.value = !_showSoundVisuals.value
    }

    // 現在の章情報の取得
    fun getCurrentChapter(): Chapter {
        return StoryData.chapters.find { it.id == _currentChapterId.value } ?: StoryData.chapters[0]
    }

    fun getCurrentLine(): StoryLine? {
        val lines = getCurrentChapter().lines
        val index = _currentLineIndex.value
        return if (index in lines.indices) lines[index] else null
    }

    // クリック進行処理
    fun handleTextClick() {
        // The first click on a line completes it; a second click advances.
        if (!_isTextFullyTyped.value) {
            // 文字送り途中ならば、即座に全文表示
            typingJob?.cancel()
            // Because the typing coroutine is cancelled before it reaches its own
            // triggerVisualEffects, the effect is fired here instead, once for the line.
            val textToShow = getCurrentLine()?.text ?: ""
            _typedText.value = textToShow
            _isTextFullyTyped.value = true
            
            // テキスト表示完了時に演出エフェクトを発動
            triggerVisualEffects()
            
            // 自動再生中なら自動送りタイマーを始動
            if (_isAutoPlay.value) {
                triggerAutoPlayTimer()
            }
        } else {
            // 全文表示完了済みであれば、次の行へ進む (選択肢がある場合は無視)
            val currentLine = getCurrentLine()
            // Lines with choices never advance by click; only selectChoice moves on from them.
            if (currentLine != null && currentLine.choices.isNotEmpty()) {
                // 選択肢シーン: UIの方で選択肢を選ばない限り次へは進まない
                return
            }
            nextParagraph()
        }
    }

    fun nextParagraph() {
        val chapter = getCurrentChapter()
        val nextIdx = _currentLineIndex.value + 1
        if (nextIdx < chapter.lines.size) {
            // バックログに追加
            val currentLine = getCurrentLine()
            // Prefixes the speaker when it is not empty. Speaker "A" with typed text "Hi" gives
            // "A: Hi".
            val preText = if (currentLine?.speaker?.isNotEmpty() == true) {
                "${currentLine.speaker}: ${_typedText.value}"
            } else {
                _typedText.value
            }
            // Every step adds one entry, identical consecutive lines included, so previousParagraph
            // removes the entry of the line that it returns to.
            backlog.add(preText)

            _currentLineIndex.value = nextIdx
            startLineTyping()
        } else {
            // 章の終了：次の章へ移動
            // ENDING章に達した場合は、オートセーブを削除してタイトル画面に戻る
            val isEndingChapter = _currentChapterId.value in listOf(12, 15, 16, 19, 20, 21)
            if (isEndingChapter) {
                // エンディング到達時はオートセーブを削除
                clearAutosave()
                setScreen(Screen.TITLE)
            } else {
                // The next chapter is the current id plus one. It is checked against the list
                // size, and setChapter then clears the backlog.
                val nextChapId = _currentChapterId.value + 1
                if (nextChapId < StoryData.chapters.size) {
                    setChapter(nextChapId)
                } else {
                    clearAutosave() // 終了時はオートセーブを削除
                    setScreen(Screen.TITLE)
                }
            }
        }
    }

    // 選択肢選択時のアクション
    fun selectChoice(choice: StoryChoice) {
        // A null target keeps the current chapter and jumps within it; targetLineIndex is used as
        // given, and an index outside the lines shows as a finished blank line.
        choice.targetChapterId?.let { _currentChapterId.value = it }
        _currentLineIndex.value = choice.targetLineIndex
        
        // 選択肢ジャンプ時はBacklogをリセット
        backlog.clear()
        
        // The backlog was cleared above, so going back with previousParagraph afterwards removes
        // nothing.
        startLineTyping()
    }

    // 前の行へ戻るアクション
    fun previousParagraph() {
        // At index 0 nothing happens, so rewinding never crosses into the previous chapter.
        if (_currentLineIndex.value > 0) {
            _currentLineIndex.value -= 1
            // backlogから最後のセリフを削除（戻った分）
            if (backlog.isNotEmpty()) {
                // Pairs with the single entry nextParagraph adds per step.
                backlog.removeAt(backlog.size - 1)
            }
            startLineTyping()
        }
    }

    private fun startLineTyping() {
        typingJob?.cancel()
        autoPlayJob?.cancel()
        
        // The typed text is reset before the line lookup, so a missing line leaves blank text
        // instead of the previous line's.
        _isTextFullyTyped.value = false
        _typedText.value = ""

        val line = getCurrentLine() ?: run {
            _isTextFullyTyped.value = true
            return
        }

        // 音楽やSEを自動演奏
        NovelSoundManager.playBgm(line.bgm)
        // Called on every line change, including rewinds and loads, before the autosave is
        // written.
        NovelSoundManager.playSe(line.se)
        
        // 行進行時にオートセーブ状態を更新（再開用）
        saveAutosaveState()

        val targetText = line.text
        // The full line takes about its length times delayMs. For example, 40 characters at 50 ms
        // take about two seconds.
        val delayMs = _textSpeed.value.delayMs

        typingJob = viewModelScope.launch {
            val currentBuf = StringBuilder()
            for (char in targetText) {
                currentBuf.append(char)
                // Publishes each growing prefix ("H", "He", "Hel"), so the UI redraws once per
                // character.
                _typedText.value = currentBuf.toString()
                delay(delayMs)
            }
            _isTextFullyTyped.value = true
            
            // 文字送りが完了したタイミングで演出を発動
            triggerVisualEffects()
            
            // The auto-play check happens after typing, so toggling it on mid-line still advances
            // once this line is done.
            if (_isAutoPlay.value) {
                triggerAutoPlayTimer()
            }
        }
    }

    private fun triggerVisualEffects() {
        // The line is read when the effect fires; a missing line or NONE emits nothing.
        val effect = getCurrentLine()?.visualEffect ?: VisualEffect.NONE
        viewModelScope.launch {
            when (effect) {
                VisualEffect.FLASH -> _flashEvent.emit(Unit)
                VisualEffect.SHAKE -> _shakeEvent.emit(Unit)
                VisualEffect.GLITCH -> _glitchEvent.emit(Unit)
                VisualEffect.NONE -> {}
            }
        }
    }

    private fun triggerAutoPlayTimer() {
        autoPlayJob?.cancel()
        autoPlayJob = viewModelScope.launch {
            // This fixed wait starts only after the line is fully shown, whether by typing or by a
            // click.
            delay(2800L)
            // 選択肢がある行は、選択肢を選ぶまで自動送りしない
            if (_isTextFullyTyped.value && _isAutoPlay.value && getCurrentLine()?.choices.isNullOrEmpty()) {
                nextParagraph()
            }
        }
    }

    // --- セーブ操作 ---

    fun saveGame(slotId: Int) {
        viewModelScope.launch {
            val currentLine = getCurrentLine()
            // Takes the first 35 characters with newlines turned into spaces, and "..." is
            // appended below; with no current line a placeholder is used.
            val previewStr = currentLine?.text?.take(35)?.replace("\n", " ") ?: "空欄のセーブデータ"
            val slot = SaveSlot(
                slotId = slotId,
                chapterId = _currentChapterId.value,
                lineIndex = _currentLineIndex.value,
                timestamp = System.currentTimeMillis(),
                previewText = "$previewStr...",
                chapterTitle = "${getCurrentChapter().title} - ${getCurrentChapter().subtitle}"
            )
            repository.insert(slot)
        }
    }

    fun loadGame(slotId: Int) {
        viewModelScope.launch {
            // An unknown slotId leaves the game state untouched.
            val slot = repository.getSlot(slotId)
            if (slot != null) {
                _currentChapterId.value = slot.chapterId
                _currentLineIndex.value = slot.lineIndex
                // backlogをその時点のインデックスまで復元
                backlog.clear()
                val chapter = getCurrentChapter()
                for (i in 0 until slot.lineIndex) {
                    val l = chapter.lines[i]
                    backlog.add(if (l.speaker.isNotEmpty()) "${l.speaker}: ${l.text}" else l.text)
                }
                // setScreen comes before typing so that startLineTyping's autosave is written.
                setScreen(Screen.PLAYING)
                startLineTyping()
            }
        }
    }

    // --- ニューゲーム ---
    fun startNewGame() {
        // Same steps as setChapter(0), without the clamp.
        _currentChapterId.value = 0
        _currentLineIndex.value = 0
        backlog.clear()
        setScreen(Screen.PLAYING)
        startLineTyping()
    }

    // --- オートセーブ (ゲーム自動再開用) ---

    fun hasAutosave(): Boolean {
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        // Only the chapter key is checked; loadAutosave also needs the line key.
        return prefs.contains("autosave_chapter_id")
    }

    fun loadAutosave() {
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        val chapterId = prefs.getInt("autosave_chapter_id", -1)
        val lineIndex = prefs.getInt("autosave_line_index", -1)
        // -1 marks a missing key, so both keys must be present for anything to load.
        if (chapterId >= 0 && lineIndex >= 0) {
            _currentChapterId.value = chapterId
            _currentLineIndex.value = lineIndex
            // backlogを復元
            backlog.clear()
            val chapter = getCurrentChapter()
            for (i in 0 until lineIndex) {
                // Indices past the chapter's end are skipped instead of throwing.
                if (i in chapter.lines.indices) {
                    val l = chapter.lines[i]
                    backlog.add(if (l.speaker.isNotEmpty()) "${l.speaker}: ${l.text}" else l.text)
                }
            }
            setScreen(Screen.PLAYING)
            startLineTyping()
        }
    }

    private fun saveAutosaveState() {
        // Keeps loads and jumps that run before the screen is PLAYING from saving a position.
        if (_currentScreen.value != Screen.PLAYING) return
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        val cId = _currentChapterId.value
        val highest = prefs.getInt("highest_chapter_id", 0)
        val editor = prefs.edit()
        editor.putInt("autosave_chapter_id", cId)
        editor.putInt("autosave_line_index", _currentLineIndex.value)
        // The highest chapter only ever grows, so replaying an earlier chapter keeps it.
        if (cId > highest) {
            editor.putInt("highest_chapter_id", cId)
        }
        // 解禁済みチャプターのセットを更新
        val unlockedSet = getUnlockedChapterIds().toMutableSet()
        unlockedSet.add(cId)
        // SharedPreferences stores string sets only, so ids are written as strings and parsed back
        // in getUnlockedChapterIds.
        editor.putStringSet("unlocked_chapters_set", unlockedSet.map { it.toString() }.toSet())
        // apply writes in the background, so a read right after returns the new values from
        // memory.
        editor.apply()
    }

    fun getUnlockedChapterIds(): Set<Int> {
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        // 既存のセットがなければ highest_chapter_id から 0..highest を初期化
        val existing = prefs.contains("unlocked_chapters_set")
        // Before any set exists it is derived from the highest chapter; highest 3 gives {0, 1, 2,
        // 3}.
        if (!existing) {
            val h = prefs.getInt("highest_chapter_id", 0)
            val init = (0..h).toMutableSet()
            init.add(0) // 章0 は常に解禁
            return init
        }
        // Entries that do not parse as integers are dropped, and chapter 0 is always added.
        return (prefs.getStringSet("unlocked_chapters_set", emptySet()) ?: emptySet())
            .mapNotNull { it.toIntOrNull() }
            .toMutableSet().apply { add(0) }
    }

    fun getHighestUnlockedChapterId(): Int {
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        return prefs.getInt("highest_chapter_id", 0)
    }

    fun clearAutosave() {
        val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
        // Removes only the position keys; the highest chapter and unlocked set stay, so unlock
        // progress survives an ending.
        prefs.edit()
            .remove("autosave_chapter_id")
            .remove("autosave_line_index")
            .apply()
    }

    // 進捗と記録をすべて消去し、最初からやり直す
    fun clearAllProgress() {
        viewModelScope.launch {
            // 1. データベースのセーブデータを全削除
            val dao = database.saveSlotDao()
            dao.clearAll()

            // 2. SharedPreferences を全削除
            val prefs = getApplication<Application>().getSharedPreferences("story_save", Context.MODE_PRIVATE)
            // Clears every key in "story_save", including the unlocked chapters and the highest
            // chapter.
            prefs.edit().clear().apply()

            // 3. ViewModelの状態を完全にリセット
            _currentChapterId.value = 0
            _currentLineIndex.value = 0
            backlog.clear()
            _isAutoPlay.value = false
            _typedText.value = ""
            _isTextFullyTyped.value = false
            typingJob?.cancel()
            autoPlayJob?.cancel()

            // 4. サウンド停止 & タイトル画面へ戻る
            NovelSoundManager.stopAll()
            // Sets the screen directly rather than through setScreen; auto-play was already turned
            // off above.
            _currentScreen.value = Screen.TITLE
        }
    }

    override fun onCleared() {
        super.onCleared()
        typingJob?.cancel()
        autoPlayJob?.cancel()
        // Sound is stopped explicitly, since the sound manager is called outside the ViewModel's
        // coroutine scope.
        NovelSoundManager.stopAll()
    }
}
