/*
 * Reads ad unit IDs and show frequencies from Firebase Remote Config through RemoteConfigHelper,
 * and lazily reads one property from a bundled resource. The defaults map covers every key the
 * AdConfig getters use, but it only takes effect once it is passed to fetchConfig. Each getter is
 * computed on every access, so it returns whatever values are active at that moment.
 */
package app.config

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import java.util.Properties

object AdConfig {
    val defaults: Map<String, Any> = mapOf(
        "open_ad_id" to "ca-app-pub-3940256099942544/9257395921",
        "inters_max_id" to "ca-app-pub-3940256099942544/1033173712",
        "inters_medium_id" to "ca-app-pub-3940256099942544/1033173712",
        "inters_default_id" to "ca-app-pub-3940256099942544/1033173712",
        "inters_freq" to 2L,
        "rate_freq" to 3L,
    )

    fun getOpenAdDefaultId() = RemoteConfigHelper.string("open_ad_id")
    val interstitialMaxId get() = RemoteConfigHelper.string("inters_max_id")
    val interstitialMediumId get() = RemoteConfigHelper.string("inters_medium_id")
    val interstitialDefaultId get() = RemoteConfigHelper.string("inters_default_id")
    /**
     * Remote Config keeps numbers as longs, so the default 2L converts to 2 here.
     */
    val interstitialFreq: Int? get() = RemoteConfigHelper.long("inters_freq").toInt()
    val rateFreq get() = RemoteConfigHelper.long("rate_freq").toInt()
}

object RemoteConfigHelper {
    fun fetchConfig(context: Context, defaults: Map<String, Any>) {
        Firebase.remoteConfig.setDefaultsAsync(defaults)
        // fetchAndActivate is not awaited, so reads made right after this call may still return
        // the defaults.
        Firebase.remoteConfig.fetchAndActivate()
    }

    fun string(key: String) = Firebase.remoteConfig.getString(key)
    fun long(key: String) = Firebase.remoteConfig.getLong(key)
}

object KeyProvider {
    val key: String by lazy {
        Properties().apply { KeyProvider::class.java.getResourceAsStream("/app.properties")?.use(::load) }
            .getProperty("privacy_policy", "")
    }
}
