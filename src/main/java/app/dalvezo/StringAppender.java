/*
 * A one-argument Kotlin Lambda that joins each string it receives onto text held in a shared
 * Ref.ObjectRef. The caller reads the accumulated result from that same holder.
 */
package app.dalvezo;

import kotlin.Unit;
import app.functional.UnaryFunction;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import util.StringHelper;

// Appends each received string to the shared buffer
public final class StringAppender extends Lambda implements UnaryFunction {
    public final Ref.ObjectRef<String> buffer;

    public StringAppender(Ref.ObjectRef<String> holder) {
        super(1);
        this.buffer = holder;
    }
    @Override
    public final Object apply(Object param) {
        // A non-String argument throws ClassCastException. StringHelper.appendTo builds the new
        // text in a fresh builder, and that text replaces buffer.element.
        String s = (String) param;
        StringBuilder sb = new StringBuilder();
        String a2 = StringHelper.appendTo(sb, this.buffer.element, s);
        this.buffer.element = a2;
        return Unit.INSTANCE;
    }
}
