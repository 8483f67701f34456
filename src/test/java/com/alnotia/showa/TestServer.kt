package com.alnotia.showa

import android.os.Looper
import android.os.SystemClock
import com.alnotia.showa.global.AppConfig
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import server.StandInServer
import java.io.File
import java.net.URL
import java.nio.file.Files

/**
 * Starts the stand-in server (stubs/server) on the address AppConfig points at, on a copy of its
 * data with the given settings changed, and a fresh state folder.
 */
object TestServer {
    private var server: StandInServer? = null
    lateinit var state: File

    fun start(vararg settings: Pair<String, String>): StandInServer {
        retrofitOnMainThread()
        server?.stop()
        stopOtherSandboxes()
        val data = Files.createTempDirectory("server-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        val file = File(data, "settings.properties")
        file.writeText(file.readLines().joinToString("\n") { line ->
            settings.firstOrNull { line.startsWith("${it.first}=") }?.let { "${it.first}=${it.second}" } ?: line
        })
        state = Files.createTempDirectory("server-state").toFile()
        return StandInServer(URL(AppConfig.SERVER_HOST).port, data, state).also { it.start(); server = it; System.getProperties()[RUNNING] = it }
    }

    /**
     * As on a device, Retrofit hands its answers to the main thread. It picks its platform once,
     * by the VM's name, so the name is Dalvik's while its Platform class loads.
     */
    private fun retrofitOnMainThread() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, TestServer::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    fun stop() {
        server?.stop()
    }

    /** What the server wrote to a file of its state folder. */
    fun record(name: String): String = File(state, name).let { if (it.exists()) it.readText() else "" }

    /**
     * Tests of another @Config run in another Robolectric sandbox, with a TestServer of their own:
     * the server started last, from any sandbox, is kept JVM-wide so that the next start frees its port.
     */
    private const val RUNNING = "showa.test.running-server"

    private fun stopOtherSandboxes() {
        System.getProperties()[RUNNING]?.let { it.javaClass.getMethod("stop").invoke(it) }
    }
}

/**
 * Runs the main looper's tasks one by one until the condition holds (callbacks and posts land
 * there). The clock moves on to a delayed task only when it is due within maxDelayMs, so that
 * screens which re-post a check at once still let other work through, and long timers stay put.
 */
fun waitFor(what: String = "condition", seconds: Int = 20, maxDelayMs: Long = 3000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    val looper = shadowOf(Looper.getMainLooper())
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        val next = looper.nextScheduledTaskTime.toMillis()
        if (next != 0L && next <= SystemClock.uptimeMillis() + maxDelayMs) looper.runOneTask() else Thread.sleep(2)
    }
}

/** A Retrofit callback whose answer a test waits for. */
class Answer<T> : Callback<T> {
    @Volatile var response: Response<T>? = null
    @Volatile var failure: Throwable? = null

    override fun onResponse(call: Call<T>, response: Response<T>) { this.response = response }
    override fun onFailure(call: Call<T>, t: Throwable) { failure = t }

    fun await(): Response<T> {
        waitFor("the server's answer") { response != null || failure != null }
        failure?.let { throw AssertionError("request failed", it) }
        return response!!
    }
}
