// Stand-in for HMS ScanKit's WriterException (com.huawei.hms.hmsscankit, not served): what
// ScanUtil.buildBitmap throws when it cannot make the code.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
