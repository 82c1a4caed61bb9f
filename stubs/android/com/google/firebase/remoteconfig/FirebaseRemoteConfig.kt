// Stand-in for Firebase Remote Config (not served). The config server is a data file: a fetch reads the JSON object
// in the file that the system property "firebase.remoteconfig.values" names (stubs/server/remote-config.json, set by
// the pom for the tests and the start command) and activates its values; an object value reads as its JSON text, as
// a JSON parameter does. A key the activated values lack reads as the default the app sets. With no file the fetch
// activates nothing, as when the server can't be reached.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseRemoteConfig private constructor() {

    private var defaults: Map<String, Any> = emptyMap()
    private var activated: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty(VALUES_FILE)?.let(::File)?.takeIf { it.isFile } ?: return Tasks.forResult(false)
        val values = JsonParser().parse(file.readText()) as JsonObject
        activated = values.entrySet().associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key]?.toString() ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        /** The system property naming the config server's data file. */
        const val VALUES_FILE = "firebase.remoteconfig.values"

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L
        var fetchTimeoutInSeconds = 60L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
