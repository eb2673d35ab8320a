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
public final class AppendLambda extends LambdaBase implements UnaryFunction
{
	public AppendLambda( Holder<String> target) {
		super( 1);
		this.target = target;
	}

	@Override
	public final Object apply(Object input) {
		String frame = (String) input;
		AppUtils.checkNotNull( frame, "it");
		// The holder is shared, so each call adds to the text gathered so far.
		this.target.value = Strings.concat( new StringBuilder(), target.value,frame);
		return EmptyResult.INSTANCE;
	}



	public final  Holder<String> target;
}
