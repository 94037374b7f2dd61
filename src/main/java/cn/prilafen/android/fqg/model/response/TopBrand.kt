package cn.prilafen.android.fqg.model.response

class TopBrand {
    var pictureUrl: String? = null
    var goUrl: String? = null
}
