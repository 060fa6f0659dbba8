package com.example.invoice_scanner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.dorvoto.libaray.auth.AuthActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start (README): Android, here Robolectric, creates the application and then
 * MainActivity from the manifest. Its licence check opens the licence page; the home screen it
 * builds behind it and the licence page are saved as pictures under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        save(main.get().window.decorView, "home.png")
        val licence = shadowOf(main.get()).nextStartedActivity
        if (licence?.component?.className == AuthActivity::class.java.name) {
            val auth = Robolectric.buildActivity(AuthActivity::class.java, licence).setup()
            settle()
            save(auth.get().window.decorView, "licence.png")
        }
    }

    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start", name)
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
