/*
 * Base for handlers that are invoked with a Throwable cause.
 */
package coroutines;

import kotlin.Unit;
import app.functional.UnaryFunction;

public abstract class CancelHandler implements UnaryFunction<Throwable, Unit> {
    public abstract void invoke(Throwable cause);
}
