/*
 * RxJava Consumer that unwraps CommonResp, passing a successful result to the subclass's onSuccess
 * and turning any other state into an exception.
 */
package com.rensarix.lib_net.error;

import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.exception.ClientException;

import io.reactivex.functions.Consumer;

/**
 * 接口返回的统一处理：state 为 "0" 时把 result 交给 onSuccess，
 * 其余状态抛出 ClientException，由订阅时传入的 ErrorConsumer 处理。
 */
public abstract class BaseCallback<T> implements Consumer<CommonResp<? extends T>> {

    @Override
    public void accept(CommonResp<? extends T> resp) throws Exception {
        if (resp.isSuccess()) {
            onSuccess(resp.getResult());
        } else {
            // An exception thrown from an onNext consumer makes RxJava dispose the subscription
            // and deliver the exception to the error consumer.
            throw new ClientException(resp);
        }
    }

    public abstract void onSuccess(T t);
}
