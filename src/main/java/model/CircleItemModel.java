/*
 * Pairs one SyncRequest with its own loader and an empty LiveData. Unlike the thumbnail models,
 * creating it starts no load, so liveData holds no value until one is set.
 */
package model;

import androidx.lifecycle.MutableLiveData;

import app.camera.events.ImageRepository;
import app.queue.SyncRequest;
import contents.ContentsItem;

/**
 * Model of one row of the message history: the camera message it shows and the image of the
 * content the message refers to, which the row loads through loader into liveData.
 */
public final class CircleItemModel {
    public final SyncRequest message;
    public final ImageRepository loader = new ImageRepository();
    public final MutableLiveData<ContentsItem> liveData = new MutableLiveData<>();

    public CircleItemModel(SyncRequest message) {
        this.message = message;
    }
}
