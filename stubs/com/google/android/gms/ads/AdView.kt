// Stand-in for the banner of Google's ad service (play-services-ads is not served here): an empty view that logs
// each request it is given and shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
        Log.i("AdView", "ad requested: $request")
    }
}
