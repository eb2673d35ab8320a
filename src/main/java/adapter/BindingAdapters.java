/*
 * Every adapter reads only its arguments and writes one property of the view: visibility, image
 * bitmap, text, or the enabled, selected or activated state. Nulls are handled inside each method,
 * so the bindings may pass view model values that are not set yet. The aliases add no behaviour of
 * their own, so a change to how images, names or states are shown belongs in the method they hand
 * on to.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import camera.FaceInfo;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.R;

/**
 * Static data-binding adapters of the app's layouts. The generated bindings in app.binding call
 * them with a view and the value read from the view model. Several names stand for one behaviour,
 * because the bindings of different layouts name them differently; each such name hands on to
 * the one that does the work.
 */
public final class BindingAdapters {

    /**
     * Private constructor, since the class only holds static methods.
     */
    private BindingAdapters() {
    }

    /** Shows the view when visible is true, otherwise removes it from the layout. */
    public static void setVisible(View view, boolean visible) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the view from the layout when gone is true, otherwise shows it: the single photo's
     * binding passes the condition under which each view goes (no photo yet for the picture, a
     * photo for its progress bar).
     */
    public static void setGone(View view, boolean gone) {
        // Inverts the flag: gone true gives GONE, false gives VISIBLE.
        setVisible(view, !gone);
    }

    public static void setVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void bindVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** The loading indicator of a face row is shown while the face has an image. */
    public static void bindLoading(View view, boolean visible) {
        setVisible(view, visible);
    }

    /**
     * Shows the image of a content item, or clears the view when there is no item or its image is
     * not loaded (or was released).
     */
    public static void setContentsImage(ImageView view, ContentsItem item) {
        // Passing a null bitmap clears the image, so an item whose bitmap is null shows nothing
        // rather than a previous picture.
        view.setImageBitmap(item != null ? item.bitmap : null);
    }

    /**
     * The aliases from here through setSecondaryPhoto all show the item's bitmap, whatever their
     * names suggest; none shows a badge or a separate thumbnail.
     */
    public static void setContentImage(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void bindContents(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void setItemImage(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void setItemBadge(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void setPhoto(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void setPhotoThumbnail(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    public static void setSecondaryPhoto(ImageView view, ContentsItem item) {
        setContentsImage(view, item);
    }

    /** Shows the face image of a user, or clears the view when there is no user or image. */
    public static void bindImage(ImageView view, FaceInfo face) {
        // Same rule as setContentsImage: a null face or a null image clears the view.
        view.setImageBitmap(face != null ? face.image : null);
    }

    /**
     * These aliases all show the face image; setSelectStateImage and setAvatarSelection change no
     * selection state.
     */
    public static void bindThumbnail(ImageView view, FaceInfo face) {
        bindImage(view, face);
    }

    public static void setSelectStateImage(ImageView view, FaceInfo face) {
        bindImage(view, face);
    }

    public static void setAvatarSelection(ImageView view, FaceInfo face) {
        bindImage(view, face);
    }

    /**
     * Shows the name of a user. A user without a name, as a newly found face, shows the "new"
     * label, the same as the setting screen's priority rows; no user leaves the text empty.
     */
    public static void bindName(TextView view, FaceInfo face) {
        if (face == null) {
            view.setText("");
        } else if (face.name == null || face.name.length() == 0) {
            // The label is read from resources at bind time, so it follows the current locale.
            view.setText(view.getContext().getString(R.string.gl_new));
        } else {
            view.setText(face.name);
        }
    }

    /**
     * These aliases all show the same text as bindName, including the label for unnamed users.
     */
    public static void bindUserName(TextView view, FaceInfo face) {
        bindName(view, face);
    }

    public static void setSelectStateText(TextView view, FaceInfo face) {
        bindName(view, face);
    }

    public static void setNameSelection(TextView view, FaceInfo face) {
        bindName(view, face);
    }

    /** Enables the view only when the value is true; an unset value disables it. */
    public static void bindEnabled(View view, Boolean enabled) {
        // Boolean.TRUE.equals avoids unboxing, so a null value disables the view instead of
        // throwing.
        view.setEnabled(Boolean.TRUE.equals(enabled));
    }

    /** The action icons work only while something is selected. */
    public static void setSelectedEnabled(View view, Boolean selected) {
        bindEnabled(view, selected);
    }

    /** Disables the view while the screen is busy. */
    public static void setBusyState(View view, Boolean busy) {
        // The inverse of bindEnabled: true disables, while false and null both leave the view
        // enabled.
        view.setEnabled(!Boolean.TRUE.equals(busy));
    }

    /** Puts the view in its selected (checked) state when the value is true. */
    public static void bindImageState(View view, Boolean selected) {
        // null counts as not selected.
        view.setSelected(Boolean.TRUE.equals(selected));
    }

    /**
     * Sets the selected state; it does not touch any progress view.
     */
    public static void setProgressIndicator(View view, Boolean selected) {
        bindImageState(view, selected);
    }

    /**
     * Puts the view in its activated state while loading, so its state drawable shows the loading
     * image; the enabled state is left to setSelectedEnabled.
     */
    public static void setLoadingState(View view, Boolean loading) {
        // null counts as not loading, so the view leaves its activated state.
        view.setActivated(Boolean.TRUE.equals(loading));
    }

    /** A section label is shown only when its list has entries. */
    public static void setItems(TextView view, List<?> items) {
        // A null list is treated like an empty one and hides the label.
        setVisible(view, items != null && !items.isEmpty());
    }

    /** The description of the contents list is shown only while the list is empty. */
    public static void setContentsText(TextView view, List<?> contents) {
        // Here null and empty both show the description, the opposite of setItems.
        setVisible(view, contents == null || contents.isEmpty());
    }
}
