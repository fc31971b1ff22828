/*
 * Each call returns the view model store of the owner held in the lazy holder.
 */
package unnamed

class OwnerViewModelStoreLazy(val owner: Lazy2<ViewModelStoreOwner>) : LambdaBase(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
