/*
 * Shows font files in a RecyclerView, one row per file name, tinting the first case-insensitive
 * match of the search query. setFonts replaces the list and redraws all rows. setQuery only stores
 * the query, so a new highlight appears only when rows are bound again, for example after
 * setFonts.
 */
package com.melbevia.dpifiner.fonts

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melbevia.dpifiner.R
import java.io.File

class FontListAdapter(private val activity: Activity, private var fonts: List<File>) :
        RecyclerView.Adapter<FontViewHolder>() {
    private var query: String? = null

    /**
     * Does not notify the adapter, so rows already on screen keep their old highlight until they
     * are rebound.
     */
    fun setQuery(query: String?) {
        this.query = query
    }

    fun setFonts(fonts: List<File>) {
        this.fonts = fonts
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        holder.bind(fonts[position])
        val fontName = fonts[position].name
        val q = query
        if (q.isNullOrEmpty()) {
            holder.nameView.text = fontName
        } else {
            val sb = SpannableStringBuilder(fontName)
            val fcs = ForegroundColorSpan(Color.rgb(63, 81, 181))
            // For "Roboto-Bold.ttf" and query "bold", start is 7 and characters 7 to 11 are
            // tinted; with no match the name is shown untinted.
            val start = fontName.indexOf(q, ignoreCase = true)
            if (start >= 0) {
                sb.setSpan(fcs, start, start + q.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            holder.nameView.text =sb
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.font_item, parent, false)
        return FontViewHolder(activity, view)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }
}
