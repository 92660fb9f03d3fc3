package com.rensarix.street.wallet.network

object EnvConfig {

    private var env = ""

    fun getEnv(): String {
        return env
    }

    /**
     * Unlisted values, including "hjcys", fall back to the main host.
     */
    fun getBaseUrl(): String {
        return when (env) {
            "test" -> {
                "https://test.service.example"
            }
            "pre" -> {
                "https://pre.service.example"
            }
            else -> {
                "https://main.service.example"
            }
        }
    }


}
