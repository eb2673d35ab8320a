/*
 * Extras that start as a copy of another set's map and answer get by direct map lookup, returning
 * null for an absent key.
 */
package app.viewmodel.extras;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MutableCreationExtras extends CreationExtras {
   public MutableCreationExtras(CreationExtras initialExtras) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
      // putAll copies the entries at construction, so later changes to the source map are not seen
      // here.
      this.map.putAll(initialExtras.map);
   }

   @Override
   public final <T> T get(Key<T> key) {
      return (T)this.map.get(key);
   }

   // default-argument constructor: always starts from the empty extras
   public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
      this((CreationExtras)EmptyCreationExtras.INSTANCE);
   }

   public MutableCreationExtras() {
      this((CreationExtras)null, 1, (DefaultConstructorMarker)null);
   }
}
