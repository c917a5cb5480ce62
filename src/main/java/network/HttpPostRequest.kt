package network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * One form-encoded request, sent once: by send() or by the first read of its result. With no
 * connection or an I/O error it stays not connected, without throwing.
 */
class HttpPostRequest(
    private val url: String,
    private val method: String,
    private val names: Array<out String?>,
    private val values: Array<out String?>
) {
    private var sent = false
    private var code = -1

    var responseText: String? = null
        get() {
            send()
            return field
        }
        private set

    val isConnected get() = send()

    val hasResponse get() = responseText != null

    fun isSuccess() = send() && code in 200..299

    /** Sends the request on the first call; true when the server answered. */
    fun send(): Boolean {
        if (!sent) {
            sent = true
            try {
                val body = names.indices.joinToString("&") {
                    URLEncoder.encode(names[it], "UTF-8") + "=" + URLEncoder.encode(values[it] ?: "", "UTF-8")
                }
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(body.toByteArray()) }
                code = connection.responseCode
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                responseText = stream?.bufferedReader()?.use { it.readText() }
            } catch (_: IOException) {
            }
        }
        return code != -1
    }
}
