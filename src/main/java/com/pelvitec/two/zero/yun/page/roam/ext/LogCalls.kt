package com.pelvitec.two.zero.yun.page.roam.ext

/**
 * printLong for callers that pass the text as an argument.
 */
fun printLong(text: String, tag: String) {
    // Calls the String extension printLong, not this function itself.
    text.printLong(tag)
}
