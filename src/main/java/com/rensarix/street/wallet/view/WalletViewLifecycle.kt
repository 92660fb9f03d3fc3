package com.rensarix.street.wallet.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// Lifecycle that only reports the view's state; observers are not tracked.
internal class WalletViewLifecycle(private val walletView: WalletView):Lifecycle(){
    override fun addObserver(observer: LifecycleObserver) {

    }

    override fun removeObserver(observer: LifecycleObserver) {

    }

    override fun getCurrentState(): State = walletView.lifeStage
}
