package com.rensarix.street.wallet.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.x;
import retrofit2.b_2;

/**
 * Responses come back as a raw ResponseBody, and callers decode the payload themselves.
 */
public interface WalletService {
    @e
    @o
    b_2<ResponseBody> fetch(@x String url, @d Map<String, String> fields);
}
