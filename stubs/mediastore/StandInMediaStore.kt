package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Stand-in for the device's media store (authority "media"), which does not exist under
 * Robolectric: it keeps each inserted row and a file for the bytes written to it.
 */
class StandInMediaStore : ContentProvider() {

    val rows = ArrayList<ContentValues>()
    val files = ArrayList<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values))
        files.add(File.createTempFile("media", ".bin").apply { deleteOnExit() })
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) = null

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
