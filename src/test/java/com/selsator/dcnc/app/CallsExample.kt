package com.selsator.dcnc.app

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StringCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The example: it plays the Dart side. It starts MainActivity as the launcher intent does, sends
 * the calls that the file named by -Dcalls holds, one a line, and prints each reply:
 *   call <channel> <method> [<JSON argument>]
 *   message <channel> [<text>]
 *   view <view type>
 * It is run by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class CallsExample {
    @Test
    fun run() {
        val controller = startApp()
        val engine = controller.get().flutterEngine!!
        File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }.forEachIndexed { id, line ->
            println("> $line")
            val words = line.split(" ", limit = if (line.startsWith("call ")) 4 else 3)
            val reply = when (words[0]) {
                "call" -> engine.send(words[1], MethodCall(words[2], words.getOrNull(3)))
                "message" -> engine.send(words[1], StringCodec.INSTANCE.encodeMessage(words.getOrNull(2)))
                else -> engine.platformViewsController.registry.getFactory(words[1])?.create(controller.get(), id, null)?.getView()
            }
            println("< $reply")
        }
        controller.pause().stop().destroy()
    }
}
