/*
 * Robolectric tests of the font list screen against the .ttf files found in /system/fonts. All the
 * files are listed, the search narrows them case-insensitively and restores them when cleared, and
 * the matched part of a name is tinted.
 */
package com.melbevia.dpifiner

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melbevia.dpifiner.activities.DpiFontListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Needs the stand-in /system/fonts that stubs/system-fonts.sh fills.
 */
@RunWith(RobolectricTestRunner::class)
class FontListTest {
    private val activity = Robolectric.buildActivity(DpiFontListActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.rvFonts)
    private val search = activity.findViewById<EditText>(R.id.etSearch)

    private fun shownNames(): List<CharSequence> {
        // Robolectric draws no frames, so an explicit measure and a tall layout make the
        // RecyclerView create its rows before its children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvFontName).text }
    }

    @Test
    fun listsSystemFontsAndNarrowsBySearch() {
        // Only .ttf names are expected, and there must be more than one so that narrowing can be
        // seen.
        val fonts = File("/system/fonts").list()!!.filter { it.endsWith("ttf") }
        assertTrue(fonts.size > 1)
        assertEquals(fonts.sorted(), shownNames().map { it.toString() }.sorted())

        search.setText("SANS")
        assertEquals(fonts.filter { it.contains("sans", ignoreCase = true) }.sorted(), shownNames().map { it.toString() }.sorted())
        search.setText("zzz")
        // No match leaves the adapter with zero items, and an empty query brings every font back.
        assertEquals(0, list.adapter!!.itemCount)
        search.setText("")
        assertEquals(fonts.size, list.adapter!!.itemCount)
    }

    @Test
    fun searchTintsFirstMatchIgnoringCase() {
        search.setText("bold")
        val name = shownNames().single { it.toString() == "DejaVuSans-Bold.ttf" } as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // In "DejaVuSans-Bold.ttf", "Bold" starts at index 11 and ends before 15, so the
        // lower-case query still tints it.
        assertEquals(11, name.getSpanStart(span))
        assertEquals(15, name.getSpanEnd(span))
    }
}
