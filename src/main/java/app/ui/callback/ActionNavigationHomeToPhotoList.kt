/*
 * Packs the ContentsListType for the home-to-photo-list action into a Bundle under the key
 * "listType". Equality and hashing rest on that one field, so directions built with the same list
 * type are interchangeable.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType

class ActionNavigationHomeToPhotoList(
    val listType: ContentsListType
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_photo_List

    override fun toString(): String = "ActionNavigationHomeToPhotoList(listType=$listType)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationHomeToPhotoList) return false
        if (listType != other.listType) return false
        return true
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle =
        Bundle().apply {
            // The check uses the declared class ContentsListType, so the branch taken is fixed by
            // that type's interfaces. If it implements neither Parcelable nor Serializable, every
            // getArguments call throws UnsupportedOperationException and navigation fails.
            if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putParcelable("listType", this@ActionNavigationHomeToPhotoList.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putSerializable("listType", this@ActionNavigationHomeToPhotoList.listType as Serializable)
            } else {
                throw UnsupportedOperationException(ContentsListType::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        return result
    }
}
