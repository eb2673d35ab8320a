package app.dalvezo;

import core.Unit;
import app.functional.UnaryFunction;
import runtime.Holder;
import runtime.LambdaBase;

/**
 * Function that appends each received string to the shared holder's text.
 */
public final class TextAppender extends LambdaBase implements UnaryFunction {
	/*
	 * Holder whose text is extended by every call.
	 */
	public final Holder<String> buffer;

	@Override
	public final Object apply(Object obj) {
		String str = (String) obj;
			Holder<String> holder = this.buffer;
			// A null holder value is appended as the text "null" by StringBuilder.
			StringBuilder sb = new StringBuilder();
			sb.append((String) holder.value);
			sb.append(str);
			holder.value = sb.toString();

		return Unit.INSTANCE;
	}

	public TextAppender(Holder<String> buffer) {
		super(1);
		this.buffer = buffer;
	}
}
