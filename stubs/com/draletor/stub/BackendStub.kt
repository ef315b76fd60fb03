// Stand-in for the image-generation backend behind SorbeServiceApi (POST /draletor/generate), a server
// that can't be had here: a small HTTP server on this machine. It answers four images, each the
// request's mainImgUrl with the prompt as description, flagged false, and paymentMetaData carrying
// the request's transaction sod when one was sent (none otherwise).
// Use: val backend = BackendStub.start() (a free local port); System.setProperty("draletor.baseUrl",
// backend.baseUrl) points the app at it (RetrofitModule.provideBaseUrl); backend.stop() ends it.
package com.draletor.stub

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class BackendStub private constructor(private val server: HttpServer) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() = server.stop(0)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): BackendStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.createContext("/draletor/generate") { exchange ->
                if (exchange.requestMethod != "POST") {
                    exchange.sendResponseHeaders(405, -1)
                    exchange.close()
                    return@createContext
                }
                val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
                val image = mapOf("url" to request["mainImgUrl"].asString, "description" to request["prompt"].asString)
                val sod = request["transaction"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("sod")?.asString
                val answer = mapOf(
                    "images" to List(4) { image },
                    "paymentMetaData" to sod?.let { mapOf("sod" to it) },
                    "flagged" to false
                )
                val bytes = Gson().toJson(answer).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            return BackendStub(server)
        }
    }
}
