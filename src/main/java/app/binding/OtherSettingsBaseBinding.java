/*
 * Holds final references to one settings layout's root, an image, eight row containers and three
 * texts, assigned once by a subclass constructor that casts them from its mapped views. The fields
 * are named by position, so their meaning comes entirely from the argument order the subclass
 * uses. No observed fields are registered and every layout variable is rejected.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OtherSettingsBaseBinding extends ViewDataBinding {
	public final ConstraintLayout rootLayout;
	public final ImageView imageView;
	public final LinearLayout firstContainer;
	public final LinearLayout secondContainer;
	public final LinearLayout thirdContainer;
	public final LinearLayout fourthContainer;
	public final LinearLayout fifthContainer;
	public final LinearLayout sixthContainer;
	public final LinearLayout seventhContainer;
	public final LinearLayout eighthContainer;
	public final TextView firstText;
	public final TextView secondText;
	public final TextView thirdText;

	// The server address container and the edit text are accepted but not kept.
	public OtherSettingsBaseBinding(final Object bindingComponent, final View root,
									   final ConstraintLayout rootLayout,
									   final ImageView imageView,
									   final LinearLayout firstContainer,
									   final LinearLayout secondContainer,
									   final LinearLayout thirdContainer,
									   final LinearLayout fourthContainer,
									   final LinearLayout serverAddressContainer,
									   final LinearLayout fifthContainer,
									   final LinearLayout sixthContainer,
									   final LinearLayout seventhContainer,
									   final LinearLayout eighthContainer,
									   final EditText editText,
									   final TextView firstText,
									   final TextView secondText,
									   final TextView thirdText) {
		// Zero observed fields, so onFieldChange in a subclass has nothing to answer for.
		super(bindingComponent, root, 0);
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.firstContainer = firstContainer;
		this.secondContainer = secondContainer;
		this.thirdContainer = thirdContainer;
		this.fourthContainer = fourthContainer;
		// fifthContainer is taken from the ninth view parameter, because the server address
		// container sits between fourthContainer and it; counting containers alone puts every
		// later one off by one.
		this.fifthContainer = fifthContainer;
		this.sixthContainer = sixthContainer;
		this.seventhContainer = seventhContainer;
		this.eighthContainer = eighthContainer;
		// firstText to thirdText are the last three parameters, and only the TextView type
		// constrains which views go here.
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}
