// Stand-in for Flutter's basic message channels and codecs (io.flutter.plugin.common).
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?
    fun decodeMessage(message: ByteBuffer?): T?
}

/** UTF-8 text. */
class StringCodec private constructor() : MessageCodec<String> {
    override fun encodeMessage(message: String?): ByteBuffer? = message?.let { ByteBuffer.wrap(it.toByteArray()) }
    override fun decodeMessage(message: ByteBuffer?): String? = message?.let { Charsets.UTF_8.decode(it).toString() }

    companion object {
        @JvmField
        val INSTANCE = StringCodec()
    }
}

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>
) {
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    /**
     * A throwing handler reaches the sender here; Flutter's channel catches it, logs it and
     * replies null.
     */
    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler?.let { { message, reply ->
            it.onMessage(codec.decodeMessage(message as ByteBuffer?)) { answer -> reply(codec.encodeMessage(answer)) }
        } })
    }
}
