package app.dalvezo;

import base.Unit;
import app.functional.UnaryFunction;
import lambda.Holder;
import lambda.LambdaBase;
import util.StringHelper;

// Appends each received string to the shared buffer
public final class StringAppender extends LambdaBase implements UnaryFunction {
    /**
     * Holder shared with the caller; each call replaces its value.
     */
    public final Holder<String> buffer;

    public StringAppender(Holder<String> holder) {
        super(1);
        this.buffer = holder;
    }
    @Override
    public final Object apply(Object param) {
        String s = (String) param;
        StringBuilder sb = new StringBuilder();
        // The combined string is written back, so the holder accumulates text across calls.
        String a2 = StringHelper.appendTo(sb, this.buffer.value, s);
        this.buffer.value = a2;
        return Unit.INSTANCE;
    }
}
