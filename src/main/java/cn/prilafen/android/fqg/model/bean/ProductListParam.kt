package cn.prilafen.android.fqg.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What the goods list shows: its title and the categories whose goods it lists.
 */
class ProductListParam(var name: String? = null, var categoryIds: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(categoryIds)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListParam> {
            override fun createFromParcel(source: Parcel): ProductListParam =
                ProductListParam(source.readString(), source.readString())

            override fun newArray(size: Int): Array<ProductListParam?> = arrayOfNulls(size)
        }
    }
}
