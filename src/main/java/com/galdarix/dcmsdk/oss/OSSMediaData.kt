/*
 * Describes one local media file to transfer, tied to a message UUID. Equality and hashing use
 * only msgUUID, so two entries for the same message count as equal in sets and maps even when
 * their Uri, type or object key differ.
 */
package com.galdarix.dcmsdk.oss

import android.net.Uri

data class OSSMediaData(
    val msgUUID:String,
    val localFileUri:Uri,
    var type:MediaDataType? = MediaDataType.MEDIA_TYPE_FILE,
){
    /**
     * Null until an object key is assigned.
     */
    var objectKey:String? = null
    var localFileName = ""

    /**
     * Matches equals, so equal entries always share a hash.
     */
    override fun hashCode(): Int {
        return msgUUID.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OSSMediaData

        if (msgUUID != other.msgUUID) return false

        return true
    }
}
