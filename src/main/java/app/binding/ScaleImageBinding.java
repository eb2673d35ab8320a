/*
 * Binds ContentsDetailViewModel to a zoomable image view. The photo LiveData drives the scale
 * image, overlayHidden drives the preview image and overlay, secondaryPhoto drives the close icon,
 * and the two photos together decide the progress bar. Bits 1, 2 and 4 mark a change in
 * secondaryPhoto, overlayHidden and photo; bit 8 marks a new view model and bit 16 a full refresh.
 * Bits 32 and 64 exist only inside executeBindings and record whether the main photo is null. Each
 * group of views runs only when its mask shares a bit with the taken flags.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;
import contents.ContentsItem;
import app.viewmodel.ContentsDetailViewModel;

public final class ScaleImageBinding extends ZoomImageBinding {

    public long mDirtyFlags;

    public ScaleImageBinding(DataBindingComponent component, View view) {
        // Six slots and no id map, so every slot comes from the views' binding tags.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, null));
    }

    private ScaleImageBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageView) bindings[4], (FrameLayout) bindings[0],
                (WidgetScaleImageView) bindings[1], (View) bindings[2], (ProgressBar) bindings[5],
                (ImageView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.previewImage.setTag(null);
        this.container.setTag(null);
        this.scaleImage.setTag(null);
        this.overlay.setTag(null);
        this.progress.setTag(null);
        this.closeIcon.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContentsDetailViewModel viewModel = this.mViewModel;
        boolean progressVisible = false;
        boolean previewVisible;
        boolean hasPhoto;
        boolean scaleImageVisible;
        boolean closeIconVisible;
        LiveData secondaryData;
        ContentsItem photo;
        ContentsItem secondaryPhoto;

        // Mask 31 covers every bit set from outside. When none is set, all results fall to the
        // defaults in the final else.
        if ((dirtyFlags & 31L) != 0L) {
            // Mask 25 is bits 1, 8 and 16: a secondaryPhoto change, a new model or a full refresh.
            if ((dirtyFlags & 25L) != 0L) {
                if (viewModel != null) {
                    secondaryData = viewModel.secondaryPhoto;
                } else {
                    secondaryData = null;
                }
                // Keeps observer slot 0 on the current model's secondaryPhoto, and onFieldChange
                // maps slot 0 back to bit 1.
                updateLiveDataRegistration(0, secondaryData);
                if (secondaryData != null) {
                    secondaryPhoto = (ContentsItem) secondaryData.getValue();
                } else {
                    secondaryPhoto = null;
                }
                // The close icon goes when there is no secondary photo, which includes the case of
                // a null view model.
                closeIconVisible = secondaryPhoto == null;
            } else {
                closeIconVisible = false;
                secondaryData = null;
                secondaryPhoto = null;
            }

            // Mask 26 is bits 2, 8 and 16.
            if ((dirtyFlags & 26L) != 0L) {
                LiveData hiddenData;
                if (viewModel != null) {
                    hiddenData = viewModel.overlayHidden;
                } else {
                    hiddenData = null;
                }
                updateLiveDataRegistration(1, hiddenData);
                // safeUnbox turns a null Boolean into false, so a missing or unset overlayHidden
                // value removes the preview.
                previewVisible = !ViewDataBinding.safeUnbox(
                        hiddenData != null ? (Boolean) hiddenData.getValue() : null);
            } else {
                previewVisible = false;
            }

            // Mask 29 is bits 1, 4, 8 and 16. Bit 1 is included because the progress bar also
            // depends on the secondary photo.
            if ((dirtyFlags & 29L) != 0L) {
                LiveData photoData;
                if (viewModel != null) {
                    photoData = viewModel.photo;
                } else {
                    photoData = null;
                }
                updateLiveDataRegistration(2, photoData);
                if (photoData != null) {
                    photo = (ContentsItem) photoData.getValue();
                } else {
                    photo = null;
                }
                hasPhoto = photo != null;
                if ((dirtyFlags & 29L) != 0L) {
                    if (hasPhoto) {
                        dirtyFlags |= 64L;
                    } else {
                        // Bit 32 leads to the secondary photo lookup below. It is set only in this
                        // local copy, never in mDirtyFlags.
                        dirtyFlags |= 32L;
                    }
                }

                // Requires bits 4, 8 or 16. The scale image goes while there is no photo; bit 1
                // alone can reach this branch through mask 29, and then it stays shown.
                scaleImageVisible = (dirtyFlags & 28L) != 0L && photo == null;
            } else {
                hasPhoto = false;
                scaleImageVisible = false;
                photo = null;
            }
        } else {
            hasPhoto = false;
            scaleImageVisible = false;
            previewVisible = false;
            closeIconVisible = false;
            photo = null;
            secondaryData = null;
            secondaryPhoto = null;
        }

        // Without a main photo, the progress bar also depends on the secondary photo
        boolean hasSecondaryPhoto;
        // Example: only bit 4 is set and the photo is now null. Mask 25 missed, so secondaryData
        // is null here. It is fetched again from the model, slot 0 is registered anew, and its
        // value decides hasSecondaryPhoto.
        if ((dirtyFlags & 32L) != 0L) {
            if (viewModel != null) {
                secondaryData = viewModel.secondaryPhoto;
            }
            // With a null model, secondaryData is still null here, so this drops the slot 0
            // observer and hasSecondaryPhoto ends false.
            updateLiveDataRegistration(0, secondaryData);
            if (secondaryData != null) {
                secondaryPhoto = (ContentsItem) secondaryData.getValue();
            }
            hasSecondaryPhoto = secondaryPhoto != null;
        } else {
            hasSecondaryPhoto = false;
        }

        if ((dirtyFlags & 29L) != 0L) {
            // The progress bar goes when either photo exists. For example, with no main photo and
            // a secondary photo present, it is removed.
            progressVisible = hasPhoto ? true : hasSecondaryPhoto;
        }

        // Example: when only bit 2 is set, meaning overlayHidden changed, this is the only block
        // that touches views.
        if ((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setGone(this.previewImage, previewVisible);
            BindingAdapters.setGone(this.overlay, previewVisible);
        }

        if ((dirtyFlags & 28L) != 0L) {
            // The visibility flag is applied before setPhoto hands the current photo, which may be
            // null, to the scale image.
            BindingAdapters.setGone(this.scaleImage, scaleImageVisible);
            BindingAdapters.setPhoto(this.scaleImage, photo);
        }

        if ((dirtyFlags & 29L) != 0L) {
            BindingAdapters.setGone(this.progress, progressVisible);
        }

        if ((dirtyFlags & 25L) != 0L) {
            BindingAdapters.setGone(this.closeIcon, closeIconVisible);
            BindingAdapters.setSecondaryPhoto(this.closeIcon, secondaryPhoto);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object,
                                       int fieldId) {

        // Slot numbers match the registrations in executeBindings: slot 0 (secondaryPhoto) sets
        // bit 1, slot 1 (overlayHidden) sets bit 2, and slot 2 (photo) sets bit 4. Returning true
        // makes the library schedule a rebind. Any other slot or fieldId returns false.
        switch (localFieldId) {
            case 2:
                androidx.lifecycle.MutableLiveData changedPhoto = (androidx.lifecycle.MutableLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }

                    return true;
                }

                return false;
            case 1:
                LiveData liveData = (LiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }

                    return true;
                }

                return false;
            case 0:
                androidx.lifecycle.MutableLiveData changedSecondary = (androidx.lifecycle.MutableLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }

                    return true;
                }

                return false;
        }

        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask, so the next executeBindings redoes every view group and all
            // three registrations.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void setZoomModel(ContentsDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 also sits in every mask, so a new model re-reads and re-registers all three
            // LiveData values.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
