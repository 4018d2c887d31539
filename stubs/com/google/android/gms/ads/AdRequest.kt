// Stand-in for Google's ad service (play-services-ads is not served here): a request for a banner.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
