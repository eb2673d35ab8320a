/*
 * Routes a click to one of many screens: the constructor pairs a target object with an index, and
 * onClick switches on that index, casts the target to the matching type and runs that screen's
 * action. Most branches take the root view of the screen's binding and navigate from it. The
 * others advance a step counter, turn a PDF page, post a play event or leave the launch activity.
 * Several branches set the screen's navigating flag before navigating so that later clicks do
 * nothing; nothing here resets that flag.
 */
package app.listeners;

import app.callback.ViewHelper;

import util.Logger;
import util.StringUtils;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.viewmodel.ContentsDetailViewModel;
import app.viewmodel.TouchPositionState;

import app.settings.PrefsHolder;
import app.viewmodel.PhotoSingleViewModel;
import kotlin.Pair;

import nordatra.CommonUtil;

import java.util.Collection;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.fragment.AgreeAnalyticsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.DirectWifiConnectionFragment;
import jp.co.fenrovex.ic.caca.view.fragment.EulaFragment;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.OfflineSettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.RecentUserListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFrameRateFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraLanguageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraNicknameFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingManualFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkChannelFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkPasswordFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherRegulatoryFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserMergeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.WalkthroughFragment;

import camera.CameraState;

import kotlin.jvm.internal.Intrinsics;

import app.ui.callback.SingleImageFragment;

/* Click listener shared by several screens; the index picks the action run on click. */
public final class ClickRouter implements View.OnClickListener {
  /* selects the branch taken in onClick */
  public final int index;

  /* object the selected branch acts on */
  public final Object target;

  /**
   * Nothing checks here that the target fits the index; a mismatch shows up only at click time,
   * when the cast in onClick throws ClassCastException.
   */
  public ClickRouter(Object target, int index) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Indexes 0 to 17 each name one target type; any other value, negative ones included, falls to
    // the default branch and is cast to WalkthroughFragment.
    switch (index) {
      case 0:
        // The nav controller is found from the clicked view v itself, not from a binding, so the
        // target here must be a NavDirections.
        Navigation.findNavController(v).navigate((NavDirections) this.target);
        break;
      case 1:
        {
          AgreeAnalyticsFragment this_ = (AgreeAnalyticsFragment) this.target;
          // The static value read into classInit is not used afterwards in this branch, and the
          // same holds for the similar reads in the other branches.
          int classInit = AgreeAnalyticsFragment.DEFAULT_VALUE;
          // Throws if the target is null, before any field of it is read.
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // The first click sets the flag and navigates; any later click on the same fragment
          // skips the whole block, so the action cannot run twice.
          if (!this_.navigating) {
            this_.navigating = true;
            // The preference is written before the binding check, so it stays stored even if the
            // null-binding throw below stops the navigation.
            PrefsHolder.INSTANCE.put("AgreeAnalytics", "true");
            ViewDataBinding viewDataBinding = this_.binding;
            if (viewDataBinding == null) {
              // A null binding is treated as an error: throwUninitializedPropertyAccessException is called and null is thrown, so the
              // click never proceeds silently.
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            View view = viewDataBinding.getRoot();
            // The root is passed both as the view to navigate from and as the value checked under
            // the label "binding.root"; the action id leads from the analytics consent screen to
            // the splash screen.
            ViewHelper.navigateFromView(view, "binding.root", view, R.id.action_navigation_agree_analytics_to_splash);
          }
        }
        break;
      case 2:
        {
          DirectWifiConnectionFragment this_ = (DirectWifiConnectionFragment) this.target;
          int classInit = DirectWifiConnectionFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          TouchPositionState touchPositionState = this_.viewModel;
          // An unset viewModel throws instead of being skipped. When it is set, the step grows by
          // one before the redraw, so step 2 becomes 3 and updateViewState shows the new step.
          if (touchPositionState != null) {
            touchPositionState.step++;
            this_.updateViewState();
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
        }
        break;
      case 3:
        {
          EulaFragment this_ = (EulaFragment) this.target;
          int classInit = EulaFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          if (!this_.navigating) {
            this_.navigating = true;
            // Stores the app's current version name under "EulaVersionName" before leaving for the
            // splash screen.
            PrefsHolder.INSTANCE.put("EulaVersionName", CommonUtil.getVersionName());
            ViewDataBinding viewDataBinding = this_.binding;
            if (viewDataBinding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            View view = viewDataBinding.getRoot();
            ViewHelper.navigateFromView(view, "binding.root", view, R.id.action_navigation_eula_to_splash);
          }
        }
        break;
      case 4:
        {
          HomeFragment this_ = (HomeFragment) this.target;
          int classInit = HomeFragment.DEFAULT_STATE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // The analytics event is logged on every click, even when none of the checks below lets
          // navigation happen.
          Logger.AnalyticsLogger.logEvent(this_, "onClick", "[Click]最近撮った人 すべて表示");
          AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
          boolean wifiReceiverRegistered = AIApplication.wifiReceiverRegistered;
          // Navigation to the user list needs the wifi receiver to be registered and at least one
          // entry in the storage info list; otherwise the click only logs. The cameraState read is
          // not used.
          if (wifiReceiverRegistered == true) {
            CameraState cameraState = CameraState.instance;
            Collection cameras = CameraState.storageInfoList;
            // A null list and an empty list are both handled by doing nothing.
            if (cameras != null && !cameras.isEmpty()) {
              if (!this_.navigating) {
                this_.navigating = true;
                ViewDataBinding viewDataBinding = this_.binding;
                if (viewDataBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                View view = viewDataBinding.getRoot();
                ViewHelper.navigateFromView(view, "binding.root", view, R.id.action_navigation_home_to_user_list);
              }
            }
          }
        }
        break;
      case 5:
        {
          MessageFragment this_ = (MessageFragment) this.target;
          int classInit = MessageFragment.DEFAULT_INDEX;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          // This branch has no navigating guard, so each click calls performNavigation again;
          // cases 7 to 10 and 12 to 15, as well as 17, follow the same pattern with their own
          // fragment types.
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 6:
        {
          OfflineSettingFragment this_ = (OfflineSettingFragment) this.target;
          int classInit = OfflineSettingFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // Guarded like the consent screen: the flag is set before the binding is checked, so a
          // throw here still leaves it set.
          if (!this_.navigating) {
            this_.navigating = true;
            ViewDataBinding viewDataBinding = this_.binding;
            if (viewDataBinding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            View view = viewDataBinding.getRoot();
            ViewHelper.navigateFromView(view, "binding.root", view, R.id.action_navigation_offline_setting_to_setting_manual);
          }
        }
        break;
      case 7:
        {
          RecentUserListFragment this_ = (RecentUserListFragment) this.target;
          int classInit = RecentUserListFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          // The same root-view navigation as case 5, for the recent user list screen.
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 8:
        {
          SettingCameraFrameRateFragment this_ = (SettingCameraFrameRateFragment) this.target;
          int classInit = SettingCameraFrameRateFragment.DEFAULT_INDEX;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 9:
        {
          SettingCameraLanguageFragment this_ = (SettingCameraLanguageFragment) this.target;
          int classInit = SettingCameraLanguageFragment.DEFAULT_INDEX;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 10:
        {
          SettingCameraNicknameFragment this_ = (SettingCameraNicknameFragment) this.target;
          int classInit = SettingCameraNicknameFragment.DEFAULT_INDEX;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 11:
        {
          SettingManualFragment this_ = (SettingManualFragment) this.target;
          int classInit = SettingManualFragment.defaultValue;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // The next page index is one past the shown one, e.g. page 4 leads to showPage(5); any
          // limit on that index is left to showPage.
          PdfRenderer.Page page = this_.currentPage;
          if (page != null) {
            this_.showPage(page.getIndex() + 1);
          } else {
            // An unset currentPage throws, so a click that arrives before any page is shown stops
            // here.
            Intrinsics.throwUninitializedPropertyAccessException("currentPage");
            throw null;
          }
        }
        break;
      case 12:
        {
          SettingNetworkChannelFragment this_ = (SettingNetworkChannelFragment) this.target;
          int classInit = SettingNetworkChannelFragment.defaultValue;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 13:
        {
          SettingNetworkInfrastructureSettingsFragment this_ = (SettingNetworkInfrastructureSettingsFragment) this.target;
          int classInit = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 14:
        {
          SettingNetworkPasswordFragment this_ = (SettingNetworkPasswordFragment) this.target;
          int classInit = SettingNetworkPasswordFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 15:
        {
          SettingOtherRegulatoryFragment this_ = (SettingOtherRegulatoryFragment) this.target;
          int classInit = SettingOtherRegulatoryFragment.initialValue;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      case 16:
        {
          SingleImageFragment this_ = (SingleImageFragment) this.target;
          SingleImageFragment.Companion companion = SingleImageFragment.Companion;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // A null sharedViewModel leaves playEvent null, so the click does nothing at all,
          // whereas a null viewModel further down throws.
          MutableLiveData playEvent = null;
          PhotoSingleViewModel photoSingleViewModel = this_.sharedViewModel;
          if (photoSingleViewModel != null) {
            playEvent = photoSingleViewModel.playEvent;
          }
          if (playEvent != null) {
            ContentsDetailViewModel contentsDetailViewModel = this_.viewModel;
            if (contentsDetailViewModel != null) {
              String string = contentsDetailViewModel.contentsId;
              // Posts the pair ("videoPlay", contentsId) to observers of playEvent; setValue
              // delivers it synchronously, which LiveData allows only on the main thread, where
              // click handlers run.
              playEvent.setValue(new Pair<>("videoPlay", string));
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
            }
          }
        }
        break;
      case 17:
        {
          UserMergeFragment this_ = (UserMergeFragment) this.target;
          int classInit = UserMergeFragment.DEFAULT_REQUEST;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          ViewDataBinding viewDataBinding = this_.binding;
          if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = viewDataBinding.getRoot();
          StringUtils.performNavigation(view, "binding.root", view);
        }
        break;
      default:
        {
          // The default branch covers every index not listed above, so the target must then be a
          // WalkthroughFragment.
          Fragment this_ = (WalkthroughFragment) this.target;
          int classInit = WalkthroughFragment.DEFAULT_INDEX;
          Intrinsics.checkNotNullParameter(this_, "this$0");
          // requireActivity throws IllegalStateException if the fragment is not attached to an
          // activity at click time.
          Activity activity = this_.requireActivity();
          Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
          // With any other activity type the click does nothing, and the walkthrough preference is
          // not saved.
          if (activity instanceof LaunchActivity) {
            // The flag is saved before the main activity starts, so it is already stored once the
            // launch screen closes.
            PrefsHolder.INSTANCE.put("IsDisplayedWalkthrough", "true");
            ((LaunchActivity) activity).startMainActivity();
            // Finishing the launch activity after starting the main one removes it from the back
            // stack, so Back does not return to the walkthrough.
            activity.finish();
          }
        }
    }
  }
}
