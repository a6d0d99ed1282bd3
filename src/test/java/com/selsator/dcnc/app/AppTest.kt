/*
 * Runs the app under Robolectric and checks its wiring: startApp launches MainActivity from the
 * launcher intent, and the activity's engine must then hold both plugins and a smart auth view
 * factory. The helpers here are shared by the package's other tests, which reach each plugin by
 * sending on the engine's channels through send and call. The last test checks that destroying the
 * activity leaves those channels silent.
 */
package com.selsator.dcnc.app

import android.util.Log
import com.norvelor.arms_flutter.ArmsFlutterPlugin
import com.obrovio.catcher.CatcherPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StringCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/**
 * Sentinel that send returns when no handler answered, so it differs from a null reply.
 */
const val NO_REPLY = "no reply"

/** Starts MainActivity the way the launcher intent does. */
fun startApp(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
}

/** Sends a message as the Dart side does and returns the reply. */
fun FlutterEngine.send(channel: String, message: Any?): Any? {
    // Works only because the engine's messenger runs the handler, and any reply it gives at once,
    // before send returns; a later reply would be missed.
    var reply: Any? = NO_REPLY
    dartExecutor.send(channel, message) { reply = it }
    return reply
}

fun FlutterEngine.call(method: String, arguments: String? = null) = send("arms_flutter", MethodCall(method, arguments))

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startsWithPluginsAndSmartAuthView() {
        val activity = startApp().get()
        val engine = activity.flutterEngine!!
        assertTrue(engine.plugins.has(ArmsFlutterPlugin::class.java) && engine.plugins.has(CatcherPlugin::class.java))
        val factory = engine.platformViewsController.registry.getFactory("plugins.flutter.io/smart_auth_view_plugin")!!
        assertSame(activity, factory.create(activity, 1, null).getView()!!.context)
    }

    @Test
    fun catcherLogsMessagesAndDropsNull() {
        val engine = startApp().get().flutterEngine!!
        engine.send("catcher", StringCodec.INSTANCE.encodeMessage("Dart error"))
        engine.send("catcher", null)
        assertEquals(listOf(Log.ERROR to "Dart error"), ShadowLog.getLogsForTag("CATCHER").map { it.type to it.msg })
    }

    @Test
    fun destroyDetachesPlugins() {
        val controller = startApp()
        val engine = controller.get().flutterEngine!!
        controller.pause().stop().destroy()
        // After destroy neither channel is expected to answer: the call returns NO_REPLY and the
        // catcher logs nothing.
        assertEquals(NO_REPLY, engine.call("test_exception"))
        engine.send("catcher", StringCodec.INSTANCE.encodeMessage("Dart error"))
        assertTrue(ShadowLog.getLogsForTag("CATCHER").isEmpty())
    }
}
