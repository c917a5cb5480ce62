/*
 * Shows cards 0 to 35 in a three-column grid through CardAdapter, which receives the number list
 * and this fragment's view. Opening this screen clears MenuFragment.selectedCategory. The
 * companion holds a card index and a flag with getters and setters. Because they sit in the
 * companion, they are shared by every instance of the fragment and survive when its view is
 * recreated.
 */
package selnolin.tiradadetarot.tarotgitano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import databinding.CartasBinding

import adapters.CardAdapter

import java.util.ArrayList

class cartas :  Fragment() {

    private var _binding: CartasBinding? = null
    private val binding: CartasBinding get() = _binding!!
    private var cardAdapter: CardAdapter? = null

    /**
     * These values live as long as the class is loaded, not as long as one fragment instance.
     */
    companion object {
        private var cardIndex = 0
        private var cardFlag = false

        fun getCardIndex() = cardIndex
        fun isCardFlagSet() = cardFlag
        fun setCardIndex(index: Int) {
            cardIndex = index
        }

        fun setCardFlag(flag: Boolean) {
            cardFlag = flag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CartasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardsGrid.setHasFixedSize(true)

        binding.cardsGrid.layoutManager = GridLayoutManager(
            context,
            3
        )

        // Overwrites any category left by earlier screens, such as "sino" from SinoTarotResult.
        MenuFragment.selectedCategory = ""

        val cardNumbers = ArrayList<Int>()
        // 0 until 36 gives the numbers 0 to 35, which is 36 cards, or 12 rows of 3 in the grid.
        for (i in 0 until 36) {
            cardNumbers.add(i)
        }

        // Stays null when the fragment has no context, and then the grid gets no adapter.
        cardAdapter = context?.let {
            CardAdapter(
                it ,
                activity as MainActivity, cardNumbers,
                requireView()
            )
        }

        binding.cardsGrid.adapter = cardAdapter
    }
}
