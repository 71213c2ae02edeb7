// Stand-in for drake Spannable's SpanUtils (com.drake.spannable, not served; the served SpannableX
// 1.0.4 calls it): only setSpan, the one member the app's SpannableX calls (span, spannable{},
// clickable, color, plus) reach at run time. SpannableX's other paths (replace rules) are not used.
package com.drake.spannable

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Sets [what] (a span, or an array/list of spans) over the whole text. A Spannable receiver gets
 * the spans itself; any other text is copied into a SpannableStringBuilder first. Returns the
 * Spannable that holds the spans.
 */
fun CharSequence.setSpan(what: Any?, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    val text = this as? Spannable ?: SpannableStringBuilder(this)
    fun put(span: Any?) {
        when (span) {
            null -> Unit
            is Array<*> -> span.forEach { put(it) }
            is List<*> -> span.forEach { put(it) }
            else -> text.setSpan(span, 0, text.length, flags)
        }
    }
    put(what)
    return text
}
