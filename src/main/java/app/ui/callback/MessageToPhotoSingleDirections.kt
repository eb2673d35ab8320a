/*
 * Describes the navigation action from the message screen to the single-photo screen, packing five
 * values into a Bundle under the keys listType, contentsPath, filter, userId and count. For
 * ContentsListType and FilterMode, getArguments checks the class to pick Parcelable or
 * Serializable storage, and throws if either fits neither. The other three values are stored as
 * strings.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType
import jp.co.fenrovex.ic.caca.util.FilterMode

class MessageToPhotoSingleDirections (val listType: ContentsListType, val contentsPath: String, val filter: FilterMode, val userId: String?, val count: String?) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_message_to_photo_single

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putParcelable("listType", listType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putSerializable("listType", listType as Serializable)
        } else {
            throw UnsupportedOperationException(ContentsListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("contentsPath", this.contentsPath)
        // Same class check as for listType. Because listType is written first, a failing
        // FilterMode check throws after part of the Bundle is filled, and nothing is returned.
        if (Parcelable::class.java.isAssignableFrom(FilterMode::class.java)) {
            result.putParcelable("filter", filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterMode::class.java)) {
            result.putSerializable("filter", filter as Serializable)
        } else {
            throw UnsupportedOperationException(FilterMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // userId and count may be null; putString stores the null under its key, so the key is
        // still present.
        result.putString("userId", this.userId)
        result.putString("count", this.count)
        return result
    }

    override fun toString(): String = "ActionNavigationMessageToPhotoSingle(listType=" +
            "$listType, contentsPath=$contentsPath, filter=" +
            "$filter, userId=$userId, count=$count)"

    /**
     * Combines all five fields by multiplying by 31 at each step, using 0 for a null userId or
     * count, so it agrees with equals, which compares the same five fields.
     */
    override fun hashCode(): Int {
        var result = listType.hashCode()
        result = 31 * result + contentsPath.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as MessageToPhotoSingleDirections

        if (listType != other.listType) return false
        if (contentsPath != other.contentsPath) return false
        if (filter != other.filter) return false
        if (userId != other.userId) return false
        if (count != other.count) return false

        return true
    }
}
