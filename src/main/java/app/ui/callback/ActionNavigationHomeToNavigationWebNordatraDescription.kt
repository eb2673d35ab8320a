/*
 * Carries one enum value as the only argument of a navigation action. A NavController calls
 * getActionId and getArguments to choose the destination and fill its Bundle. equals and hashCode
 * both use only descType, so two instances holding the same constant compare equal.
 */
package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R

class ActionNavigationHomeToNavigationWebNordatraDescription(
    /** A ConstantsNordatra$DescriptionType value (that Java enum name cannot be written in Kotlin). */
    val descType: Enum<*>
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_web_nordatra_description

    override fun toString(): String = "ActionNavigationHomeToNavigationWebNordatraDescription(descType=$descType)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationHomeToNavigationWebNordatraDescription) return false
        if (descType != other.descType) return false
        return true
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle =
        Bundle().apply {
            // The test uses the runtime class of descType, not its declared type. An enum constant
            // that implements Parcelable is stored with putParcelable; any other value goes in
            // with putSerializable. Both use the key "descType", which the receiving screen must
            // read.
            if (Parcelable::class.java.isAssignableFrom(descType.javaClass)) {
                putParcelable("descType", this@ActionNavigationHomeToNavigationWebNordatraDescription.descType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(descType.javaClass)) {
                putSerializable("descType", this@ActionNavigationHomeToNavigationWebNordatraDescription.descType as Serializable)
            } else {
                throw UnsupportedOperationException(descType.javaClass.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun hashCode(): Int {
        var result = descType.hashCode()
        return result
    }
}
