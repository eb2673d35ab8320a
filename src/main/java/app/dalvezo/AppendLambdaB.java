/*
 * Applied to one String frame at a time, it replaces the string in the shared target ref with
 * Strings.concat of that string and the frame, then returns Unit.
 */
package app.dalvezo;

import app.functional.UnaryFunction;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import support.AppUtils;
import text.Strings;

public final class AppendLambdaB extends Lambda implements UnaryFunction
{
	public AppendLambdaB( Ref.ObjectRef<String> target) {
		super( 1 );
		this.target = target;
	}

	@Override
	public final Object apply(Object input) {
		String frame = (String) input;
		AppUtils.checkNotNull( frame, "it" );
		// Written through the ref so whoever holds it sees the change.
		this.target.element = Strings.concat( new StringBuilder(), target.element,frame);
		return Unit.INSTANCE;
	}



	public final  Ref.ObjectRef<String> target;
}
