/*
 * Checks under Robolectric that each layout id listed by DataBinderMapperImpl inflates, maps back
 * to its own id from the root tag, binds through DataBindingUtil and contains every view its
 * binding class names. Failures are collected as text rather than thrown, so one run lists every
 * broken layout. A second test shows that fragment_camera gets CameraLiveViewBinding by default
 * and CameraBinding under the landscape qualifier.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.fenrovex.ic.caca.DataBinderMapperImpl;
import jp.co.fenrovex.ic.caca.R;

/** Every layout the app's binder mapper names, inflated and bound through data binding. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

	@Test
	public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
		List<String> failures = new ArrayList<>();
		// layoutIds is read as a SparseIntArray whose keys are layout resource ids. Each key is
		// checked in its own new activity.
		for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
			inflateAndBind(DataBinderMapperImpl.layoutIds.keyAt(i), failures);
		}
		// The joined failure lines become the assertion message, one broken layout per line.
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}

	@Test
	public void landscapeCameraLayoutGetsItsOwnBinding() throws Exception {
		List<String> failures = new ArrayList<>();
		assertEquals(CameraLiveViewBinding.class, inflateAndBind(R.layout.fragment_camera, failures).getClass());
		// "+land" adds the landscape qualifier to the current configuration, so the next inflation
		// resolves the landscape fragment_camera, whose root tag names a different binding class.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(CameraBinding.class, inflateAndBind(R.layout.fragment_camera, failures).getClass());
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}

	/**
	 * Inflates the layout in an activity (the activity layouts hold a nav-host fragment), binds its
	 * root as DataBindingUtil does, through the mapper the root's tag names, and checks that every
	 * view id the binding maps was found in the layout and every included binding was made.
	 */
	private static ViewDataBinding inflateAndBind(int layout, List<String> failures) throws Exception {
		// A new activity for each layout keeps the views of one check out of the next, and
		// try-with-resources closes it after binding.
		try (ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create()) {
			LayoutInflater inflater = controller.get().getLayoutInflater();
			String name = inflater.getContext().getResources().getResourceEntryName(layout);
			try {
				// Inflated with no parent and not attached, as DataBindingUtil.inflate does before
				// it binds.
				View root = inflater.inflate(layout, null, false);
				// The root tag names the layout, so the mapper must turn it back into the same id.
				// A mismatch means the tag and the mapper table disagree.
				assertEquals(name, layout, new DataBinderMapperImpl().getLayoutId((String) root.getTag()));
				ViewDataBinding binding = DataBindingUtil.bind(root);
				assertNotNull(name, binding);
				// bind stores the binding on the root, so getBinding must return the same
				// instance.
				assertSame(name, binding, DataBindingUtil.getBinding(root));
				// Walks from the concrete binding class up to, but not into, ViewDataBinding, so
				// the generated fields of a subclass and of its parent are both checked.
				for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						field.setAccessible(true);
						Object value = Modifier.isStatic(field.getModifiers()) ? field.get(null) : field.get(binding);
						// A static SparseIntArray holds the ids of the views the binding takes
						// from the layout, and each of them must exist under the root.
						if (value instanceof SparseIntArray && Modifier.isStatic(field.getModifiers())) {
							SparseIntArray ids = (SparseIntArray) value;
							for (int i = 0; i < ids.size(); i++) {
								if (root.findViewById(ids.keyAt(i)) == null) {
									failures.add(name + ": no view " + inflater.getContext().getResources().getResourceEntryName(ids.keyAt(i)));
								}
							}
						} else if (ViewDataBinding.class.isAssignableFrom(field.getType()) && value == null) {
							failures.add(name + ": " + field.getName() + " not bound");
						}
					}
				}
				return binding;
			} catch (Throwable e) {
				failures.add(name + ": " + e);
				return null;
			}
		}
	}
}
