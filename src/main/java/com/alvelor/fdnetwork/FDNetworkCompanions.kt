package com.alvelor.fdnetwork

/**
 * Where the backend lives and the device token sent with every call. The URLs come from the Java
 * system properties finedine.baseUrl / finedine.panelUrl (finedine.stagingBaseUrl /
 * finedine.stagingPanelUrl in staging mode), else http://127.0.0.1:8090/ and :8091/. Both end in "/".
 */
object FDNetworkCompanions {

    var isStagingMode = false
        private set

    var baseUrl: String = setting("baseUrl", "http://127.0.0.1:8090/")

    var panelUrl: String = setting("panelUrl", "http://127.0.0.1:8091/")

    private val productionBaseUrl = baseUrl
    private val productionPanelUrl = panelUrl

    /** The raw token of the logged-in device; empty before login. */
    var authenticationToken: String? = ""

    /** Switches baseUrl and panelUrl between the production and the staging backend. */
    fun setStagingActive(active: Boolean) {
        isStagingMode = active
        baseUrl = if (active) setting("stagingBaseUrl", productionBaseUrl) else productionBaseUrl
        panelUrl = if (active) setting("stagingPanelUrl", productionPanelUrl) else productionPanelUrl
    }

    private fun setting(name: String, default: String): String =
        System.getProperty("finedine.$name")?.let { if (it.endsWith("/")) it else "$it/" } ?: default
}
