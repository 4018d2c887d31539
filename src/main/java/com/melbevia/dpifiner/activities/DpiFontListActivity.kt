/*
 * Shows the system fonts in a RecyclerView with a search field above it. The font list is read
 * once, on first use, and the adapter is built around that list. Each edit of the search text
 * hands the adapter the query and a filtered copy of the full list, and nothing else changes.
 * getContentLayout names the layout that the screen uses.
 */
package com.melbevia.dpifiner.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.melbevia.dpifiner.R
import com.melbevia.dpifiner.fonts.FontListAdapter
import com.melbevia.dpifiner.utils.AppUtils
import kotlinx.android.synthetic.main.font_list.*

class DpiFontListActivity : AbstractBaseMenuActivity() {
    private val fonts by lazy { AppUtils.listSystemFonts() }
    private val fontListAdapter by lazy { FontListAdapter(this, fonts) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rvFonts.layoutManager = LinearLayoutManager(this)
        rvFonts.adapter = fontListAdapter
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            // Names that contain the query, case ignored; an empty query keeps every font.
            override fun afterTextChanged(editable: Editable?) {
                val query = editable.toString()
                fontListAdapter.setQuery(query)
                // The filter always starts from the full list, not from the last result, so
                // deleting letters widens the list again.
                fontListAdapter.setFonts(fonts.filter { it.name.contains(query, ignoreCase = true) })
            }
        })
    }

    override fun getContentLayout(): Int {
        return R.layout.font_list
    }
}
