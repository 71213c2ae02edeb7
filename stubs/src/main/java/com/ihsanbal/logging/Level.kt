// Stand-in for LoggingInterceptor's Level (com.ihsanbal.logging, not served): how much of each
// call LoggingInterceptor writes to the log.
package com.ihsanbal.logging

enum class Level { NONE, BASIC, HEADERS, BODY }
