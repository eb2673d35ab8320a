/*
 * Handles three kinds of click on the home screen, chosen by kind: 0 opens the message screen, 1
 * opens the recommended photo list, and any other value acts on the message banner. The banner
 * path reads the fragment's current SyncRequest and picks a destination from its subtype, or from
 * its variant when the subtype is 0, after mapping either through a table on HomeFragment. Every
 * navigating path checks and then sets the fragment's navigating flag, so later taps do nothing
 * until that flag is cleared. Kinds 0 and 1 also require AIApplication.wifiReceiverRegistered and
 * a non-empty CameraState.storageInfoList. A null binding raises the Kotlin uninitialized-property
 * exception.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.ViewKt;

import app.binding.HomeBaseBinding;
import app.callback.ViewHelper;
import app.queue.SyncRequest;
import camera.CameraState;
import util.Logger;
import text.Strings;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick the fixed destinations; any other value runs the message-banner handling.
     */
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFragment this$0 = this.fragment;
                int i = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Logger.AnalyticsLogger.log(this$0, "onClick", "[Click]キャラクター");
                // Navigation needs items to be present
                if (!AIApplication.wifiReceiverRegistered || CameraState.storageInfoList == null || CameraState.storageInfoList.isEmpty() || this$0.navigating) {
                    return;
                }
                // Set before navigating so repeat taps in the same window return at the check
                // above.
                this$0.navigating = true;
                ViewDataBinding viewDataBinding = this$0.binding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_home_to_message);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                HomeFragment this$02 = this.fragment;
                int i2 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Logger.AnalyticsLogger.log(this$02, "onClick", "[Click]おすすめ写真 すべて表示");
                // Same gate as kind 0: no navigation without the receiver flag, a non-empty
                // storage list and a clear navigating flag.
                if (!AIApplication.wifiReceiverRegistered || CameraState.storageInfoList == null || CameraState.storageInfoList.isEmpty() || this$02.navigating) {
                    return;
                }
                this$02.navigating = true;
                ViewDataBinding viewDataBinding2 = this$02.binding;
                if (viewDataBinding2 != null) {
                    // The list type RECOMMENDED is passed as the destination's argument.
                    ViewKt.findNavController(viewDataBinding2.getRoot()).navigate(new ActionNavigationHomeToPhotoList(ContentsListType.RECOMMENDED));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                HomeFragment this$03 = this.fragment;
                int i3 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Logger.AnalyticsLogger.log(this$03, "onClick", "[Click]メッセージボタン");
                HomeBaseBinding homeBaseBinding = this$03.binding;
                if (homeBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only react while one of the two message views is shown
                if (homeBaseBinding.homeImgContentsThumb.getVisibility() != 0) {
                    HomeBaseBinding homeBaseBinding2 = this$03.binding;
                    if (homeBaseBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (homeBaseBinding2.homeImgUserThumb.getVisibility() != 0) {
                        return;
                    }
                }
                // With no current message the tap does nothing and the navigating flag stays
                // untouched.
                SyncRequest syncRequest = this$03.currentMessage;
                if (syncRequest == null) {
                    return;
                }
                // A subtype of 0 sends the decision to the variant; any other subtype is decided
                // by the camera table, using the mapped value rather than the raw number.
                int i4 = syncRequest.subtype;
                if (i4 == 0) {
                    int i5 = syncRequest.variant;
                    // A variant of 0 is ignored; otherwise only a variant that maps to 9
                    // navigates, to the user photo list for alternatePath.
                    if (i5 == 0) {
                        return;
                    }
                    if (HomeFragment.WhenMappings.appMessageMap[Strings.ordinal(i5)] != 9) {
                        return;
                    }
                    String str = syncRequest.alternatePath;
                    if (str != null && !this$03.navigating) {
                        this$03.navigating = true;
                        ViewDataBinding viewDataBinding3 = this$03.binding;
                        if (viewDataBinding3 != null) {
                            ViewKt.findNavController(viewDataBinding3.getRoot()).navigate(new ActionHomeToUserPhotoList(str));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                } else {
                    // Mapped subtypes split by destination: 2 and 4 open recommended photos, 3 and
                    // 7 the user photo list, 5 the person's settings, 6/10/11/12/13 a still-image
                    // filtered list; 1, 8, 9 and unmapped values do nothing.
                    switch (HomeFragment.WhenMappings.cameraMessageMap[Strings.ordinal(i4)]) {
                        case 1:
                            return;
                        case 2:
                        case 4:
                            // This destination needs no field from the message, so only the
                            // navigating flag guards it.
                            if (this$03.navigating) {
                                return;
                            }
                            this$03.navigating = true;
                            ViewDataBinding viewDataBinding4 = this$03.binding;
                            if (viewDataBinding4 != null) {
                                ViewKt.findNavController(viewDataBinding4.getRoot()).navigate(new ActionNavigationHomeToPhotoList(ContentsListType.RECOMMENDED));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        case 3:
                        case 7:
                            // A null alternatePath returns without setting the flag, so a later
                            // tap can still navigate.
                            String str2 = syncRequest.alternatePath;
                            if (str2 != null && !this$03.navigating) {
                                this$03.navigating = true;
                                ViewDataBinding viewDataBinding5 = this$03.binding;
                                if (viewDataBinding5 != null) {
                                    ViewKt.findNavController(viewDataBinding5.getRoot()).navigate(new ActionHomeToUserPhotoList(str2));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            return;
                        case 5:
                            // Cases 3, 7 and 5 all read alternatePath (the person's face id), while
                            // the filtered-list cases below read relativePath.
                            String str5 = syncRequest.alternatePath;
                            if (str5 != null && !this$03.navigating) {
                                this$03.navigating = true;
                                ViewDataBinding viewDataBinding8 = this$03.binding;
                                if (viewDataBinding8 != null) {
                                    ViewKt.findNavController(viewDataBinding8.getRoot()).navigate(new ActionHomeToSettingUser(str5));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            return;
                        case 8:
                        case 9:
                            return;
                        case 6:
                        case 10:
                        case 12:
                            // Opens the single-photo view on the STILL list with relativePath as
                            // the selected item, FilterMode.ALL and two null extra arguments.
                            String str3 = syncRequest.relativePath;
                            if (str3 != null && !this$03.navigating) {
                                this$03.navigating = true;
                                ViewDataBinding viewDataBinding6 = this$03.binding;
                                if (viewDataBinding6 != null) {
                                    ViewKt.findNavController(viewDataBinding6.getRoot()).navigate(new ActionNavigationHomeToPhotoSingle(ContentsListType.STILL, str3, FilterMode.ALL, null, null));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            return;
                        case 11:
                        case 13:
                            // Same destination and arguments as cases 6, 10 and 12.
                            String str4 = syncRequest.relativePath;
                            if (str4 != null && !this$03.navigating) {
                                this$03.navigating = true;
                                ViewDataBinding viewDataBinding7 = this$03.binding;
                                if (viewDataBinding7 != null) {
                                    ViewKt.findNavController(viewDataBinding7.getRoot()).navigate(new ActionNavigationHomeToPhotoSingle(ContentsListType.STILL, str4, FilterMode.ALL, null, null));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            return;
                        // Mapped values outside the listed cases do nothing.
                        default:
                            return;
                    }
                }
        }
    }
}
