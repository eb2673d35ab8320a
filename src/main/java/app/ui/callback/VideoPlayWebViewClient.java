package app.ui.callback;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.fenrovex.ic.caca.view.fragment.VideoPlayWebViewFragment;

/**
 * WebView client for the video playback screen that records load failures in the fragment's
 * playState. Page start and finish keep the default behavior. A timeout error or any HTTP error
 * response sets playState to 4, while other load errors leave it unchanged.
 */
public final class VideoPlayWebViewClient extends WebViewClient {

    public final VideoPlayWebViewFragment fragment;

    public VideoPlayWebViewClient(VideoPlayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // -8 is WebViewClient.ERROR_TIMEOUT
        if (!(error != null && -8 == error.getErrorCode())) {
            error = null;
        }
        if (error != null) {
            this.fragment.playState = 4;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Every HTTP error response, whatever its status, sets the same state as a timeout.
        this.fragment.playState = 4;
    }
}
