package unnamed

import java.io.IOException
import java.net.Proxy
import java.net.SocketAddress
import java.net.URI

/** The shared OkHttp client's proxy selector: every request connects directly, whatever the system proxy. */
class ProxySelector : java.net.ProxySelector() {

    override fun select(uri: URI?): List<Proxy> = listOf(Proxy.NO_PROXY)

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
    }
}
