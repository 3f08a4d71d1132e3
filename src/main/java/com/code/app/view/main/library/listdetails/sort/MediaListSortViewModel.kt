/*
 * Publishes the media list of a details display model through reset and saves a reordered media
 * list to preferences as comma-joined ids.
 */
package com.code.app.view.main.library.listdetails.sort

import android.content.SharedPreferences
import app.view.base.BaseListViewModel
import app.factory.library.listdetails.DetailsDisplayModel
import com.code.domain.app.model.MediaData
import javax.inject.Inject

class MediaListSortViewModel
@Inject constructor(private val preferences: SharedPreferences) : BaseListViewModel<List<MediaData>>() {

    var listModel: DetailsDisplayModel? = null
        set(value) {
            field = value
            // Assigning a model runs fetch at once. Setting it to null posts nothing, so the last
            // list stays.
            fetch()
        }

    override fun fetch() {
        listModel?.let { model -> reset.postValue(model.dataList) }
    }

    override fun reload() {
        fetch()
    }

    fun saveFavoriteOrders(mediaList: ArrayList<MediaData>) {
        // For ids 3, 7 and 1, the stored value is 3,7,1.
        val idsList = mediaList.joinToString(",") {
            it.id.toString()
        }
        preferences.edit()
            .putString("favorite_list_orders", idsList)
            .apply()
    }
}
