package app.dalvezo;

import text.Strings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Appends each received piece of text to the shared holder.
public final class TextAccumulatorD extends Lambda implements Function1 {
   /**
    * Holder whose element field accumulates the text.
    */
   public final Ref.ObjectRef<String> target;

   @Override
   public final Object invoke(Object value) {
      String text = (String) value;
      Intrinsics.checkNotNullParameter(text, "it");
      // Concatenates rather than replaces, so the holder grows with each call.
      this.target.element = Strings.appendStrings(new StringBuilder(), this.target.element, text);
      return Unit.INSTANCE;
   }

   public TextAccumulatorD(Ref.ObjectRef<String> target) {
      super(1);
      this.target = target;
   }
}
