// Stand-in for Flutter's method channels (io.flutter.plugin.common). A call passes as a MethodCall;
// a reply is [result] for success, [code, message, details] for an error and null for not implemented.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let { { message, reply ->
            val result = object : Result {
                override fun success(result: Any?) = reply(listOf(result))
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    reply(listOf(errorCode, errorMessage, errorDetails))
                override fun notImplemented() = reply(null)
            }
            // As Flutter does, a handler that throws is answered with an error reply.
            try {
                it.onMethodCall(message as MethodCall, result)
            } catch (e: RuntimeException) {
                result.error("error", e.message, null)
            }
        } })
    }
}
