package app.viewmodel.extras;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;

public final class InitializerViewModelFactory implements g0_2.b_2 {
   public final ViewModelInitializer<?>[] initializers;

   @Override
   public final <T extends f0_2> T create(Class<T> modelClass, CreationExtras extras) {
      u.d.o(modelClass, "modelClass");
      u.d.o(extras, "extras");
      ViewModelInitializer<?>[] initializers = this.initializers;
      f0_2 viewModel = null;

      // the last initializer registered for the class wins
      for(ViewModelInitializer entry : initializers) {
         if (u.d.e(entry.clazz, modelClass)) {
            // Every matching initializer runs, not just the last one, so the side effects of
            // earlier matches still happen.
            Object created = entry.initializer.m(extras);
            if (created instanceof f0_2) {
               viewModel = (f0_2)created;
            } else {
               // A later match that returns a non-f0_2 discards an earlier good result.
               viewModel = null;
            }
         }
      }

      // When no entry matches, or the last match yields null or a non-f0_2, the call ends in
      // IllegalArgumentException naming the class.
      if (viewModel != null) {
         return (T)viewModel;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("No initializer set for given class ");
         message.append(modelClass.getName());
         throw new IllegalArgumentException(message.toString());
      }
   }

   public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
      u.d.o(initializers, "initializers");
      // Keeps the caller's array itself, so later changes to that array alter what create finds.
      this.initializers = initializers;
   }
}
