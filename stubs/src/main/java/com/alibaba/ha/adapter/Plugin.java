// Stand-in for Aliyun EMAS HA's Plugin (com.alibaba.ha.adapter, not served): only the plugin the
// app adds.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter
}
