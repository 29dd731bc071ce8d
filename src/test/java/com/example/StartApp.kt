package com.example

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, as the launcher does: the launcher intent of the package
 * opens MainActivity. A picture of the screen it shows goes to target/screen.png (or -Dscreen=FILE).
 * Not a test: `mvn test -Dtest=StartApp` runs it (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activity -> saveScreen(activity, File(System.getProperty("screen", "target/screen.png"))) }
        }
    }

    companion object {
        /** Copies the activity's window, as it is drawn, into a PNG file. */
        fun saveScreen(activity: Activity, file: File) {
            idleMain()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            var copied = false
            PixelCopy.request(activity.window, bitmap, { copied = it == PixelCopy.SUCCESS }, Handler(Looper.getMainLooper()))
            idleMain()
            check(copied) { "PixelCopy failed" }
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to ${file.absolutePath}")
        }
    }
}
