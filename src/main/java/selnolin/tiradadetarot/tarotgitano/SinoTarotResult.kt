/*
 * Shows the three drawn cards with images and localized titles, then picks one of two result
 * strings by counting how many drawn cards fall in a fixed set of numbers. The share button sends
 * only the first drawn card under the deck name "sinotarot". After binding, onViewCreated sets
 * MenuFragment.selectedCategory to "sino". The animated background is resumed in onStart and
 * paused in onStop, so it only runs while the fragment is started.
 */
package selnolin.tiradadetarot.tarotgitano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import databinding.SinoTarotResultBinding

class SinoTarotResult : Fragment() {

    private var _binding: SinoTarotResultBinding? = null
    private val binding: SinoTarotResultBinding get() = _binding!!

    private fun setupShareButton(){
        val animationzoom = AnimationUtils.loadAnimation(context, R.anim.zoom)
        binding.shareButton.setOnClickListener { view ->
            view.startAnimation(animationzoom)
            val free1 = getString(R.string.free1)
            val freephrase = getString(R.string.sharecard)
            (activity as MainActivity).shareCard(
                CardPicker.drawnCards[0],
                "sinotarot",
                free1,
                freephrase,
                (activity as MainActivity).getLocalizedText("shareres")
            )
        }
    }

    fun bindCardImages() {

        // Each image is found by drawable name, for example card 12 gives "carta12"; getIdentifier
        // returns 0 if no drawable has that name.
        val imageCarta1 = resources.getIdentifier("carta" + CardPicker.drawnCards[0], "drawable", activity?.packageName)
        val imageCarta2 = resources.getIdentifier("carta" + CardPicker.drawnCards[1], "drawable", activity?.packageName)
        val imageCarta3 = resources.getIdentifier("carta" + CardPicker.drawnCards[2], "drawable", activity?.packageName)

        binding.cardImage1.setImageResource(imageCarta1)
        binding.cardTitle1.text = (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[0]}title")

        binding.cardImage2.setImageResource(imageCarta2)
        binding.cardTitle2.text = (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[1]}title")

        binding.cardImage3.setImageResource(imageCarta3)
        binding.cardTitle3.text = (activity as MainActivity).getLocalizedText("card${CardPicker.drawnCards[2]}title")

        // For drawnCards [0, 4, 9], cards 0 and 9 are in the set, so counter is 2 and sinotarot39
        // is shown. For [4, 6, 8], counter stays 0 and sinoTarot is shown.
        var counter = 0
        // Count the drawn cards that are in the listed set
        for (item in CardPicker.drawnCards) {
            if (item == 0 || item == 1 || item == 2 || item == 3 || item == 5 || item == 7 || item == 9 || item == 10 || item == 16 || item == 19 || item == 22 || item == 24 || item == 25 || item == 27 || item == 29 || item == 31 || item == 16 || item == 32 || item == 34 || item == 35) {
                counter++
            }
        }
        if (counter >= 2) {
            binding.resultText.text = getString(R.string.sinotarot39)
        } else{
            binding.resultText.text = getString(R.string.sinoTarot)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SinoTarotResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (MainActivity.isFirstRun()) {
            MainActivity.setFirstRun(false)
        }

        setupShareButton()

        bindCardImages()

        // Set after bindCardImages, so later reads of the shared category, such as in
        // Result.setupToolbar, see "sino".
        MenuFragment.selectedCategory = "sino"

        binding.bottomSheetButton.setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_result_to_selectedBottomSheetFragment)
        )

        binding.bottomSheetButton.bringToFront()
    }

    override fun onStart() {
        super.onStart()
        binding.animatedBackground.resumeAnimation()
    }

    override fun onStop() {
        // Paused before super.onStop, while the binding is still valid.
        binding.animatedBackground.pauseAnimation()
        super.onStop()
    }
}
