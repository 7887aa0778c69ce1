/*
 * Holds a serializable record with nullable fields, and builds either an edited copy of an
 * existing record or a minimal one holding only headImg, type and word.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImgDTOBean(
  val color: String?,
  val createTime: Long?,
  val headImg: String?,
  val id: Int?,
  val name: String? = "",
  val type: Int?,
  val userId: Int? = 0,
  val word: String?,
  val createBy: Int? = 0,
  val groupId: Int? = 0,
  val tname: String? = "",
) {
  companion object {
    /**
     * Copies every field of old except color, headImg and word, which take the passed arguments
     * even when those are null.
     */
    fun createBean(old: ImgDTOBean, word: String?, color: String?, headImg: String?): ImgDTOBean {
      return ImgDTOBean(
          color = color,
          createTime = old.createTime,
          headImg = headImg,
          id = old.id,
          name = old.name,
          type = old.type,
          userId = old.userId,
          word = word,
          createBy = old.createBy,
          groupId = old.groupId,
          tname = old.tname
      )
    }

    /**
     * Sets createTime, color, id, name and userId to null explicitly, while createBy, groupId and
     * tname keep their declared defaults.
     */
    fun createSimpleBean(headImg: String?, type: Int?, word: String?): ImgDTOBean {
      return ImgDTOBean(
          createTime = null, color = null, id = null, name = null, userId = null,
          headImg = headImg, type = type, word = word
      )
    }
  }
}
