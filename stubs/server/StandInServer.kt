package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the app's server (getApps.php and wallpaperLog.php under /wicca/), which can't be
 * had here. It answers HTTPS on this machine with the certificate of stubs/standin.p12; the JVM's
 * jdk.net.hosts.file (stubs/hosts) points the code's host names here, and that same file is its
 * trust store. getApps.php answers the app list of its own catalogue for the posted lang, English
 * when it has none; wallpaperLog.php counts each posted id and answers the count.
 */
class StandInServer(private val catalogue: Map<String, String> = CATALOGUE, port: Int = 443) {

    val logCounts = HashMap<String, Int>()
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keys.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keys, password) }.keyManagers
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        server.createContext("/wicca/getApps.php") { answer(it, catalogue[form(it)["lang"]] ?: catalogue.getValue("en")) }
        server.createContext("/wicca/wallpaperLog.php") { exchange ->
            val id = form(exchange)["id"] ?: ""
            val count = synchronized(logCounts) { logCounts.merge(id, 1, Int::plus)!! }
            answer(exchange, count.toString())
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun form(exchange: HttpExchange) = exchange.requestBody.bufferedReader().readText().split("&")
        .map { it.split("=", limit = 2) }.filter { it.size == 2 }
        .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") }

    private fun answer(exchange: HttpExchange, text: String) {
        val body = text.toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        private fun app(title: String, image: String, appId: String) =
            """{"title":"$title","image":"$image","BitlyLink":"https://apps.example/$image","appId":"$appId"}"""

        /** Its own list, unlike the app's built-in one; this app's own entry is there to be left out. */
        val CATALOGUE = mapOf(
            "en" to listOf(
                app("Moon Oracle", "lunar", "moon.oracle.cards"), app("Crystal Guide", "gemas", "crystal.guide.stones"),
                app("Gypsy Tarot", "tarotgitano", "selnolin.tiradadetarot.tarotgitano"),
                app("Dream Journal", "suenos", "dream.journal.notes")
            ).joinToString(",", "[", "]"),
            "es" to listOf(
                app("Oráculo Lunar", "lunar", "moon.oracle.cards"), app("Guía de Cristales", "gemas", "crystal.guide.stones"),
                app("Diario de Sueños", "suenos", "dream.journal.notes")
            ).joinToString(",", "[", "]")
        )
    }
}
