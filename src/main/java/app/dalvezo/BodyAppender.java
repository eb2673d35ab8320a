package app.dalvezo;

import core.Unit;
import app.functional.UnaryFunction;
import runtime.Holder;
import runtime.LambdaBase;

/*
 * Function that appends each received string to the shared holder's text.
 */
public final class BodyAppender extends LambdaBase implements UnaryFunction {
	/*
	 * Holder whose text is extended by every call.
	 */
	public final Holder<String> buffer;

	/**
	 * The holder is shared, so every call extends the same text.
	 */
	public BodyAppender(Holder<String> holder) {
		super(1);
		this.buffer = holder;
	}

	@Override
	public final Object apply(Object obj) {
		String it = (String) obj;
			Holder<String> holder = this.buffer;
			// A null holder value is appended as the text "null" by StringBuilder.
			StringBuilder sb = new StringBuilder();
			sb.append(holder.value);
			sb.append(it);
			holder.value = sb.toString();
			return Unit.INSTANCE;
	}
}
