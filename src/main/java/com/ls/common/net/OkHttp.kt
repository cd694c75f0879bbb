/*
 * Supplies one shared OkHttpClient.Builder, created on first access under a lock, with 15-second
 * connect, read and write timeouts, retry on connection failure, public-key pins for a fixed list
 * of host patterns and, in the prod flavor only, a proxy selector forcing direct connections. The
 * same mutable builder is returned on every access, so settings a caller adds to it, such as the
 * cookie jar set in RxHttpManager.init, remain for later build() calls.
 */
package com.ls.common.net

import com.ls.common.Constant
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object OkHttp {

    /** 连接超时时间 单位s  */
    private const val CONNECT_TIMEOUT = 15L

    /** 读取超时时间 单位s  */
    private const val READ_TIMEOUT = 15L

    /** 写入超时时间 单位s  */
    private const val WRITE_TIMEOUT = 15L

    /** 共享的OkHttpClient构建器  */
    val builder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)

            // Only the prod flavor overrides proxy selection; other flavors keep the platform
            // default selector, so a device proxy still applies there.
            if (Constant.FLAVOR == "prod") {
                proxySelector(object : ProxySelector() {
                    // Returning NO_PROXY for every URI makes requests connect directly even when
                    // the device has a proxy configured.
                    override fun select(uri: URI?): List<Proxy> {
                        //设置Java中的代理方式
                        return Collections.singletonList(Proxy.NO_PROXY)
                    }

                    override fun connectFailed(
                        uri: URI?,
                        sa: SocketAddress?,
                        ioe: IOException?
                    ) {
                    }
                })
            }
            /**证书设置*/
            val builder = CertificatePinner.Builder()
            // Each host pattern gets one SHA-256 public-key pin, and three distinct pins are
            // shared across the groups. A TLS connection to a matching host fails with
            // SSLPeerUnverifiedException unless some certificate in its chain has that key hash. A
            // leading "*." matches exactly one subdomain label, so bare domains, deeper subdomains
            // and unlisted hosts are not pinned.
            builder.add("*.alpha.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.bravo.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.charlie-cn.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.charlie.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.delta.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.echo.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.foxtrot.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.golf.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.hotel.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.india.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.juliet-cn.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.juliet.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("*.kilo.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                .add("*.lima.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                .add("*.mike-cn.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                .add("*.mike-net.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                .add("*.november.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("*.oscar.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
            certificatePinner(builder.build())
        }
    }
}
