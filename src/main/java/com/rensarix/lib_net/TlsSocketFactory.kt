/*
 * Wraps the socket factory of the given SSLContext. Each overridden createSocket delegates to it
 * and then passes the new socket through enableTls, which adds TLSv1.1 and TLSv1.2 to the
 * protocols of SSL sockets. Cipher-suite queries go straight to the delegate.
 */
package com.rensarix.lib_net

import java.net.InetAddress
import java.net.Socket
import java.util.Arrays
import java.util.Collections
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory(context: SSLContext) : SSLSocketFactory() {

    private val delegate: SSLSocketFactory = context.socketFactory

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return enableTls(delegate.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return enableTls(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort))
    }

    private fun enableTls(socket: Socket): Socket {
        // A socket that isn't an SSLSocket is returned untouched.
        if (socket != null && socket is SSLSocket) {
            val currentProtocols = socket.enabledProtocols

            val enabledProtocols = mutableListOf<String>()
            // The socket's current protocols come first and both TLS versions are appended. For
            // example, [TLSv1] becomes [TLSv1, TLSv1.1, TLSv1.2]. The list isn't deduplicated, so
            // a version that is already enabled appears twice.
            if (currentProtocols != null && currentProtocols.isNotEmpty()) {
                enabledProtocols.addAll(Arrays.asList(*Arrays.copyOf(currentProtocols, currentProtocols.size)))
            }

            Collections.addAll<String>(enabledProtocols, "TLSv1.1", "TLSv1.2")
            // setEnabledProtocols rejects names the socket doesn't support, so this throws on a
            // platform that lacks either version.
            socket.enabledProtocols = enabledProtocols.toTypedArray()
        }
        return socket
    }
}
