/*
 * Loads charge items from a JSON asset off the main thread and publishes them as Resource states
 * for the charge home screen, where ChargeRAdapter shows them.
 */
package home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.Resource
import common.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.readJsonArray
import java.io.Serializable

data class ChargeModel(val title: String, val preview: Int) : Serializable

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val charges = MutableLiveData<Resource<List<ChargeModel>>>()

    fun getCharges(): LiveData<Resource<List<ChargeModel>>> = charges

    fun fetchCharges(source: String) {
        // Set synchronously, so observers see LOADING at once; setValue must run on the main
        // thread.
        charges.value = Resource(Status.LOADING)
        viewModelScope.launch(Dispatchers.IO) {
            // postValue hands the result back to the main thread, and any exception from reading
            // or parsing becomes an ERROR that carries its toString.
            charges.postValue(runCatching { read(source) }.fold(
                { Resource(Status.SUCCESS, it) }, { Resource(Status.ERROR, message = it.toString()) }))
        }
    }

    private fun read(source: String): List<ChargeModel> {
        val app = getApplication<Application>()
        val json = app.readJsonArray(source)
        return List(json.length()) {
            val item = json.getJSONObject(it)
            // getIdentifier maps the preview name to a drawable id and returns 0 when no drawable
            // has that name.
            ChargeModel(item.getString("title"), app.resources.getIdentifier(item.getString("preview"), "drawable", app.packageName))
        }
    }
}

class ChargeRAdapter(onClick: (ChargeModel) -> Unit) : utils.RowAdapter<ChargeModel>(onClick) {
    override fun bind(holder: Holder, item: ChargeModel) {
        holder.image.setImageResource(item.preview)
        holder.title.text = item.title
    }
}
