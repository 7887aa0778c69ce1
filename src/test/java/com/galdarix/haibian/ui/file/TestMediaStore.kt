/*
 * Answers the media store authority with an in-memory map from row id to file. insert creates the
 * row and names its file after the display name. openFile opens that file in the mode asked for,
 * so the caller's bytes land on disk. query returns the file's path as the data column. The rows
 * last only as long as this provider instance.
 */
package com.galdarix.haibian.ui.file

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The device's media store, which Robolectric lacks, as the app's saves use it: an inserted row is a
 * file named by its display name under the app's external files "media" folder, written through
 * the row's URI, and its path is the row's "_data".
 */
class TestMediaStore : ContentProvider() {
    /**
     * Nothing is ever removed, so the size-based ids below stay unique.
     */
    private val rows = mutableMapOf<Long, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(context!!.getExternalFilesDir(null), "media").apply { mkdirs() }
        // The first insert gets id 1, the second id 2, and so on.
        val id = rows.size + 1L
        // A null values map or a missing display name fails here.
        rows[id] = File(dir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * getValue throws for an id that was never inserted.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(rows.getValue(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

    /**
     * An unknown id gives an empty cursor that still has the data column.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { rows[ContentUris.parseId(uri)]?.let { addRow(arrayOf(it.path)) } }

    /**
     * There is no type, and update and delete always report zero rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
