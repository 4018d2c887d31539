/*
 * Base screen for activities that show the left navigation drawer. onCreate sets the shared drawer
 * layout, inflates the subclass content from getContentLayout into its stub, then wires the
 * toolbar and drawer. Drawer item selections start the matching screen and close the drawer, and
 * Back closes an open drawer before leaving the activity. Subclasses can call loadAd to request an
 * ad into an AdView.
 */
package com.melbevia.dpifiner.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewStub
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.melbevia.dpifiner.R
import com.melbevia.dpifiner.ViewIds

// this activity contains menu from left, it should be used as Base class for activities containing menu
abstract class AbstractBaseMenuActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Layout resource placed into the content stub; returning 0 leaves the stub uninflated.
     */
    abstract fun getContentLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The stub's layoutResource must be set before inflate(), and a ViewStub can be inflated
        // only once, so this runs only during creation.
        if (getContentLayout() != 0) {
            findViewById<ViewStub>(ViewIds.vsContent).apply {
                layoutResource = getContentLayout()
            }
            findViewById<ViewStub>(ViewIds.vsContent).inflate()
        }
        // Runs after setContentView because it looks up the toolbar, drawer and navigation view
        // from the inflated layout.
        setUpDrawer()

    }

    protected open fun setUpDrawer() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        // The toggle listens to drawer slides so the toolbar icon tracks the open and closed
        // state; syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle)
        toggle.syncState()
        val navigationView =
            findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * Any item, matched or not, closes the drawer and returns true so it is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target in the task brings
            // it forward and clears the activities above it instead of stacking a duplicate.
            R.id.nav_calculator -> {
                Intent(this@AbstractBaseMenuActivity, DpiCalculatorActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }.also {
                        startActivity(it)
                    }
            }
            R.id.nav_fonts -> {
                Intent(this@AbstractBaseMenuActivity, DpiFontListActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }.also {
                        startActivity(it)
                    }
            }
            R.id.nav_device_info -> {
                Intent(this@AbstractBaseMenuActivity, DeviceInformationActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }.also {
                        startActivity(it)
                    }
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Back first closes an open drawer; only a closed drawer lets the default back handling run.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds a default ad request with no extra targeting and loads it into the given view.
     */
    protected fun loadAd(view: AdView) {
        val adRequest = AdRequest.Builder().build()
        view.loadAd(adRequest)
    }
}
