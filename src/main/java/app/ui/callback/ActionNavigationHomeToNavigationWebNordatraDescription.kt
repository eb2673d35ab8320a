package app.ui.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.util.ConstantsNordatra

/**
 * Navigation arguments carrying only the firmware description type.
 */
class ActionNavigationHomeToNavigationWebNordatraDescription(
    val descType: ConstantsNordatra.DescriptionType
) : NavDirections {
    override val actionId: Int = R.id.action_navigation_home_to_navigation_web_nordatra_description

    override fun toString(): String = "ActionNavigationHomeToNavigationWebNordatraDescription(descType=$descType)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavigationHomeToNavigationWebNordatraDescription) return false
        if (descType != other.descType) return false
        return true
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() = Bundle().apply {
            // Resolved at run time, so an unsupported DescriptionType throws
            // UnsupportedOperationException when arguments are built, not at compile time.
            if (Parcelable::class.java.isAssignableFrom(ConstantsNordatra.DescriptionType::class.java)) {
                putParcelable("descType", this@ActionNavigationHomeToNavigationWebNordatraDescription.descType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ConstantsNordatra.DescriptionType::class.java)) {
                putSerializable("descType", this@ActionNavigationHomeToNavigationWebNordatraDescription.descType as Serializable)
            } else {
                throw UnsupportedOperationException(ConstantsNordatra.DescriptionType::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    /**
     * The hash is the descType hash alone, which matches equals comparing only descType.
     */
    override fun hashCode(): Int {
        var result = descType.hashCode()
        return result
    }
}
