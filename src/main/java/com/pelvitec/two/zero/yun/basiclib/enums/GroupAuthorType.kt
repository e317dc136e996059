/*
 * Two group author kinds, declared Serializable for Java serialization.
 */
package com.pelvitec.two.zero.yun.basiclib.enums

import java.io.Serializable

enum class GroupAuthorType : Serializable {
    Attention, CertifiedAuthor
}
