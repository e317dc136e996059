/*
 * Renders an HTML fragment in a WebView and pulls image sources out of HTML. Callers store the
 * fragment in CONTENT, and optionally a base URL in BASEURL, then call setUrl. setUrl wraps the
 * fragment in a fixed page whose stylesheet fits images, video, iframes and tables to the width
 * and draws list markers. Once the page has loaded, addImageClickListener injects a script that
 * passes image taps to a JavaScript interface named imagelistener on the WebView. getImageUrlList
 * works on any HTML string and does not use the shared state.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import com.tencent.smtt.sdk.WebView
import java.util.ArrayList
import java.util.regex.Pattern

object HtmlUtil {
    
    private const val MIMETYPE = "text/html"

    /**
     * Base URL passed to loadDataWithBaseURL; relative links and image paths in CONTENT resolve
     * against it.
     */
    var BASEURL = ""

    /**
     * Shared by every caller of this object; it is read each time html is evaluated, so set it
     * before calling setUrl.
     */
    var CONTENT = ""


    var CSS = "new_detail_style.css"

    private var ENCODING = "utf-8"


    private var HISTORYURL = ""


    /**
     * Computed on each access rather than stored, so it always reflects the current CONTENT.
     * CONTENT is inserted without escaping, so its markup is rendered as HTML inside div.entry.
     */
    private val html: String
        get() = "<!DOCTYPE html><html dir=\"ltr\" lang=\"zh\"><head><meta name=\"viewport\" " +
                "content=\"width=100%; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" /><style " +
                "type=\"text/css\">\n" +
                "\n" +
                "    p{\n" +
                "        line-height:25px;\n" +
                "    }\n" +
                "\n" +
                "    *{\n" +
                "        margin: 0px;\n" +
                "        padding: 0px;\n" +
                "        border: 0px;\n" +
                "    }\n" +
                "\n" +
                "    p img{\n" +
                "      width:100% !important;\n" +
                "      height: auto;\n" +
                "    }\n" +
                "\n" +
                "    div video{\n" +
                "        width:100% !important;\n" +
                "        height: auto;\n" +
                "    }\n" +
                "\n" +
                "    iframe{\n" +
                "        width:100% !important;\n" +
                "        height:calc((100vw - 40px) * 1.4);\n" +
                "    }\n" +
                "\n" +
                "    table{\n" +
                "        table-layout: fixed;\n" +
                "        width:100% !important;\n" +
                "        height:auto !important;\n" +
                "    }\n" +
                "\n" +
                "    ol,ul{\n" +
                "        padding-left: 17px;\n" +
                "    }\n" +
                "    ol,ol li\n" +
                "    {\n" +
                "        list-style-type:decimal;\n" +
                "    }\n" +
                "    ol li\n" +
                "    {\n" +
                "        display: list-item;\n" +
                "    }\n" +
                "    ul li\n" +
                "    {\n" +
                "        position: relative;\n" +
                "    }\n" +
                "    ul li,ol li\n" +
                "    {\n" +
                "        line-height: 24px;\n" +
                "    }\n" +
                "    ul li::before\n" +
                "    {\n" +
                "        position: absolute;\n" +
                "        top:9.5px;\n" +
                "        left:-16px;\n" +
                "        content:\"\";\n" +
                "        width: 5px;\n" +
                "        height: 5px;\n" +
                "        background-color: #000;\n" +
                "        border-radius: 50%;\n" +
                "    }\n" +
                "</style></head><body><div class=\"entry\">"+ CONTENT +"</div></body></html>"
    



    /**
     * Exceptions from the WebView are caught and printed, so a failed load raises no error in the
     * caller.
     */
    fun setUrl(webView: WebView) {
        try {
            webView.loadDataWithBaseURL(BASEURL, html, MIMETYPE, ENCODING, HISTORYURL)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs a javascript: URL in the current page, so only images already in the document get
     * listeners. Images whose direct parent is an anchor are skipped, so tapping them still
     * follows the link. Each other image calls openImage with its resolved src. Calling this again
     * adds a second listener to the same images.
     */
    fun addImageClickListener(webView: WebView) {
        val jsStr =
            "javascript:(function(){" + "    var objs = document.getElementsByTagName(\"img\");\n" + "    for (var i = 0; i < objs.length; i++) {\n" + "        if(objs[i].parentNode.nodeName !=\"A\"){\n" + "            objs[i].addEventListener(\"click\", function() {\n" + "                window.imagelistener.openImage(this.src);\n" + "            });\n" + "        }\n" + "    }\n" + "})()"
        webView.loadUrl(jsStr)
    }



    /**
     * 从html里获取img的url列表
     */
    fun getImageUrlList(htmlStr: String): ArrayList<String> {
        val imgUrls = ArrayList<String>()
        // First pass finds each whole img tag, ignoring case.
        var p_image = Pattern.compile("<img[^>]*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
        val m_image = p_image.matcher(htmlStr)
        while (m_image.find()) {
            var img = m_image.group()
            // Second pass is case-sensitive. It captures what follows src=, stopping at a double
            // quote, '>' or whitespace; for example <img src="a.png" alt=""> yields a.png.
            p_image = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)")
            val m = p_image.matcher(img)
            // Every src match inside a tag is added, so the list keeps document order and may
            // contain duplicates.
            while (m.find()) {
                img = m.group(1)
                imgUrls.add(img)
            }
        }
        return imgUrls
    }


}
