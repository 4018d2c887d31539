/*
 * Converts a size typed into any one of six density fields into the matching value for every other
 * density, and draws a square preview sized in pixels for the device's own density. Each field has
 * its own watcher subclass. On digit-only input, the watcher divides the number by its field's
 * scale to get a base value. toggleEts then rewrites the other fields and resizes the preview
 * while every watcher is detached. Clearing any field empties all of them. onCreate must set
 * currentDpiLevel before addListeners runs, because toggleEts reads it on the first edit.
 */
package com.melbevia.dpifiner.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.melbevia.dpifiner.DpiLevel
import com.melbevia.dpifiner.R
import com.melbevia.dpifiner.models.ColorScheme
import com.melbevia.dpifiner.models.DeviceInfo
import com.melbevia.dpifiner.requests.PNetWorkManager
import com.melbevia.dpifiner.utils.ApiConfig
import com.melbevia.dpifiner.utils.AppUtils
import com.melbevia.dpifiner.utils.Logger
import com.melbevia.dpifiner.utils.logDebug
import com.melbevia.dpifiner.utils.logVerbose
import kotlinx.android.synthetic.main.dpi_calculator.*

class DpiCalculatorActivity : AbstractBaseMenuActivity() {
    // Filled in onCreate from AppUtils.collectDeviceInfo; being lateinit, reading it earlier
    // throws.
    lateinit var currentDeviceInfo: DeviceInfo
    // Density level of this device, derived from its dpi; toggleEts uses its scale to turn the
    // base value into real pixels for the preview.
    private lateinit var currentDpiLevel: DpiLevel
    // Shared base for the six field watchers: it handles the emptied-field case and logging, while
    // each subclass supplies the conversion for its own level.
    abstract inner class DpiTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            // Deleting the last character of any field blanks every field; resetAllEt detaches the
            // watchers first, so blanking the others does not re-enter this method.
            if (TextUtils.isEmpty(charSequence)) {
                resetAllEt()
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            logVerbose("DPI_" + getDpiName())
        }

        abstract fun getDpiName(): String


    }

    // Lazy holds one instance per field, so removeTextChangedListener in clearListeners receives
    // the same object that addListeners registered; a fresh instance would not be found and the
    // old watcher would stay attached.
    private val mdpiTextWatcher by lazy { MdpiTextWatcher() }
    private val hdpiTextWatcher by lazy { HdpiTextWatcher() }
    private val xhdpiTextWatcher by lazy { XhdpiTextWatcher() }
    private val xxhdpiTextWatcher by lazy { XXHdpiTextWatcher() }
    private val xxxhdpiTextWatcher by lazy { XXXhdpiTextWatcher() }
    private val tvdpiTextWatcher by lazy { TvdpiTextWatcher() }

    inner class MdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            // Input counts as valid only if it is non-empty and digits only, so text such as "1.5"
            // or "-3" is ignored and the other fields keep their previous values.
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            // The !! cannot fail here, because a null sequence makes isValidText false. Dividing
            // by this level's scale gives the size at scale 1; for a level whose scale is 2,
            // typing 48 gives s = 24.
            val s = charSequence!!.toString().toFloat() / DpiLevel.MDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "Mdpi"
    }

    inner class HdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            val s = charSequence!!.toString().toFloat() / DpiLevel.HDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "Hdpi"
    }

    inner class TvdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            val s = charSequence!!.toString().toFloat() / DpiLevel.TVDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "Tvdpi"
    }

    inner class XhdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            val s = charSequence!!.toString().toFloat() / DpiLevel.XHDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "XHdpi"
    }

    inner class XXHdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            val s = charSequence!!.toString().toFloat() / DpiLevel.XXHDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "XXHdpi"
    }

    inner class XXXhdpiTextWatcher : DpiTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            super.onTextChanged(charSequence, i, i2, i3)
            Logger.log(this, "text changed to $charSequence", "AbstractDpiActivity")
            val isValidText = charSequence?.run {
                !TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)
            } ?: false
            if (!isValidText) return

            val s = charSequence!!.toString().toFloat() / DpiLevel.XXXHDPI.getScale()
            toggleEts(s, this)
        }

        override fun getDpiName(): String = "XXXHdpi"
    }


    // Blanks all six fields with the watchers removed, then reattaches them; the preview view is
    // left at its last size.
    private fun resetAllEt() {
        clearListeners()
        etHdpi.setText("")
        etXxxhdpi.setText("")
        etXxhdpi.setText("")
        etxDpi.setText("")
        etTvDpi.setText("")
        etMdpi.setText("")
        addListeners()
    }

    // Listeners are detached while the other fields are rewritten, so the updates do not trigger each other.
    private fun toggleEts(s: Float, textWatcher: TextWatcher) {
        clearListeners()
        // The field that fired the change is skipped, so the text the user is typing is not
        // replaced under the cursor. Every other field gets scale * s with three decimals.
        if (textWatcher !is XXHdpiTextWatcher)
            etXxhdpi.setText(String.format("%.3f", (DpiLevel.XXHDPI.getScale() * s)))
        if (textWatcher !is XXXhdpiTextWatcher)
            etXxxhdpi.setText(String.format("%.3f", (DpiLevel.XXXHDPI.getScale() * s)))
        if (textWatcher !is XhdpiTextWatcher)
            etxDpi.setText(String.format("%.3f", (DpiLevel.XHDPI.getScale() * s)))
        if (textWatcher !is HdpiTextWatcher)
            etHdpi.setText(String.format("%.3f", (DpiLevel.HDPI.getScale() * s)))
        if (textWatcher !is MdpiTextWatcher)
            etMdpi.setText(String.format("%.3f", (DpiLevel.MDPI.getScale() * s)))
        if (textWatcher !is TvdpiTextWatcher)
            etTvDpi.setText(String.format("%.3f", (DpiLevel.TVDPI.getScale() * s)))
        Logger.log(this, "changeViewSize called with s=$s", "AbstractDpiActivity")
        // Adding 0.5 before toInt rounds to the nearest pixel for non-negative values: 10.4
        // becomes 10.9 and then 10, while 10.6 becomes 11.1 and then 11.
        resetView((s * currentDpiLevel.getScale() + 0.5).toInt())
        addListeners()
    }

    // Sets the preview view to a valuePx by valuePx square and labels its width. The value line
    // pairs the text of the mdpi field with the pixel count.
    private fun resetView(valuePx: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = valuePx

        tvWidth.text = resources.getString(R.string.format_px).format(valuePx)
        layoutParams.height = valuePx

        // Layout params are assigned back to the view so that the new width and height are
        // applied.
        view.layoutParams = layoutParams
        changeTextColor()
        tvDpiValue.text = resources.getString(R.string.format_dpi_px_value).format(etMdpi.text, valuePx.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentDeviceInfo = AppUtils.collectDeviceInfo(this)
        // Throws if the collected dpi is null; the resulting level decides which field gets the
        // "current" hint and which scale the preview uses.
        currentDpiLevel = DpiLevel.fromDensity(currentDeviceInfo.dpi!!)
        // Device info is sent through PNetWorkManager on every creation of this activity,
        // including recreations.
        PNetWorkManager.instance.sendDeviceInfo(currentDeviceInfo)

        Logger.log(this, "device is ${currentDeviceInfo.toJson()}", "AbstractDpiActivity")
        tvCurrentDeviceDpi.text = "$currentDpiLevel".toLowerCase()
        // Only the field that matches the device's level gets the current-density hint; any other
        // level falls to the empty else branch and no hint is set.
        when (currentDpiLevel) {
            DpiLevel.MDPI -> tieMdpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            DpiLevel.HDPI -> tieHdpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            DpiLevel.XHDPI -> tiexDpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            DpiLevel.XXHDPI -> tieXxDpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            DpiLevel.XXXHDPI -> tieXxxDpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            DpiLevel.TVDPI -> tieTvDpi.hint = resources.getString(R.string.format_current_dpi).format(currentDpiLevel.getDir())
            else -> {
            }
        }
        // Attached last, after currentDpiLevel exists, so no watcher can run toggleEts before that
        // value is set.
        addListeners()
    }

    // Only tvWidth takes the scheme's text color; it runs after each resize and again on return
    // from the color picker.
    private fun changeTextColor() {
        tvWidth.setTextColor(ColorScheme.instance.current().getTextColor())
    }

    // Must mirror addListeners field by field, because a watcher left attached would fire during
    // toggleEts and start a new round of rewrites.
    private fun clearListeners() {
        etHdpi.removeTextChangedListener(hdpiTextWatcher)
        etXxxhdpi.removeTextChangedListener(xxxhdpiTextWatcher)
        etXxhdpi.removeTextChangedListener(xxhdpiTextWatcher)
        etxDpi.removeTextChangedListener(xhdpiTextWatcher)
        etMdpi.removeTextChangedListener(mdpiTextWatcher)
        etTvDpi.removeTextChangedListener(tvdpiTextWatcher)
    }

    // Each call adds one more registration, so it is only safe after clearListeners or once in
    // onCreate; calling it twice in a row would make each watcher fire twice.
    private fun addListeners() {
        etHdpi.addTextChangedListener(hdpiTextWatcher)
        etXxxhdpi.addTextChangedListener(xxxhdpiTextWatcher)
        etXxhdpi.addTextChangedListener(xxhdpiTextWatcher)
        etxDpi.addTextChangedListener(xhdpiTextWatcher)
        etMdpi.addTextChangedListener(mdpiTextWatcher)
        etTvDpi.addTextChangedListener(tvdpiTextWatcher)
    }

    // Click handler that only logs; it changes no state.
    fun onRepresentViewClicked(view: View) {
        Logger.log(this, "onRepresentViewClicked() called.", "AbstractDpiActivity")
    }

    // Also only logs; the preview height is set solely by resetView.
    fun onChangeViewHeight(view: View) {
        Logger.log(this, "onChangeViewHeight() called.", "AbstractDpiActivity")
    }
    override fun getContentLayout(): Int {
        return R.layout.dpi_calculator
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.action_device, menu)
        return true
    }

    // The color-picker item opens the configuration activity for a result under
    // ApiConfig.REQUEST_CODE. The share item sends a plain-text chooser with the app name and
    // store listing. Any other or null item goes to the superclass.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && R.id.colorPicker == item.itemId) {
            val settingIntent = Intent(this, DpiColorPickerConfigActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing picker already in the task instead of
            // stacking a second one.
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(settingIntent, ApiConfig.REQUEST_CODE)
            return true
        }
        if (item != null && R.id.action_share == item.itemId) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            val shareStr = resources.getString(R.string.application_share_message) + "https://play.google.com/store/apps/details?id=com.melbevia.dpifiner"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, shareStr))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        logDebug("DPI_Calculator")
    }

    override fun onStart() {
        super.onStart()
        // Calls loadAd with adView on every start, so the ad is requested again each time the
        // activity returns to view.
        loadAd(adView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reapplies the text color on any return carrying this request code, whatever the result
        // code, so a cancelled pick simply reapplies the current scheme.
        if (requestCode == ApiConfig.REQUEST_CODE) {
            changeTextColor()
        }
    }
}
