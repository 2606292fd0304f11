/*
 * Exposes two network fetches as LiveData streams whose work runs on the IO dispatcher. Each
 * stream first emits a loading state, then either the API result as success or, if any exception
 * is thrown, an error with a fixed message and no data. The API is reached through the helper
 * chain held by the repository field.
 */
package shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core3.Resource
import app.helper.ApiHelperHolder
import kotlinx.coroutines.Dispatchers

class SharedViewModel(
    mainRepository: ApiHelperHolder
) : ViewModel()
{

    /**
     * Public and mutable, and read inside each liveData block when it runs, so a replacement
     * affects fetches that have not started yet.
     */
    @JvmField
    var repository: ApiHelperHolder = mainRepository

    fun getAllTemplates(catId: String) = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = repository.apiHelper.apiService.getAllTemplates(catId)))

        } catch (exception: Exception) {
            emit(Resource.error(data = null, message = "You need proper internet connection for themes to load successfully!"))
        }
    }

    fun getAllEditThumbnails(catId: String) = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = repository.apiHelper.apiService.getAllEditThumbnails(catId)))

        } catch (exception: Exception) {
            emit(Resource.error(data = null, message = "You need proper internet connection for themes to load succesfully!"))
        }
    }

}
