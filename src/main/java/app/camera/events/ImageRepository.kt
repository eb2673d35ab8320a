/*
 * Builds camera image requests (delete, download, info read and write, content lists, bitmaps) as
 * RepositoryData objects, attaches a callback and sends each one either to OperationExecutor's
 * "LOCAL_CACHE" queue or to CommandDispatcher, depending on the command ordinal. Most methods
 * return a LiveData at once. The caller may pass its own MutableLiveData to reuse, and the
 * attached callback fills it in later. getImageInfo and the two format helpers run synchronously
 * on a query result instead. The cancel methods act on shared executor and dispatcher state, not
 * on anything held by this class.
 */
package app.camera.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.DiskCache
import callback.Callback
import command.CommandType
import contents.ContentsCache
import contents.ContentsItem
import app.contents.ContentsRequest
import repository.RepositoryData
import camera.CommandDispatcher
import cache.LocalCacheRequest
import app.settings.PrefsHolder
import util.Logger
import util.StringUtils
import app.callback.ViewHelper.viewTypeName
import app.work.executor.OperationExecutor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType

/**
 * Has no fields. All state it reads or changes lives in shared objects such as OperationExecutor,
 * CommandDispatcher, PrefsHolder, ContentsCache and DiskCache, so any instance behaves the same.
 */
class ImageRepository {

    /**
     * Progress receiver for downloadImage. It may be null and is handed unchanged to
     * DownloadImageCallback.
     */
    interface ResponseListener {
        fun onResponse(data: RepositoryData)
    }

    /**
     * Notified from the cancel hook that cancelDownloadImage installs on OperationExecutor.
     */
    interface CompletionListener {
        fun onComplete()
    }

    /**
     * The hook is assigned before cancelOperations runs, so it is already in place if the executor
     * invokes it while cancelling. A later call replaces any hook that has not yet fired.
     */
    fun cancelDownloadImage(listener: CompletionListener?) {
        Logger.debug(this, "cancelDownloadImage", "listener=$listener")

        OperationExecutor.cancelCallback = object : OperationExecutor.Cancelable {
            override fun cancel() {
                // Clears the shared slot before notifying, so a later cancellation cannot reach
                // this listener again.
                OperationExecutor.cancelCallback = null
                if (listener != null) {
                    listener.onComplete()
                }
            }
        }
        OperationExecutor.cancelOperations("DALVEZO_IMAGE_CONTROL")
    }

    fun cancelAllThumbnailRequests() {
        CommandDispatcher.cancelSelectionListAndThumbnailCommunicate()
    }

    /**
     * The result is typed LiveData<*> but is backed by a MutableLiveData<ContentsItem>. Its
     * "action" value of "delete" lets an observer of a shared LiveData tell which operation
     * produced the update.
     */
    fun deleteImage(
        ids: List<String>, outData: MutableLiveData<ContentsItem>?
    ): LiveData<*> {
        Logger.debug(this, "deleteImage", "ids=$ids")

        val out = outData ?: MutableLiveData<ContentsItem>()
        val setter = LiveDataUpdateAction(out)

        val item = ContentsItem()
        item.values["action"] = "delete"

        val data = RepositoryData(CommandType.DELETE_IMAGES)
        data.params["imageId"] = ids
        data.isPaused = false
        data.callback = DeleteImageCallback(ids, item, setter)

        // two command types are served from the local cache instead of the camera
        val ordinal = data.commandType.ordinal
        if (ordinal == 61 || ordinal == 62) {
            OperationExecutor.addOperation("LOCAL_CACHE", LocalCacheRequest(data))
        } else {
            CommandDispatcher.dispatch(data)
        }

        // Returned before the command completes; the value arrives only through
        // DeleteImageCallback.
        return out
    }

    fun downloadImage(
        downloadInfo: Map<String,Any>,
        progressListener : ResponseListener?,
        outData: MutableLiveData<ContentsItem>?,
        is_resize: Boolean
    ): MutableLiveData<ContentsItem> {
        Logger.debug(this, "downloadImage", "downloadInfo=$downloadInfo, outData=$outData")

        val out = outData ?: MutableLiveData<ContentsItem>()
        val item = ContentsItem()
        item.values["action"] = "download"

        // An empty map sends no command. Observers get an item that holds only action=download,
        // set with setValue, so this path expects the main thread.
        if (downloadInfo.isEmpty()) {
            Logger.debug(this, "downloadImage", "downloadInfo is empty")
            out.value = item
            return out
        }

        val data = RepositoryData(CommandType.DOWNLOAD_IMAGE)
        data.params["downloadInfo"] = downloadInfo
        if (is_resize) {
            data.options["kind"] = "resize"
        }

        // Only the exact string "ON" adds gpsRemove. A missing preference or any other value, such
        // as "on", adds nothing.
        if ("ON" == PrefsHolder.prefs.getString("GpsRemove", null)) {
            data.options.put("gpsRemove", "on")
        }

        data.isPaused = false
        data.callback = DownloadImageCallback(progressListener, out, item)

        val ordinal = data.commandType.ordinal
        if (ordinal == 61 || ordinal == 62) {
            OperationExecutor.addOperation("LOCAL_CACHE", LocalCacheRequest(data))
        } else {
            CommandDispatcher.dispatch(data)
        }

        return out
    }

    /**
     * A synchronous lookup. It returns null when the query result is null or has no entry for id.
     */
    fun getImageInfo(id: String) : ContentsItem? {
        val info = AIApplication.createWifiHelper().queryImages(id)
        if (info != null) {
            val hashMap: Map<String, String?>? = info[id]
            if (hashMap != null) {
                // Null values are dropped here, so the format helpers and the PROTECT check only
                // ever see strings.
                val mfiinfo = LinkedHashMap<String, String>()
                for ((key, value) in hashMap) {
                    if(value != null)
                        mfiinfo.put(key, value)
                }
                val item = ContentsItem()
                item.values.put("id", id)

                val playduration = formatPlayTime(mfiinfo)
                if(playduration != null) {
                    item.values.put("playtime", playduration)
                }

                // Any PROTECT value other than "enable", including a missing one, maps to
                // "disable".
                item.values.put("protect", if(mfiinfo["PROTECT"] == "enable") "enable" else "disable")

                val timestamp = formatTimestamp(mfiinfo)
                if(timestamp != null) {
                    item.values.put("timestamp", timestamp)
                }

                return item
            }
        }
        return null
    }

    /**
     * Uses postValue instead of setValue, so the callback may deliver results from any thread.
     */
    fun getImageInfoList(
        ids: List<String>,
        outData: MutableLiveData<ContentsItem>?
    ): LiveData<ContentsItem> {
        Logger.debug(this, "getImageInfoList", "ids=$ids")

        val out = outData ?: MutableLiveData<ContentsItem>()

        val item = ContentsItem()
        item.values["action"] = "get_image_info_list"

        val data = RepositoryData(CommandType.GET_IMAGE_INFO_LIST)
        data.params["imageId"] = ids
        data.callback = ImageInfoListCallback(infoNotify@{ newItem ->
            out.postValue(newItem)
        }, item)

        val ordinal = data.commandType.ordinal
        if (ordinal == 61 || ordinal == 62) {
            OperationExecutor.addOperation("LOCAL_CACHE", LocalCacheRequest(data))
        } else {
            CommandDispatcher.dispatch(data)
        }

        return out
    }

    /**
     * Wraps a single request. The response can hold several lists, so only the list whose type
     * matches is posted. A count of 0 asks for every item.
     */
    fun getImageList(
        type: ContentsListType,
        userId: String? = null,
        outData: MutableLiveData<ContentsItem>? = null,
        isGetInfo: Boolean = false,
        isPause: Boolean = true,
        count: Int = 0
    ): MutableLiveData<ContentsItem> {
        Logger.debug(
            this,
            "getImageList", "type=$type, userId=$userId, outData=$outData, isGetInfo=$isGetInfo, isPause=$isPause, count=$count"
        )

        val out = outData ?: MutableLiveData<ContentsItem>()

        val request = ContentsRequest(type)
        request.userId = userId

        requestContentsLists(listOf(request), isGetInfo, isPause, count) { imageLists ->
            for (imageList in imageLists) {
                if (imageList.type == type) {
                    out.postValue(imageList)
                }
            }
        }
        return out
    }

    /**
     * isGetInfo and count apply to every request in the batch. Each request becomes one parameter
     * map, keyed by StringUtils.contentsListKey of its numeric kind.
     */
    fun requestContentsLists(
        requests: List<ContentsRequest>,
        isGetInfo: Boolean,
        isPause: Boolean,
        count: Int,
        callback: ((List<ContentsItem>) -> Unit)?
    ) {
        val params = LinkedHashMap<String, Any>()
        for (request in requests) {
            val param = LinkedHashMap<String, String>()
            val userId = request.userId
            if (userId != null) {
                param["value"] = userId
            }
            param["getInfo"] = if (isGetInfo) "true" else "false"
            // Example: 0 becomes "all" and 20 becomes "20". Other values, negative ones included,
            // pass through as their decimal text.
            param["count"] = if (count == 0) "all" else count.toString()

            // numeric list kind from which the request key is built
            val listKind = when (request.type) {
                ContentsListType.STILL -> 6
                ContentsListType.RECOMMENDED -> 4
                ContentsListType.FAVORITE -> 2
                ContentsListType.MY_PHOTO -> 5
                ContentsListType.MOVIE -> 3
                ContentsListType.USER_LIST -> 1
            }
            // params keeps insertion order. Two requests of the same type produce the same key, so
            // the later one replaces the earlier.
            params[StringUtils.contentsListKey(listKind)] = param
        }

        val data = RepositoryData(CommandType.GET_ALL_CONTENTS_LIST)
        data.isPaused = isPause
        data.params.putAll(params)
        data.callback = object : Callback {
            override fun dataRepositoryFinishNotify(result: RepositoryData) {
                Logger.debug(
                    this@ImageRepository,
                    "getImageList-dataRepositoryFinishNotify", "data=$result, (contentsRequests=$requests"
                )
                val imageLists = ArrayList<ContentsItem>()
                val response = result.response
                if (response != null) {
                    // Entries whose value is not a List are skipped. The `continue` in the when
                    // below skips unknown keys and moves on to the next response entry.
                    for ((key, value) in response) {
                        if (value is List<*>) {
                            // List elements that are not maps are dropped before parsing.
                            val contents = value.filterIsInstance<MutableMap<String, String>>()
                            val item = ContentsItem()
                            val listType = when (key) {
                                "still" -> ContentsListType.STILL
                                "faceId" -> ContentsListType.USER_LIST
                                "favorite" -> ContentsListType.FAVORITE
                                "movie" -> ContentsListType.MOVIE
                                "shoot" -> ContentsListType.MY_PHOTO
                                "recommended" -> ContentsListType.RECOMMENDED
                                else -> continue
                            }
                            item.type = listType
                            Logger.debug(this@ImageRepository, "getImageList-dataRepositoryFinishNotify", "analyze:start")
                            for (content in contents) {
                                val id = content["id"]
                                // Entries without an id are ignored. An id is added to contentIds
                                // even when it has no localtime, but dates and the three exclusion
                                // sets are only filled when localtime is present.
                                if (id != null) {
                                    item.contentIds.add(id)
                                    if (content["localtime"] != null) {
                                        val localTime = content["localtime"]
                                        if (localTime != null) {
                                            item.dates[id] = localTime
                                        }
                                        // Example: {id:"a", localtime:"t", favorite:"true"} sets
                                        // dates["a"]="t" and puts "a" only in excludeRecommendIds.
                                        // Only the exact string "true" counts as set.
                                        val isRecommended = content["recommended"] == "true"
                                        val isFavorite = content["favorite"] == "true"
                                        if (!isRecommended) {
                                            item.excludeRecommendIds.add(id)
                                        }
                                        if (!isFavorite) {
                                            item.excludeFavoriteIds.add(id)
                                        }
                                        if (!isRecommended && !isFavorite) {
                                            item.excludeFavoriteRecommendIds.add(id)
                                        }
                                    }
                                }
                            }
                            Logger.debug(this@ImageRepository, "getImageList-dataRepositoryFinishNotify", "analyze:end")
                            imageLists.add(item)
                            // Copies the recommended ids into preferences under
                            // "RecommendedContentsNum", which stores the id list itself, not a
                            // number.
                            if (item.type == ContentsListType.RECOMMENDED) {
                                val recommendedIds = ArrayList<String>()
                                for (id in item.contentIds) {
                                    recommendedIds.add(id)
                                }
                                PrefsHolder.INSTANCE.putStringList("RecommendedContentsNum", recommendedIds)
                            }
                        }
                    }
                }
                // Also runs when the response is null, with an empty list. In that case
                // getImageList posts nothing.
                callback?.invoke(imageLists)
            }

            // Progress reports for list requests are ignored.
            override fun dataRepositoryProgressNotify(result: RepositoryData) {
            }
        }

        val ordinal = data.commandType.ordinal
        if (ordinal == 61 || ordinal == 62) {
            OperationExecutor.addOperation("LOCAL_CACHE", LocalCacheRequest(data))
        } else {
            CommandDispatcher.dispatch(data)
        }
    }

    /**
     * Parses TIMESTAMP in the pattern below and returns epoch milliseconds as a decimal string. A
     * non-string or unparsable value gives null, and parse errors are only logged.
     */
    fun formatTimestamp(mfiinfo: Map<String,Any>) : String? {
        val timestamp = mfiinfo["TIMESTAMP"]
        return if (timestamp is String) {
            var tsms: Long? = null
            // A new formatter is made on every call. SimpleDateFormat is not thread-safe, so no
            // instance is shared across threads.
            val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
            try {
                tsms = dateFormat.parse(timestamp)?.time
            } catch (e: ParseException) {
                Logger.logError(e)
            }
            if (tsms != null) {
                tsms.toString()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Turns PLAY_TIME seconds into a clock string. Example: 75 gives "01:15", and 3725 gives hour
     * 1, min 62%60=2, sec 5, so "1:02:05". The literal "null", a missing value, or non-numeric
     * text gives null.
     */
    fun formatPlayTime(mfiinfo: Map<String,Any>) : String? {
        var formattedTime: String? = null
        val playTime = mfiinfo["PLAY_TIME"]
        if ((playTime is String) && (playTime != "null")) {
            try {
                val second = playTime.toInt()
                val sec = second % 60
                val min = (second / 60) % 60
                val hour = second / 60 / 60
                formattedTime =
                    if (hour == 0) {
                        String.format("%02d:%02d", min, sec)
                    } else {
                        String.format("%d:%02d:%02d", hour, min, sec)
                    }

            } catch (e: NumberFormatException) {
                Logger.logError(e)
            }
        }
        return formattedTime
    }

    /**
     * When the wifi receiver is not registered, only DiskCache is read, and a miss leaves out
     * untouched. Otherwise a ContentsCache hit is returned directly, and a miss sends a command
     * that ContentsCacheUpdater handles. Both immediate paths use setValue, so they expect the
     * main thread.
     */
    fun getLiveData(
        id: String, kind: Int, outData: MutableLiveData<ContentsItem>?
    ): MutableLiveData<ContentsItem> {
        Logger.debug(
            this,
            "getLiveData", "id=$id, kind=${viewTypeName(kind)}, outData=$outData"
        )

        val out: MutableLiveData<ContentsItem> = outData ?: MutableLiveData<ContentsItem>()

        if (!AIApplication.wifiReceiverRegistered) {
            val bitmap = DiskCache.instance.getBitmap(id, 1)
            if (bitmap != null) {
                val item = ContentsItem()
                item.values["id"] = id
                item.bitmap = bitmap
                out.value = item
            }
        } else {
            var item = ContentsCache.getContentsCache(id, kind)

            if (item != null) {
                out.value = item
            } else {
                // kind 1, 2 and 3 pick thumbnail, display and full image. Any other kind throws
                // before a request is built.
                val commandType: CommandType = when (kind) {
                    1 -> CommandType.GET_IMAGE_THUMBNAIL
                    2 -> CommandType.GET_IMAGE_DISPLAY
                    3 -> CommandType.GET_IMAGE
                    else -> throw NoWhenBranchMatchedException()
                }

                val data = RepositoryData(commandType)
                data.options["imageId"] = id
                // Receives both the caller's outData, which may be null, and the LiveData actually
                // returned.
                data.callback = ContentsCacheUpdater(id, kind, outData, out, this)

                val ordinal = data.commandType.ordinal
                if (ordinal == 61 || ordinal == 62) {
                    OperationExecutor
                        .addOperation("LOCAL_CACHE", LocalCacheRequest(data))
                } else {
                    CommandDispatcher.dispatch(data)
                }
            }
        }

        return out
    }

    fun setImageInfo(
        ids: List<String>,
        imageInfo: Map<String, String>,
        outData: MutableLiveData<ContentsItem>?
    ): MutableLiveData<ContentsItem> {
        Logger.debug(
            this,
            "setImageInfo", "ids=$ids, imageInfo=$imageInfo, outData=$outData"
        )

        val out = outData ?: MutableLiveData<ContentsItem>()

        // Empty ids send nothing. Observers get a bare ContentsItem with no "action" value, set
        // synchronously.
        if (ids.isEmpty()) {
            out.value = ContentsItem()
            Logger.debug(this, "setImageInfo", "ids is empty")
            return out
        }

        val setter = LiveDataSetter(out)
        val item = ContentsItem()
        item.values["action"] = "set_info"

        // Normalized so only "enable" stays as is. Any other value, such as "on", becomes
        // "disable". A missing key sends no protect parameter, though ImageInfoUpdater still
        // receives the whole imageInfo map.
        var protect = imageInfo["protect"] as String?
        if (protect != null) {
            protect = if (protect == "enable") {
                "enable"
            } else {
                "disable"
            }
        }

        val data = RepositoryData(CommandType.SET_IMAGES_INFO)
        data.params["imageId"] = ids
        if (protect != null) {
            data.params["protect"] = protect
        }
        data.isPaused = false
        data.callback = ImageInfoUpdater(ids, imageInfo, item, setter)

        val ordinal = data.commandType.ordinal
        if (ordinal == 61 || ordinal == 62) {
            OperationExecutor.addOperation("LOCAL_CACHE", LocalCacheRequest(data))
        } else {
            CommandDispatcher.dispatch(data)
        }

        return out
    }

}
