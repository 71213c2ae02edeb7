// Stand-in for HMS ScanKit's HmsBuildBitmapOption (com.huawei.hms.ml.scan, not served): only the
// members the app calls (Creator, setQRErrorCorrection, create, ErrorCorrectionLevel). Without
// setQRErrorCorrection the level is L; the quiet zone is one module wide.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    public enum ErrorCorrectionLevel { L, M, Q, H }

    final ErrorCorrectionLevel errorCorrection;
    final int margin;

    private HmsBuildBitmapOption(ErrorCorrectionLevel errorCorrection, int margin) {
        this.errorCorrection = errorCorrection;
        this.margin = margin;
    }

    public ErrorCorrectionLevel getQRErrorCorrection() {
        return errorCorrection;
    }

    public int getBitmapMargin() {
        return margin;
    }

    public static class Creator {
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrection = level;
            return this;
        }

        public HmsBuildBitmapOption create() {
            // The margin is fixed at 1 here, while ScanKit's Creator has setBitmapMargin.
            return new HmsBuildBitmapOption(errorCorrection, 1);
        }
    }
}
