package app.viewmodel.extras;

import androidx.lifecycle.ViewModel;

import app.functional.l_2;

public final class ViewModelInitializer<T extends ViewModel> {
   public final Class<T> clazz;
   public final l_2<CreationExtras, T> initializer;

   public ViewModelInitializer(Class<T> clazz, l_2<? super CreationExtras, ? extends T> initializer) {
      this.clazz = clazz;
      // The double cast only drops the wildcards. The function still takes CreationExtras and
      // yields a T.
      this.initializer = (l_2<CreationExtras, T>)(l_2)initializer;
   }
}
