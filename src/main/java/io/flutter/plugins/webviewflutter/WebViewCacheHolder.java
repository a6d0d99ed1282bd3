/*
 * Keeps a stack of at most four pre-built web views so callers can take one instead of
 * constructing it. Each prepare call schedules one fill step for when the current thread's message
 * queue goes idle. Acquiring pops a cached view and points its context wrapper at the caller's
 * context, or builds a fresh view when the stack is empty. A change of token clears the stored
 * url.
 */
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import io.flutter.plugins.webviewflutter.WebViewHostApiImpl.WebViewPlatformView;

import java.util.Stack;

class WebViewCacheHolder {
  private final Stack<WebViewPlatformView> webViewCacheStack = new Stack<>();
  private final int CACHED_WEB_VIEW_MAX_NUM = 4;
  private Context context;
  // webView 加载的 URL
  String url = "";
  private String token;

  WebViewCacheHolder(Context context) {
    this.context = context;
    prepareWebView();
  }

  /** 预加载 WebView */
  void prepareWebView() {
    if (webViewCacheStack.size() < CACHED_WEB_VIEW_MAX_NUM) {
      MessageQueue.IdleHandler idleHandler =
          new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
              // The size is checked again because the stack may have filled between scheduling and
              // this callback.
              if (webViewCacheStack.size() < CACHED_WEB_VIEW_MAX_NUM) {
                webViewCacheStack.push(
                    createWebView(new MutableContextWrapper(WebViewCacheHolder.this.context)));
              }
              // Returning false removes the handler after one run, so each prepare call adds at
              // most one view.
              return false;
            }
          };
      Looper.myQueue().addIdleHandler(idleHandler);
    }
  }

  WebViewPlatformView acquireWebViewInternal(Context context) {
    if (webViewCacheStack.isEmpty()) {
      return createWebView(context);
    } else {
      // 将缓存 WebView 的 MutableContextWrapper 切换为调用方的 context
      WebViewPlatformView cachedWebView = webViewCacheStack.pop();
      ((MutableContextWrapper) cachedWebView.getContext()).setBaseContext(context);
      return cachedWebView;
    }
  }

  WebViewPlatformView createWebView(Context context) {
    return new WebViewPlatformView(context);
  }

  void updateToken(String token) {
    // A new token resets url to empty, and repeating the same token leaves url unchanged.
    if (!token.equals(this.token)) {
      this.token = token;
      this.url = "";
    }
  }
}
