// Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan, not served): only the
// type ScanUtil.startScan takes (the app passes null).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
}
