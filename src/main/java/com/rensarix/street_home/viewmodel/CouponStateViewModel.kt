/*
 * Exposes coupon lookups to observers: each query launches a coroutine in the view model scope,
 * calls HomeModel and posts the returned field to its LiveData.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CouponStateViewModel : ViewModel() {

    val couponState = MutableLiveData<String?>()
    val couponCode = MutableLiveData<String?>()

    fun queryCouponState(couponId: String) {
        viewModelScope.launch {
            val result = HomeModel.queryCouponState(couponId)
            // A null result posts null, clearing any previous state rather than keeping it.
            couponState.value = result?.state
        }
    }

    fun queryCouponCode(ffid: String) {
        viewModelScope.launch {
            val result = HomeModel.queryCouponCode(ffid)
            couponCode.value = result?.code
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
