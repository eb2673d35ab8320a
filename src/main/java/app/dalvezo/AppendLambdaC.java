package app.dalvezo;

import app.functional.UnaryFunction;
import lambda.Holder;
import lambda.LambdaBase;
import results.EmptyResult;
import support.AppUtils;
import text.Strings;

/**
 * Appends each string it receives to the holder's value.
 */
public final class AppendLambdaC extends LambdaBase implements UnaryFunction
{
	public AppendLambdaC( Holder<String> target) {
		super(1);
		this.target = target;
	}

	@Override
	public final Object apply(Object input) {
		String frame = (String) input;
		AppUtils.checkNotNull( frame, "it" );
		// Each call adds the new string to the end of the holder's current text.
		this.target.value = Strings.concat( new StringBuilder(), target.value,frame);
		return EmptyResult.INSTANCE;
	}



	public final  Holder<String> target;
}
