/*
 * Binds a thumbnail bar's views to three inputs: a recording flag, a loading flag and a camera UI
 * state whose contents LiveData is observed. Each setter stores its value, sets one bit in
 * mDirtyFlags, notifies the property change and requests a rebind. executeBindings then snapshots
 * and clears the bits and refreshes only the views whose mask matches. Bit 1 marks a new LiveData
 * value, 2 recording, 4 loading, 8 the UI state, and 16 a full refresh, which is part of every
 * mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import contents.ContentsItem;
import model.CameraUiState;
import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.DetectThumbnailView;

public final class AreaSelectThumbnailBinding extends ThumbnailBarBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * All bits are set at creation; the constructor's invalidateAll narrows this to bit 16, which
     * every mask in executeBindings includes.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(R.id.img_thumb_pressed, 7);
        sparse.put(R.id.img_areaselect_check, 8);
        sparse.put(R.id.img_areaselect_frame, 9);
    }

    public AreaSelectThumbnailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewsWithIds));
    }

    // Receives the views mapped from the layout and hands them to the base binding.
    private AreaSelectThumbnailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[8], (TextView) bindings[9], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[1], (DetectThumbnailView) bindings[7], (View) bindings[3], (ProgressBar) bindings[6], (FrameLayout) bindings[0], (TextView) bindings[4]);
        this.thumbnailBadge.setTag(null);
        this.thumbnailOverlay.setTag(null);
        this.thumbnailIcon.setTag(null);
        this.thumbnailDivider.setTag(null);
        this.progressBar.setTag(null);
        this.thumbnailContainer.setTag(null);
        this.thumbnailCount.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a setter on another thread either lands in this
        // pass or leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean recording = this.mRecording;
        boolean loading = this.mLoading;
        CameraUiState cameraUiState = this.mUiState;
        long recordingFlags = dirtyFlags & 18;
        boolean countTextEmpty = false;
        boolean notRecording = recordingFlags != 0 ? !recording : false;
        long loadingFlags = dirtyFlags & 20;
        boolean notLoading = loadingFlags != 0 ? !loading : false;
        // Mask 25 covers bits 1, 8 and 16, so a new contents value alone (flags 1) rereads the
        // LiveData and refreshes the icon, while the count and progress views wait for mask 24,
        // which leaves bit 1 out.
        long uiStateFlags = dirtyFlags & 25;
        String countText = null;
        ContentsItem contentsItem = null;
        boolean notLoaded;
        if (uiStateFlags != 0) {
            LiveData<ContentsItem> liveData = cameraUiState != null ? cameraUiState.contents : null;
            // Registering again on each pass keeps slot 0 on the current state's contents; with a
            // null state or null contents nothing is observed and the icon gets null.
            updateLiveDataRegistration(0, liveData);
            contentsItem = liveData != null ? liveData.getValue() : null;
            if ((dirtyFlags & 24) != 0) {
                boolean loaded;
                if (cameraUiState != null) {
                    countText = cameraUiState.countText;
                    loaded = cameraUiState.loaded;
                } else {
                    loaded = false;
                }
                if (countText != null) {
                    countTextEmpty = countText.isEmpty();
                }
                // A null uiState counts as not loaded: for example flags 16 with mUiState null
                // give countText null, countTextEmpty false and notLoaded true.
                notLoaded = !loaded;
            } else {
                notLoaded = false;
            }
        } else {
            notLoaded = false;
            countText = null;
        }
        if (loadingFlags != 0) {
            BindingAdapters.setVisibility(this.thumbnailBadge, notLoading);
        }
        if (recordingFlags != 0) {
            BindingAdapters.setVisibility(this.thumbnailOverlay, notRecording);
        }
        if (uiStateFlags != 0) {
            BindingAdapters.setContentsImage(this.thumbnailIcon, contentsItem);
        }
        if ((dirtyFlags & 24) != 0) {
            // The divider and the count text both take countTextEmpty, so they always get the same
            // visibility argument.
            BindingAdapters.setVisibility(this.thumbnailDivider, countTextEmpty);
            BindingAdapters.setVisibility(this.progressBar, notLoaded);
            TextViewBindingAdapter.setText(this.thumbnailCount, countText);
            BindingAdapters.setVisibility(this.thumbnailCount, countTextEmpty);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough because every mask includes it; it replaces any pending bits.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only field 0 of slot 0, the contents LiveData, is acted on by setting bit 1; any other
        // change returns false.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setRecording(boolean recording) {
        this.mRecording = recording;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setUiState(CameraUiState cameraUiState) {
        this.mUiState = cameraUiState;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // Bit 8 matches masks 25 and 24, so a new state refreshes the icon, the count text, the
        // divider and the progress bar.
        notifyPropertyChanged(8);
        requestRebind();
    }
}
