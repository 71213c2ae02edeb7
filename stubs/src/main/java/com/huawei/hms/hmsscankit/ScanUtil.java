// Stand-in for HMS ScanKit's ScanUtil (com.huawei.hms.hmsscankit, not served): only the members the
// app calls.
// - buildBitmap: a real QR code made with ZXing (served), black on white, at the requested size
//   (larger only if the text cannot fit in it).
// - startScan: the camera scanner is a device, not rebuilt. It only asks, through
//   startActivityForResult, for an activity with the action ACTION_SCAN; none exists in the app,
//   so on a device nothing opens. Under Robolectric the request is recorded, and a test answers it
//   (shadowOf(activity).receiveResult(...)) with an Intent holding a HmsScan under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {
    /** Extra of the scan result Intent that holds the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";
    /** Action of the scan screen startScan asks for. */
    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.ACTION_SCAN";

    private ScanUtil() {}

    public static Bitmap buildBitmap(String content, int type, int width, int height,
            HmsBuildBitmapOption options) throws WriterException {
        if (content == null || content.isEmpty()) throw new WriterException("content is empty");
        // ScanKit also builds other types, such as EAN-13 and Code 128, but this stub throws for
        // them.
        if (type != HmsScan.QRCODE_SCAN_TYPE) throw new WriterException("only QR codes can be built, not type " + type);
        if (width <= 0 || height <= 0) throw new WriterException("bad size " + width + "x" + height);
        HmsBuildBitmapOption option = options != null ? options : new HmsBuildBitmapOption.Creator().create();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, option.getBitmapMargin());
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(option.getQRErrorCorrection().name()));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage(), e);
        }
        // ZXing never makes it smaller than asked; larger only when the code cannot fit
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Asks for the scan screen (see the top of the file); returns 0. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        try {
            // ScanKit opens its own scan screen, but this stub only sends an Intent that nothing
            // in the app handles.
            activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
        } catch (ActivityNotFoundException e) {
            // no scanner on this device
        }
        return 0;
    }
}
