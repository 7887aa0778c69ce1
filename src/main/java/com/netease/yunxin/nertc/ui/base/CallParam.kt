/*
 * Holds the parameters of one call, caller or callee side, and moves them between Android
 * components as a Parcelable. The factory methods on the companion fill in the outgoing-call case,
 * and the constructors cover any subset of fields. totalAccIdList and p2pCalledAccId are computed
 * from callerAccId and calledAccIdList on each read. writeToParcel and the Parcel constructor must
 * read and write the fields in the same order, or every later field is read wrongly.
 */
package com.netease.yunxin.nertc.ui.base

import android.os.Parcel
import android.os.Parcelable
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType

/**
 * 通话参数信息
 */
class CallParam : Parcelable {

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when it rebuilds a CallParam from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CallParam> {

        override fun createFromParcel(parcel: Parcel): CallParam {
            return CallParam(parcel)
        }

        override fun newArray(size: Int): Array<CallParam?> {
            return arrayOfNulls(size)
        }

        /**
         * 创建单人呼叫默认参数信息
         *
         * @param channelType 通话类型，see [ChannelType]
         * @param callerAccId 主叫方呼叫者id
         * @param calledAccId 被叫对方id
         * @param extras 扩展信息，可存储自定义参数
         */
        @JvmStatic
        @JvmOverloads
        fun createSingleCallParam(
            channelType: Int,
            callerAccId: String,
            calledAccId: String,
            extras: Map<String, Any?>? = null
        ): CallParam {
            // Uses the four-argument constructor, which marks the call as outgoing, sets
            // currentAccId to callerAccId and wraps calledAccId in a one-element list.
            return CallParam(channelType, callerAccId, calledAccId, extras)
        }

        /**
         * 创建多人呼叫默认参数信息
         *
         * @param channelType 通话类型，see [ChannelType]
         * @param callerAccId 主叫方呼叫者id
         * @param calledAccIdList 被叫对方id列表
         * @param groupId 群 id
         * @param extras 扩展信息，可存储自定义参数
         */
        @JvmStatic
        @JvmOverloads
        fun createGroupCallParam(
            channelType: Int,
            callerAccId: String,
            calledAccIdList: List<String>,
            groupId: String? = null,
            extras: Map<String, Any?>? = null
        ): CallParam {
            // The caller is passed as both callerAccId and currentAccId, so this builds the
            // outgoing side. The list is copied into a new ArrayList, so later changes to the
            // argument list do not reach this object.
            return CallParam(
                false, channelType, callerAccId, callerAccId,
                ArrayList(calledAccIdList), groupId, extras
            )
        }
    }

    /**
     * 是否是被叫模式
     *
     * true - 是被叫模式
     * false - 是主叫模式
     */
    val isCalled: Boolean

    /**
     * 通话类型，[ChannelType]
     */
    var channelType: Int

    /**
     * 呼叫邀请的账号id
     */
    val callerAccId: String?

    /**
     * 当前用户的账号id
     */
    val currentAccId: String?

    /**
     * 呼叫邀请的被邀请者的账号id列表
     */
    val calledAccIdList: ArrayList<String?>?

    /**
     * 群group id
     */
    val groupId: String?

    /**
     * 扩展其他参数信息
     */
    var extras: Map<String, Any?>? = null

    /**
     * 全部呼叫账号信息
     */
    val totalAccIdList: List<String?>
        get() = mutableListOf<String?>().apply {
            // The caller comes first, followed by every callee in order. For example, caller "a"
            // and callees ["b","c"] give ["a","b","c"]. Null fields are skipped, but null entries
            // inside calledAccIdList are kept.
            callerAccId?.let {
                add(it)
            }
            calledAccIdList?.let {
                addAll(it)
            }
        }

    /**
     * p2p呼叫时，被呼叫账号
     */
    val p2pCalledAccId: String?
        get() = calledAccIdList?.let {
            // Returns null when the list is null or empty. Otherwise it returns the first callee,
            // even if the list holds several.
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }

    /**
     * The constructors without a channelType default to video. Every constructor that takes no
     * extras leaves extras null.
     */
    constructor(isCalled: Boolean) {
        this.isCalled = isCalled
        this.channelType = ChannelType.VIDEO.value
        this.callerAccId = null
        this.currentAccId = null
        this.calledAccIdList = null
        this.groupId = null
    }

    constructor(isCalled: Boolean, channelType: Int) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = null
        this.currentAccId = null
        this.calledAccIdList = null
        this.groupId = null
    }

    constructor(isCalled: Boolean, channelType: Int, callerAccId: String?) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = null
        this.calledAccIdList = null
        this.groupId = null
    }

    constructor(
        isCalled: Boolean,
        channelType: Int,
        callerAccId: String?,
        currentAccId: String?
    ) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = currentAccId
        this.calledAccIdList = null
        this.groupId = null
    }

    constructor(
        isCalled: Boolean,
        channelType: Int,
        callerAccId: String?,
        currentAccId: String?,
        calledAccIdList: ArrayList<String?>?
    ) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = currentAccId
        this.calledAccIdList = calledAccIdList
        this.groupId = null
    }

    constructor(
        isCalled: Boolean,
        channelType: Int,
        callerAccId: String?,
        currentAccId: String?,
        calledAccIdList: ArrayList<String?>?,
        groupId: String?
    ) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = currentAccId
        this.calledAccIdList = calledAccIdList
        this.groupId = groupId
    }

    constructor(
        isCalled: Boolean,
        channelType: Int,
        callerAccId: String?,
        currentAccId: String?,
        calledAccIdList: ArrayList<String?>?,
        groupId: String?,
        extras: Map<String, Any?>?
    ) {
        this.isCalled = isCalled
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = currentAccId
        this.calledAccIdList = calledAccIdList
        this.groupId = groupId
        this.extras = extras
    }

    constructor(
        channelType: Int,
        callerAccId: String? = null,
        calledAccId: String? = null,
        extras: Map<String, Any?>?
    ) {
        this.isCalled = false
        this.channelType = channelType
        this.callerAccId = callerAccId
        this.currentAccId = callerAccId
        // A null calledAccId still yields a one-element list holding null. In that case
        // p2pCalledAccId is null and totalAccIdList contains a null entry.
        this.calledAccIdList = arrayListOf(calledAccId)
        this.groupId = null
        this.extras = extras
    }

    constructor(parcel: Parcel) {
        // Fields are read in exactly the order writeToParcel writes them: flag, type, caller,
        // current, callee list, group, extras.
        this.isCalled = parcel.readByte() != 0.toByte()
        channelType = parcel.readInt()
        this.callerAccId = parcel.readString()
        this.currentAccId = parcel.readString()
        // Returns null when a null list was written, which keeps calledAccIdList null across the
        // round trip.
        this.calledAccIdList = parcel.createStringArrayList()
        this.groupId = parcel.readString()
        // extras is never null after unparcelling. A null map that was written comes back as an
        // empty HashMap.
        this.extras = HashMap<String, Any>().also { parcel.readMap(it, it.javaClass.classLoader) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (isCalled) 1 else 0)
        parcel.writeInt(channelType)
        parcel.writeString(callerAccId)
        parcel.writeString(currentAccId)
        parcel.writeStringList(calledAccIdList)
        parcel.writeString(groupId)
        parcel.writeMap(extras)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0
    }

    override fun toString(): String {
        // Also prints the derived totalAccIdList and p2pCalledAccId, so each call rebuilds the
        // combined list.
        return "CallParam(isCalled=$isCalled, channelType=$channelType, callerAccId=$callerAccId, currentAccId=$currentAccId, calledAccIdList=$calledAccIdList, groupId=$groupId, extras=$extras, totalAccIdList=$totalAccIdList, p2pCalledAccId=$p2pCalledAccId)"
    }
}
