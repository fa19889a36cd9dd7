/* Stand-in for the Google Mobile Ads SDK's reward item; see ../Ads.kt. */
package com.google.android.gms.ads.rewarded

class RewardItem(val type: String, val amount: Int)
