/*
 * Multi-type list item that reports ME or OTHER as its item type, chosen from selfStatus.
 */
package com.ralsavel.app.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class LetterImEntity : MultiItemEntity {

    companion object {
        const val ME = 1
        const val OTHER = 2
    }

    /**
     * The setters are private, so code outside this class cannot assign these values.
     */
    var content: String? = null
        private set
    var createTime: String? = null
        private set
    var photo: String? = null
        private set
    var selfStatus: Boolean? = null
        private set
    var userName: String? = null
        private set

    /**
     * Only a selfStatus of true gives ME; false and null both give OTHER.
     */
    override fun getItemType(): Int {
        return if (selfStatus == true) {
            ME
        } else {
            OTHER
        }
    }
}
