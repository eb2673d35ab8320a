/*
 * Holds final references to a root constraint layout, three text views and a WebView of one
 * layout, set once by a subclass constructor. No observed fields are registered, every layout
 * variable is rejected, and bindVariables is left for the subclass to define.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
	public final ConstraintLayout rootLayout;
	public final TextView firstText;
	public final TextView secondText;
	public final TextView thirdText;
	public final WebView webView;

	public WebViewBaseBinding(final Object bindingComponent, final View root, final ConstraintLayout rootLayout, final TextView firstText, final TextView secondText, final TextView thirdText, final WebView webView) {
		super(bindingComponent, root, 0);
		this.rootLayout = rootLayout;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.webView = webView;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}
