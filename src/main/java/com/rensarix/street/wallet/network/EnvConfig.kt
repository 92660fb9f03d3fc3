package com.rensarix.street.wallet.network

object EnvConfig {

    private var env = ""

    fun getEnv(): String {
        return env
    }

    /**
     * Unlisted values, including "hjcys", fall back to the main host, or to the street.server
     * setting that lib_net.ApiClient follows.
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
                System.getProperty("street.server") ?: "https://main.service.example"
            }
        }
    }


}
