/*
 * Builds the navigation directions from the user photo list to the single-photo screen, carrying
 * list type, contents path, filter, user id and count. The navigation library reads getActionId
 * for the graph action and gets a fresh Bundle from getArguments on each call. Renaming a key here
 * means changing the key the destination reads. equals and hashCode use all five properties, so
 * instances with the same values stay equal and hash alike.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType
import jp.co.fenrovex.ic.caca.util.FilterMode

class ActionNavigationUserPhotoListToPhotoSingle(
    val listType: ContentsListType,
    val contentsPath: String,
    val filter: FilterMode,
    val userId: String?,
    val count: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_user_photo_list_to_photo_single

    /**
     * Lists every property, so instances with equal fields print the same text; a null user id or
     * count prints as the word null.
     */
    override fun toString(): String {
        return "ActionNavigationUserPhotoListToPhotoSingle(listType=$listType, contentsPath=$contentsPath, filter=$filter, userId=$userId, count=$count)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationUserPhotoListToPhotoSingle) return false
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
            // Bundle keys are the literal property names. A failing type check for listType stops
            // before contentsPath, filter, userId and count are added.
            if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putParcelable(
                    "listType",
                    this@ActionNavigationUserPhotoListToPhotoSingle.listType as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
                putSerializable(
                    "listType",
                    this@ActionNavigationUserPhotoListToPhotoSingle.listType as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    ContentsListType::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            putString("contentsPath", this@ActionNavigationUserPhotoListToPhotoSingle.contentsPath)
            // FilterMode is checked against Parcelable first, so a type implementing both
            // interfaces is stored with putParcelable and must be read back as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putParcelable(
                    "filter",
                    this@ActionNavigationUserPhotoListToPhotoSingle.filter as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(FilterMode::class.java)) {
                putSerializable(
                    "filter",
                    this@ActionNavigationUserPhotoListToPhotoSingle.filter as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    FilterMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putString("userId", this@ActionNavigationUserPhotoListToPhotoSingle.userId)
            putString("count", this@ActionNavigationUserPhotoListToPhotoSingle.count)
        }

    override fun hashCode(): Int {
        // Each later field multiplies the running total by 31 before adding its own hash, so
        // swapping two fields' values changes the result. A null userId or count adds 0.
        var result = listType.hashCode()
        result = 31 * result + contentsPath.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }
}
