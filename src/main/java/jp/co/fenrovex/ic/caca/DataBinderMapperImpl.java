/*
 * Turns a layout resource id and its inflated root view into the matching data-binding object, and
 * answers the reverse lookups the binding framework asks for. The static layoutIds table first
 * maps each layout resource id to a small index from 1 to 62. getDataBinder switches on that index
 * and checks the root view's tag string before it builds the binding class for that layout.
 * getLayoutId goes the other way, from a tag string to a layout id, through the
 * InnerLayoutIdLookup map, and convertBrIdToString names variable ids through InnerBrLookup. The
 * tables and the switch must be kept in step whenever a layout is added, renamed or removed.
 */
package jp.co.fenrovex.ic.caca;

import util.StringUtils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AgreeAnalyticsBinding;
import app.binding.AgreeAnalyticsBinding2;
import app.binding.AreaSelectThumbnailBinding;
import app.binding.BasicLayoutBinding;
import app.binding.CameraAspectSettingBinding;
import app.binding.CameraBinding;
import app.binding.CameraLiveViewBinding;
import app.binding.CameraSettingsBinding2;
import app.binding.CameraSoundSettingBinding;
import app.binding.CustomCommunicationBinding;
import app.binding.DateItemBinding;
import app.binding.DigestBinding;
import app.binding.DirectWifiConnectionBinding;
import app.binding.EulaBinding;
import app.binding.FrameContainerBinding;
import app.binding.GridItemBinding;
import app.binding.HomeBinding;
import app.binding.InfraWalkthroughBinding;
import app.binding.LaunchBinding;
import app.binding.MainBinding;
import app.binding.MessageItemBinding;
import app.binding.MessageListBinding;
import app.binding.NetworkChannelBinding;
import app.binding.NetworkInfrastructureSettingBinding;
import app.binding.NetworkPasswordBinding;
import app.binding.NetworkSettingBinding;
import app.binding.NetworkSsidBinding;
import app.binding.NicknameBinding;
import app.binding.OfflineSettingBinding;
import app.binding.OtherSettingsBinding;
import app.binding.PhotoDetailBinding;
import app.binding.PhotoFilterBinding;
import app.binding.PhotoListBinding;
import app.binding.PhotoSingleBinding;
import app.binding.PriorityItemBinding;
import app.binding.ProgressItemBinding;
import app.binding.RecentUserBinding;
import app.binding.ScaleImageBinding;
import app.binding.SelectConnectionBinding;
import app.binding.SettingBinding;
import app.binding.SettingBinding2;
import app.binding.SettingCameraFrameRateBinding;
import app.binding.SettingCameraLanguageBinding;
import app.binding.SettingInitializationBinding;
import app.binding.SettingItemBinding;
import app.binding.SettingManualBinding;
import app.binding.SettingOtherLicenseBinding;
import app.binding.SettingOtherRegulatoryBinding;
import app.binding.ShootingModeBinding;
import app.binding.SimpleConstraintBinding;
import app.binding.StartupGuideBinding;
import app.binding.ThumbnailBinding;
import app.binding.UserAccountBinding;
import app.binding.UserItemBinding;
import app.binding.UserMergeBinding;
import app.binding.UserPhotoListBinding;
import app.binding.UserRegistrationBinding;
import app.binding.VideoPlayBinding;
import app.binding.VoiceCommandSettingBinding;
import app.binding.WalkthroughBinding;
import app.binding.WalkthroughItemBinding;
import app.binding.WalkthroughTextBinding;
import app.binding.WebNordatraDescriptionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in static tables that are filled once during class initialization and that no
 * method of this class changes, so every instance answers every lookup the same way and carries no
 * state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding index used by getDataBinder.
    public static final SparseIntArray layoutIds;

    static {
        // Sized for the 62 entries put below. SparseIntArray.get returns 0 for a key it does not
        // hold, so the indices start at 1. Index 0 then means "not a layout of this module", and
        // getDataBinder tests for it with "> 0".
        SparseIntArray sparseIntArray = new SparseIntArray(62);
        // The field is assigned before the puts, but both happen inside the same static
        // initializer, so JVM class initialization keeps other threads from seeing the table
        // before it is full.
        layoutIds = sparseIntArray;
        // Each index here is a case label in the getDataBinder switch: index 1 leads to case 1,
        // and so on. Changing a number here without moving the matching case sends the layout to
        // another layout's binding or to the default branch.
        sparseIntArray.put(R.layout.activity_camera, 1);
        sparseIntArray.put(R.layout.activity_camera_sub, 2);
        sparseIntArray.put(R.layout.activity_launch, 3);
        sparseIntArray.put(R.layout.activity_main, 4);
        sparseIntArray.put(R.layout.fragment_agree_analytics, 5);
        sparseIntArray.put(R.layout.fragment_camera, 6);
        sparseIntArray.put(R.layout.fragment_digest, 7);
        sparseIntArray.put(R.layout.fragment_direct_wifi_connection, 8);
        sparseIntArray.put(R.layout.fragment_eula, 9);
        sparseIntArray.put(R.layout.fragment_home, 10);
        sparseIntArray.put(R.layout.fragment_message, 11);
        sparseIntArray.put(R.layout.fragment_my_photo_single, 12);
        sparseIntArray.put(R.layout.fragment_offline_setting, 13);
        sparseIntArray.put(R.layout.fragment_photo_filter, 14);
        sparseIntArray.put(R.layout.fragment_photo_list, 15);
        sparseIntArray.put(R.layout.fragment_photo_single, 16);
        sparseIntArray.put(R.layout.fragment_recentuser_list, 17);
        sparseIntArray.put(R.layout.fragment_select_connection, 18);
        sparseIntArray.put(R.layout.fragment_setting, 19);
        sparseIntArray.put(R.layout.fragment_setting_camera, 20);
        sparseIntArray.put(R.layout.fragment_setting_camera_aspect, 21);
        sparseIntArray.put(R.layout.fragment_setting_camera_custom_communication_button, 22);
        sparseIntArray.put(R.layout.fragment_setting_camera_frame_rate, 23);
        sparseIntArray.put(R.layout.fragment_setting_camera_language, 24);
        sparseIntArray.put(R.layout.fragment_setting_camera_nickname, 25);
        sparseIntArray.put(R.layout.fragment_setting_camera_sound, 26);
        sparseIntArray.put(R.layout.fragment_setting_initialization, 27);
        sparseIntArray.put(R.layout.fragment_setting_manual, 28);
        sparseIntArray.put(R.layout.fragment_setting_network, 29);
        sparseIntArray.put(R.layout.fragment_setting_network_channel, 30);
        sparseIntArray.put(R.layout.fragment_setting_network_infrastructure_settings, 31);
        sparseIntArray.put(R.layout.fragment_setting_network_password, 32);
        sparseIntArray.put(R.layout.fragment_setting_network_ssid, 33);
        sparseIntArray.put(R.layout.fragment_setting_other, 34);
        sparseIntArray.put(R.layout.fragment_setting_other_agree_analytics, 35);
        sparseIntArray.put(R.layout.fragment_setting_other_license, 36);
        sparseIntArray.put(R.layout.fragment_setting_other_regulatory, 37);
        sparseIntArray.put(R.layout.fragment_setting_shooting_mode, 38);
        sparseIntArray.put(R.layout.fragment_setting_voice_command, 39);
        sparseIntArray.put(R.layout.fragment_single_image, 40);
        sparseIntArray.put(R.layout.fragment_splash, 41);
        sparseIntArray.put(R.layout.fragment_startup, 42);
        sparseIntArray.put(R.layout.fragment_user_merge, 43);
        sparseIntArray.put(R.layout.fragment_user_photo_list, 44);
        sparseIntArray.put(R.layout.fragment_user_registration, 45);
        sparseIntArray.put(R.layout.fragment_video_play_web_view, 46);
        sparseIntArray.put(R.layout.fragment_walkthrough, 47);
        sparseIntArray.put(R.layout.fragment_walkthrough_infra, 48);
        sparseIntArray.put(R.layout.fragment_web_nordatra_description, 49);
        // Indices 50 to 62 cover the row_ layouts. They follow the same rule as the others: each
        // one's binding class is chosen only in the case with the same number in getDataBinder.
        sparseIntArray.put(R.layout.row_camera, 50);
        sparseIntArray.put(R.layout.row_date, 51);
        sparseIntArray.put(R.layout.row_grid_merge_user, 52);
        sparseIntArray.put(R.layout.row_grid_user, 53);
        sparseIntArray.put(R.layout.row_horizontal_thumbnail, 54);
        sparseIntArray.put(R.layout.row_message_content, 55);
        sparseIntArray.put(R.layout.row_setting_radio, 56);
        sparseIntArray.put(R.layout.row_setting_radio_desc, 57);
        sparseIntArray.put(R.layout.row_thumbnail, 58);
        sparseIntArray.put(R.layout.row_user, 59);
        sparseIntArray.put(R.layout.row_user_priority, 60);
        sparseIntArray.put(R.layout.row_walkthrough_infra_page, 61);
        // 62 is the highest case label. A layout added after it takes 63 and needs three matching
        // edits: a new case in getDataBinder, a tag entry in InnerLayoutIdLookup, and an entry
        // here.
        sparseIntArray.put(R.layout.row_walkthrough_page, 62);
    }

    /**
     * Builds a new one-element list on each call, holding a fresh instance of the base adapters
     * mapper from the androidx data-binding library. This declares that mapper as a dependency of
     * this one, so its ids can be looked up alongside the ones this class covers.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves in two steps. layoutIds turns the resource id into an index, then the case for that
     * index compares the root view's tag with the expected tag string before it builds the binding
     * on that view with bindingComponent. Returns null when layoutId is not one of this module's
     * layouts. Throws when the layout is known but the view has no tag or has a tag meant for
     * another layout.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For an unknown layoutId this is 0, because SparseIntArray.get returns 0 for a missing
        // key, and 0 fails the test below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong to this module. Views from
            // other layouts are never required to carry a tag here.
            Object tag = view.getTag();
            // A known layout with an untagged root cannot be matched to a variant. It fails with a
            // RuntimeException instead of the null that an unknown layout gets.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one pattern. It compares the tag with the expected
            // "layout/<name>_0" string, builds the binding if they are equal, and otherwise throws
            // IllegalArgumentException. Calling equals on the literal means a tag that is not a
            // String and a String meant for another layout both end in the throw. Example:
            // fragment_home has index 10. The tag "layout/fragment_home_0" yields a HomeBinding,
            // while the tag "layout/fragment_eula_0" throws with a message naming fragment_home.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_camera_0".equals(tag)) {
                        // Binding class names do not follow layout names, so this switch is the
                        // only place in the file that ties activity_camera to BasicLayoutBinding.
                        // Look up a layout's binding class here rather than guessing it from the
                        // name.
                        return new BasicLayoutBinding(bindingComponent, view);
                    }
                    // The message is built by StringUtils.concat from the fixed text and the
                    // received tag object, so the log shows which tag actually arrived.
                    throw new IllegalArgumentException(StringUtils.concat("The tag for activity_camera is invalid. Received: ", tag));
                case 2:
                    if ("layout/activity_camera_sub_0".equals(tag)) {
                        return new SimpleConstraintBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for activity_camera_sub is invalid. Received: ", tag));
                case 3:
                    if ("layout/activity_launch_0".equals(tag)) {
                        return new LaunchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for activity_launch is invalid. Received: ", tag));
                case 4:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for activity_main is invalid. Received: ", tag));
                // fragment_agree_analytics builds AgreeAnalyticsBinding, while
                // fragment_setting_other_agree_analytics in case 35 builds AgreeAnalyticsBinding2.
                // The two layouts have distinct tags and must not have their cases swapped.
                case 5:
                    if ("layout/fragment_agree_analytics_0".equals(tag)) {
                        return new AgreeAnalyticsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_agree_analytics is invalid. Received: ", tag));
                // fragment_camera is the only layout with two tags: a landscape root tagged
                // "layout-land/fragment_camera_0" and a default root tagged
                // "layout/fragment_camera_0". Both share index 6, so the tag alone decides which
                // binding class is returned.
                case 6:
                    // The landscape variant gets CameraBinding. The two tags differ, so at most
                    // one of these tests can match, and their order does not change the result.
                    if ("layout-land/fragment_camera_0".equals(tag)) {
                        return new CameraBinding(bindingComponent, view);
                    }
                    // The default variant gets CameraLiveViewBinding. Callers receive one class or
                    // the other depending on which variant was inflated, so code that holds the
                    // result must handle both types.
                    if ("layout/fragment_camera_0".equals(tag)) {
                        return new CameraLiveViewBinding(bindingComponent, view);
                    }
                    // Reached only when the tag matches neither variant. The message names
                    // fragment_camera but not which of the two tags was expected.
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_camera is invalid. Received: ", tag));
                case 7:
                    if ("layout/fragment_digest_0".equals(tag)) {
                        return new DigestBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_digest is invalid. Received: ", tag));
                case 8:
                    if ("layout/fragment_direct_wifi_connection_0".equals(tag)) {
                        return new DirectWifiConnectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_direct_wifi_connection is invalid. Received: ", tag));
                case 9:
                    if ("layout/fragment_eula_0".equals(tag)) {
                        return new EulaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_eula is invalid. Received: ", tag));
                case 10:
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_home is invalid. Received: ", tag));
                case 11:
                    if ("layout/fragment_message_0".equals(tag)) {
                        return new MessageListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_message is invalid. Received: ", tag));
                case 12:
                    // fragment_my_photo_single builds PhotoDetailBinding, while
                    // fragment_photo_single in case 16 builds PhotoSingleBinding. Similar layout
                    // names map to unrelated binding names, so match by tag, not by name.
                    if ("layout/fragment_my_photo_single_0".equals(tag)) {
                        return new PhotoDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_my_photo_single is invalid. Received: ", tag));
                case 13:
                    if ("layout/fragment_offline_setting_0".equals(tag)) {
                        return new OfflineSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_offline_setting is invalid. Received: ", tag));
                case 14:
                    if ("layout/fragment_photo_filter_0".equals(tag)) {
                        return new PhotoFilterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_photo_filter is invalid. Received: ", tag));
                case 15:
                    if ("layout/fragment_photo_list_0".equals(tag)) {
                        return new PhotoListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_photo_list is invalid. Received: ", tag));
                case 16:
                    if ("layout/fragment_photo_single_0".equals(tag)) {
                        return new PhotoSingleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_photo_single is invalid. Received: ", tag));
                case 17:
                    if ("layout/fragment_recentuser_list_0".equals(tag)) {
                        return new RecentUserBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_recentuser_list is invalid. Received: ", tag));
                case 18:
                    if ("layout/fragment_select_connection_0".equals(tag)) {
                        return new SelectConnectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_select_connection is invalid. Received: ", tag));
                // fragment_setting builds SettingBinding2. The class named SettingBinding belongs
                // to row_setting_radio in case 56.
                case 19:
                    if ("layout/fragment_setting_0".equals(tag)) {
                        return new SettingBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting is invalid. Received: ", tag));
                case 20:
                    if ("layout/fragment_setting_camera_0".equals(tag)) {
                        return new CameraSettingsBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera is invalid. Received: ", tag));
                case 21:
                    if ("layout/fragment_setting_camera_aspect_0".equals(tag)) {
                        return new CameraAspectSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_aspect is invalid. Received: ", tag));
                case 22:
                    if ("layout/fragment_setting_camera_custom_communication_button_0".equals(tag)) {
                        return new CustomCommunicationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_custom_communication_button is invalid. Received: ", tag));
                case 23:
                    if ("layout/fragment_setting_camera_frame_rate_0".equals(tag)) {
                        return new SettingCameraFrameRateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_frame_rate is invalid. Received: ", tag));
                case 24:
                    if ("layout/fragment_setting_camera_language_0".equals(tag)) {
                        return new SettingCameraLanguageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_language is invalid. Received: ", tag));
                case 25:
                    if ("layout/fragment_setting_camera_nickname_0".equals(tag)) {
                        return new NicknameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_nickname is invalid. Received: ", tag));
                case 26:
                    if ("layout/fragment_setting_camera_sound_0".equals(tag)) {
                        return new CameraSoundSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_camera_sound is invalid. Received: ", tag));
                case 27:
                    if ("layout/fragment_setting_initialization_0".equals(tag)) {
                        return new SettingInitializationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_initialization is invalid. Received: ", tag));
                case 28:
                    if ("layout/fragment_setting_manual_0".equals(tag)) {
                        return new SettingManualBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_manual is invalid. Received: ", tag));
                case 29:
                    if ("layout/fragment_setting_network_0".equals(tag)) {
                        return new NetworkSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_network is invalid. Received: ", tag));
                case 30:
                    if ("layout/fragment_setting_network_channel_0".equals(tag)) {
                        return new NetworkChannelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_network_channel is invalid. Received: ", tag));
                case 31:
                    if ("layout/fragment_setting_network_infrastructure_settings_0".equals(tag)) {
                        return new NetworkInfrastructureSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_network_infrastructure_settings is invalid. Received: ", tag));
                case 32:
                    if ("layout/fragment_setting_network_password_0".equals(tag)) {
                        return new NetworkPasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_network_password is invalid. Received: ", tag));
                case 33:
                    if ("layout/fragment_setting_network_ssid_0".equals(tag)) {
                        return new NetworkSsidBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_network_ssid is invalid. Received: ", tag));
                case 34:
                    if ("layout/fragment_setting_other_0".equals(tag)) {
                        return new OtherSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_other is invalid. Received: ", tag));
                case 35:
                    if ("layout/fragment_setting_other_agree_analytics_0".equals(tag)) {
                        return new AgreeAnalyticsBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_other_agree_analytics is invalid. Received: ", tag));
                case 36:
                    if ("layout/fragment_setting_other_license_0".equals(tag)) {
                        return new SettingOtherLicenseBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_other_license is invalid. Received: ", tag));
                case 37:
                    if ("layout/fragment_setting_other_regulatory_0".equals(tag)) {
                        return new SettingOtherRegulatoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_other_regulatory is invalid. Received: ", tag));
                case 38:
                    if ("layout/fragment_setting_shooting_mode_0".equals(tag)) {
                        return new ShootingModeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_shooting_mode is invalid. Received: ", tag));
                case 39:
                    if ("layout/fragment_setting_voice_command_0".equals(tag)) {
                        return new VoiceCommandSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_setting_voice_command is invalid. Received: ", tag));
                case 40:
                    if ("layout/fragment_single_image_0".equals(tag)) {
                        return new ScaleImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_single_image is invalid. Received: ", tag));
                // fragment_splash builds FrameContainerBinding. As elsewhere in this switch, the
                // class name gives no hint of the layout, so this case is where the pairing is
                // defined.
                case 41:
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FrameContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_splash is invalid. Received: ", tag));
                case 42:
                    if ("layout/fragment_startup_0".equals(tag)) {
                        return new StartupGuideBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_startup is invalid. Received: ", tag));
                case 43:
                    if ("layout/fragment_user_merge_0".equals(tag)) {
                        return new UserMergeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_user_merge is invalid. Received: ", tag));
                case 44:
                    if ("layout/fragment_user_photo_list_0".equals(tag)) {
                        return new UserPhotoListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_user_photo_list is invalid. Received: ", tag));
                case 45:
                    if ("layout/fragment_user_registration_0".equals(tag)) {
                        return new UserRegistrationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_user_registration is invalid. Received: ", tag));
                case 46:
                    if ("layout/fragment_video_play_web_view_0".equals(tag)) {
                        return new VideoPlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_video_play_web_view is invalid. Received: ", tag));
                case 47:
                    if ("layout/fragment_walkthrough_0".equals(tag)) {
                        return new WalkthroughBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_walkthrough is invalid. Received: ", tag));
                case 48:
                    if ("layout/fragment_walkthrough_infra_0".equals(tag)) {
                        return new InfraWalkthroughBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_walkthrough_infra is invalid. Received: ", tag));
                case 49:
                    if ("layout/fragment_web_nordatra_description_0".equals(tag)) {
                        return new WebNordatraDescriptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_web_nordatra_description is invalid. Received: ", tag));
                case 50:
                    if ("layout/row_camera_0".equals(tag)) {
                        return new ProgressItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_camera is invalid. Received: ", tag));
                case 51:
                    if ("layout/row_date_0".equals(tag)) {
                        return new DateItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_date is invalid. Received: ", tag));
                // row_grid_merge_user builds UserAccountBinding and row_grid_user in the next case
                // builds GridItemBinding. Each pairing rests only on the tag string compared here.
                case 52:
                    if ("layout/row_grid_merge_user_0".equals(tag)) {
                        return new UserAccountBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_grid_merge_user is invalid. Received: ", tag));
                case 53:
                    if ("layout/row_grid_user_0".equals(tag)) {
                        return new GridItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_grid_user is invalid. Received: ", tag));
                case 54:
                    if ("layout/row_horizontal_thumbnail_0".equals(tag)) {
                        return new ThumbnailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_horizontal_thumbnail is invalid. Received: ", tag));
                case 55:
                    if ("layout/row_message_content_0".equals(tag)) {
                        return new MessageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_message_content is invalid. Received: ", tag));
                // row_setting_radio builds SettingBinding and row_setting_radio_desc in case 57
                // builds SettingItemBinding. Both are row layouts and distinct from the
                // fragment_setting binding in case 19.
                case 56:
                    if ("layout/row_setting_radio_0".equals(tag)) {
                        return new SettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_setting_radio is invalid. Received: ", tag));
                case 57:
                    if ("layout/row_setting_radio_desc_0".equals(tag)) {
                        return new SettingItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_setting_radio_desc is invalid. Received: ", tag));
                case 58:
                    if ("layout/row_thumbnail_0".equals(tag)) {
                        return new AreaSelectThumbnailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_thumbnail is invalid. Received: ", tag));
                // row_user builds PriorityItemBinding, and row_user_priority in case 60 builds
                // UserItemBinding. Keep each case tied to its own tag string when editing either
                // one.
                case 59:
                    if ("layout/row_user_0".equals(tag)) {
                        return new PriorityItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_user is invalid. Received: ", tag));
                case 60:
                    if ("layout/row_user_priority_0".equals(tag)) {
                        return new UserItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_user_priority is invalid. Received: ", tag));
                // row_walkthrough_infra_page builds WalkthroughTextBinding and
                // row_walkthrough_page in case 62 builds WalkthroughItemBinding. Their fragment
                // counterparts in cases 47 and 48 build WalkthroughBinding and
                // InfraWalkthroughBinding.
                case 61:
                    if ("layout/row_walkthrough_infra_page_0".equals(tag)) {
                        return new WalkthroughTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_walkthrough_infra_page is invalid. Received: ", tag));
                case 62:
                    if ("layout/row_walkthrough_page_0".equals(tag)) {
                        return new WalkthroughItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for row_walkthrough_page is invalid. Received: ", tag));
                // Reached only for an index outside 1 to 62. Every index the static block puts has
                // a case, so this returns null only if entries are added to the public layoutIds
                // table from elsewhere.
                default:
                    return null;
            }
        }
        // Layout not in layoutIds: returns null without reading or checking the view's tag.
        return null;
    }

    /**
     * Handles a binding whose layout has several root views. For a known layout it returns null
     * when the first view has a tag and throws when it has none, and it never constructs a
     * binding. Example: views = [v] with v tagged and layoutId = R.layout.fragment_home gives
     * index 10 and a non-null tag, so the result is null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // No layout here uses merged roots; only the tag of the first view is validated.
        if (view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            // The conditions short-circuit in order, so view[0] is read only after the length is
            // known to be non-zero. An empty array returns null rather than throwing
            // ArrayIndexOutOfBoundsException, and an unknown layout returns null before any tag is
            // read.
            return null;
        }
        // Reached only for a known layout whose first root view carries no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Layout id for a root view's binding tag ("layout/<name>_0"), or 0 when the tag is not one
     * of this module's layouts.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        // A null tag gets 0 without touching InnerLayoutIdLookup, so this case never triggers
        // building that class's map.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup runs its static block, so the map is built on the
        // first call with a non-null tag rather than when this class loads. Both camera tags
        // return R.layout.fragment_camera, so this lookup cannot tell the two variants apart; only
        // getDataBinder does.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // The map holds Integer values. Testing for null before unboxing keeps an unknown tag from
        // raising NullPointerException and turns it into 0, the same "not ours" value that
        // layoutIds uses.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Name of a binding variable id, as the bindings pass it to notifyPropertyChanged; null for an
     * id this module does not use.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, which gives the null the javadoc
        // promises for any id outside 0 to 8. Like the layout map, InnerBrLookup's table is built
        // on the first call here.
        return InnerBrLookup.sKeys.get(localId);
    }

    /** Variable ids the bindings of this module notify, with the variable each stands for. */
    private static final class InnerBrLookup {
        /**
         * Capacity 9 matches the nine dense ids put below, 0 through 8.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(9);

        static {
            // Id 0 carries the name "_all", which data binding uses for a change notification that
            // covers every variable of a binding instead of a single one.
            sKeys.put(0, "_all");
            sKeys.put(1, "checked");
            sKeys.put(2, "loading");
            sKeys.put(3, "error");
            sKeys.put(4, "recording");
            sKeys.put(5, "editing");
            sKeys.put(6, "clickHandler");
            sKeys.put(7, "selected");
            // Ids run without gaps from 0. A new variable name takes the next id, and the capacity
            // above should grow with it.
            sKeys.put(8, "viewModel");
        }
    }

    /** Binding tags of this module's layouts, with their layout ids. */
    private static final class InnerLayoutIdLookup {
        /**
         * Initial capacity 63 is the number of tags put below: one for each of the 62 layouts plus
         * the extra landscape tag of fragment_camera.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(63);

        static {
            // Keys are the same tag strings that getDataBinder compares. A tag changed in one
            // place must change in the other, or getLayoutId returns 0 for a view that
            // getDataBinder would accept.
            sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
            sKeys.put("layout/activity_camera_sub_0", R.layout.activity_camera_sub);
            sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/fragment_agree_analytics_0", R.layout.fragment_agree_analytics);
            // The landscape and default camera tags are separate keys with one value,
            // R.layout.fragment_camera. That lets a view of either variant lead back to index 6
            // and from there to its own binding class.
            sKeys.put("layout-land/fragment_camera_0", R.layout.fragment_camera);
            sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
            sKeys.put("layout/fragment_digest_0", R.layout.fragment_digest);
            sKeys.put("layout/fragment_direct_wifi_connection_0", R.layout.fragment_direct_wifi_connection);
            sKeys.put("layout/fragment_eula_0", R.layout.fragment_eula);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
            sKeys.put("layout/fragment_my_photo_single_0", R.layout.fragment_my_photo_single);
            sKeys.put("layout/fragment_offline_setting_0", R.layout.fragment_offline_setting);
            sKeys.put("layout/fragment_photo_filter_0", R.layout.fragment_photo_filter);
            sKeys.put("layout/fragment_photo_list_0", R.layout.fragment_photo_list);
            sKeys.put("layout/fragment_photo_single_0", R.layout.fragment_photo_single);
            sKeys.put("layout/fragment_recentuser_list_0", R.layout.fragment_recentuser_list);
            sKeys.put("layout/fragment_select_connection_0", R.layout.fragment_select_connection);
            sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
            sKeys.put("layout/fragment_setting_camera_0", R.layout.fragment_setting_camera);
            sKeys.put("layout/fragment_setting_camera_aspect_0", R.layout.fragment_setting_camera_aspect);
            sKeys.put("layout/fragment_setting_camera_custom_communication_button_0", R.layout.fragment_setting_camera_custom_communication_button);
            sKeys.put("layout/fragment_setting_camera_frame_rate_0", R.layout.fragment_setting_camera_frame_rate);
            sKeys.put("layout/fragment_setting_camera_language_0", R.layout.fragment_setting_camera_language);
            sKeys.put("layout/fragment_setting_camera_nickname_0", R.layout.fragment_setting_camera_nickname);
            sKeys.put("layout/fragment_setting_camera_sound_0", R.layout.fragment_setting_camera_sound);
            sKeys.put("layout/fragment_setting_initialization_0", R.layout.fragment_setting_initialization);
            sKeys.put("layout/fragment_setting_manual_0", R.layout.fragment_setting_manual);
            sKeys.put("layout/fragment_setting_network_0", R.layout.fragment_setting_network);
            sKeys.put("layout/fragment_setting_network_channel_0", R.layout.fragment_setting_network_channel);
            sKeys.put("layout/fragment_setting_network_infrastructure_settings_0", R.layout.fragment_setting_network_infrastructure_settings);
            sKeys.put("layout/fragment_setting_network_password_0", R.layout.fragment_setting_network_password);
            sKeys.put("layout/fragment_setting_network_ssid_0", R.layout.fragment_setting_network_ssid);
            sKeys.put("layout/fragment_setting_other_0", R.layout.fragment_setting_other);
            sKeys.put("layout/fragment_setting_other_agree_analytics_0", R.layout.fragment_setting_other_agree_analytics);
            sKeys.put("layout/fragment_setting_other_license_0", R.layout.fragment_setting_other_license);
            sKeys.put("layout/fragment_setting_other_regulatory_0", R.layout.fragment_setting_other_regulatory);
            sKeys.put("layout/fragment_setting_shooting_mode_0", R.layout.fragment_setting_shooting_mode);
            sKeys.put("layout/fragment_setting_voice_command_0", R.layout.fragment_setting_voice_command);
            sKeys.put("layout/fragment_single_image_0", R.layout.fragment_single_image);
            sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
            sKeys.put("layout/fragment_startup_0", R.layout.fragment_startup);
            sKeys.put("layout/fragment_user_merge_0", R.layout.fragment_user_merge);
            sKeys.put("layout/fragment_user_photo_list_0", R.layout.fragment_user_photo_list);
            sKeys.put("layout/fragment_user_registration_0", R.layout.fragment_user_registration);
            sKeys.put("layout/fragment_video_play_web_view_0", R.layout.fragment_video_play_web_view);
            sKeys.put("layout/fragment_walkthrough_0", R.layout.fragment_walkthrough);
            sKeys.put("layout/fragment_walkthrough_infra_0", R.layout.fragment_walkthrough_infra);
            sKeys.put("layout/fragment_web_nordatra_description_0", R.layout.fragment_web_nordatra_description);
            sKeys.put("layout/row_camera_0", R.layout.row_camera);
            sKeys.put("layout/row_date_0", R.layout.row_date);
            sKeys.put("layout/row_grid_merge_user_0", R.layout.row_grid_merge_user);
            sKeys.put("layout/row_grid_user_0", R.layout.row_grid_user);
            sKeys.put("layout/row_horizontal_thumbnail_0", R.layout.row_horizontal_thumbnail);
            sKeys.put("layout/row_message_content_0", R.layout.row_message_content);
            sKeys.put("layout/row_setting_radio_0", R.layout.row_setting_radio);
            sKeys.put("layout/row_setting_radio_desc_0", R.layout.row_setting_radio_desc);
            sKeys.put("layout/row_thumbnail_0", R.layout.row_thumbnail);
            sKeys.put("layout/row_user_0", R.layout.row_user);
            sKeys.put("layout/row_user_priority_0", R.layout.row_user_priority);
            sKeys.put("layout/row_walkthrough_infra_page_0", R.layout.row_walkthrough_infra_page);
            // The map holds one key per tag, not per layout. While fragment_camera is the only
            // layout with two tags, it has exactly one more entry than layoutIds.
            sKeys.put("layout/row_walkthrough_page_0", R.layout.row_walkthrough_page);
        }
    }
}
