package ads

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the ad network's interstitial and rewarded ads, which are not rebuilt here: an ad
 * loads after a short wait on the main looper and, when shown, grants its reward and closes at once.
 */
class StandInAd {
    var isLoaded = false
        private set
    private var loading = false

    fun load() {
        if (isLoaded || loading) return
        loading = true
        Handler(Looper.getMainLooper()).postDelayed({
            loading = false
            isLoaded = true
        }, 1000L)
    }

    fun show(onRewarded: () -> Unit, onClosed: () -> Unit) {
        if (!isLoaded) return
        isLoaded = false
        onRewarded()
        onClosed()
    }
}
