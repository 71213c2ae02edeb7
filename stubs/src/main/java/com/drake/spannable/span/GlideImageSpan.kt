// Stand-in for drake Spannable's GlideImageSpan (not served): the served SpannableX names this
// class (and its Align) in its glide() paths, which the app never calls; it exists so those
// SpannableX classes load. None of its members is reachable from the app.
package com.drake.spannable.span

class GlideImageSpan private constructor() {
    enum class Align { CENTER }
}
