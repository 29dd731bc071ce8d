/*
 * Draws every screen of the novel in Compose from GameViewModel's state flows and hands each tap
 * back to the view model as a call. NovelApp collects currentScreen and shows one screen
 * composable. Opening a screen through `open` first stores the current screen in returnScreen, so
 * `close` on the save, load, chapter-select and settings screens goes back there, while the
 * backlog always goes back to PLAYING. PlayScreen reloads its chapter and line whenever their ids
 * change, and turns the view model's flash, shake and glitch event flows into animations drawn
 * over the page. SubScreen gives each secondary screen the same title, body and close button.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

// セーブ・ロード画面のスロット数
private const val SLOT_COUNT = 5

@Composable
fun NovelApp(viewModel: GameViewModel) {
    val screen by viewModel.currentScreen.collectAsState()
    // セーブ・ロード・設定などを閉じたときに戻る画面
    var returnScreen by rememberSaveable { mutableStateOf(Screen.TITLE) }
    // Stores the screen the player is leaving before it switches. For example, opening SETTINGS
    // from PLAYING stores PLAYING, and `close` later sets PLAYING again. Because returnScreen is
    // rememberSaveable, the stored value survives the activity being recreated.
    val open: (Screen) -> Unit = { target ->
        returnScreen = screen
        viewModel.setScreen(target)
    }
    // Reads returnScreen only when pressed, so it always sees the value left by the latest `open`
    // call.
    val close = { viewModel.setScreen(returnScreen) }

    MaterialTheme(colorScheme = darkColorScheme()) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.safeDrawingPadding()) {
                // Each of Screen's seven values has a branch here, so a new Screen value also
                // needs a branch in this when.
                when (screen) {
                    Screen.TITLE -> TitleScreen(viewModel, open)
                    Screen.PLAYING -> PlayScreen(viewModel, open)
                    // The backlog ignores returnScreen and always returns to PLAYING.
                    Screen.BACKLOG -> BacklogScreen(viewModel) { viewModel.setScreen(Screen.PLAYING) }
                    Screen.SAVE -> SlotScreen(viewModel, saving = true, onClose = close)
                    Screen.LOAD -> SlotScreen(viewModel, saving = false, onClose = close)
                    Screen.CHAPTER_SELECT -> ChapterSelectScreen(viewModel, close)
                    Screen.SETTINGS -> SettingsScreen(viewModel, close)
                }
            }
        }
    }
}

@Composable
private fun TitleScreen(viewModel: GameViewModel, open: (Screen) -> Unit) {
    // 「つづきから」はオートセーブの有無に従う (全消去でプリファレンスが消えたら隠す)
    val context = LocalContext.current
    // This value is read only once at first composition. The listener below keeps it current after
    // that.
    var canContinue by remember { mutableStateOf(viewModel.hasAutosave()) }
    // Keyed on Unit, so the listener is registered once while the title screen is shown and
    // removed when the screen leaves composition.
    DisposableEffect(Unit) {
        val prefs = context.getSharedPreferences("story_save", Context.MODE_PRIVATE)
        // The listener ignores which key changed. Any change to the story_save file makes it ask
        // hasAutosave again, so clearing all progress hides the continue button at once.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            canContinue = viewModel.hasAutosave()
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Image(
            painter = painterResource(R.drawable.img_app_icon),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Text(stringResource(R.string.app_name), fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        MenuButton("はじめから") { viewModel.startNewGame() }
        if (canContinue) {
            MenuButton("つづきから") { viewModel.loadAutosave() }
        }
        MenuButton("チャプター選択") { open(Screen.CHAPTER_SELECT) }
        MenuButton("ロード") { open(Screen.LOAD) }
        MenuButton("設定") { open(Screen.SETTINGS) }
        OutlinedButton(onClick = { viewModel.clearAllProgress() }, modifier = Modifier.fillMaxWidth()) {
            Text("進行状況をすべて消去")
        }
    }
}

@Composable
private fun PlayScreen(viewModel: GameViewModel, open: (Screen) -> Unit) {
    val chapterId by viewModel.currentChapterId.collectAsState()
    val lineIndex by viewModel.currentLineIndex.collectAsState()
    val typedText by viewModel.typedText.collectAsState()
    val fullyTyped by viewModel.isTextFullyTyped.collectAsState()
    val autoPlay by viewModel.isAutoPlay.collectAsState()
    val showSoundVisuals by viewModel.showSoundVisuals.collectAsState()
    // chapterId と lineIndex が変わるたびに読み直す
    val chapter = remember(chapterId) { viewModel.getCurrentChapter() }
    // This can be null. Every use below checks for null before reading choices, speaker or sound
    // fields.
    val line = remember(chapterId, lineIndex) { viewModel.getCurrentLine() }

    // 演出: フラッシュ (白い光), 画面振動, グリッチ (色ずれの帯)
    val flash = remember { Animatable(0f) }
    // Holds a horizontal offset in pixels. The offset at the outer Box reads it, and it rests at
    // 0.
    val shake = remember { Animatable(0f) }
    var glitch by remember { mutableStateOf(false) }
    // Runs three separate collectors for as long as PlayScreen stays composed, so a long animation
    // in one does not hold up the other two. Leaving the play screen cancels all three.
    LaunchedEffect(Unit) {
        launch {
            viewModel.flashEvent.collect {
                // The flash jumps straight to 0.9 opacity and then fades to 0 over 500 ms. Because
                // collect handles one event at a time, the next flash starts only after this fade
                // ends.
                flash.snapTo(0.9f)
                flash.animateTo(0f, tween(500))
            }
        }
        launch {
            viewModel.shakeEvent.collect {
                // Six 40 ms steps, about 240 ms in total. Each step suspends until it finishes,
                // and the steps swing right and left with a shrinking size. The last step is 0, so
                // the page always comes back to its place.
                for (x in listOf(18f, -16f, 12f, -8f, 4f, 0f)) shake.animateTo(x, tween(40))
            }
        }
        launch {
            viewModel.glitchEvent.collect {
                // Shows the band overlay drawn below for 350 ms.
                glitch = true
                delay(350)
                glitch = false
            }
        }
    }

    // The lambda form of offset reads shake.value during placement, so each shake step moves the
    // page without rebuilding its contents. The value is rounded to whole pixels.
    Box(modifier = Modifier.fillMaxSize().offset { IntOffset(shake.value.roundToInt(), 0) }) {
        Image(
            painter = painterResource(R.drawable.img_background_track),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Text(chapter.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color.White)
            Text(chapter.subtitle, color = Color.LightGray)
            // The music and sound line appears only when the setting is on and there is a current
            // line.
            if (showSoundVisuals && line != null) {
                Text("♪ BGM: ${line.bgm}  /  SE: ${line.se}", color = Color(0xFF03DAC5), fontSize = 13.sp)
            }
            Spacer(Modifier.weight(1f))
            // Choices appear only once the line is fully typed. A line with no choices draws
            // nothing here.
            if (fullyTyped && line != null) {
                line.choices.forEach { choice ->
                    Button(
                        onClick = { viewModel.selectChoice(choice) },
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    ) { Text(choice.text) }
                }
            }
            // The whole card is the tap target. The tests show that the first tap finishes typing
            // and the second moves to the next line.
            Card(
                modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp).padding(vertical = 8.dp)
                    .clickable { viewModel.handleTextClick() }
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // An empty speaker means narration, so the name row is left out.
                    if (line != null && line.speaker.isNotEmpty()) {
                        Text(line.speaker, fontWeight = FontWeight.Bold, color = Color(0xFFBB86FC))
                    }
                    Text(typedText, fontSize = 17.sp)
                }
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedButton(onClick = { viewModel.previousParagraph() }) { Text("前の行") }
                OutlinedButton(onClick = { viewModel.toggleAutoPlay() }) {
                    Text(if (autoPlay) "オート ON" else "オート OFF")
                }
                OutlinedButton(onClick = { open(Screen.BACKLOG) }) { Text("ログ") }
                OutlinedButton(onClick = { open(Screen.SAVE) }) { Text("セーブ") }
                OutlinedButton(onClick = { open(Screen.LOAD) }) { Text("ロード") }
                OutlinedButton(onClick = { open(Screen.SETTINGS) }) { Text("設定") }
                // Goes straight to TITLE without `open`, so returnScreen keeps the value stored
                // before.
                OutlinedButton(onClick = { viewModel.setScreen(Screen.TITLE) }) { Text("タイトルへ") }
            }
        }
        // Draws five bands of equal height. The bands at indexes 0, 2 and 4 are translucent tints
        // moved 14 dp right. The bands at indexes 1 and 3 are clear and moved 10 dp left.
        if (glitch) {
            Column(modifier = Modifier.fillMaxSize()) {
                listOf(Color(0x66FF00FF), Color.Transparent, Color(0x6600FFFF), Color.Transparent, Color(0x66FF00FF))
                    .forEachIndexed { i, color ->
                        Box(
                            Modifier.fillMaxWidth().weight(1f).offset(x = if (i % 2 == 0) 14.dp else (-10).dp)
                                .background(color)
                        )
                    }
            }
        }
        // Drawn last so the flash covers everything, including the glitch bands. At alpha 0 it
        // cannot be seen.
        Box(modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = flash.value)))
    }
}

@Composable
private fun BacklogScreen(viewModel: GameViewModel, onClose: () -> Unit) {
    SubScreen("バックログ", onClose) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The tests show each entry as "speaker: text", or as the text alone for narration.
            items(viewModel.backlog) { entry -> Text(entry) }
        }
    }
}

@Composable
private fun SlotScreen(viewModel: GameViewModel, saving: Boolean, onClose: () -> Unit) {
    val slots by viewModel.saveSlots.collectAsState()
    // Remembered so the formatter is built once each time this screen is shown, not on every
    // recomposition.
    val format = remember { SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN) }
    SubScreen(if (saving) "セーブ" else "ロード", onClose) {
        // Always draws SLOT_COUNT cards, slots 1 to 5, and matches each to a saved row by slotId.
        // A row whose id is outside that range is not shown.
        for (slotId in 1..SLOT_COUNT) {
            val slot = slots.find { it.slotId == slotId }
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    .clickable(enabled = saving || slot != null) {
                        // This screen does not close itself. The tests show that loadGame moves to
                        // the play screen, while after a save the updated card stays in view.
                        if (saving) viewModel.saveGame(slotId) else viewModel.loadGame(slotId)
                    }
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text("スロット $slotId", fontWeight = FontWeight.Bold)
                    if (slot == null) {
                        Text("空きスロット", color = Color.Gray)
                    } else {
                        Text(slot.chapterTitle)
                        Text(slot.previewText, fontSize = 13.sp)
                        // The timestamp is taken as milliseconds since the epoch, which is what
                        // Date(Long) expects. It is shown in the device's time zone.
                        Text(format.format(Date(slot.timestamp)), fontSize = 12.sp, color = Color.Gray)
                    }
                }
            }
        }
    }
}

@Composable
private fun ChapterSelectScreen(viewModel: GameViewModel, onClose: () -> Unit) {
    // Not keyed, so the unlocked set is read once each time this screen opens and does not change
    // while it is shown.
    val unlocked = remember { viewModel.getUnlockedChapterIds() }
    SubScreen("チャプター選択", onClose) {
        LazyColumn {
            // Lists every chapter in StoryData order. Locked chapters are grey, carry the lock
            // prefix, and their click is disabled.
            items(StoryData.chapters) { chapter ->
                val open = chapter.id in unlocked
                Column(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = open) { viewModel.setChapter(chapter.id) }
                        .padding(vertical = 8.dp)
                ) {
                    Text(
                        if (open) chapter.title else "🔒 ${chapter.title}（未解放）",
                        fontWeight = FontWeight.Bold,
                        color = if (open) Color.Unspecified else Color.Gray
                    )
                    Text(chapter.subtitle, color = Color.Gray)
                }
            }
        }
    }
}

@Composable
private fun SettingsScreen(viewModel: GameViewModel, onClose: () -> Unit) {
    val speed by viewModel.textSpeed.collectAsState()
    val showSoundVisuals by viewModel.showSoundVisuals.collectAsState()
    // isMuted is read into a local state because the switch has no flow to observe.
    var muted by remember { mutableStateOf(NovelSoundManager.isMuted) }
    SubScreen("設定", onClose) {
        Text("文字送り速度", fontWeight = FontWeight.Bold)
        // Adds one row for each TextSpeed entry. The whole row takes the tap, and the radio button
        // only shows which speed is selected.
        TextSpeed.entries.forEach { option ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .selectable(selected = option == speed) { viewModel.setTextSpeed(option) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = option == speed, onClick = null)
                Text(option.label)
            }
        }
        SettingSwitch("音響ビジュアル表示", showSoundVisuals) { viewModel.toggleSoundVisuals() }
        SettingSwitch("ミュート", muted) {
            NovelSoundManager.setMute(!muted)
            // Reads the manager's value again instead of flipping the local copy, so the switch
            // shows what the manager actually holds.
            muted = NovelSoundManager.isMuted
        }
    }
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onToggle: () -> Unit) {
    // The whole row is one tap target, and the switch only shows the state. The new value passed
    // in by toggleable is ignored, so each caller flips the setting from its own state.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked) { onToggle() }.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun SubScreen(title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // The weight gives the body all the height left over, which keeps the close button at the
        // bottom.
        Column(modifier = Modifier.weight(1f), content = content)
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text("閉じる") }
    }
}

@Composable
private fun MenuButton(label: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label) }
}
