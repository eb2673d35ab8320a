/*
 * WebChromeClient whose progress callback only defers to the base implementation, so page load
 * progress triggers nothing extra.
 */
package app.ui.callback;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }
}
