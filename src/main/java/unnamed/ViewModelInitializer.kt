package unnamed

import androidx.navigation.fragment.b

/**
 * Pairs a view model class with the function that creates it.
 */
class ViewModelInitializer<T : BaseViewModel>(
  val modelClass: Class<T>,
  initializer: b.d,
) {

  /**
   * The unchecked cast relies on the initializer returning instances of modelClass's type.
   */
  @Suppress("UNCHECKED_CAST")
  val initializer: (CreationExtras) -> T = initializer as (CreationExtras) -> T

}
