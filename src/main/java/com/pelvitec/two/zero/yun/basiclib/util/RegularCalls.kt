package com.pelvitec.two.zero.yun.basiclib.util

/*
 * The checks of RegularUtil in the form that takes the text as an argument, as the login screens call them.
 */

fun isMobile(text: String): Boolean = text.isMobile()

fun isChinaMobile(text: String): Boolean = text.isChinaMobile()

/**
 * Unlike the others this accepts null, as the isEmail extension takes a nullable receiver.
 */
fun isEmail(text: String?): Boolean = text.isEmail()
