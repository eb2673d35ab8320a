/*
 * Describes the navigation action from the photo screen back to the photo list, carrying one
 * ContentsListType under the key listType.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType

class PhotoToPhotoListDirections(val listType: ContentsListType) : NavDirections {
    /**
     * The only field that sets this action apart from the message-to-list action, which builds the
     * same Bundle.
     */
    override fun getActionId(): Int = R.id.action_navigation_photo_to_photo_List

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage form is decided from the ContentsListType class; a class that is neither
        // Parcelable nor Serializable makes getArguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putParcelable("listType", listType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentsListType::class.java)) {
            result.putSerializable("listType", listType as Serializable)
        } else {
            throw UnsupportedOperationException(ContentsListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "ActionNavigationPhotoToPhotoList(listType=$listType)"

    /**
     * Both hashCode and equals depend only on listType, so they stay consistent with each other.
     */
    override fun hashCode(): Int {
        return listType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as PhotoToPhotoListDirections

        if (listType != other.listType) return false

        return true
    }
}
