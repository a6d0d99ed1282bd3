/*
 * Drives each arms_flutter method over the engine's channel and checks its reply and the AliHa
 * lines it logs. configure sends config_arms_data then setup_servers. Replies are [result], [code,
 * message, details] for an error, or null when not implemented.
 */
package com.selsator.dcnc.app

import android.os.Build
import android.util.Log
import com.norvelor.arms_flutter.ArmsBridgeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The arms_flutter jobs, from the app's start to the HA stand-in's logcat. */
@RunWith(RobolectricTestRunner::class)
class ArmsFlutterTest {
    private val engine = startApp().get().flutterEngine!!
    private val config = """{"app_version":"1.0","app_key":"key","app_secret":"secret","channel":"store",
        "alias_name":"user","rsa_publick_key":"rsa"}"""

    private fun haLogs() = ShadowLog.getLogsForTag("AliHa").map { it.type to it.msg }

    private fun configure(vararg servers: String) {
        assertEquals(listOf(true), engine.call("config_arms_data", config))
        // Names are quoted and joined by ", ": configure("crash", "log") sends
        // {"servers":["crash", "log"]}.
        assertEquals(listOf(true), engine.call("setup_servers", """{"servers":[${servers.joinToString { "\"$it\"" }}]}"""))
    }

    @Test
    fun configArmsData() {
        // The manager is shared by every bridge: this test starts with none.
        ArmsBridgeManager::class.java.getDeclaredField("armsMonitorManager").apply { isAccessible = true }.set(null, null)
        // Unconfigured, both calls are still expected to answer [true] but start nothing.
        assertEquals(listOf(true), engine.call("setup_servers", """{"servers":["crash"]}"""))
        assertEquals(listOf(true), engine.call("start_servers"))
        assertTrue(haLogs().isEmpty())
        assertEquals(listOf("error", "参数无效", null), engine.call("config_arms_data", "not json"))
        assertEquals(listOf(true), engine.call("config_arms_data", config))
    }

    @Test
    fun setupAndStartServers() {
        configure("crash", "apm", "log")
        assertEquals(listOf(true), engine.call("start_servers"))
        // single() fails unless starting wrote exactly one AliHa line and configure wrote none.
        val start = haLogs().single().second
        assertTrue(start, start.startsWith("start appKey=key appVersion=1.0 channel=store user=user plugins="))
        // The servers crash, apm and log are expected to add the plugins crashreporter, apm and
        // tlog, in any order.
        assertTrue(start, listOf("crashreporter", "apm", "tlog").all { it in start })
    }

    @Test
    fun armsLog() {
        configure("log")
        engine.call("arms_log", """{"tag":"net","level":"info","message":"a"}""")
        engine.call("arms_log", """{"tag":"net","level":"warn","message":"b"}""")
        engine.call("arms_log", """{"tag":"net","level":"error","manual":true,"message":"c"}""")
        engine.call("arms_log", """{"tag":"db","level":"debug","manual":true,"message":"d"}""")
        val logs = haLogs()
        // Debug writes no line, so only three ARMSLOG lines are expected: a, b and c at info, warn
        // and error.
        assertEquals(listOf(Log.INFO to "ARMSLOG/net: a", Log.WARN to "ARMSLOG/net: b", Log.ERROR to "ARMSLOG/net: c"), logs.filter { it.second.startsWith("ARMSLOG") })
        // Entry 3 is the upload made by the manual error call, named by its tag plus digits; its
        // list ends with line c.
        assertTrue(logs[3].second, logs[3].second.matches(Regex("upload \"net_manual_comment_\\d+\": .*ARMSLOG/net: c]")))
        // Entry 4, the manual debug upload, is empty: the upload before cleared the kept lines.
        assertTrue(logs[4].second, logs[4].second.matches(Regex("upload \"db_manual_comment_\\d+\": \\[]")))
        configure("crash")
        // With only the crash server set, arms_log fails with ServerNotFound's text.
        assertEquals(listOf("error", "server not found", null), engine.call("arms_log", """{"level":"info","message":"e"}"""))
    }

    @Test
    fun reportError() {
        configure("crash")
        engine.call("report_error", """{"context":{"key":"page","value":"home"},"error":{"error_domain":"net","error_code":404}}""")
        engine.call("report_error", """{"context":{"key":"page","value":"cart"}}""")
        assertEquals(listOf(Log.INFO to "custom info page=home",
            Log.ERROR to "custom error java.lang.RuntimeException: errorDomain:net, errorCode:404 custom={page=home}",
            Log.INFO to "custom info page=cart"), haLogs())
    }

    @Test
    fun reportExceptionThenCrash() {
        configure("crash")
        // The crash reporter hooks uncaught exceptions only once started, so this call is needed.
        engine.call("start_servers")
        engine.call("report_exception", """{"context":{"key":"page","value":"home"},"exceptions":[{"key":"a","value":"1"}]}""")
        // Expected extra {b=2}: the later duplicate key wins and a=1 from the first report is
        // gone.
        engine.call("report_exception", """{"context":{"key":"page","value":"cart"},"exceptions":[{"key":"b","value":"1"},{"key":"b","value":"2"}]}""")
        // The default handler runs on that thread; join waits, so the crash line exists before the
        // checks.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        val crash = haLogs().last().second
        assertTrue(crash, crash.startsWith("crash java.lang.IllegalStateException: boom custom={page=cart}"))
        assertTrue(crash, crash.endsWith("extra={b=2}"))
    }

    @Test
    fun testException() {
        assertEquals(listOf("error", null, null), engine.call("test_exception"))
    }

    @Test
    fun platformVersion() {
        assertEquals(listOf("Android ${Build.VERSION.RELEASE}"), engine.call("getPlatformVersion"))
        assertEquals(null, engine.call("no_such_method"))
    }
}
