/*
 * Holds the five arguments for the photo-screen to single-photo action. The navigation library
 * reads the action id from getActionId and asks getArguments to turn the arguments into a Bundle.
 * The keys and value handling match the home-screen variant, so the single-photo screen reads them
 * the same way whichever screen opened it. equals and hashCode cover all five properties, and two
 * null userIds or counts count as equal.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType
import jp.co.fenrovex.ic.caca.util.FilterMode

class ActionNavigationPhotoToPhotoSingle(
    val listType: ContentsListType,
    val contentsPath: String,
    val filter: FilterMode,
    val userId: String?,
    val count: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_photo_to_photo_single

    override fun toString(): String =
        "ActionNavigationPhotoToPhotoSingle(" +
                "listType=$listType, " +
                "contentsPath=$contentsPath, " +
                "filter=$filter, " +
                "userId=$userId, " +
                "count=$count" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationPhotoToPhotoSingle) return false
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
            // If ContentsListType is a Kotlin enum, it is Serializable through java.lang.Enum and
            // takes the second branch unless it also implements Parcelable. The throw is reached
            // only for a class with neither interface.
            if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putParcelable("listType", this@ActionNavigationPhotoToPhotoSingle.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putSerializable("listType",
                    this@ActionNavigationPhotoToPhotoSingle.listType as Serializable)
            } else {
                throw UnsupportedOperationException(ContentsListType::class.java.name +
                        " must implement Parcelable or Serializable or must" +
                        " be an Enum.")
            }
            // contentsPath is non-null by type, so this key always holds a string. The filter that
            // follows goes through the same Parcelable or Serializable choice as listType.
            putString("contentsPath", this@ActionNavigationPhotoToPhotoSingle.contentsPath)
            if (Parcelable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putParcelable("filter", this@ActionNavigationPhotoToPhotoSingle.filter as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putSerializable("filter", this@ActionNavigationPhotoToPhotoSingle.filter as Serializable)
            } else {
                throw UnsupportedOperationException(FilterMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("userId", this@ActionNavigationPhotoToPhotoSingle.userId)
            putString("count", this@ActionNavigationPhotoToPhotoSingle.count)
        }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        result = 31 * result + contentsPath.hashCode()
        result = 31 * result + filter.hashCode()
        // A null userId or count adds 0 at its step, so null and a string whose hash is 0
        // contribute the same amount. equals still tells them apart.
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }
}
