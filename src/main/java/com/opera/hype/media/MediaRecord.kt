package com.opera.hype.media

import unnamed.DebugAssert

data class MediaRecord(
    val id: Long,
    val type: MediaType,
    val data: MediaData
) {

    // Not part of equals/hashCode; must match the external id of the wrapped data.
    var externalId: String? = data.externalId
        set(value) {
            val cur = this.data.externalId
            // A mismatch is only reported through DebugAssert. The setter never re-reads the id
            // from data.
            DebugAssert.assertThat(cur == value, "$cur and $value are not equal")
            field = value
        }

    /**
     * Uses id 0 and takes the type from data.type.
     */
    constructor(data: MediaData) : this(0, data.type, data)

    override fun toString(): String = "Media(id=$id, type=$type, data=$data)"

}
