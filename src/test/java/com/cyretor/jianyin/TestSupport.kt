package com.cyretor.jianyin

import android.content.Context
import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper until the condition holds, for work that the app hands to other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/**
 * stubs/server.py on a free port, over a copy of stubs/data that a test may change; the app's
 * service address setting points at it.
 */
class StubServer(context: Context) : AutoCloseable {
    val data: File = kotlin.io.path.createTempDirectory().toFile().also { File("stubs/data").copyRecursively(it) }
    private val process = ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--data", data.path)
        .redirectErrorStream(true).start()
    val baseUrl: String

    init {
        val line = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        baseUrl = "http://127.0.0.1:" + line.removePrefix("listening on ").trim()
        ServiceConfig.setBaseUrl(context, baseUrl)
    }

    override fun close() {
        process.destroy()
        data.deleteRecursively()
    }
}

/** A small MP3 file (silent frames from the stub server's data) at a path of the test's choice. */
fun writeMp3(file: File): File {
    file.parentFile?.mkdirs()
    File("stubs/data/files/song_a.mp3").copyTo(file, overwrite = true)
    return file
}
