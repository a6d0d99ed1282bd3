/*
 * Checks WebViewCacheHolder's pool of ready WebViews: pooled views come wrapped in a
 * MutableContextWrapper, so cachedViews counts by acquiring until a view arrives without one,
 * which also empties the pool. Filling is expected on the main looper's idle handlers, so idle()
 * runs first.
 */
package io.flutter.plugins.webviewflutter

import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewCacheHolderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val holder = WebViewCacheHolder(app)

    /** Runs a message, after which the main looper goes idle and runs its idle handlers. */
    private fun idle() {
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cachedViews(): Int {
        idle()
        return generateSequence { holder.acquireWebViewInternal(app).context }.takeWhile { it is MutableContextWrapper }.count()
    }

    @Test
    fun cachesOneViewThenAtMostFour() {
        assertEquals(1, cachedViews())
        repeat(6) { holder.prepareWebView() }
        // From an empty pool, six prepares leave four views, so the pool stops at four.
        assertEquals(4, cachedViews())
    }

    @Test
    fun acquireWrapsCallerContext() {
        idle()
        val caller = ContextWrapper(app)
        assertSame(caller, (holder.acquireWebViewInternal(caller).context as MutableContextWrapper).baseContext)
        // With the pool empty, the view is built on the caller itself.
        assertSame(caller, holder.acquireWebViewInternal(caller).context)
    }

    @Test
    fun updateTokenClearsUrlOnChange() {
        holder.updateToken("t1")
        holder.url = "page"
        // The same token keeps url; a different one clears it.
        holder.updateToken("t1")
        assertEquals("page", holder.url)
        holder.updateToken("t2")
        assertEquals("", holder.url)
    }
}
