/*
 * Works out the link that a feed item's conclusion points to. When useCTA is set, ctaLink wins.
 * Otherwise, {{brand}} in the completion text is replaced, the text is parsed as HTML and the URL
 * of its first link span is returned. HTML-like text with bare URLs first has them wrapped in
 * anchor tags.
 */
package com.renbenia.standalone.features.engagements

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.URLSpan

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.entities.FeedItemEntity

import java.util.regex.Matcher
import java.util.regex.Pattern

object CtaUtils {

    fun getConclusionLink(feedItem: FeedItemEntity): String {
        val completionText = feedItem.completiontext

        if (feedItem.useCTA) {
            return feedItem.ctaLink ?: String.empty()
        }

        if (completionText == null) {
            return String.empty()
        }

        val textWithBrandReplaced = completionText.replace("{{brand}}", feedItem.brandName)

        return if (textWithBrandReplaced.startsWith("<") && (textWithBrandReplaced.contains("https://") || textWithBrandReplaced.contains("http://")) && !textWithBrandReplaced.contains("href"))
        {
            // A space before each "<" ends the URL match before the next tag; without it, the
            // pattern's characters let the match run on into the tag.
            var newCompletionText = textWithBrandReplaced.replace("<", " <")

            // distinct keeps the same URL from being wrapped twice, since each replace already
            // swaps every occurrence of that URL.
            for (rawUrl in extractUrls(newCompletionText).distinct()) {
                val format = "<a href='%l'>%t</a>"
                val formatted = format.replace("%l", rawUrl).replace("%t", rawUrl)
                newCompletionText = newCompletionText.replace(rawUrl, formatted)
            }
            getLink(newCompletionText)
        } else {
            getLink(textWithBrandReplaced)
        }
    }

    private fun extractUrls(input: String): List<String> {
        val result = mutableListOf<String>()
        var matcher: Matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(input)
        while (matcher.find()) {
            val matchStart: Int = matcher.start(0)
            val matchEnd: Int = matcher.end(0)
            result.add(input.substring(matchStart, matchEnd))
        }
        return result
    }

    private fun getLink(html: String): String {
        val sequence = Html.fromHtml(html)
        val spanUrl = SpannableStringBuilder(sequence)
        val urls = spanUrl.getSpans(0, sequence.length, URLSpan::class.java)
        // Returns the empty string when the parsed HTML holds no link span.
        return if (urls.isNotEmpty()) urls[0].url else String.empty()
    }
}
