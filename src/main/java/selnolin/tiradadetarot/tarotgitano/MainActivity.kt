/*
 * Reads the settings preferences and assets/data.json into companion fields at the start of
 * onCreate, then shows activity_main with its navigation host. Screens read that data through the
 * companion and call the instance for texts, preferences, Glide loads, the two StandInAd objects,
 * sharing and wallpaper setting. Handlers go the other way through nullable fields such as
 * onReady, onCardPicked and the two ad callbacks, each skipped by a safe call while unset. Because
 * the data sits in the companion, it outlives each activity instance and is reloaded by every
 * onCreate.
 */
package selnolin.tiradadetarot.tarotgitano

import ads.StandInAd
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import effects.BlurHelper
import java.io.IOException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hosts the navigation graph, holds the app's data (read from assets/data.json at start), its
 * preferences, the ads and the helpers that the screens call.
 */
class MainActivity : AppCompatActivity() {

    /** A card-back design: types 1 and 2 are free, type 3 is unlocked by an ad. */
    class CardBack(val id: String?, val name: String?, val image: String?, val type: Int)

    interface RewardAdListener {
        fun onRewardEarned()
    }

    /**
     * Each show call gets two lambdas, the first routed to a reward handler and the second to a
     * dismiss handler; the two ads keep separate loaded state.
     */
    private val interstitialAd = StandInAd()
    private val rewardedAd = StandInAd()
    /**
     * There is one holder for each ad. loadInterstitial and setRewardAdListener replace the
     * previous one, so an ad reports to whoever set it last.
     */
    private var interstitialCallback: InterstitialRewardCallback? = null
    private var rewardAdListener: RewardAdListener? = null

    /** The designs' images, preloaded once by loadReverseCards. */
    var reverseCards: List<Target<Drawable>>? = null
        private set

    /**
     * Lazy, so texts/en.json is read on the first text lookup; if that asset cannot be opened,
     * readTexts gives null and the !! throws there.
     */
    private val englishTexts by lazy { readTexts("en")!! }
    /**
     * Falls back to the whole English object when no file exists for the device language, so a
     * device set to a language without its own texts file shows English for every key.
     */
    private val localTexts by lazy { readTexts(Locale.getDefault().language) ?: englishTexts }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, which restores the screens that read these
        prefs = getSharedPreferences("settings", MODE_PRIVATE)
        // Skipped when the activity is recreated from saved state, so isIntroPending keeps
        // whatever value showIntro left in the companion.
        if (savedInstanceState == null) isIntroPending = isFirstRun()
        loadData()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            destination.label?.let { supportActionBar?.title = it }
        }
    }

    private fun loadData() {
        // Any missing key makes getJSONArray, getString or getInt throw JSONException, which is
        // not caught here, so onCreate fails on incomplete data.
        val data = JSONObject(assets.open("data.json").bufferedReader().readText())
        headerImages = appInfoList(data.getJSONArray("headers"))
        wallpaperItems = appInfoList(data.getJSONArray("wallpapers"))
        val categories = data.getJSONArray("wallpaperCategories")
        wallpaperCategories = (0 until categories.length()).map {
            categories.getJSONObject(it).run { MenuFragment.TarotCard(getString("id"), getString("image"), getString("type")) }
        }
        backgroundCategory = data.getString("backgroundCategory")
        val cards = data.getJSONArray("tarotCards")
        tarotCards = (0 until cards.length()).map {
            cards.getJSONObject(it).run { CardBack(getString("id"), getString("name"), getString("image"), getInt("type")) }
        }
        // first throws NoSuchElementException unless tarotCards holds an entry with an empty id;
        // that entry is the back that CardsAdapter and CardPicker draw with R.drawable.reverso.
        defaultCard = tarotCards.first { it.id == "" }
        selectedCard = defaultCard
        appInfos = appInfoList(data.getJSONArray("appInfos"))
        onReady?.invoke()
    }

    private fun appInfoList(array: JSONArray) = (0 until array.length()).map {
        array.getJSONObject(it).run {
            // appId uses optString, which gives an empty string when the key is absent; the other
            // three keys must be present.
            MenuFragment.AppInfo(getString("bitlyLink"), getString("image"), getString("title"), optString("appId"))
        }
    }

    private fun readTexts(language: String) = try {
        JSONObject(assets.open("texts/$language.json").bufferedReader().readText())
    } catch (_: IOException) {
        null
    }

    /** The text for [key] in the device language, or in English when that language lacks it. */
    fun getLocalizedText(key: String): String = localTexts.optString(key, englishTexts.optString(key))

    fun getPreference(key: String): String? = prefs.getString(key, null)

    fun setPreference(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * -1 is the default for an unset key. CarouselWallpaperAdapter treats any other stored value
     * as unlocked, including 0, so a stored -1 reads as never unlocked.
     */
    fun getFloatPreference(key: String) = prefs.getFloat(key, -1f)

    fun saveFloatPreference(value: Float, key: String) = prefs.edit().putFloat(key, value).apply()

    fun setRateRequested(requested: Boolean) = prefs.edit().putBoolean("rate_requested", requested).apply()

    fun loadImageInto(image: String, view: ImageView) {
        Glide.with(this).load(image).into(view)
    }

    fun loadReverseCards() {
        // Preloads once per activity instance: later calls see the list is non-null and return, so
        // cards added to tarotCards afterwards are not preloaded.
        if (reverseCards == null) {
            reverseCards = tarotCards.map { Glide.with(this).load(it.image).preload() }
        }
    }

    fun showIntro() {
        isIntroPending = false
        AlertDialog.Builder(this).setMessage(R.string.intro).setPositiveButton(android.R.string.ok, null).show()
    }

    fun loadInterstitial(callback: InterstitialRewardCallback) {
        interstitialCallback = callback
        interstitialAd.load()
    }

    val hasInterstitial get() = interstitialAd.isLoaded

    /**
     * interstitialCallback is read when the ad reports, not when the ad is shown, so a callback
     * set later still receives the events.
     */
    fun showInterstitial() = interstitialAd.show(
        { interstitialCallback?.onRewarded() }, { interstitialCallback?.onDismissed() }
    )

    fun loadRewardedAd() = rewardedAd.load()

    fun isRewardedAdLoaded() = rewardedAd.isLoaded

    fun showRewardedAd() = rewardedAd.show({ rewardAdListener?.onRewardEarned() }, {})

    fun setRewardAdListener(listener: RewardAdListener) {
        rewardAdListener = listener
    }

    fun showLoading(show: Boolean) {
        // activity_main must contain a view with id loading; otherwise findViewById returns null
        // and setting visibility throws.
        findViewById<View>(R.id.loading).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showMessage(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /** Plays the zoom animation each time [view] is pressed; its click still goes through. */
    fun addAnimToBtnShare(view: View) = view.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom))
        false
    }

    fun showShareDialog(cards: List<Int>, deckName: String, free1: String, freephrase: String, shareres: String) {
        // For cards 3 and 7, the list reads the localized card3title and card7title texts,
        // separated by a comma and a space.
        val titles = cards.joinToString(", ") { getLocalizedText("card${it}title") }
        val text = "$freephrase $titles\n$shareres\n$free1 https://play.google.com/store/apps/details?id=$packageName"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, deckName).putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, null))
    }

    fun shareCard(card: Int, deck: String, free1: String, freephrase: String, shareres: String) =
        showShareDialog(listOf(card), deck, free1, freephrase, shareres)

    /** Sets the image at [url] as wallpaper, cropped to the screen and blurred as the two toggles say. */
    fun setWallpaperFromUrl(url: String) {
        // Shown before the asynchronous load and hidden in both onResourceReady and onLoadFailed;
        // a cleared load calls neither, so the loading view stays visible.
        showLoading(true)
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                var bitmap = resource
                if (wallpapers.cropToggleOn) {
                    val screen = resources.displayMetrics
                    // Crops the largest centred part with the screen's shape: a 4320×2160 image on
                    // a 1080×2160 screen gives scale min(4, 1) = 1, so the crop is 1080×2160 and
                    // starts at x 1620, y 0.
                    val scale = minOf(bitmap.width / screen.widthPixels.toFloat(), bitmap.height / screen.heightPixels.toFloat())
                    val width = (screen.widthPixels * scale).toInt()
                    val height = (screen.heightPixels * scale).toInt()
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
                }
                if (wallpapers.blurToggleOn) {
                    // A downscale of 0 keeps the full size, and BlurHelper runs on the main
                    // thread, where Glide delivers onResourceReady.
                    bitmap = BlurHelper.blur(this@MainActivity, bitmap, blurRadius, 0f)
                }
                showLoading(false)
                try {
                    WallpaperManager.getInstance(this@MainActivity).setBitmap(bitmap)
                    showMessage(getString(R.string.wallpaperset))
                } catch (_: IOException) {
                    showMessage(getString(R.string.erroperationmessage))
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                showLoading(false)
                showMessage(getString(R.string.erroperationmessage))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** While the wallpapers screen has a layer open, back closes that layer. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super.onBackPressed runs only when the safe call yields null, as it does while
        // backPressHandler is unset.
        wallpapers.backPressHandler?.invoke() ?: super.onBackPressed()
    }

    companion object {
        /**
         * Assigned in onCreate; companion functions such as isFirstRun throw
         * UninitializedPropertyAccessException if called before the first onCreate.
         */
        private lateinit var prefs: SharedPreferences
        private var wallpaperItems = listOf<MenuFragment.AppInfo>()
        private var wallpaperCategories = listOf<MenuFragment.TarotCard>()
        private var backgroundCategory = ""

        /** The promoted apps of the menu's header; appFilter picks the related ones. */
        var appInfos = listOf<MenuFragment.AppInfo>()
        const val appFilter = "tarot"
        var headerImages = listOf<MenuFragment.AppInfo>()
        var tarotCards = listOf<CardBack>()
        lateinit var defaultCard: CardBack
        /** The pending pick of the card-back chooser. */
        lateinit var selectedCard: CardBack
        /** The card back in use; null until the menu applies one. */
        var currentCard: CardBack? = null
        /**
         * Each companion hook holds one handler. It keeps that handler after the screen that set
         * it is gone, until something replaces or clears it.
         */
        var onCardSelected: ((String) -> Unit)? = null
        var onCardPicked: ((CardBack) -> Unit)? = null
        var onReady: (() -> Unit)? = null
        var screenName = ""
        /**
         * blurRadius 8 becomes a reach of 8 in BlurHelper, so each pass averages up to 17 pixels:
         * the pixel itself and 8 on each side.
         */
        const val blurRadius = 8f
        const val blurScale = 0.75f
        /** No billing exists, so nothing in the app sets this. */
        var purchased = false

        /** Set at each start of the app during the first run; cleared once the intro is shown. */
        var isIntroPending = false
            private set

        /**
         * Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
         * stored.
         */
        fun isFirstRun() = prefs.getBoolean("first_run", true)

        fun setFirstRun(firstRun: Boolean) = prefs.edit().putBoolean("first_run", firstRun).apply()

        fun wallpaperList() = wallpaperItems

        fun wallpaperCategories() = wallpaperCategories

        fun backgroundCategory() = backgroundCategory

        fun isPremium() = purchased
    }
}
