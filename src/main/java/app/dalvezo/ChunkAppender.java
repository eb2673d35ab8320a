/*
 * Each call joins the holder's current text with the passed string and stores the result back,
 * returning Unit; callers read the accumulated text from the same holder.
 */
package app.dalvezo;

import kotlin.Unit;
import app.functional.UnaryFunction;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;

public final class ChunkAppender extends Lambda implements UnaryFunction {
	/*
	 * Holder whose text is extended by every call.
	 */
	public final Ref.ObjectRef<String> buffer;

	@Override
	public final Object apply(Object obj) {
		String str = (String) obj;
		Ref.ObjectRef<String> holder = this.buffer;
		StringBuilder sb = new StringBuilder();
		sb.append((String) holder.element);
		sb.append(str);
		holder.element = sb.toString();
		return Unit.INSTANCE;
	}

	public ChunkAppender(Ref.ObjectRef<String> holder) {
		// Arity 1 tells the Kotlin Lambda base that the function takes one argument.
		super(1);
		this.buffer = holder;
	}

}
