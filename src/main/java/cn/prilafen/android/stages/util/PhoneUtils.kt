package cn.prilafen.android.stages.util

class PhoneUtils {

    companion object {
        fun stripCountryCode(phone: String): String {
            // Checks "+86" before "86", so "+8613800000000" becomes "13800000000"; other input
            // returns unchanged.
            return when {
                phone.take(3) == "+86" -> {
                    phone.substring(3, phone.length)
                }
                phone.take(2) == "86" -> {
                    phone.substring(2, phone.length)
                }
                else -> {
                    phone
                }
            }
        }
    }

}
