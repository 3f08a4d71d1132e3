/*
 * A mutable, serializable record for one downloadable item: its source URL, name and byte size,
 * plus flags for media kind, selection, validation and a byte range to fetch. Entries can nest,
 * since children holds further FileInfo values and selectedChild is an index into them. equals and
 * hashCode both cover all 25 constructor properties in the same order, so they agree with each
 * other. Because every property is a var, changing one on an instance already stored in a HashSet
 * or HashMap key changes its hash.
 */
package com.code.app.downloader.model

import java.io.Serializable

/**
 * Java serialization of an instance also needs its Dimensions value and the children list to be
 * serializable. regionStart and regionEnd default to -1 and regionLength to 0.
 */
class FileInfo(
    var url: String,
    var fileName: String,
    var fileSize: Long,
    var willDownload: Boolean = true,
    var dimensions: Dimensions = Dimensions(0, 0),
    var thumbUrl: String? = null,
    var title: String? = null,
    var webUrl: String? = null,
    var fetched: Boolean = false,
    var validateMessage: String? = null,
    var mimeType: String? = null,
    var resolution: String? = null,
    var fileUid: String? = null,
    var isVideo: Boolean = false,
    var isImage: Boolean = false,
    var isLiveStream: Boolean = false,
    var isMasterFile: Boolean = false,
    var children: List<FileInfo>? = null,
    var selectedChild: Int = 0,
    var isYoutubeVideo: Boolean = false,
    var warningMsg: String? = null,
    var regionDownloadable: Boolean = false,
    var regionLength: Long = 0,
    var regionStart: Long = -1,
    var regionEnd: Long = -1
) : Serializable {

    /** A probe result: [source] is the probed URL, [name] and [length] come from the server. */
    constructor(fileUid: String?, name: String, length: Long, mimeType: String?, source: String) :
        this(url = source, fileName = name, fileSize = length, mimeType = mimeType, fileUid = fileUid)

    /**
     * Two spellings of an HLS playlist MIME type; nothing in this class compares mimeType to them.
     */
    companion object {
        const val MIME_HLS_1 = "vnd.apple.mpegURL"
        const val MIME_HLS_2 = "application/x-mpegURL"
    }

    /**
     * children is compared with List equality, which calls this method on each child, so whole
     * trees are compared. Two probe results with the same URL, name and size but different fileUid
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileInfo) return false

        return url == other.url &&
                fileName == other.fileName &&
                fileSize == other.fileSize &&
                willDownload == other.willDownload &&
                dimensions == other.dimensions &&
                thumbUrl == other.thumbUrl &&
                title == other.title &&
                webUrl == other.webUrl &&
                fetched == other.fetched &&
                validateMessage == other.validateMessage &&
                mimeType == other.mimeType &&
                resolution == other.resolution &&
                fileUid == other.fileUid &&
                isVideo == other.isVideo &&
                isImage == other.isImage &&
                isLiveStream == other.isLiveStream &&
                isMasterFile == other.isMasterFile &&
                children == other.children &&
                selectedChild == other.selectedChild &&
                isYoutubeVideo == other.isYoutubeVideo &&
                warningMsg == other.warningMsg &&
                regionDownloadable == other.regionDownloadable &&
                regionLength == other.regionLength &&
                regionStart == other.regionStart &&
                regionEnd == other.regionEnd
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds one field's hash. A null field adds 0, and a Boolean
        // adds 1 or 0.
        var result = url.hashCode()
        result = 31 * result + fileName.hashCode()
        // Long.hashCode XORs the high and low 32 bits, so a size of 5 adds 5 and a size of 2^32
        // adds 1.
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (if (willDownload) 1 else 0)
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (webUrl?.hashCode() ?: 0)
        result = 31 * result + (if (fetched) 1 else 0)
        result = 31 * result + (validateMessage?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (resolution?.hashCode() ?: 0)
        result = 31 * result + (fileUid?.hashCode() ?: 0)
        result = 31 * result + (if (isVideo) 1 else 0)
        result = 31 * result + (if (isImage) 1 else 0)
        result = 31 * result + (if (isLiveStream) 1 else 0)
        result = 31 * result + (if (isMasterFile) 1 else 0)
        // A non-null children list hashes through each child's hashCode, so the cost grows with
        // the size of the tree.
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + selectedChild
        result = 31 * result + (if (isYoutubeVideo) 1 else 0)
        result = 31 * result + (warningMsg?.hashCode() ?: 0)
        result = 31 * result + (if (regionDownloadable) 1 else 0)
        result = 31 * result + regionLength.hashCode()
        result = 31 * result + regionStart.hashCode()
        // With the default -1, regionStart and regionEnd each add 0, because the high and low
        // halves of -1 cancel in the XOR.
        result = 31 * result + regionEnd.hashCode()
        return result
    }

    /**
     * Fields appear in declaration order, and children prints each child's full toString nested
     * inside.
     */
    override fun toString(): String {
        return "FileInfo(url=$url, fileName=$fileName, fileSize=$fileSize, willDownload=$willDownload, " +
                "dimensions=$dimensions, thumbUrl=$thumbUrl, title=$title, webUrl=$webUrl, " +
                "fetched=$fetched, validateMessage=$validateMessage, mimeType=$mimeType, " +
                "resolution=$resolution, fileUid=$fileUid, isVideo=$isVideo, isImage=$isImage, " +
                "isLiveStream=$isLiveStream, isMasterFile=$isMasterFile, children=$children, " +
                "selectedChild=$selectedChild, isYoutubeVideo=$isYoutubeVideo, " +
                "warningMsg=$warningMsg, regionDownloadable=$regionDownloadable, " +
                "regionLength=$regionLength, regionStart=$regionStart, regionEnd=$regionEnd)"
    }
}
