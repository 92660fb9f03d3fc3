package com.quaravel.libs.common.rx

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.rensarix.lib_widget.dialog.LoadingDialog
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Rx 请求的线程切换与生命周期绑定：在 io 线程请求、主线程回调，页面销毁时结束；可选显示等待对话框
 */
object LifecycleTransformer {

    /** Called by ErrorConsumer for every error; closes the loading dialog while one is shown. */
    @JvmStatic
    var errorListener: ErrorListener? = null

    interface ErrorListener {
        fun onError()
    }

    /**
     * @param context a LifecycleOwner context ends the stream on ON_DESTROY
     * @param showLoading shows the loading dialog from subscribe until the stream ends
     */
    @JvmStatic
    @JvmOverloads
    fun <T> bind(context: Context, showLoading: Boolean = true): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            var observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            if (context is LifecycleOwner) observable = observable.takeUntil(destroyed(context))
            if (showLoading) {
                observable = observable
                    .doOnSubscribe {
                        errorListener = object : ErrorListener {
                            override fun onError() = LoadingDialog.close()
                        }
                        LoadingDialog.show(context)
                    }
                    .doFinally { LoadingDialog.close() }
            }
            observable
        }

    @JvmStatic
    fun <T> bindTo(context: Context): ObservableTransformer<T, T> = bind(context)

    @JvmStatic
    fun <T> bindLifecycle(context: Context, showLoading: Boolean): ObservableTransformer<T, T> = bind(context, showLoading)

    /** Schedulers and lifecycle only, no loading dialog. */
    @JvmStatic
    fun <T> create(owner: LifecycleOwner): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed(owner))
    }

    /** Emits once when the owner reaches ON_DESTROY (at once if it already has). */
    private fun destroyed(owner: LifecycleOwner): Observable<Lifecycle.Event> = Observable.create<Lifecycle.Event> { emitter ->
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event)
        }
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            emitter.onNext(Lifecycle.Event.ON_DESTROY)
        } else {
            owner.lifecycle.addObserver(observer)
            emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
}
