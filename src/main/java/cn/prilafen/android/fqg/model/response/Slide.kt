package cn.prilafen.android.fqg.model.response

/**
 * One picture of a banner or grid: its image and the link a tap opens.
 */
class Slide(var pictureUrl: String = "") {
    var goUrl: String = ""
}
