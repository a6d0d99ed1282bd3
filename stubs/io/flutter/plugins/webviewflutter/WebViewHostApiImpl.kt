// Stand-in for the webview_flutter plugin's WebViewHostApiImpl: only its WebViewPlatformView, a
// WebView that is a platform view.
package io.flutter.plugins.webviewflutter

import android.content.Context
import android.view.View
import android.webkit.WebView
import io.flutter.plugin.platform.PlatformView

class WebViewHostApiImpl {
    class WebViewPlatformView(context: Context) : WebView(context), PlatformView {
        override fun getView(): View = this
    }
}
