/*
 * Round-trips a text avatar. It reads the user's first head-image record and checks that its word
 * is 杨帆. It then saves a bean built from that record with a new word, color and image path.
 * Finally it reads the record again and expects exactly those three saved values.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomAvatarRepositoryTest {
    @Test
    fun savedTextAvatarIsTheRecordReadBack() = runBlocking {
        val repo = CustomAvatarRepository(TestServer.signIn("13800000006"))
        val old = repo.getHeadImgRecord().data.headImgDTOs!![0]!!
        assertEquals("杨帆", old.word)
        repo.updateHeadImg(ImgDTOBean.createBean(old, "帆", "#F79009", "message/avatar/106.png"))
        val now = repo.getHeadImgRecord().data.headImgDTOs!![0]!!
        assertEquals(listOf("帆", "#F79009", "message/avatar/106.png"), listOf(now.word, now.color, now.headImg))
    }
}
