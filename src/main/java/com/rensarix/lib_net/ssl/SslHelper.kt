/*
 * Builds a TLS setup for HTTPS clients. The SSLContext's trust manager accepts servers trusted by
 * the system store or by caller-supplied certificates, and its key managers come from an optional
 * BKS client keystore. createSslConfig drives the helpers and returns the socket factory together
 * with that same trust manager in an SslConfig. The builder helpers log and return null on
 * failure, so a bad certificate or keystore narrows the setup instead of stopping it.
 */
package com.rensarix.lib_net.ssl

import com.rensarix.lib_net.TlsSocketFactory
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslHelper {

    /**
     * Checked failures from SSLContext setup become AssertionError. Errors inside the two builder
     * helpers never reach here, because those helpers catch them and return null.
     */
    @JvmStatic
    fun createSslConfig(certificates: Array<InputStream>, bksFile: InputStream?, password: String?): SslConfig {
        val config = SslConfig()
        try {
            val trustManagers = buildTrustManagers(certificates)
            val keyManagers = buildKeyManagers(bksFile, password)
            val sslContext = SSLContext.getInstance("TLS")
            // Without own certificates only the system trust store is used
            val composedTrustManager =
                if (trustManagers != null) CompositeTrustManager(SslHelper.findX509TrustManager(trustManagers!!))
                else CompositeTrustManager(null)
            // The composite is the only trust manager given to the context; when the BKS stream or
            // password is missing, keyManagers is null and no client key from a BKS store is
            // supplied.
            sslContext.init(keyManagers, arrayOf(composedTrustManager), null)
            config.socketFactory = TlsSocketFactory(sslContext)
            config.trustManager = composedTrustManager
            return config
        } catch (exception: NoSuchAlgorithmException) {
            throw AssertionError(exception)
        } catch (exception: KeyManagementException) {
            throw AssertionError(exception)
        } catch (exception: KeyStoreException) {
            throw AssertionError(exception)
        }
    }

    private fun buildTrustManagers(certificates: Array<InputStream>): Array<TrustManager>? {
        // No certificates means null, which createSslConfig turns into a composite with no
        // fallback.
        if (certificates.size == 0) return null
        try {
            val factory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // load(null) creates an empty store; certificates are then added under the aliases
            // "0", "1" and so on, in array order.
            keyStore.load(null)
            var index = 0
            for (certificateStream in certificates) {
                keyStore.setCertificateEntry(index++.toString(), factory.generateCertificate(certificateStream))
                try {
                    certificateStream.close()
                } catch (ignore: IOException) {
                } finally {
                    certificateStream.close()
                }
            }
            // The factory built from this store trusts exactly the loaded certificates. If any
            // certificate fails to parse, the whole result is null rather than a partial set.
            val managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            managerFactory.init(keyStore)
            return managerFactory.trustManagers
        } catch (e: java.security.NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: java.security.cert.CertificateException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun buildKeyManagers(inputStream: InputStream?, password: String?): Array<KeyManager>? {
        // Both a stream and a password are required; the same password opens the BKS store and its
        // keys.
        if (inputStream == null || password == null) return null
        try {
            val clientKeyStore = KeyStore.getInstance("BKS")
            clientKeyStore.load(inputStream, password.toCharArray())
            val clientKeyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            clientKeyManagerFactory.init(clientKeyStore, password.toCharArray())
            return clientKeyManagerFactory.keyManagers
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: java.security.NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: java.security.cert.CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
        for (trustManager in trustManagers) {
            if (trustManager is X509TrustManager) return trustManager
        }
        return null
    }

    // Checks the system trust store first, then the given certificates
    private class CompositeTrustManager(private val fallbackTrust: X509TrustManager?) : X509TrustManager {

        /**
         * Platform default trust manager, from a factory initialised with a null KeyStore, which
         * makes it use the system's trusted certificates.
         */
        private val primaryTrust: X509TrustManager?

        init {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            primaryTrust = SslHelper.findX509TrustManager(factory.trustManagers)
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // Don't verify clients
        }

        /**
         * A chain the system rejects gets a second check against the supplied certificates, e.g. a
         * self-signed server certificate passed to createSslConfig. Without a fallback, the
         * system's CertificateException is rethrown; with one, the fallback's own rejection
         * propagates.
         */
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            try {
                primaryTrust!!.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
                (fallbackTrust ?: throw e).checkServerTrusted(chain, authType)
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return emptyArray()
        }
    }

    class SslConfig() {

        @JvmField
        var socketFactory: SSLSocketFactory? = null

        @JvmField
        var trustManager: X509TrustManager? = null
    }
}
