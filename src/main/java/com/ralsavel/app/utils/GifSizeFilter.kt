package com.ralsavel.app.utils

import android.content.Context
import android.graphics.BitmapFactory
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

/**
 * Picker filter that turns down a GIF smaller than minWidth x minHeight pixels or larger than
 * maxSize bytes; other images pass.
 */
class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {

    override fun constraintTypes(): Set<MimeType> = setOf(MimeType.GIF)

    override fun filter(context: Context, item: Item): IncapableCause? {
        if (constraintTypes().none { it.toString() == item.mimeType }) return null
        // Only the bounds are decoded; an unreadable file keeps -1 and is turned down.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching {
            context.contentResolver.openInputStream(item.uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        }
        if (options.outWidth < minWidth || options.outHeight < minHeight || item.size > maxSize) {
            return IncapableCause("GIF图片不能小于${minWidth}x${minHeight}，且不能超过${maxSize / K / K}M")
        }
        return null
    }
}
