package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Stand-in for the device's media store (authority "media"), which does not exist under
 * Robolectric: it keeps each inserted row, by its id, and a file for the bytes written to it, until
 * the row is deleted.
 */
class StandInMediaStore : ContentProvider() {

    val rows = LinkedHashMap<Long, ContentValues>()
    val files = LinkedHashMap<Long, File>()
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = ++lastId
        rows[id] = ContentValues(values)
        files[id] = File.createTempFile("media", ".bin").apply { deleteOnExit() }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) = null

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        files.remove(id)?.delete()
        return if (rows.remove(id) != null) 1 else 0
    }
}
