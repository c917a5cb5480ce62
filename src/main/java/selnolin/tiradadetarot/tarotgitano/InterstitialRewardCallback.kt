package selnolin.tiradadetarot.tarotgitano

/** What an interstitial ad reports back: its reward, its closing, or that it could not be shown. */
interface InterstitialRewardCallback {
    fun onRewarded()
    fun onDismissed()
    fun onFailed()
}
