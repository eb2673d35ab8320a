/*
 * Base for key-to-value extras held in a raw LinkedHashMap; EmptyCreationExtras is a shared
 * instance whose get returns null for every key without reading the map.
 */
package app.viewmodel.extras;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
   public final LinkedHashMap map = new LinkedHashMap();

   public abstract <T> T get(Key<T> key);

   public interface Key<T> {
   }

   public static final class EmptyCreationExtras extends CreationExtras {
      public static final EmptyCreationExtras INSTANCE = new EmptyCreationExtras();

      @Override
      public final <T> T get(Key<T> key) {
         return null;
      }
   }
}
