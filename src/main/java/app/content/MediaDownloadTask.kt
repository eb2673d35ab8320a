/*
 * Downloads files listed in the repository's "downloadInfo" map from the camera, one entry at a
 * time, and hands each result to a writable document tree. run() drives the work: it switches the
 * camera into "transfer" mode, gets each file's info from PhotoStore or from the camera, downloads
 * the file, and then optionally strips location data. Movies are rewritten box by box through
 * readBoxHeader, parseBoxHeader and removeGpsBoxes, which all share the outputStream field. Images
 * have their GPS IFD blanked in place before being moved. repository.resultMap is used both for
 * the progress map and for the cached file info, so the order of these calls matters.
 */
package app.content

import android.net.Uri
import document.DocumentFileWrapper
import app.dalvezo.CameraModeRequest
import app.dalvezo.ContentRequest
import app.cache.FileUtils
import app.photo.store.PhotoStore
import app.settings.PrefsHolder
import repository.RepositoryData
import camera.CameraState
import util.Logger
import nordatra.PathUtil
import jp.co.fenrovex.ic.caca.AIApplication
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import kotlin.experimental.and

/**
 * Relies on repository, sendRequest, isCancelled and request from CameraImageOperation. run() is
 * the entry point, and the other public methods are its steps.
 */
class MediaDownloadTask(repositoryData: RepositoryData) : CameraImageOperation(repositoryData) {

    /**
     * Length of an MP4 box header: a 4-byte big-endian size followed by a 4-character type.
     */
    val headerSize = 8

    /**
     * Destination of a movie copy. readBoxHeader writes every header it reads here, so
     * removeMovieGpsData must assign it before reading any box.
     */
    var outputStream: BufferedOutputStream? = null
    /**
     * Scratch buffer used only to pass an mdat body through in chunks of at most 4096 bytes.
     */
    val buffer = ByteArray(4096)

    /**
     * Returns the status of the switch request, or null when no payload came back. It may instead
     * return early with the status of the initial mode query.
     */
    fun setCameraMode(cameraModeString: String, checkMode: Boolean): Int? {
        // The current mode is queried only when nothing is cached yet. This query always writes
        // repository.statusCode, whatever checkMode is.
        if (CameraState.cameraMode.isNullOrEmpty()) {
            var request = CameraModeRequest(1)
            val payload = sendRequest(request)
            // When the task is cancelled, repository.statusCode keeps its earlier value, and the
            // check below uses that value.
            if (!isCancelled) {
                if (payload != null) {
                    repository.statusCode = payload.code
                    if (repository.statusCode == 200) {
                        CameraState.cameraMode = payload.extras?.get("mode") as String?
                    }
                }
                Logger.debug(this, "requestGet", "cameraMode = ${CameraState.cameraMode}")
            }
            // Any non-200 outcome of the query aborts before the switch, and the caller receives
            // repository.statusCode as it stands.
            if (repository.statusCode != 200) {
                return repository.statusCode
            }
        }

        // The switch is sent with sendRequestWithRetry. CameraState.cameraMode is updated only on
        // a 200, so a failed switch leaves the old mode cached.
        var request = CameraModeRequest(3)
        request.mode = cameraModeString
        val payload = sendRequestWithRetry(request)
        var statusCode: Int? = null
        if (payload != null) {
            statusCode = payload.code
            // With checkMode false, the switch status is returned but not stored. run() uses this
            // on its way out so that the restore step does not replace the download status.
            if (checkMode) {
                repository.statusCode = statusCode
            }
            if (statusCode == 200) {
                CameraState.cameraMode = cameraModeString
            }
        }
        return statusCode
    }

    /**
     * Known box types. removeGpsBoxes stops walking a level as soon as it meets a type not in this
     * list. Names are in the form produced by parseBoxHeader.
     */
    val atomTypes = arrayOf(
        "ainf", "avcn", "bloc", "bpcc", "buff", "bxml", "ccid", "cdef", "clip", "cmap",
        "co64", "coin", "colr", "crgn", "crhd", "cslg", "ctab", "ctts", "cvru", "dinf",
        "dref", "dsgd", "dstg", "edts", "elst", "emsg", "fdel", "feci", "fecr", "fiin",
        "fire", "fpar", "free", "frma", "ftyp", "gitn", "grpi", "hdlr", "hmhd", "hpix",
        "icnu", "ID32", "idat", "ihdr", "iinf", "iloc", "imap", "imif", "infe", "infu",
        "iods", "iphd", "ipmc", "ipro", "iref", "jP\$20\$20", "jp2c", "jp2h", "jp2i", "kmat",
        "leva", "load", "lrcu", "m7hd", "matt", "mdat", "mdhd", "mdia", "mdri", "meco",
        "mehd", "mere", "meta", "mfhd", "mfra", "mfro", "minf", "mjhd", "moof", "moov",
        "mvcg", "mvci", "mvex", "mvhd", "mvra", "nmhd", "ochd", "odaf", "odda", "odhd",
        "odhe", "odrb", "odrm", "odtt", "ohdr", "padb", "paen", "pclr", "pdin", "pitm",
        "pnot", "prft", "pssh", "res\$20", "resc", "resd", "rinf", "saio", "saiz", "sbgp",
        "schi", "schm", "sdep", "sdhd", "sdtp", "sdvp", "segr", "senc", "sgpd", "sidx",
        "sinf", "skip", "smhd", "srmb", "srmc", "srpp", "ssix", "stbl", "stco", "stdp",
        "sthd", "strd", "stri", "stsc", "stsd", "stsg", "stsh", "stss", "stsz", "stts",
        "styp", "stz2", "subs", "swtc", "tfad", "tfdt", "tfhd", "tfma", "tfra", "tibr",
        "tiri", "tkhd", "traf", "trak", "tref", "trex", "trgr", "trik", "trun", "udta",
        "uinf", "UITS", "ulst", "url\$20", "uuid", "vmhd", "vwdi", "xml\$20", "xml\$20",
        "albm", "alou", "angl", "auth", "clfn", "clid", "clsf", "cmid", "cmnm", "coll",
        "cprt", "date", "dscp", "gnre", "hinf", "hnti", "hpix", "kywd", "loci", "ludt",
        "manu", "modl", "perf", "reel", "rtng", "scen", "shot", "slno", "strk", "thmb",
        "titl", "tlou", "tsel", "tsel", "urat", "yrrc", "albm", "auth", "clip", "clsf",
        "cprt", "crgn", "ctab", "dcfD", "elng", "imap", "kmat", "load", "matt", "pnot", "wide"
    )

    /**
     * Overwrites boxSize bytes at offset with an empty "free" box of that exact size. The caller
     * must ensure boxSize is at least headerSize and that the range lies inside data.
     */
    fun writeFreeBox(data: ByteArray, offset: Int, boxSize: Int) {
        for (i in 0 until boxSize) {
            data[offset + i] = 0x00
        }

        // Writes the size big-endian into bytes 0 to 3. For example, boxSize 40 gives 00 00 00 28,
        // then "free", then 32 zero bytes.
        for (i in 0 until (headerSize / 2)) {
            data[offset + (headerSize / 2) - 1 - i] = (boxSize shr (8 * i) and 0xFF).toByte()
        }

        data[offset + 4] = 'f'.code.toByte()
        data[offset + 5] = 'r'.code.toByte()
        data[offset + 6] = 'e'.code.toByte()
        data[offset + 7] = 'e'.code.toByte()
    }

    /**
     * Returns the size and type of the box starting at index, or null when fewer than headerSize
     * bytes remain in the array. The size is not checked against anything here.
     */
    fun parseBoxHeader(data: ByteArray, index: Int): Pair<Int, String>? {
        val length = data.size - index
        if (length < headerSize) {
            return null
        }
        // Big-endian size computed in Int. For example, bytes 00 00 00 18 give 24. A first byte of
        // 0x80 or more gives a negative value, and sizes 0 and 1 are below headerSize, so callers
        // reject all of these through their size checks.
        val boxSize = (data[index].toInt() and 0xff) * 256 * 256 * 256 +
                (data[index + 1].toInt() and 0xff) * 256 * 256 +
                (data[index + 2].toInt() and 0xff) * 256 + (data[index + 3].toInt() and 0xff)
        var boxType = ""
        for (i in (headerSize / 2) until headerSize) {
            val ascii = data[index + i] and 0xFF.toByte()
            if (ascii in 0x20..0x7e) {
                // A char in case of 0x20 <= ascii && ascii <= 0x7e
                boxType += ascii.toInt().toChar()
            } else {
                // A non-printable byte becomes "$" followed by two hex digits, so byte 0x01 gives
                // "$01". This keeps the type a 4-slot string that can be compared with atomTypes.
                boxType += "$${String.format("%02x", ascii)}"
            }
        }
        return Pair(boxSize, boxType)
    }

    /**
     * Walks the boxes inside the region [offset, offset + length) of data. It recurses into a
     * child's body only for udta under moov, or for any box under udta. It then recurses to the
     * next sibling, so the recursion depth grows with the number of siblings.
     */
    fun removeGpsBoxes(data: ByteArray, parentType: String, offset: Int, length: Int) {
        val boxHeader = parseBoxHeader(data, offset) ?: return

        // An unknown type, or a size below the header or beyond the region, ends the walk of this
        // level and of every sibling after it.
        if (!atomTypes.contains(boxHeader.second) || boxHeader.first < headerSize || boxHeader.first > length) {
            return
        }

        if ((parentType == "moov" && boxHeader.second == "udta") ||
            parentType == "udta"
        ) {
            if (parentType == "udta") {
                // Lists each box from this one to the end of the region with its type, size and
                // offset. Because sizes are added up, the entries are contiguous in data.
                var atomList = mutableListOf<MutableMap<String, Any>>()
                var index = offset
                while (index + headerSize <= offset + length) {
                    val size = (data[index].toInt() and 0xff) * 256 * 256 * 256 +
                            (data[index + 1].toInt() and 0xff) * 256 * 256 +
                            (data[index + 2].toInt() and 0xff) * 256 + (data[index + 3].toInt() and 0xff)
                    // Stops the scan at the first box whose size cannot fit in what is left of the
                    // region, so every listed box lies fully inside it.
                    if (size < headerSize || size > offset + length - index) {
                        break
                    }
                    var atomType = ""
                    for (i in (headerSize / 2) until headerSize) {
                        val ascii = data[index + i] and 0xFF.toByte()
                        if (ascii in 0x20..0x7e) {
                            // A char in case of 0x20 <= ascii && ascii <= 0x7e
                            atomType += ascii.toInt().toChar()
                        } else {
                            atomType += "$${String.format("%02x", ascii)}"
                        }
                    }

                    val atomBlock =
                        mutableMapOf<String, Any>("type" to atomType, "size" to size, "offset" to index)
                    atomList.add(atomBlock)
                    index += size
                }

                // Overwrite the loci (location) atom, joined with neighbouring free atoms, by a free atom
                var deleateIndex = 0
                // Only the first "loci" found in the scanned range is replaced in each pass.
                while (deleateIndex < atomList.size && atomList[deleateIndex]["type"] != "loci") {
                    deleateIndex++
                }
                if (deleateIndex < atomList.size) {
                    var deleateOffset: Int
                    var deleateSize: Int

                    // A free box directly before loci and one directly after it are merged into a
                    // single region. For example, free(16) at 100, loci(40) at 116 and free(8) at
                    // 156 become writeFreeBox(data, 100, 64).
                    if (deleateIndex != 0 && atomList[deleateIndex - 1]["type"] == "free") {
                        deleateOffset = atomList[deleateIndex - 1]["offset"] as Int
                        deleateSize =
                            (atomList[deleateIndex - 1]["size"] as Int) + (atomList[deleateIndex]["size"] as Int)
                        if ((deleateIndex + 1) < atomList.size && atomList[deleateIndex + 1]["type"] == "free") {
                            deleateSize += (atomList[deleateIndex + 1]["size"] as Int)
                        }
                    } else {
                        deleateOffset = atomList[deleateIndex]["offset"] as Int
                        deleateSize = atomList[deleateIndex]["size"] as Int
                        if ((deleateIndex + 1) < atomList.size && atomList[deleateIndex + 1]["type"] == "free"
                        ) {
                            deleateSize += (atomList[deleateIndex + 1]["size"] as Int)
                        }
                    }
                    // The rewrite keeps every byte position, so the sizes of moov and udta and all
                    // later offsets in the file stay valid.
                    writeFreeBox(data, deleateOffset, deleateSize)
                }
            }
            // Descends into this box's body with its type as the parent. The header was parsed
            // before the overwrite, so a cleared box is still entered under its old type.
            removeGpsBoxes(
                data,
                boxHeader.second,
                offset + headerSize,
                boxHeader.first - headerSize
            )
            // Stops when this box fills the rest of the region, because there is no sibling to
            // visit.
            if ((length - boxHeader.first) <= 0) {
                return
            }
        }
        // Continues with the next sibling under the same parent. A length of 0 here ends the walk
        // through the size check above.
        removeGpsBoxes(
            data,
            parentType,
            offset + boxHeader.first,
            length - boxHeader.first
        )
    }

    /**
     * Reads one 8-byte header and writes whatever bytes it got to outputStream, so the header is
     * copied to the destination before its body. It returns null on end of stream, on a short read
     * or on an exception.
     */
    fun readBoxHeader(inputStream: BufferedInputStream): Pair<Int, String>? {
        var box: ByteArray? = ByteArray(headerSize)

        try {
            var rsize = inputStream.read(box, 0, box!!.size)
            if (rsize > 0) {
                outputStream?.write(box, 0, rsize)
                if (rsize == box!!.size) {
                    return parseBoxHeader(box!!, 0)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return null
    }

    /**
     * Copies an MP4 from srcPath to dstPath with its location atoms overwritten. srcPath is always
     * deleted afterwards. The result is false when the first box could not be copied or an
     * exception was thrown; it is true otherwise.
     */
    fun removeMovieGpsData(srcPath: String, dstPath: String): Boolean {
        // Only the first box decides the result. Problems found later end the copy but leave the
        // result true.
        var isExecute = true

        val srcFile = File(srcPath)
        val dstFile = File(dstPath)

        var inputStream: BufferedInputStream? = null
        try {
            inputStream = BufferedInputStream(FileInputStream(srcFile))
            // Must be assigned before the first readBoxHeader call, which writes through this
            // field.
            outputStream = BufferedOutputStream(FileOutputStream(dstFile))

            // Copy the movie box by box, passing mdat through unchanged and clearing location atoms
            // in the others
            run mainScope@{
                // The first box, normally ftyp, must have a body of at most 256 bytes. Otherwise
                // the copy is abandoned and the result is false.
                var data: ByteArray? = ByteArray(256)
                run {
                    val boxHeader = readBoxHeader(inputStream)
                    if (boxHeader == null) {
                        Logger.warn(
                            "CommonUtil",
                            "removeMovieGPSData",
                            "(Error) boxHeader is null"
                        )
                        return@run
                    }

                    var length = boxHeader.first - headerSize
                    if (length < 0 || length > data!!.size) {
                        Logger.warn(
                            "CommonUtil",
                            "removeMovieGPSData",
                            "(Error) Length is $length"
                        )
                        return@run
                    }
                    // The body is written even when the read was short, but a short read fails the
                    // check below and the result becomes false.
                    var rsize = inputStream.read(data!!, 0, length)
                    outputStream!!.write(data!!, 0, rsize)
                    if (rsize == length) {
                        while (true) {
                            // At the normal end of the file this returns null, so the warning is
                            // logged after every complete copy as well.
                            val boxHeader = readBoxHeader(inputStream)
                            if (boxHeader == null) {
                                Logger.warn(
                                    "CommonUtil",
                                    "removeMovieGPSData",
                                    "(Error) boxHeader is null"
                                )
                                break
                            }

                            length = boxHeader.first - headerSize
                            // The body length is bounded by the source file's length before any
                            // array of that size is allocated.
                            if (length < 0 || length > srcFile.length()) {
                                Logger.warn(
                                    "CommonUtil",
                                    "removeMovieGPSData",
                                    "(Error) Length is $length"
                                )
                                break
                            }
                            // The mdat body is copied through unchanged, a buffer at a time. Every
                            // other box is read whole, cleaned by removeGpsBoxes and then written.
                            if (boxHeader.second == "mdat") {
                                // The mdat body is streamed in buffer-sized pieces, so large media
                                // data is never held in memory at once.
                                var remaining = length
                                while (remaining > 0) {
                                    rsize = inputStream.read(buffer, 0, minOf(buffer.size, remaining))
                                    if (rsize <= 0) {
                                        break
                                    }
                                    outputStream!!.write(buffer, 0, rsize)
                                    remaining -= rsize
                                }
                                if (remaining > 0) {
                                    break
                                }
                            } else {
                                // The box body is read whole and cleaned by offsets relative to 0,
                                // with the box's own type as the parent. It is written only when
                                // the whole body was read.
                                data = ByteArray(length)
                                rsize = inputStream.read(data!!, 0, length)
                                if (rsize != length) {
                                    break
                                }
                                removeGpsBoxes(data!!, boxHeader.second, 0, length)
                                outputStream!!.write(data!!, 0, rsize)
                            }
                        }
                        // Leaving mainScope here skips the assignment below, so the result stays
                        // true.
                        return@mainScope
                    }
                    Logger.warn(
                        "CommonUtil",
                        "removeMovieGPSData",
                        "(Error) Length is $length"
                    )
                }
                // Reached only through the return@run exits on the first box.
                isExecute = false
            }
        } catch (e: Throwable) {
            Logger.error(e)
            isExecute = false
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                Logger.error(e)
            }
            // The source is deleted even when the copy failed, so the downloaded movie then exists
            // only as whatever reached dstPath.
            FileUtils.deleteFile(srcFile)
        }
        return isExecute
    }

    /**
     * Blanks GPS entries in srcPath in place, then moves the file to dstPath by rename or by copy.
     * It returns false, leaving srcPath where it is, when the file is missing, when no GPS pointer
     * is found, when an offset check fails or when an exception is thrown.
     */
    fun renameOrCopyFile(srcPath: String, dstPath: String): Boolean {
        if (!File(srcPath).isFile) {
            return false
        }

        // Opened read-write because the GPS entries are overwritten in the source file itself,
        // before it is moved.
        val raf = RandomAccessFile(srcPath, "rw")
        try {
            var exifdata : Int = 0

            // Find the GPS IFD pointer (tag 0x8825) and blank the entries of that IFD
            raf.seek(20)
            // The entry count at offset 20 is followed by 12-byte entries starting at 22. Each
            // entry holds a 2-byte tag, 2-byte type, 4-byte count and then the 4-byte value read
            // below.
            val ifdCount = Logger.readShort(raf)
            for(i in 0 until (ifdCount)) {
                // Stops before any entry that would reach past the end of the file.
                if ((22 + (12 * i) + 12).toLong() > raf.length()) {
                    break
                }
                raf.seek((22 + (12 * i)).toLong())
                val rawBuffer = Logger.readShort(raf)
                // If several entries carry this tag, the last one wins.
                if(rawBuffer == 0x8825.toShort()){
                    raf.seek((22 + (12 * i) + 2 + 2 + 4).toLong())
                    exifdata = Logger.readInt(raf)
                }
            }
            // A zero pointer means no GPS IFD was found. The file is neither changed nor moved.
            if (exifdata==0){
                return false
            }
            if (exifdata < 0 || exifdata.toLong() + 12 + 2 > raf.length()) {
                return false
            }
            // The pointer is read as an offset from byte 12 of the file, so the GPS IFD count is
            // at exifdata + 12.
            raf.seek((exifdata + 12).toLong())
            // The first entry is kept and only the ones after it are cleared. A count of 0 gives
            // -1 and is rejected below.
            val itemCount = Logger.readShort(raf)-1
            if (itemCount < 0 ||
                exifdata.toLong() + 12 + 2 + 12 + itemCount.toLong() * 12 > raf.length()
            ) {
                return false
            }
            // For example, a count of 5 gives itemCount 4, so 48 zero bytes are written starting
            // at exifdata + 26.
            val data = ByteArray(itemCount * 12)
            for (i in 0 until data.size) {
                data[i] = 0
            }
            raf.seek((exifdata + 12 + 2 + 12).toLong())
            raf.write(data)
            raf.seek((exifdata + 12).toLong())
            // Overwrites the two count bytes with 01 00 after the entries have been zeroed.
            raf.write(byteArrayOf(0x01, 0x00))
        }catch(e:Throwable) {
            Logger.error(e)
            return false
        } finally {
            raf.close()
        }

        // Check the destination file
        val dstFile = File(dstPath)
        // An existing destination is removed before the rename so that the rename does not fail
        // because of it.
        if (dstFile.exists()) {
            dstFile.delete()
        }

        // Create the folder of the destination file
        val parent = dstFile.parentFile
        try {
            parent?.mkdirs()
        } catch (e: Throwable) {
            Logger.error(e)
            return false
        }

        // First, attempt to rename the file and, if it fails, copy it
        var success = false
        val srcFile = File(srcPath)
        // A rename moves the file without copying. The fallback below runs only when the rename
        // fails, for example across storage volumes.
        if (srcFile.renameTo(dstFile)) {
            success = true
        } else {
            // copy the file when renaming has failed
            val func = fun() {
                // check if the source file is still safe
                if (!srcFile.exists()) {
                    return
                }

                //check if the destination folder exist
                var dstFileParent = dstFile.parentFile
                // The fallback returns early without setting success when the source is gone or
                // the destination folder cannot be created.
                try {
                    dstFileParent?.mkdirs()
                } catch (e: Throwable) {
                    Logger.error(e)
                    return
                }
                if (dstFileParent == null || !dstFileParent.exists()) {
                    return
                }

                //check if we have enough space to fill the dst
                var usableSpace = dstFile.usableSpace
                // usableSpace is 0 for a path that does not exist yet, so the parent folder's free
                // space is used instead.
                if (usableSpace == 0L) {
                    usableSpace = dstFileParent.usableSpace
                }
                if (srcFile.length() >= usableSpace) {
                    return
                }

                // delete the dst before copying

                if (dstFile.exists()) {
                    // Clears any earlier partial file so that the length check below measures only
                    // this copy.
                    dstFile.delete()
                }
                try {
                    dstFile.createNewFile()
                } catch (e: IOException) {
                    Logger.error(e)
                }

                // try to use nio to copy file
                var srcChannel: FileChannel? = null
                var dstChannel: FileChannel? = null
                try {
                    srcChannel = FileInputStream(srcFile).channel
                    dstChannel = FileOutputStream(dstFile).channel
                    // transferTo may move fewer bytes than asked for, so the result is judged by
                    // FileUtils.verifyCopy against the source length rather than by this call.
                    srcChannel!!.transferTo(0, srcChannel!!.size(), dstChannel)
                } catch (e: Throwable) {
                    Logger.error(e)
                } finally {
                    try {
                        srcChannel?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        dstChannel?.close()
                    } catch (e: IOException) {
                    }
                }
                // if copied successfully return
                if (FileUtils.verifyCopy(
                        dstFile, srcFile.length()
                    )
                ) {
                    // Setting success here also updates the outer variable that the function
                    // captures.
                    success = true
                    return
                }
                // Copy failed, last attempt with streams
                var srcStream: BufferedInputStream? = null
                try {
                    srcStream = BufferedInputStream(FileInputStream(srcFile))
                    // Second attempt with streams, whose result becomes the return value.
                    success = FileUtils.copyStreamToFile(srcStream, dstFile)
                } catch (e: Throwable) {
                    Logger.error(e)
                } finally {
                    try {
                        srcStream?.close()
                    } catch (e: IOException) {
                        Logger.error(e)
                    }
                }
            }

            // Delete the modified file
            func()
            // The source is deleted whether or not either copy succeeded.
            FileUtils.deleteFile(srcFile)
        }
        return success
    }

    /**
     * Looks up filePath in PhotoStore. On a hit, it replaces repository.resultMap with the stored
     * non-null values and returns true. On a miss it leaves repository.resultMap untouched and
     * returns false.
     */
    fun loadCachedInfo(filePath: String): Boolean {
        val context = AIApplication.contextHolder
        val photoSource: PhotoStore = context.getPhotoStore()
        val queryResult = photoSource.queryImages(filePath)
        if (queryResult != null) {
            val infoResult = queryResult[filePath]
            if (infoResult != null) {
                val resultInfo = mutableMapOf<String, String>()
                for (entry in infoResult.entries.iterator()) {
                    if (entry.value != null) {
                        resultInfo[entry.key] = entry.value!!
                    }
                }
                repository.resultMap = resultInfo
                return true
            }
        }
        return false
    }

    /**
     * Asks the camera for the file's info. It returns null when the task is cancelled or no
     * payload arrives, and otherwise returns the status that was also stored in
     * repository.statusCode.
     */
    fun requestFileInfo(filePath: String): Int? {
        val request = ContentRequest(1, filePath)
        request.contentKind = "info"

        val payload = sendRequest(request)
        if (isCancelled) {
            return null
        }

        if (payload == null) {
            return null
        }

        repository.statusCode = payload.code
        if (repository.statusCode == 200) {
            val context = AIApplication.contextHolder
            val photoSource: PhotoStore = context.getPhotoStore()
            val infoMap = mutableMapOf<String, String>()
            if (payload.extras != null) {
                for (entry in payload.extras.entries.iterator()) {
                    infoMap[entry.key] = entry.value.toString()
                }
            }

            // Every extra value is stored as its toString() text. Reading the entry back through
            // loadCachedInfo puts it into repository.resultMap for run() to use.
            photoSource.saveImage(filePath, infoMap)
            loadCachedInfo(filePath)
        }
        return repository.statusCode
    }

    /**
     * Downloads every entry of "downloadInfo", where each key is the camera-side file id and each
     * value is the local folder path. onComplete is reported once on every path out of this
     * method.
     */
    override fun run() {
        // Clears both working paths before any download, including path 1, which holds temporary
        // copies awaiting GPS removal.
        PathUtil.instance.clearPath(1)
        PathUtil.instance.clearPath(2)

        // Without a map there is nothing to do. The camera mode is left unchanged.
        val downloadInfo = repository.params["downloadInfo"]
        if (downloadInfo !is Map<*, *>) {
            val cb = repository.callback
            cb?.onComplete(repository)
            return
        }

        if (repository.isPaused) {
            requestOnOff(true, true)
        }

        // Failing to enter "transfer" mode ends the task here, before the try, so the finally that
        // restores "shooting" mode does not run.
        val statusCode = setCameraMode("transfer", true)

        if (statusCode == null || statusCode != 200) {
            val cb = repository.callback
            cb?.onComplete(repository)
            return
        }

        // Holds "progress", one result per key ("true", "false" or "cancel") and "path_" + key. It
        // is stored into repository.resultMap for progress callbacks and at the end.
        val resultMap = mutableMapOf<String, String>()
        var progress = 1
        try {
            loop@ for (info in downloadInfo.entries.iterator()) {
                resultMap["progress"] = progress.toString()
                repository.resultMap = resultMap
                repository.callback?.onProgress(repository)

                // A skipped entry still advances the progress and checks the last status
                entry@ do {
                    // A do-while(false) lets break@entry skip the rest of an entry while still
                    // reaching the status check after it.
                    val key = info.key
                    val value = info.value
                    // Entries without a usable key or folder are skipped without changing
                    // repository.statusCode, so the status check after the loop body sees the
                    // previous value.
                    if (key !is String || key.isEmpty() || value !is String || value.isEmpty()) {
                        break@entry
                    }

                    val dalvezoId = key
                    var status: Int? = 200
                    // Cached info is tried first. Either path may replace repository.resultMap
                    // with the file's info, which the roll-angle step below reads.
                    if (!loadCachedInfo(dalvezoId)) {
                        status = requestFileInfo(dalvezoId)
                    }

                    if (isCancelled) {
                        resultMap[key] = "cancel"
                        break@loop
                    }
                    // A null status without a payload leaves repository.statusCode as it was, so
                    // the loop may continue to the next entry.
                    if (status == null || status != 200) {
                        break@entry
                    }

                    // Replaces the inherited request with a content request for the main file.
                    this.request = ContentRequest(1, dalvezoId)
                    val shouldRemoveGpsData =
                        "on" == repository.settings["gpsRemove"]

                    val dalvezoPath = dalvezoId
                    // Treats any id ending in mp4, in any letter case, as a movie: it is never
                    // resized and takes the box-based GPS removal.
                    val isMedia = dalvezoId.endsWith("mp4", ignoreCase = true)

                    if ("resize" == repository.settings["kind"] && !isMedia
                    ) {
                        (this.request as ContentRequest).contentKind = "resize"
                    } else {
                        (this.request as ContentRequest).contentKind = "main"
                    }

                    (this.request as ContentRequest).protectValue = null

                    // Keeps the last path segment with its leading slash. For example,
                    // "/DCIM/100/IMG_0001.JPG" gives "/IMG_0001.JPG". A slash only at index 0, or
                    // no slash at all, keeps the whole id.
                    val localFilePath: String =
                        if (dalvezoPath.lastIndexOf("/") in 1 until dalvezoPath.length) {
                            dalvezoPath.substring(dalvezoPath.lastIndexOf("/"))
                        } else {
                            dalvezoPath
                        }

                    // For example, the folder "/x/out" and "/IMG_0001.JPG" give
                    // "/x/out/IMG_0001.JPG". An id without a slash is appended with no separator.
                    val destinationPath = value + localFilePath
                    // When GPS removal is on, the download goes to the temporary path first, and
                    // the cleaning step then moves it to destinationPath.
                    val downloadPath = if (shouldRemoveGpsData) {
                        PathUtil.instance.getPath(1, true) + localFilePath
                    } else {
                        destinationPath
                    }

                    (this.request as ContentRequest).body = downloadPath
                    val payload = sendRequest(this.request!!)

                    if (isCancelled) {
                        resultMap[key] = "cancel"
                        break@loop
                    }

                    if (payload == null) {
                        break@entry
                    }

                    this.repository.statusCode = payload.code

                    // Records the download status. Later steps may lower it to "false" but never
                    // raise it to "true".
                    resultMap[key] = (this.repository.statusCode == 200).toString()

                    // A false result from either cleaner marks the entry "false", although the
                    // steps below still run.
                    if (shouldRemoveGpsData) {
                        val functionResult = if (isMedia) removeMovieGpsData(downloadPath,
                            destinationPath
                        ) else renameOrCopyFile(
                            downloadPath,
                            destinationPath
                        )

                        if (!functionResult) {
                            resultMap[key] = "false"
                        }
                    }

                    // Rotate the image by the roll angle given in tenths of a degree
                    val cachedInfo = repository.resultMap
                    // Read after loadCachedInfo or requestFileInfo has put the file info into
                    // repository.resultMap. For example, a ROLLANGLE of "-450" rotates by -45.0
                    // degrees.
                    if (cachedInfo != null) {
                        val rollAngle = cachedInfo["ROLLANGLE"]
                        // A non-integer angle makes toInt() throw, which ends the loop and runs
                        // the finally block.
                        if (rollAngle is String && rollAngle.toInt() != 0) {
                            Logger.rotateImage(destinationPath, rollAngle.toDouble() / 10.0)
                        }
                    }

                    resultMap["path_$key"] = destinationPath
                    val file = File(destinationPath)
                    val pHolder = PrefsHolder.instance
                    val preference = PrefsHolder.prefs

                    // The tree URI of the user-chosen save folder. A missing or empty value marks
                    // the entry "false".
                    val treeName = preference.getString("FileSavePath", null)

                    val treeDocumentSucceeded =
                        if (treeName == null || treeName.isEmpty()) false else {
                            val context = AIApplication.contextHolder.context
                            val treeUri = Uri.parse(treeName)
                            val documentTree = DocumentFileWrapper.fromTreeUri(context, treeUri)
                            // The tree copy takes the bare file name, so "/IMG_0001.JPG" is
                            // written as "IMG_0001.JPG".
                            val targetFileName =
                                if (localFilePath.lastIndexOf("/") >= 0) {
                                    localFilePath.substring(localFilePath.lastIndexOf("/") + 1)
                                } else {
                                    localFilePath
                                }
                            if (documentTree != null && documentTree.exists() &&
                                documentTree.isDirectory && documentTree.canWrite()
                            ) {
                                FileUtils.copyFileToDocumentTree(file, documentTree, targetFileName)
                            } else {
                                false
                            }
                        }

                    if (!treeDocumentSucceeded) {
                        resultMap[key] = "false"
                    } else {
                        // The counter is increased only when the preference already holds a
                        // number. It is never created here, and it stops at UInt.MAX_VALUE.
                        var counter: UInt? = null
                        val countName = preference.getString("DownloadCount",null)
                        if (countName != null) {
                            counter = countName.toUInt()
                        }

                        if (counter != null && counter < UInt.MAX_VALUE) {
                            val newValue = counter + 1u
                            pHolder.putString(
                                "DownloadCount",
                                newValue.toString()
                            )
                        }
                    }

                    // Replaces the local path recorded above with the tree URI string joined to
                    // the file name. This is done whether or not the tree copy worked.
                    resultMap["path_$key"] = treeName + localFilePath
                    // The local copy is removed in every case, so after a failed tree copy the
                    // file is kept nowhere.
                    file.delete()
                } while (false)

                // Ends the whole batch at the first entry that leaves a non-200 status, including
                // one left over from an earlier skipped entry.
                if (repository.statusCode != 200) {
                    break
                }
                progress++
            }
        } finally {
            // Runs after cancellation and after exceptions as well. checkMode false keeps the last
            // download status in repository.statusCode.
            setCameraMode("shooting", false)
            if (repository.isPaused) {
                requestOnOff(false, true)
            }

            // Replaces any file info left in repository.resultMap with the batch results before
            // the final callback.
            repository.resultMap = resultMap
            val cb = repository.callback
            cb?.onComplete(repository)
        }
    }
}
