package com.ralsarex.syjs.client

/**
 * Server addresses and fixed keys.
 *
 * The app talks to one server, by default the stand-in on this machine at
 * http://127.0.0.1:18080/. The Java system property `syjs.server` points it elsewhere (for
 * example a test server on another port); `syjs.server.test` is the server configTest() switches
 * to, and falls back to the same one. The values are read when this file is first touched, and
 * RetrofitClient reads URL_BASE once, when it is first used.
 */
private const val DEFAULT_SERVER = "http://127.0.0.1:18080/"

/** Server root with a trailing slash, from [property] or the default. */
private fun serverRoot(property: String): String {
    // A blank or whitespace-only property counts as unset, so the next source is tried.
    val configured = System.getProperty(property)?.trim().orEmpty()
    // For "syjs.server" this second lookup reads the same property and so ends at the default; for
    // "syjs.server.test" it falls back to the main server.
    val root = configured.ifEmpty { System.getProperty("syjs.server")?.trim().orEmpty() }
        .ifEmpty { DEFAULT_SERVER }
    // A root without the trailing slash gets one, so the relative Api paths are appended to it
    // rather than replacing its last segment.
    return if (root.endsWith("/")) root else "$root/"
}

/**
 * API gateway base. It ends with "/" because every Api path is relative
 * ("syjs-sc-gateway/client/…").
 */
var URL_BASE: String = serverRoot("syjs.server")

/** H5 pages, without a trailing slash: callers append paths that start with "/". */
var URL_H5: String = URL_BASE + "h5"

/** Prefix for the icon paths the server returns (pay types). */
var OSS_URL: String = URL_BASE + "oss/"

/** Referer that WeChat H5 pay checks; it must be the H5 site. */
val weChatRef: String
    get() = URL_H5

/** WeChat open-platform app id (placeholder). */
const val WX_APPID = "wx0000000000000000"

/** The tenant every request is made for. */
const val tenantId = "63bac194319908752089a59abeefa002"

fun getTenantId(): String = tenantId

/**
 * Switches to the test environment. Must run before RetrofitClient is first used, which reads
 * URL_BASE only once.
 */
fun configTest() {
    URL_BASE = serverRoot("syjs.server.test")
    // URL_H5 and OSS_URL are derived from URL_BASE, so they are rebuilt after it; otherwise they
    // would stay on the previous server.
    URL_H5 = URL_BASE + "h5"
    OSS_URL = URL_BASE + "oss/"
}
