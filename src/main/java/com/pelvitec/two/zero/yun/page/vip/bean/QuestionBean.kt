package com.pelvitec.two.zero.yun.page.vip.bean

import java.io.Serializable

/**
 * One question of the membership FAQ and its answer.
 */
data class QuestionBean(
    val question: String = "",
    val answer: String = ""
) : Serializable
