/*
 * Loads several content lists in one run. For each key in the repository's request map it builds a
 * RepositoryData for the matching list command, copies that key's string parameters into it, runs
 * a list request synchronously and keeps the result when the status is 200. The collected results
 * go to repository.response, keyed and ordered like the request map, and then the repository
 * callback and the listener are told. While the repository is paused, a pause request is sent
 * before the loop and requestOnOff(false, false) is called after it. cancel() reaches whichever
 * list request is running through currentRequest.
 */
package app.content

import repository.RepositoryData
import app.listeners.ListLoadListener
import app.dalvezo.AutoShootingPauseRequest
import command.CommandType

class ListLoadTask(repositoryData: RepositoryData) : CameraImageOperation(repositoryData) {

    /**
     * Called at the end of every run, cancelled or not, with this task as the argument.
     */
    var listener: ListLoadListener? = null
    /**
     * Holds the list request in progress and is null between requests. It is set before each fetch
     * and cleared after it, so cancel() can reach a fetch that is blocking run().
     */
    var currentRequest: CameraImageOperation? = null

    override fun run() {
        // Keyed by request name. LinkedHashMap keeps the order in which repository.requests yields
        // its keys. A key appears only if its request returned status 200 with a non-null result.
        val results = LinkedHashMap<String, Any>()
        var code: Int?
        var result: Any?

        if (repository.isPaused) {
            // Sent before any list is fetched while paused. The matching requestOnOff(false,
            // false) comes after the loop, so the two calls bracket all of the fetches.
            val request = AutoShootingPauseRequest(3)
            request.shooting = "temporaryoff"
            request.tracking = "off"
            sendRequest(request)
        }

        // Keys other than the six handled below match no branch of the when and are skipped
        // without a result.
        for (k in repository.requests.keys) {
            // Checked once per key. A cancel during a fetch therefore stops the loop at the next
            // key, not in the middle of a branch.
            if (isCancelled) {
                break
            }

            val v: Any? = repository.requests[k]

            when (k) {
                "still" -> {
                    val repositoryData = RepositoryData(CommandType.GET_STILL_LIST)
                    // Parameters are taken only from a Map value, and entries whose key or value
                    // is not a String are dropped: {"page":"1","count":5} yields only page=1. Any
                    // other value type leaves params empty.
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    // still, favorite and recommended use ContentListRequest.fetchContents and
                    // read repositoryData.result. faceId, movie and shoot use
                    // ContentListTask.fetchAll and read repositoryData.items.
                    val request = ContentListRequest(repositoryData, 2)

                    currentRequest = request

                    request.fetchContents()
                    currentRequest = null
                    // A request that was cancelled on its own also cancels this task. The task
                    // then discards the results and stops the loop at the next key.
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    // Any status other than 200, including a missing one, skips the key without
                    // recording an error in results.
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.result
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
                "faceId" -> {
                    val repositoryData = RepositoryData(CommandType.GET_USER_PHOTO_LIST)
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    val request = ContentListTask(repositoryData, 0)
                    currentRequest = request

                    request.fetchAll()
                    currentRequest = null
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.items
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
                "favorite" -> {
                    val repositoryData = RepositoryData(CommandType.GET_FAVORITE_LIST)
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    val request = ContentListRequest(repositoryData, 0)
                    currentRequest = request

                    request.fetchContents()
                    currentRequest = null
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.result
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
                "movie" -> {
                    val repositoryData = RepositoryData(CommandType.GET_MOVIE_LIST)
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    val request = ContentListTask(repositoryData, 1)
                    currentRequest = request

                    request.fetchAll()
                    currentRequest = null
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.items
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
                "shoot" -> {
                    val repositoryData = RepositoryData(CommandType.GET_MY_PHOTO_LIST)
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    val request = ContentListTask(repositoryData, 2)
                    currentRequest = request

                    request.fetchAll()
                    currentRequest = null
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.items
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
                "recommended" -> {
                    val repositoryData = RepositoryData(CommandType.GET_RECOMMEND_LIST)
                    if (v is Map<*, *>) {
                        val copy = LinkedHashMap<String, String>()
                        for ((key, value) in v) {
                            if (key is String && value is String) {
                                copy[key] = value
                            }
                        }
                        repositoryData.params.putAll(copy)
                    }
                    val request = ContentListRequest(repositoryData, 1)
                    currentRequest = request

                    request.fetchContents()
                    currentRequest = null
                    if (request.isCancelled) {
                        cancel()
                    }

                    code = repositoryData.statusCode
                    if (code == null || code != 200) {
                        continue
                    }
                    result = repositoryData.result
                    if (result == null) {
                        continue
                    }
                    results.put(k, result)
                }
            }
        }

        // A cancelled run leaves repository.response as it was, even if some lists were already
        // fetched.
        if (!isCancelled) {
            repository.response = results
        }

        if (repository.isPaused) {
            // Runs even after a cancel, so the pause started before the loop is paired with this
            // call.
            requestOnOff(false, false)
        }

        if (!isCancelled) {
            // The repository callback fires only when the run was not cancelled. The listener
            // below is told in either case.
            repository.callback?.onResult(repository)
        }

        listener?.onListLoaded(this)
    }

    override fun cancel() {
        // Cancels the running list request first, then flags this task. run() then leaves its loop
        // at the next key and skips the response and the callback.
        currentRequest?.cancel()
        cancelled = true
    }

}
