/*
 * Builds the articles screen: a title with the app name, a header image, and a vertical list
 * driven by AppAdapter over MainActivity.headerImages. The header image is the first headerImages
 * entry, loaded by Glide with preload, so no view target shows it. Instead, the success callback
 * turns the drawable into a bitmap, passes it through ImageEffects.transform with 1f, puts the
 * result on headerImageView and starts the logo animation. A failed load leaves the header view
 * unchanged.
 */
package selnolin.tiradadetarot.tarotgitano

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import databinding.ArticlesBinding

import effects.ImageEffects

import adapters.AppAdapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

class articles :  Fragment() {

    private var _binding: ArticlesBinding? = null
    private val binding: ArticlesBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ArticlesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = getString(R.string.app_name)

        binding.hiddenView.visibility = View.GONE

        // Glide.with on a view ties the request to the lifecycle of the fragment or activity that
        // hosts that view.
        val glide = Glide.with(requireView())

        val headerImage = MainActivity.headerImages[0]

        // Decodes the image at 150 by 300 pixels instead of its full size.
        glide.load(headerImage.image)
            .apply(RequestOptions().override(150, 300))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide carry on with its default failure handling; with
                    // preload, no view shows the failure.
                    return false
                }
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // toBitmap converts the drawable to a bitmap so ImageEffects.transform can
                    // work on it.
                    val bitmap = resource.toBitmap()
                    val updatedBitmap: Bitmap = ImageEffects.transform(
                        activity,
                        bitmap,
                        1f
                    )
                    binding.headerImageView.setImageDrawable(BitmapDrawable(resources, updatedBitmap))
                    binding.headerImageView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.logo_animation))
                    // Returning false lets Glide also deliver the resource to the preload target,
                    // which only holds it.
                    return false
                }
            })
            .preload()

        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // some layout passes.
        binding.articlesList.setHasFixedSize(true)

        binding.articlesList.layoutManager = LinearLayoutManager(context)

        // If the fragment has no context, the adapter is null and the list is left without one.
        val articleAdapter = context?.let {
            AppAdapter(
                it, activity as MainActivity, MainActivity.headerImages
            )
        }

        binding.articlesList.adapter = articleAdapter
        articleAdapter?.notifyDataSetChanged()
    }
}
