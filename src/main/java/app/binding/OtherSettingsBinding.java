/*
 * Builds the binding for a long settings layout. mapBindings fills a 32-slot array from viewIdMap,
 * and the private constructor casts slots into the OtherSettingsBaseBinding fields and casts the
 * rest locally. Because the base fields are named by position, viewIdMap together with the super
 * call is the only record of which row each field means. After construction the binding is marked
 * dirty and a rebind is requested; executeBindings, hasPendingBindings and invalidateAll share one
 * flag that is either zero or non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class OtherSettingsBinding extends OtherSettingsBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public OtherSettingsBinding(final DataBindingComponent bindingComponent, final View root) {
		// Thirty-two slots: slot 0 for the root plus indices 1 to 31 from viewIdMap; adding a
		// mapped view means raising this count.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, viewIdMap));
	}

	private OtherSettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// The base takes these positionally, so the names do not match. firstContainer gets the
		// analytics container and secondContainer the delete-connect-info one. The server address
		// container and edit text are dropped, and the texts are the analytics image and the two
		// version items. Reordering arguments silently changes which view each field refers to.
		// The view with the analytics image id is cast to TextView; the layout must declare it
		// that way or this cast fails.
		super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[3], (LinearLayout) bindings[15],
				(LinearLayout) bindings[28], (LinearLayout) bindings[7], (LinearLayout) bindings[26], (LinearLayout) bindings[30],
				(LinearLayout) bindings[24], (LinearLayout) bindings[18], (LinearLayout) bindings[13],
				(LinearLayout) bindings[21], (EditText) bindings[31], (TextView) bindings[17], (TextView) bindings[12],
				(TextView) bindings[9]);
		// The casts from here on are not stored in fields, yet each checks its view: slots 20 and
		// 23 must be ImageViews and slot 6 a ScrollView, otherwise construction throws
		// ClassCastException.
		final View bottomNavShadow = (View) bindings[2];
		// Slot 10, the app version container, is not given to the base, so no container field
		// refers to it; only the app version item text at slot 12 reaches the base, as secondText.
		final LinearLayout appVersionContainer = (LinearLayout) bindings[10];
		final View topBar = (View) bindings[1];
		final ImageView licenseInformationImage = (ImageView) bindings[20];
		final ImageView regulatoryImage = (ImageView) bindings[23];
		final View rightView = (View) bindings[5];
		final ScrollView scrollView = (ScrollView) bindings[6];
		final TextView agreeAnalyticsText = (TextView) bindings[16];
		final TextView appVersionTitleText = (TextView) bindings[11];
		final TextView connectInfoDeleteTitleText = (TextView) bindings[29];
		final TextView firmVersionTitleText = (TextView) bindings[8];
		final TextView nordatraTitleText = (TextView) bindings[27];
		final TextView nordatraWebTitleText = (TextView) bindings[25];
		final TextView licenseInformationTitleText = (TextView) bindings[19];
		final TextView privacyPolicyTitleText = (TextView) bindings[14];
		final TextView regulatoryTitleText = (TextView) bindings[22];
		final TextView topTitleText = (TextView) bindings[4];
		// Any non-zero value reads as pending; invalidateAll below replaces this -1 with 2 before
		// the constructor returns.
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		// Matching the super call against this map: imageView is slot 3, thirdContainer slot 7
		// (firm version), fourthContainer 26, fifthContainer 24, sixthContainer 18 (license
		// information), seventhContainer 13 (privacy policy) and eighthContainer 21 (regulatory).
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.setting_camera_other_container_top_bar, 1);
		viewIdMap.put(R.id.main_bottom_nav_shadow, 2);
		viewIdMap.put(R.id.setting_camera_other_btn_top_bar_up_icon, 3);
		viewIdMap.put(R.id.setting_camera_other_txt_top_title, 4);
		viewIdMap.put(R.id.setting_camera_other_right_view, 5);
		viewIdMap.put(R.id.setting_camera_other_scroll, 6);
		viewIdMap.put(R.id.setting_camera_other_container_firm_version, 7);
		viewIdMap.put(R.id.setting_camera_other_txt_title_firm_version, 8);
		viewIdMap.put(R.id.setting_camera_other_txt_item_firm_version, 9);
		viewIdMap.put(R.id.setting_camera_other_container_app_version, 10);
		viewIdMap.put(R.id.setting_camera_other_txt_title_app_version, 11);
		viewIdMap.put(R.id.setting_camera_other_txt_item_app_version, 12);
		viewIdMap.put(R.id.setting_camera_other_container_privacy_policy, 13);
		viewIdMap.put(R.id.setting_camera_other_txt_title_privacy_policy, 14);
		viewIdMap.put(R.id.setting_camera_other_container_agree_analytics, 15);
		viewIdMap.put(R.id.setting_camera_other_txt_agree_analytics, 16);
		viewIdMap.put(R.id.setting_camera_other_img_agree_analytics, 17);
		viewIdMap.put(R.id.setting_camera_other_container_license_information, 18);
		viewIdMap.put(R.id.setting_camera_other_txt_title_license_information, 19);
		viewIdMap.put(R.id.setting_camera_other_img_license_information, 20);
		viewIdMap.put(R.id.setting_camera_other_container_regulatory, 21);
		viewIdMap.put(R.id.setting_camera_other_txt_title_regulatory, 22);
		viewIdMap.put(R.id.setting_camera_other_img_regulatory, 23);
		viewIdMap.put(R.id.setting_camera_other_container_nordatra_web, 24);
		viewIdMap.put(R.id.setting_camera_other_txt_title_nordatra_web, 25);
		viewIdMap.put(R.id.setting_camera_other_container_nordatra, 26);
		viewIdMap.put(R.id.setting_camera_other_txt_title_nordatra, 27);
		viewIdMap.put(R.id.setting_camera_other_container_delete_connect_info, 28);
		viewIdMap.put(R.id.setting_camera_other_txt_title_connect_info_delete, 29);
		viewIdMap.put(R.id.setting_camera_other_container_nordatra_server_address, 30);
		viewIdMap.put(R.id.setting_camera_other_edit_nordatra_server_address, 31);
	}

	/**
	 * Only resets the flag, since this binding has no values to write into its views.
	 */
	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	/**
	 * Reports true from construction until executeBindings runs: the flag is 2 after
	 * invalidateAll, then 0.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	/**
	 * The flag is written under the same lock that executeBindings and hasPendingBindings take,
	 * then requestRebind schedules the pass that clears it.
	 */
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	/**
	 * The base was given zero observed fields, so there is no field change to react to.
	 */
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	public final void bindVariables() {
	}
}
