/*
 * Describes the navigation action from the photo list to the single-photo screen. It uses the same
 * five Bundle keys as the message-to-single action: listType, contentsPath, filter, userId and
 * count. Only the action id differs. ContentsListType and FilterMode are stored as Parcelable or
 * Serializable depending on which interface their class implements, and strings are stored
 * directly.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType
import jp.co.fenrovex.ic.caca.util.FilterMode

class PhotoListToPhotoSingleDirections(val listType: ContentsListType, val contentsPath: String, val filter: FilterMode, val userId: String?, val count: String?) : NavDirections {
    /**
     * This id is the only thing that makes this action differ from the message-to-single one when
     * navigating.
     */
    override fun getActionId(): Int = R.id.action_navigation_photo_List_to_photo_single

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putParcelable("listType", listType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putSerializable("listType", listType as Serializable)
        } else {
            throw UnsupportedOperationException(ContentsListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // contentsPath is non-null here, while userId and count below may be null and are stored
        // as null.
        result.putString("contentsPath", this.contentsPath)
        if (Parcelable::class.java.isAssignableFrom(FilterMode::class.java)) {
            result.putParcelable("filter", filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterMode::class.java)) {
            result.putSerializable("filter", filter as Serializable)
        } else {
            throw UnsupportedOperationException(FilterMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("userId", this.userId)
        result.putString("count", this.count)
        return result
    }

    override fun toString(): String = "ActionNavigationPhotoListToPhotoSingle(listType=" +
            "$listType, contentsPath=$contentsPath" +
            ", filter=$filter, userId=$userId" +
            ", count=$count)"

    /**
     * Starts from listType's hash and folds in each later field as result times 31 plus the
     * field's hash, with 0 for the nullable fields.
     */
    override fun hashCode(): Int {
        var result = listType.hashCode()
        result = 31 * result + contentsPath.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    /**
     * The javaClass check means an instance of a different directions class never equals this one,
     * even if it holds identical values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as PhotoListToPhotoSingleDirections

        if (listType != other.listType) return false
        if (contentsPath != other.contentsPath) return false
        if (filter != other.filter) return false
        if (userId != other.userId) return false
        if (count != other.count) return false

        return true
    }
}
