/*
 * Shows the three cards in CardPicker.drawnCards, each with an image looked up by the name "carta"
 * plus the card number and a localized title and text from MainActivity.getLocalizedText, and
 * offers share and bottom-sheet buttons. onViewCreated runs the setup steps in order, and
 * setupToolbar must come before setupCardImages because it sets the cardPrefix that the text keys
 * use. A rating panel appears unless the "rated" float preference is 1f. Tapping a star stores
 * revealedLevel, and the send button reads it to choose its path. The binding exists only between
 * onCreateView and onDestroyView.
 */
package selnolin.tiradadetarot.tarotgitano

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import databinding.ResultBinding

import java.util.ArrayList

class Result : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws if it is
     * read outside that window.
     */
    private var _binding: ResultBinding? = null
    private val binding: ResultBinding get() = _binding!!

    /**
     * Filled by setupLevelListeners; showLevel indexes it with !!, so it is only safe to use once
     * the star listeners have been attached.
     */
    private var starButtons: ArrayList<ImageButton>? = null
    /**
     * Stays 0 until a star is tapped; the send button compares it against 4.
     */
    private var revealedLevel = 0
    /**
     * Only setupToolbar changes these: cardPrefix is put before the card number to form each text
     * key, and deckName is passed to the share dialog.
     */
    private var cardPrefix: String = ""
    private var deckName: String = ""

    private fun setupToolbar() {
        if (MenuFragment.selectedCategory == "gitano") {
            (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.gipsy_categ)
            cardPrefix = "card"
            deckName = "gitanotarot"
        }
    }

    private fun setupShareButton(){
        // Loaded once and reused by every click on the share button.
        val animationzoom = AnimationUtils.loadAnimation(context, R.anim.zoom)
        binding.shareButton.setOnClickListener { view ->
            view.startAnimation(animationzoom)
            val free1 = getString(R.string.free1)
            val freephrase = getString(R.string.sharecard)
            (activity as MainActivity).showShareDialog(
                CardPicker.drawnCards,
                deckName,
                free1,
                freephrase,
                (activity as MainActivity).getLocalizedText("shareres")
            )
        }
    }

    private fun setupCardImages() {
        getSelectedCardsText()
    }

    private fun setupBottomSheet() {
        binding.bottomSheetButton.setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_result_to_selectedBottomSheetFragment)
        )
        // Draws the button above its overlapping siblings so it can receive touches.
        binding.bottomSheetButton.bringToFront()
    }

    private fun setupRateView() {
        setupLevelListeners()
        rateButton()
    }

    private fun rateButton(){
        binding.sendRatingButton.setOnClickListener{
            // Tapping star 4 or 5 and then sending takes this path, which also records the rate
            // request and tries to open the store listing. Stars 1 to 3 only show the thanks
            // message. Both paths save "rated" as 1f, so onViewCreated hides the panel next time.
            if (revealedLevel >= 4) {
                binding.starsLayout.visibility = View.GONE
                binding.sendRatingButton.visibility = View.GONE
                binding.rateHint.visibility = View.GONE
                binding.rateMessage.text = getString(R.string.thanks2)
                (activity as MainActivity).setRateRequested(true)
                // Without an app store there is nothing to open; the rating is saved all the same.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${requireContext().packageName}")
                        )
                    )
                } catch (_: ActivityNotFoundException) {
                }
                (activity as MainActivity).saveFloatPreference(1f, "rated")
            }
            else {
                binding.starsLayout.visibility = View.GONE
                binding.sendRatingButton.visibility = View.GONE
                binding.rateHint.visibility = View.GONE
                binding.rateMessage.text = getString(R.string.thanks2)
                (activity as MainActivity).saveFloatPreference(1f, "rated")
            }
        }
    }

    private fun setupLevelListeners() {
        binding.star1.setOnClickListener { showLevel(1) }
        binding.star2.setOnClickListener { showLevel(2) }
        binding.star3.setOnClickListener { showLevel(3) }
        binding.star4.setOnClickListener { showLevel(4) }
        binding.star5.setOnClickListener { showLevel(5) }
        // The list order matches the indices, so starButtons[i] is star i + 1.
        starButtons = arrayListOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)
    }

    private fun scrollToBottom() {
        // smoothScrollBy moves by a relative amount, so this scrolls down by the rate container's
        // bottom offset inside its parent.
        binding.scrollView.smoothScrollBy(0, binding.rateContainer.bottom)
    }

    private fun showLevel(level: Int) {
        // Posted so that the scroll runs after this method has made the hint and send button
        // visible.
        binding.scrollView.post {
            scrollToBottom()
        }
        binding.sendRatingButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
        // Every star is reset first, so lowering the level from 5 to 2 clears stars 3 to 5 before
        // the loop fills stars 1 and 2.
        binding.star1.setBackgroundResource(R.drawable.icon)
        binding.star2.setBackgroundResource(R.drawable.icon)
        binding.star3.setBackgroundResource(R.drawable.icon)
        binding.star4.setBackgroundResource(R.drawable.icon)
        binding.star5.setBackgroundResource(R.drawable.icon)
        // Fill every star up to the chosen level
        for (i in level - 1 downTo 0) {
            // For level 3, i runs 2, 1, 0 and fills star3, star2 and star1.
            starButtons!![i].setBackgroundResource(R.drawable.filled)
        }
        binding.rateHint.visibility = View.VISIBLE
        binding.sendRatingButton.visibility = View.VISIBLE
        revealedLevel = level
        binding.sendRatingButton.alpha = 1f

    }

    fun getSelectedCardsText() {
        // For drawn card 7 this looks up the drawable "carta7"; getIdentifier returns 0 when no
        // drawable has that name.
        val resourceId1 = resources.getIdentifier("carta" + CardPicker.drawnCards[0], "drawable", activity?.packageName)
        binding.cardImage1.setImageResource(resourceId1)
        // At density 2.0 this gives 15 × 2.0 = 30, which is passed to setTextSize as pixels.
        val textSize = dpToPx(15f, requireContext())
        binding.cardText1.setTypeface(Typeface.SERIF)
        binding.cardText2.setTypeface(Typeface.SERIF)
        binding.cardText3.setTypeface(Typeface.SERIF)
        binding.cardText1.setTextColor(Color.parseColor("#FFFFFF"))
        binding.cardText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.cardText2.setTextColor(Color.parseColor("#FFFFFF"))
        binding.cardText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.cardText3.setTextColor(Color.parseColor("#FFFFFF"))
        binding.cardText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // For card 7 the title key is "card7title", and with cardPrefix "card" the text key is
        // "card7".
        binding.cardTitle1.text = (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[0]}title")
        binding.cardText1.text = (activity as MainActivity).getLocalizedText(cardPrefix+"${CardPicker.drawnCards[0]}")

        val resourceId2 = resources.getIdentifier("carta" + CardPicker.drawnCards[1], "drawable", activity?.packageName)
        binding.cardImage2.setImageResource(resourceId2)
        binding.cardTitle2.text = (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[1]}title")
        binding.cardText2.text =  (activity as MainActivity).getLocalizedText(cardPrefix+"${CardPicker.drawnCards[1]}")

        val resourceId3 = resources.getIdentifier("carta" + CardPicker.drawnCards[2], "drawable", activity?.packageName)
        binding.cardImage3.setImageResource(resourceId3)
        binding.cardTitle3.text =  (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[2]}title")
        binding.cardText3.text = (activity as MainActivity).getLocalizedText(cardPrefix+"${CardPicker.drawnCards[2]}")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Reaching this screen clears the first-run flag.
        if (MainActivity.isFirstRun()) {
            MainActivity.setFirstRun(false)
        }

        setupShareButton()

        setupCardImages()

        setupBottomSheet()

        // The value 1f is written only by the send button in rateButton.
        if ((activity as MainActivity).getFloatPreference("rated") == 1f){
            binding.rateContainer.visibility = View.GONE
        }
        else {
            setupRateView()

            // The panel is shown, but the hint and send button stay hidden until showLevel reveals
            // them after a star is tapped.
            binding.rateContainer.visibility = View.VISIBLE
            binding.rateHint.visibility = View.GONE
            binding.sendRatingButton.visibility = View.GONE
        }
    }

    // Scales a value by the screen density
    fun dpToPx(value: Float, mContext: Context): Float {
        return value * mContext.resources.displayMetrics.density
    }
}
