package app.viewmodel.extras;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
   public final ViewModelInitializer<?>[] initializers;

   @Override
   public final <T extends ViewModel> T create(Class<T> modelClass) {
      // lifecycle 2.3.1 passes no creation extras, so the initializers get the empty ones.
      CreationExtras extras = CreationExtras.EmptyCreationExtras.INSTANCE;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extras, "extras");
      ViewModelInitializer<?>[] initializers = this.initializers;
      ViewModel viewModel = null;

      // the last initializer registered for the class wins
      for(ViewModelInitializer entry : initializers) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(entry.clazz, modelClass)) {
            // Every matching initializer runs, not just the last one, so the side effects of
            // earlier matches still happen.
            Object created = entry.initializer.invoke(extras);
            if (created instanceof ViewModel) {
               viewModel = (ViewModel)created;
            } else {
               // A later match that returns a non-ViewModel discards an earlier good result.
               viewModel = null;
            }
         }
      }

      // When no entry matches, or the last match yields null or a non-ViewModel, the call ends in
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
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initializers, "initializers");
      // Keeps the caller's array itself, so later changes to that array alter what create finds.
      this.initializers = initializers;
   }
}
