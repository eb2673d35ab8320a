/*
 * Describes the navigation action from the message screen to the photo list, carrying one
 * ContentsListType under the key listType.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType

class MessageToPhotoListDirections(val listType: ContentsListType) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_message_to_photo_List

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Chooses Parcelable or Serializable storage by the class of ContentsListType, not by the
        // value; if the class implements neither, getArguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putParcelable("listType", listType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putSerializable("listType", listType as Serializable)
        } else {
            throw UnsupportedOperationException(ContentsListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "ActionNavigationMessageToPhotoList(listType=$listType)"

    /**
     * Hash and equality both depend only on listType, so two instances with the same list type
     * compare equal.
     */
    override fun hashCode(): Int {
        return listType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as MessageToPhotoListDirections

        if (listType != other.listType) return false

        return true
    }
}
