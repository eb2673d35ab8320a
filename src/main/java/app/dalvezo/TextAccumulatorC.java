package app.dalvezo;

import util.Strings;

// Appends each received piece of text to the shared holder.
public final class TextAccumulatorC extends s5.j_2 implements r5.l_2 {
   /**
    * Holder whose d field accumulates the text.
    */
   public final s5.p_2<String> target;

   @Override
   public final Object m(Object value) {
      String text = (String) value;
      u.d.o(text, "it");
      // Concatenates rather than replaces, so the holder grows with each call.
      this.target.d = Strings.appendStrings(new StringBuilder(), this.target.d, text);
      return i5.i_2.a;
   }

   public TextAccumulatorC(s5.p_2<String> target) {
      super(1);
      this.target = target;
   }
}
