// Stand-in for the Flutter engine's messenger (io.flutter.plugin.common): a plain in-process
// messenger. Each channel name has one handler; a message sent on it reaches that handler, and the
// handler's reply goes back to the sender. Messages pass as objects.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun send(channel: String, message: Any?, callback: ((Any?) -> Unit)?)

    /** A null handler removes the channel's handler. */
    fun setMessageHandler(channel: String, handler: ((Any?, (Any?) -> Unit) -> Unit)?)
}
