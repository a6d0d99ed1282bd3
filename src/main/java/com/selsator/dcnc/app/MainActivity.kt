/*
 * Registers a SmartAuthVerFactory for smart_auth_view_plugin views once the engine exists.
 */
package com.selsator.dcnc.app

import android.os.Bundle
import com.norvelor.digiprime_flutter.SmartAuthVerFactory
import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate sets up the engine, and nothing is registered if the
        // engine or messenger is null.
        flutterEngine?.dartExecutor?.binaryMessenger?.let {
            SmartAuthVerFactory(it, activity).apply {
                flutterEngine?.platformViewsController?.registry?.registerViewFactory("plugins.flutter.io/smart_auth_view_plugin", this)
            }
        }
    }
}
