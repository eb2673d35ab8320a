/*
 * Inflates fragment_eula from the application context and builds EulaBinding on the root directly,
 * without DataBindingUtil. It then checks that the root, both text views and the dataBinding tag
 * point at the same views and binding, and that running the pending bindings leaves none behind.
 */
package app.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.fenrovex.ic.caca.R;

/** The EULA layout, linked by aapt, inflated and bound by the app's own binding class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AIApplication is kept out of the build until it compiles
public class EulaBindingTest {

	@Test
	public void bindsTheEulaLayout() {
		final View root = LayoutInflater.from(ApplicationProvider.getApplicationContext())
				.inflate(R.layout.fragment_eula, null, false);
		// A null binding component is passed, so the binding relies on no component supplied from
		// outside.
		final EulaBinding binding = new EulaBinding(null, root);

		assertSame(root, binding.getRoot());
		assertSame(root, binding.rootLayout);
		assertSame(root.findViewById(R.id.eula_txt_agree), binding.firstText);
		assertSame(root.findViewById(R.id.eula_txt_disagree), binding.secondText);
		// The binding is stored as the root's tag under R.id.dataBinding, where
		// DataBindingUtil.getBinding looks for it.
		assertSame(binding, root.getTag(R.id.dataBinding));
		binding.executePendingBindings();
		assertFalse(binding.hasPendingBindings());
	}
}
