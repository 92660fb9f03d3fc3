/*
 * Loads the recommended store classes from HomeModel on each call and posts them to
 * recommendClasses.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreRecommendClassBean
import kotlinx.coroutines.launch

class StoreRecommendViewModel : ViewModel() {
    val recommendClasses = MutableLiveData<List<StoreRecommendClassBean>>()

    fun loadRecommendClasses() {
        viewModelScope.launch {
            val result = HomeModel.getStoreRecommendClass()
            // A null response or missing dataList posts null to observers.
            recommendClasses.value = result?.dataList?.toMutableList()
        }
    }

}
