/*
 * Shows wallpapers in three stacked layers: a category list, a grid filtered to one category, and
 * a carousel whose selected item can be unlocked and then opened in a blurred panel for download
 * or for setting as wallpaper. Category and wallpaper picks come in through the companion
 * callbacks onCategorySelected and onWallpaperSelected, assigned in onViewCreated, which share the
 * captured categoryList and catalogueSelectedObject. An item counts as unlocked when a "wp"+title
 * float preference exists or the user is premium; otherwise a rewarded ad is polled for through
 * attemptHandler. Saving picks MediaStore on Android 10+ and a direct file write below it, with
 * pendingBitmap and pendingFileName carrying the image across a permission request.
 * backPressHandler walks the layers back one step per press.
 */
package selnolin.tiradadetarot.tarotgitano

import adapters.CarouselWallpaperAdapter
import adapters.CategoryAdapter
import adapters.WallpaperGridAdapter
import databinding.WallpapersBinding
import effects.BlurHelper
import network.HttpPostRequest
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import java.util.UUID

class wallpapers : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! and getBinding() call
     * outside that span throws a NullPointerException.
     */
    private var binding: WallpapersBinding? = null
    /**
     * Holds the bitmap while the storage permission request is pending, so
     * onRequestPermissionsResult can save it. A later request overwrites it.
     */
    private var pendingBitmap: Bitmap? = null
    private var pendingFileName: String? = null
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult, so that results for
     * other requests are ignored.
     */
    private val permissionRequestCode = 1001
    /**
     * Runs the checks for the rewarded ad; onDestroyView removes them.
     */
    private val attemptHandler = Handler(Looper.getMainLooper())
    /**
     * Rebuilt every time onWallpaperSelected runs. onRewardEarned refreshes it with !!, so it must
     * already exist when a reward arrives.
     */
    var carouselAdapter: CarouselWallpaperAdapter? = null
        private set

    /**
     * Pre-Android 10 path. Writes the bitmap as JPEG at quality 100 straight into the public
     * Pictures directory under fileName; an existing file with that name is truncated and
     * replaced. Only IOException is caught, and either outcome is reported through
     * MainActivity.showMessage.
     */
    private fun saveImageToPictures(context: Context, imageBitmap: Bitmap, fileName: String) {
        try {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // Guardar el archivo con el nombre proporcionado
            val imageFile = File(picturesDir, fileName)

            // use closes the stream even when compress throws, so the file handle is not left
            // open.
            FileOutputStream(imageFile).use { fos ->
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }

            // Notificar a la galería
            val uri = Uri.fromFile(imageFile)
            // The media-scanner broadcast makes the gallery list the new file without waiting for
            // a rescan.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            (activity as MainActivity).showMessage(getString(R.string.imagensalvaok))
        } catch (e: IOException) {
            (activity as MainActivity).showMessage(getString(R.string.erroaosalvar))
        }
    }

    /**
     * Picks the save path by API level. On Q and later, a MediaStore row is inserted first and the
     * bytes are written after, so every failure deletes that row and no empty gallery entry
     * remains. Below Q, it writes immediately if WRITE_EXTERNAL_STORAGE is granted, or else stores
     * the image and asks for the permission.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, nombreArchivo: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Usar MediaStore API para Android 10 o superior
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, nombreArchivo)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // insert can return null. In that case outputStream below is null and the run branch
            // reports the error.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                // The elvis branch runs only when no stream was obtained: a null uri or a null
                // from openOutputStream. use returns the Unit of the inner if, which is never
                // null.
                val outputStream: OutputStream? = uri?.let { context.contentResolver.openOutputStream(it) }
                outputStream?.use { stream ->
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        // compress returned false, so the inserted row would point at an empty
                        // file. It is deleted before reporting.
                        uri?.let { context.contentResolver.delete(it, null, null) }
                        (activity as MainActivity).showMessage(getString(R.string.erroaosalvar))
                        // Returns from saveBitmapToGallery itself, skipping the success broadcast
                        // and message.
                        return
                    }
                } ?: run {
                    uri?.let { context.contentResolver.delete(it, null, null) }
                    (activity as MainActivity).showMessage(getString(R.string.erroaosalvar))
                    return
                }

                // Notificar a la galería sobre el nuevo archivo
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                (activity as MainActivity).showMessage(getString(R.string.imagensalvaok))
            } catch (e: IOException) {
                // An IOException while writing also removes the half-written row.
                uri?.let { context.contentResolver.delete(it, null, null) }
                (activity as MainActivity).showMessage(getString(R.string.erroaosalvar))
            }
        } else {
            // Para versiones anteriores a Android 10 (requiere WRITE_EXTERNAL_STORAGE)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Permission is already held, so the legacy write happens at once and nothing is
                // stored as pending.
                saveImageToPictures(context, bitmap, nombreArchivo)
            } else {
                // Guardar la bitmap y el nombre del archivo para usar después de conceder permisos
                pendingBitmap = bitmap
                pendingFileName = nombreArchivo
                // The Fragment version of requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult rather than to the activity's.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            }
        }
    }

    /**
     * Handles only permissionRequestCode. An empty grantResults, as when the request is
     * interrupted, is treated as a denial. On a grant, the pending image is saved only if both the
     * bitmap and the file name are non-null.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingBitmap?.let { bitmap ->
                    pendingFileName?.let { fileName ->
                        saveImageToPictures(requireContext(), bitmap, fileName)
                    }
                }
            } else {
                // The denial text is chosen by the default locale's language code. For example,
                // "de" gets the German text, while "es" or any unlisted code such as "ja" falls
                // through to the Spanish text.
                val deniedMessage = when(Locale.getDefault().language){
                    "en"->{
                        "Permissions to save the image not granted"
                    }
                    "pt"->{
                        "Permissões para salvar a imagem não concedidas"
                    }
                    "fr"->{
                        "Permissions pour enregistrer l'image non accordées"
                    }
                    "it"->{
                        "Permessi per salvare l'immagine non concessi"
                    }
                    "de"->{
                        "Berechtigungen zum Speichern des Bildes nicht erteilt"
                    }
                    else->{
                        "Permisos para guardar la imagen no otorgados"
                    }
                }
                (activity as MainActivity).showMessage(deniedMessage)
            }
        }
    }

    /**
     * Non-null accessor. It throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() : WallpapersBinding {
        return binding!!
    }

    /**
     * Installs the companion backPressHandler. Each call undoes only the topmost visible layer.
     * The checks run from top to bottom because the panel sits over the carousel and the carousel
     * replaces the grid, so testing a lower layer first would hide the wrong view.
     */
    fun registerBackHandler() {
        backPressHandler = {
            try {
                // While the loading overlay is visible, a rewarded ad is being awaited, so back
                // presses are swallowed.
                if (binding!!.loadingOverlay.isVisible) {
                    //shared loading visible, do nothing
                } else if (binding!!.wallpaperpan.isVisible) {
                    //download view visible, go to wallpaper download
                    binding!!.wallpaperpan.visibility = View.GONE
                } else if (binding!!.carouselContainer.isVisible) {
                    //wallpaper download visible, go to wallpaper grid
                    binding!!.carouselContainer.visibility = View.GONE
                    // Leaving the carousel shows the grid again, with the same filtered list still
                    // in its adapter.
                    binding!!.gridContainer.visibility = View.VISIBLE
                } else if (binding!!.gridContainer.isVisible) {
                    //wallpaper grid visible, go to wallpaper categories
                    (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.wallpapers))
                    binding!!.gridContainer.visibility = View.GONE
                    // At the category list there is nothing left to undo here. Clearing the
                    // handler leaves the next back press to whatever code reads backPressHandler.
                    backPressHandler = null
                }
            } catch (e: Exception) {
                // Cleared before navigating, so the lambda cannot run again against this fragment.
                backPressHandler = null
                // Any exception drops the handler and navigates to the menu fragment. onDestroyView
                // clears the handler, so a destroyed view's handler is not called.
                Navigation.findNavController(requireView()).navigate(R.id.action_wallpapers_to_menuFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the Fragment attaches the returned root view itself.
        binding = WallpapersBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Builds the blurred backdrop, hides every layer so the category list shows first, and assigns
     * the selection callbacks. It also wires the unlock button and fills the category list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageTouseOnBackground: String
        val backgroundWallpapers = arrayListOf<MenuFragment.AppInfo>()

        // The backdrop uses the first wallpaper whose appId contains backgroundCategory(), or
        // otherwise the first wallpaper overall. An empty wallpaperList() makes the fallback index
        // throw, and a null appId or image throws at the !!.
        for (wallpaper in MainActivity.wallpaperList()) {
            if (wallpaper.appId!!.contains(MainActivity.backgroundCategory())) {
                backgroundWallpapers.add(wallpaper)
            }
        }

        if (backgroundWallpapers.isNotEmpty()) {
            imageTouseOnBackground = backgroundWallpapers[0].image!!
        } else {
            imageTouseOnBackground = MainActivity.wallpaperList()[0].image!!
        }

        // The image is requested at 150x300, so the blur works on a small bitmap. preload() binds
        // it to no view; the listener draws the result.
        Glide.with(requireView()).load(imageTouseOnBackground).apply(RequestOptions().override(150, 300)).listener(object :
            RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on with its default failure handling. The backdrop
                // simply stays as laid out.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                try {
                    // Any exception here is swallowed. This covers, for example, binding already
                    // being null when the load finishes after the view is gone.
                    val bmp = resource.toBitmap()
                    val blurred = BlurHelper.blur(activity, bmp, 1f, 0f)
                    binding!!.backgroundImage.setImageDrawable(BitmapDrawable(resources, blurred))
                    binding!!.backgroundImage.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
                } catch (e: Exception) {

                }
                // False lets Glide treat the resource normally. The listener has already used it.
                return false
            }

        }).preload()
        // Set the action bar title
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.wallpapers))
        // FLAG_SECURE blocks screenshots and screen recording while this view exists.
        // onDestroyView clears it.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding!!.loadingOverlay.visibility = View.GONE
        // firstLaunchDone lives in the companion, so the rewarded ad is preloaded only on the
        // first view creation in the process, not on every return to this fragment.
        if (!firstLaunchDone) {
            firstLaunchDone = true
            (activity as MainActivity).loadRewardedAd()
        }
        binding!!.gridContainer.visibility = View.GONE
        binding!!.carouselContainer.visibility = View.GONE
        binding!!.wallpaperpan.visibility = View.GONE
        // Captured by both selection callbacks. Each category pick replaces it, and the grid
        // adapter, the carousel adapter and the carousel's position lookups all read the latest
        // list.
        var categoryList = arrayListOf<MenuFragment.AppInfo>()
        // Registrar el listener de categoría
        onCategorySelected = { category ->
            registerBackHandler()
            (activity as? AppCompatActivity)?.supportActionBar?.setTitle(category.image)
            // Filtrar la lista según la categoría seleccionada
            val filteredList = arrayListOf<MenuFragment.AppInfo>()
            val allItems = MainActivity.wallpaperList()
            for (item in allItems) {
                // "all" keeps every item. "sabbats" keeps any appId containing one of the eight
                // festival names or "sabbats". Any other type is a plain substring test, so a type
                // "moon" would also keep an appId "fullmoon_02". A null type throws at the !!. The
                // action bar title above is taken from the category's image field.
                val showInGrid = when (category.type) {
                    "all" -> true

                    "sabbats" -> {
                        item.appId!!.contains("samhain") ||
                                item.appId!!.contains("yule") ||
                                item.appId!!.contains("imbolc") ||
                                item.appId!!.contains("ostara") ||
                                item.appId!!.contains("beltane") ||
                                item.appId!!.contains("litha") ||
                                item.appId!!.contains("lammas") ||
                                item.appId!!.contains("mabon") ||
                                item.appId!!.contains("sabbats")
                    }

                    else -> item.appId!!.contains(category.type!!)
                }
                if (showInGrid) {
                    filteredList.add(item)
                }
            }
            categoryList = filteredList

            // Mostrar RecyclerView con la lista filtrada
            binding!!.gridContainer.visibility = View.VISIBLE
            binding!!.wallpapersRecycler.setHasFixedSize(true)
            binding!!.wallpapersRecycler.layoutManager = GridLayoutManager(context, 3)
            var adapter: CategoryAdapter?=null

            context?.let {
                // When the fragment has no context, adapter stays null and the recycler gets no
                // adapter.
                adapter = CategoryAdapter(it, activity as MainActivity, categoryList)
            }

            binding!!.wallpapersRecycler.adapter = adapter

            // Notificar al adaptador
            adapter?.notifyDataSetChanged()
        }

        // Replays the category listener for lastCategory. If no category has that type,
        // firstOrNull gives null and the !! throws.
        if (lastCategory != "") {
            onCategorySelected?.let { listener ->
                val allcats = MainActivity.wallpaperCategories()
                val newCategorySelectedObject = allcats.firstOrNull {
                    it.type == lastCategory
                }
                listener(newCategorySelectedObject!!)
            }
        }

        // Shared by the button updater, the carousel listener, the panel and the unlock button. It
        // is an empty AppInfo until a wallpaper is picked.
        var catalogueSelectedObject = MenuFragment.AppInfo()

        // Función para actualizar los botones inferiores según si el fondo está desbloqueado
        fun updateWallpaperButtons() {
            // Any stored "wp"+title value other than -1f, or premium status, counts as unlocked.
            // onRewardEarned stores 1f under that key.
            if ((activity as MainActivity).getFloatPreference("wp" + catalogueSelectedObject.title) != -1f || MainActivity.isPremium()) {
                getBinding().unlockIcon.setImageResource(R.drawable.check)
                getBinding().unlockText.text = getString(R.string.jadowload)
                getBinding().unlockButton.setBackgroundResource(R.drawable.rounded_carousel_select_dwnl)
            } else {
                getBinding().unlockText.text = getString(R.string.wldwnldlog)
                getBinding().unlockIcon.setImageResource(R.drawable.watchvideon)
                getBinding().unlockButton.setBackgroundResource(R.drawable.rounded_carousel_select)
            }
        }

        // Registrar el listener al seleccionar un fondo de la cuadrícula
        onWallpaperSelected = { item ->
            catalogueSelectedObject = item
            updateWallpaperButtons()
            getBinding().gridContainer.visibility = View.GONE
            getBinding().carouselContainer.visibility = View.VISIBLE
            carouselAdapter = context?.let { CarouselWallpaperAdapter(it, activity as MainActivity, categoryList, getBinding().carouselRecyclerview) }
            carouselAdapter!!.notifyDataSetChanged()
            getBinding().carouselRecyclerview.adapter = carouselAdapter
            getBinding().carouselRecyclerview.set3DItem(false)
            getBinding().carouselRecyclerview.setInfinite(false)
            getBinding().carouselRecyclerview.setAlpha(true)
            getBinding().carouselRecyclerview.setFlat(false)
            getBinding().carouselRecyclerview.setIntervalRatio(0.7f)
            getBinding().carouselRecyclerview.setIsScrollingEnabled(true)
            getBinding().carouselRecyclerview.setItemSelectListener(object :
                CarouselLayoutManager.OnSelected {
                // The position indexes categoryList, the same list handed to this carousel's
                // adapter, so the two line up. An out-of-range index is caught and ignored.
                override fun onItemSelected(position: Int) {
                    try {
                        catalogueSelectedObject = categoryList[position]
                        updateWallpaperButtons()
                    } catch (e: Exception) {
                    }
                }
            })

            getBinding().carouselRecyclerview.post {
                // Deferred with post so the scroll happens after the carousel has laid out its new
                // adapter. indexOf gives -1 if the picked item is not in categoryList.
                val indexOfSelectedToGoTo = categoryList.indexOf(catalogueSelectedObject)
                getBinding().carouselRecyclerview.scrollToPosition(indexOfSelectedToGoTo)
            }
        }

        // Sets up the panel blur, then on the UI thread shows the panel with fade-in and slide-up
        // animations, loads the selected image into both previews and wires the download, close
        // and set-wallpaper buttons. It runs only after the unlock button confirms the item is
        // unlocked.
        fun loadBlurBackground() {
            // Read once: the view may be gone before the blur is done, and a post to it then never runs.
            val wallpaperpan = getBinding().wallpaperpan
            // The blur radius and scale come from MainActivity's shared settings, so every panel
            // uses the same values.
            wallpaperpan.setupBlur(requireActivity(), wallpaperpan, MainActivity.blurRadius, MainActivity.blurScale)
            wallpaperpan.post {
                // Mostrar el BlurView con un efecto fade-in
                getBinding().wallpaperpan.visibility = View.VISIBLE
                getBinding().wallpaperpan.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.fade_in
                    )
                ) // Fade-in para el BlurView
                getBinding().panelContent.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.slide_up
                    )
                ) // Slide-up para el panel

                // Cargar la imagen en los dos ImageViews después de que el blur se haya cargado
                Glide.with(requireActivity())
                    .load(catalogueSelectedObject.image!!)
                    .centerCrop()
                    .thumbnail(0.5f)
                    .into(getBinding().firstPreview)
                // Both previews show the same image field; thumbnail(0.5f) shows a half-size
                // version first. Downloads and set-wallpaper use bitlyLink instead, not this
                // image.
                Glide.with(requireActivity())
                    .load(catalogueSelectedObject.image!!)
                    .centerCrop()
                    .thumbnail(0.5f)
                    .into(getBinding().secondPreview)

                (activity as MainActivity).addAnimToBtnShare(getBinding().downloadButton)
                (activity as MainActivity).addAnimToBtnShare(getBinding().closeButton)
                (activity as MainActivity).addAnimToBtnShare(getBinding().setWallpaperButton)

                // Loads the full image from bitlyLink as a bitmap, hides the loading indicator on
                // both success and failure, and then hands the bitmap to saveBitmapToGallery.
                getBinding().downloadButton.setOnClickListener {
                    (activity as MainActivity).showLoading(true)
                    Glide.with(requireActivity()).asBitmap().load(catalogueSelectedObject.bitlyLink!!)
                        .into(object : CustomTarget<Bitmap>() {
                            // Nothing to release, because the bitmap is passed on at once and not
                            // held in a view.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                // Este método se llama cuando se pierde el recurso
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                (activity as MainActivity).showLoading(false)
                                // A random UUID in the name, as in "wallpaper<uuid>.jpg", makes
                                // each download a new file, so the legacy path never overwrites an
                                // earlier one.
                                saveBitmapToGallery(requireContext(), resource, "wallpaper${UUID.randomUUID()}.jpg")
                            }

                            // A failed load only reports the error; nothing was inserted or
                            // written, so there is nothing to clean up.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                (activity as MainActivity).showLoading(false)
                                (activity as MainActivity).showMessage(getString(R.string.erroaosalvar))
                            }
                        })
                }
                // Hides only the panel; the carousel underneath stays as it was.
                getBinding().closeButton.setOnClickListener {
                    getBinding().wallpaperpan.visibility = View.GONE
                }
                // At least one of the crop and blur toggles must be on. The companion exposes both
                // for reading, so code outside this class can see the choice.
                getBinding().setWallpaperButton.setOnClickListener {
                    // Poner el fondo si al menos una opción está activa
                    if (!cropToggleOn && !blurToggleOn) {
                        (activity as MainActivity).showMessage(getString(R.string.blurcrop))
                        // Labelled return, so only this click handler exits, not onViewCreated.
                        return@setOnClickListener
                    }
                    (activity as MainActivity).setWallpaperFromUrl(catalogueSelectedObject.bitlyLink!!)
                }
            }
        }

        // Re-checks the unlock rule at tap time. An unlocked item opens the panel; a locked one
        // starts the rewarded-ad flow.
        getBinding().unlockButton.setOnClickListener {
            if ((activity as MainActivity).getFloatPreference("wp" + catalogueSelectedObject.title) != -1f || MainActivity.isPremium()) {
                // INVISIBLE keeps the panel in layout while hiding it until the post in
                // loadBlurBackground shows it. The back handler treats INVISIBLE as not visible.
                getBinding().wallpaperpan.visibility = View.INVISIBLE
                // Each title is reported once. The "logwallpaper"+title flag is stored only after
                // a successful POST, so a failed send is retried on the next unlocked tap.
                if ((activity as MainActivity).getFloatPreference("logwallpaper" + catalogueSelectedObject.title) == -1f) {
                    try {
                        // Held for the request, so the answer is saved even after the user leaves.
                        val mainActivity = activity as MainActivity
                        // The network call runs on its own thread; the preference write goes back
                        // to the UI thread through runOnUiThread.
                        Thread {
                            val params = arrayOf("id")
                            // Captured when the thread is built, so values[0] stays the title of
                            // the item tapped even if the selection changes meanwhile.
                            val values = arrayOf(catalogueSelectedObject.title)
                            val httpRequest = HttpPostRequest(
                                "https://tarot-app.example/wicca/wallpaperLog.php",
                                "POST",
                                params,
                                values
                            )
                            // Both checks must pass; any failure leaves the flag unset.
                            if (httpRequest.send() && httpRequest.isSuccess()) {
                                mainActivity.runOnUiThread {
                                    mainActivity.saveFloatPreference(1f, "logwallpaper" + values[0])
                                }
                            }
                        }.start()
                    } catch (e: Exception) {

                    }
                }
                // Both toggles reset to on each time the panel opens, whatever the user chose last
                // time.
                cropToggleOn = true
                blurToggleOn = true
                // One tint marks a toggle as on. The off state uses the other tint below and
                // removes the circle background.
                val colorPurpleOn = Color.parseColor("#BE3FF4")
                ImageViewCompat.setImageTintList(
                    getBinding().cropToggleIcon,
                    ColorStateList.valueOf(colorPurpleOn)
                )
                getBinding().cropToggle.setBackgroundResource(R.drawable.circle_overlay)

                ImageViewCompat.setImageTintList(
                    getBinding().blurToggleIcon,
                    ColorStateList.valueOf(colorPurpleOn)
                )
                getBinding().blurToggle.setBackgroundResource(R.drawable.circle_overlay)

                // Flips the blur flag and repaints its icon; the crop toggle below does the same
                // for its own flag.
                getBinding().blurToggle.setOnClickListener {
                    blurToggleOn = !blurToggleOn
                    if (blurToggleOn) {
                        ImageViewCompat.setImageTintList(
                            getBinding().blurToggleIcon,
                            ColorStateList.valueOf(Color.parseColor("#BE3FF4"))
                        )
                        getBinding().blurToggle.setBackgroundResource(R.drawable.circle_overlay)
                    } else {
                        getBinding().blurToggle.background = null
                        ImageViewCompat.setImageTintList(
                            getBinding().blurToggleIcon,
                            ColorStateList.valueOf(Color.parseColor("#D3BFBFBF"))
                        )
                    }
                }

                getBinding().cropToggle.setOnClickListener {
                    cropToggleOn = !cropToggleOn
                    if (cropToggleOn) {
                        ImageViewCompat.setImageTintList(
                            getBinding().cropToggleIcon,
                            ColorStateList.valueOf(Color.parseColor("#BE3FF4"))
                        )
                        getBinding().cropToggle.setBackgroundResource(R.drawable.circle_overlay)
                    } else {
                        getBinding().cropToggle.background = null
                        ImageViewCompat.setImageTintList(
                            getBinding().cropToggleIcon,
                            ColorStateList.valueOf(Color.parseColor("#D3BFBFBF"))
                        )
                    }
                }
                // loadBlurBackground is started on a worker thread; its display steps run inside
                // its post on the UI thread.
                Thread {
                    loadBlurBackground()
                }.start()
            } else {
                //go to reward
                (activity as MainActivity).showLoading(true)
                // The overlay also makes the back handler ignore presses while the ad is awaited.
                getBinding().loadingOverlay.visibility = View.VISIBLE
                getBinding().unlockButton.alpha = .5f
                // Disabled so repeated taps cannot start more polling runnables. Every exit of the
                // runnable enables the button again.
                getBinding().unlockButton.isEnabled = false
                (activity as MainActivity).setRewardAdListener(object : MainActivity.RewardAdListener {
                    // Stores 1f so the next unlock check passes, switches the button to the
                    // downloaded state and refreshes the carousel items.
                    override fun onRewardEarned() {
                        (activity as MainActivity).saveFloatPreference(1f, "wp" + catalogueSelectedObject.title)
                        getBinding().unlockIcon.setImageResource(R.drawable.check)
                        getBinding().unlockText.text = getString(R.string.jadowload)
                        getBinding().unlockButton.setBackgroundResource(R.drawable.rounded_carousel_select_dwnl)
                        carouselAdapter!!.notifyDataSetChanged()
                    }
                })
                (activity as MainActivity).apply {
                    // Starts a load only when none is ready and the user is not premium.
                    if (!isRewardedAdLoaded() && !MainActivity.isPremium()) {
                        loadRewardedAd()
                    }
                }
                // Polls once at once and then once a second. For example, attemptCount climbs from
                // 0 to 10 over about ten seconds, and the eleventh failed check gives up, reloads
                // the ad and shows an error.
                var attemptCount = 0
                val maxAttempts = 10
                val runnable = object : Runnable {
                    override fun run() {
                        if ((activity as MainActivity).isRewardedAdLoaded()) {
                            (activity as MainActivity).showRewardedAd()
                            (activity as MainActivity).showLoading(false)
                            binding!!.loadingOverlay.visibility = View.GONE
                            binding!!.unlockButton.alpha = 1f
                            binding!!.unlockButton.isEnabled = true
                            // Drops any still-queued copy of this runnable, so no further checks
                            // follow a shown ad.
                            attemptHandler.removeCallbacks(this)
                        } else if (attemptCount < maxAttempts) {
                            attemptCount++
                            attemptHandler.postDelayed(this, 1000)
                        } else {
                            (activity as MainActivity).loadRewardedAd()
                            binding!!.unlockButton.alpha = 1f
                            binding!!.unlockButton.isEnabled = true
                            (activity as MainActivity).showLoading(false)
                            binding!!.loadingOverlay.visibility = View.GONE
                            (activity as MainActivity).showMessage(getString(R.string.erroperationmessage))
                            attemptHandler.removeCallbacks(this)
                        }
                    }
                }
                // The first check runs on the next main-loop pass, not after a delay.
                attemptHandler.post(runnable)
            }
        }

        // Configurar RecyclerView de categorías
        getBinding().categoriesRecycler.setHasFixedSize(true)
        // Categories use a one-column grid. The adapter is null when there is no context.
        getBinding().categoriesRecycler.layoutManager = GridLayoutManager(context, 1)
        val adapter = context?.let { WallpaperGridAdapter(it, activity as MainActivity, MainActivity.wallpaperCategories()) }
        getBinding().categoriesRecycler.adapter = adapter

        // Notificar al adaptador sobre los nuevos datos
        adapter?.notifyDataSetChanged()
    }

    /**
     * Ends everything tied to this view: screen protection, ad polling, the back handler and the
     * binding. lastCategory is reset too, so a new view starts at the category list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The rewarded-ad checks and the back handler use binding!!, so they end with the view.
        attemptHandler.removeCallbacksAndMessages(null)
        backPressHandler = null
        // Releases the views.
        binding = null
        lastCategory = ""
    }

    companion object {
        /**
         * Companion fields outlive any single fragment instance, so these values carry over when
         * the fragment is recreated.
         */
        private var firstLaunchDone = false
        private var lastCategory:String = ""
        /**
         * Readable from outside but changed only here. Both reset to true whenever the panel
         * opens.
         */
        var cropToggleOn = true
            private set
        var blurToggleOn = true
            private set
        /**
         * Assigned in onViewCreated. Each one captures that call's categoryList and
         * catalogueSelectedObject.
         */
        var onWallpaperSelected: ((MenuFragment.AppInfo) -> Unit)? = null
            private set
        var onCategorySelected: ((MenuFragment.TarotCard) -> Unit)? = null
            private set
        /**
         * Public and nullable. It is set by registerBackHandler, and null means this fragment has
         * no layer left to undo.
         */
        var backPressHandler: (() -> Unit)? = null
    }
}
