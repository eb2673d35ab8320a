/*
 * Describes the home-to-single-photo navigation action and its five arguments: list type, contents
 * path, filter mode, user id and count. getArguments writes them into one Bundle under keys equal
 * to the property names. equals compares all five in order and stops at the first difference.
 * hashCode mixes the same five, so equal instances hash alike, and the receiving screen must read
 * the same keys.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType
import jp.co.fenrovex.ic.caca.util.FilterMode

class ActionNavigationHomeToPhotoSingle(
    val listType: ContentsListType,
    val contentsPath: String,
    val filter: FilterMode,
    val userId:String?,
    val count:String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_photo_single

    override fun toString(): String =
        "ActionNavigationHomeToPhotoSingle(" +
                "listType=$listType, " +
                "contentsPath=$contentsPath, " +
                "filter=$filter, " +
                "userId=$userId, " +
                "count=$count" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationHomeToPhotoSingle) return false
        if (listType != other.listType) return false
        if (contentsPath != other.contentsPath) return false
        if (filter != other.filter) return false
        if (userId != other.userId) return false
        if (count != other.count) return false
        return true
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle =
        Bundle().apply {
            // listType and filter each choose Parcelable or Serializable from their declared
            // class. An unsupported class throws before the remaining keys are written, so no
            // partly filled Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putParcelable("listType", this@ActionNavigationHomeToPhotoSingle.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putSerializable("listType", this@ActionNavigationHomeToPhotoSingle.listType as Serializable)
            } else {
                throw UnsupportedOperationException(ContentsListType::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
            }
            putString("contentsPath", this@ActionNavigationHomeToPhotoSingle.contentsPath)
            if (Parcelable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putParcelable("filter", this@ActionNavigationHomeToPhotoSingle.filter as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putSerializable("filter", this@ActionNavigationHomeToPhotoSingle.filter as Serializable)
            } else {
                throw UnsupportedOperationException(FilterMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // userId and count may be null; putString still stores each key, holding null.
            putString("userId", this@ActionNavigationHomeToPhotoSingle.userId)
            putString("count", this@ActionNavigationHomeToPhotoSingle.count)
        }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        // Uses a 31-multiplier fold with nulls counted as 0. With hashes 1, 2 and 3 for the first
        // three fields and both strings null, the running value goes 1, 33, 1026, 31806, 985986.
        // Larger values wrap on Int overflow.
        result = 31 * result + contentsPath.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }
}
