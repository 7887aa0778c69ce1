/*
 * Checks that HtmlText renders HTML into a TextView and routes images and taps through the given
 * loader and tag listener. The loader only logs each url with its type and never calls back. It
 * supplies plain drawables and a 200px maximum width. The listener logs link urls, and for images
 * it logs the image list with the tapped index. Clicking every ClickableSpan in text order must
 * yield the link, then each image with its position among all images.
 */
package com.galdarix.haibian.widget.htmltext

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HtmlTextTest {

    @Test
    fun linksAndPicturesGoToTheListener() {
        val textView = TextView(RuntimeEnvironment.getApplication())
        // LinkMovementMethod makes spans react to touches. The test then calls each span's onClick
        // directly.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val loads = mutableListOf<String>()
        val taps = mutableListOf<String>()
        HtmlText.from("""<p>mail <a href="mailto:a@b.com">me</a> <img src="icon"></p><p><img src="photo"></p>""")
            .setImageLoader(object : HtmlImageLoader {
                override fun loadImage(url: String, callback: HtmlImageLoader.Callback, type: Int) {
                    loads.add("$url:$type")
                }

                override fun getDefaultDrawable(): Drawable = ColorDrawable()
                override fun getErrorDrawable(): Drawable = ColorDrawable()
                override fun getMaxWidth(): Int = 200
                override fun fitWidth(): Boolean = true
            })
            .setOnTagClickListener(object : OnTagClickListener {
                override fun onLinkClick(context: Context, url: String) {
                    taps.add(url)
                }

                override fun onImageClick(context: Context, imageList: List<String>, position: Int) {
                    taps.add("${imageList.joinToString()}@$position")
                }
            })
            .into(textView)

        val text = textView.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .forEach { it.onClick(textView) }
        // The inline icon is loaded with type 0 and the photo in its own paragraph with type 1.
        assertEquals(listOf("icon:0", "photo:1"), loads)
        // Each image tap passes the full list of both images, so only the index tells which one
        // was tapped.
        assertEquals(listOf("mailto:a@b.com", "icon, photo@0", "icon, photo@1"), taps)
    }
}
