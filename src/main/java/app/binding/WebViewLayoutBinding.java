/*
 * Holds the root container, progress bar and web view of a web page layout; subclasses supply them
 * and implement setVariables.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ProgressBar progressBar;

    public final WebView webView;

    public WebViewLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout, ProgressBar progressBar, WebView webView) {
        // Zero observable slots are declared, so the base observes no data.
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
