/*
 * Handles bottom navigation taps in LaunchActivity and activity results for two photo fragments,
 * casting the constructor's target to whichever type the callback needs. Navigation uses the
 * activity's cameraActive flag to block overlapping selections. It compares the tapped item's menu
 * position with the checked item's position to pick slide directions, then navigates through the
 * NavController. A result is forwarded to the fragment, which then shows a download progress
 * dialog when a save path is stored, restarts polling on its activity, and clears its navigating
 * flag if no dialog appeared.
 */
package app.camera.event

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.size
import androidx.navigation.NavOptions
import app.dialog.DialogMessage
import app.settings.PrefsHolder
import com.google.android.material.navigation.NavigationBarView
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment
import util.Logger
import androidx.activity.result.ActivityResult

/**
 * target must be a LaunchActivity when this is used as a navigation listener. As a result callback
 * it must be a PhotoSingleFragment when requestCode is 1, or a UserPhotoListFragment otherwise.
 * Any other type makes the cast throw ClassCastException.
 */
class LaunchNavListener(
    val target: Any,
    val requestCode: Int
) : NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as LaunchActivity
        Logger.logEvent(activity, "onNavigationItemSelectedListener", null)

        // A selection that arrives while a previous one is still being handled is rejected. The
        // flag is set here and cleared on each return path below.
        if (activity.cameraActive) {
            return false
        }
        activity.cameraActive = true
        val handled: Boolean
        val currentNow = activity.navController.currentDestination
        // Reselecting the current destination is ignored. The flag must be reset before returning,
        // or every later tap would be rejected by the check above.
        if (currentNow != null && item.itemId == currentNow.id) {
            activity.cameraActive = false
            return false
        }

        val builder = NavOptions.Builder()
        val menu = activity.binding.launchBottomNavView.menu
        var checkedIndex = -1
        var targetIndex = -1
        // Positions follow menu order. If no item is checked, checkedIndex stays -1, so any target
        // found in the menu counts as moving forward.
        for (index in 0 until menu.size) {
            val menuItem = menu.getItem(index)
            if (menuItem.isChecked) {
                checkedIndex = index
            }
            if (menuItem == item) {
                targetIndex = index
            }
        }

        // Example: with the checked item at 0 and the target at 2, 2 - 0 = 2 > 0, so the new
        // screen slides in from the right. With the target at 0 and the checked item at 2 the
        // result is -2, so it slides in from the left. The current fragment gets the matching exit
        // animation.
        if (targetIndex - checkedIndex > 0) {
            builder.setEnterAnim(R.anim.slide_from_right)
            builder.setExitAnim(R.anim.slide_to_left)
            activity.currentFragment?.changeExitAnim = R.anim.slide_to_left
        } else {
            builder.setEnterAnim(R.anim.slide_from_left)
            builder.setExitAnim(R.anim.slide_to_right)
            activity.currentFragment?.changeExitAnim = R.anim.slide_to_right
        }
        // Pop animations are reversed only for the offline settings screen.
        if (item.itemId == R.id.navigation_offline_setting) {
            builder.setPopEnterAnim(R.anim.slide_from_left)
            builder.setPopExitAnim(R.anim.slide_to_right)
        } else {
            builder.setPopEnterAnim(R.anim.slide_from_right)
            builder.setPopExitAnim(R.anim.slide_to_left)
        }
        // Pops everything above startup before navigating. Startup itself is popped only when it
        // is the target, so it is replaced rather than duplicated.
        builder.setPopUpTo(R.id.navigation_startup, item.itemId == R.id.navigation_startup)

        when (item.itemId) {
            R.id.navigation_startup -> {
                activity.navController.navigate(R.id.action_to_startup, null, builder.build())
                handled = true
            }
            R.id.navigation_offline_setting -> {
                activity.navController.navigate(R.id.action_to_offline_setting, null, builder.build())
                handled = true
            }
            else -> {
                // Items other than startup and offline settings are not navigated to and return
                // false, so the bar does not select them.
                handled = false
            }
        }

        activity.cameraActive = false
        return handled
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result as ActivityResult
        // requestCode 1 treats the target as a PhotoSingleFragment; every other code treats it as
        // a UserPhotoListFragment.
        when (requestCode) {
            1 -> {
                val fragment = target as PhotoSingleFragment
                fragment.handleActivityResult(activityResult)
                var dialogShown = true
                // The download dialog is shown only when a save path is stored; a null or empty
                // path skips it.
                val filePath = PrefsHolder.preferences.getString("FileSavePath", null)
                if (filePath.isNullOrEmpty()) {
                    // invalid directory
                    dialogShown = false
                } else {
                    val viewModel = fragment.activityViewModel
                    // The dialog listener is built from the view model's contentsId. Without a
                    // view model or an id, no dialog is shown.
                    val fileName = viewModel?.contentsId
                    if (fileName != null) {
                        fragment.dialogFragment = fragment.showDialog(
                            DialogMessage.DOWNLOAD_PROGRESS,
                            fragment.DialogListener(fileName),
                            R.layout.dialog_progress_download,
                            false,
                            false
                        )
                    } else {
                        dialogShown = false
                    }
                }
                (fragment.requireActivity() as? ScreenController)?.startPolling()
                // Polling restarts in every case. navigating is cleared only when no dialog
                // opened; otherwise it stays set.
                if (!dialogShown) {
                    fragment.navigating = false
                }
            }
            else -> {
                val fragment = target as UserPhotoListFragment
                fragment.handleActivityResult(activityResult)
                var dialogShown = true
                fragment.apply {
                    val filePath = PrefsHolder.preferences.getString("FileSavePath", null)
                    if (filePath.isNullOrEmpty()) {
                        // invalid directory
                        dialogShown = false
                    } else {
                        // Same path check as above, but this fragment's dialog does not need a
                        // content id.
                        progressDialog = showDialog(
                            DialogMessage.DOWNLOAD_PROGRESS,
                            FragmentDialogListener(),
                            R.layout.dialog_progress_download,
                            false,
                            false
                        )
                    }
                }
                (fragment.requireActivity() as? ScreenController)?.startPolling()
                if (!dialogShown) {
                    fragment.navigating = false
                }
            }
        }
    }
}
