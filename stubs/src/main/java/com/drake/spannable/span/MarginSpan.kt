// Stand-in for drake Spannable's MarginSpan (not served): the served SpannableX names it in its
// margin() path, which the app never calls; it exists so that SpannableX class loads.
package com.drake.spannable.span

class MarginSpan private constructor()
