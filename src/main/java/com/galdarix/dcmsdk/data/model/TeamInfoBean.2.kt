package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 *
 *  友群信息
 *
 *  */
@Serializable
data class TeamInfoBean(
    val announcement: String = "",
    val icon: String = "",
    val id: Int = 0,
    val invitemode: Int = 0,
    val memberCount: Int = 0,
    val owner: String = "",
    val roleLevel: Int = 0,
    val tid: String = "",
    val tname: String = "",
    val teamMemberLimit: Int = 400,
    val uptinfomode: Int = 0,
    val members: List<MemberBean> = ArrayList(),
    val myJoinTime: Long = 0,
    val type: Int = 0,
    val recordMode: Int = 1,//设备端，设置群记录模式
    val dataMode: Int = 1,//设备端，设置群的数据同步模式
    val linkedData: Int = 0,//设备端，群绑定的内容
)
