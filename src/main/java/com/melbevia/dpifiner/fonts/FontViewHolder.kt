/*
 * Holds the two text views of one font row. bind only sets the sample view's typeface, loading the
 * font file anew on every call. The name view is public and is left for the caller to fill.
 */
package com.melbevia.dpifiner.fonts

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melbevia.dpifiner.R
import java.io.File

/**
 * A row of the font list: the file name and a sample drawn in that font.
 */
class FontViewHolder(activity: Activity, view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tvFontName)
    private val sampleView: TextView = view.findViewById(R.id.tvFontSample)

    fun bind(file: File) {
        sampleView.typeface = Typeface.createFromFile(file)
    }
}
