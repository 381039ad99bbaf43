package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.praise.common_util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫: reads a QR code and hands its text on as the "resultString" extra. A register link
 * (holding invitationUserIdQRCode) opens LoginActivity in register mode, a shop's collection code
 * ("shopId=...") opens VipPayActivity for that shop; any other text is only shown. This machine has
 * no camera, so the code is read from a picture that the user picks.
 */
public class QRCodeActivity extends BaseActivity {
    private static final int PICK_PICTURE = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        setTitleText("扫一扫");
        findViewById(R.id.tv_qrcode_pick).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String resultString = decode(data.getData());
        Class<?> next = null;
        if (resultString == null) {
            ToastUtils.showToast(this, "未识别到二维码");
        } else if (resultString.contains("invitationUserIdQRCode")) {
            next = LoginActivity.class;
        } else if (resultString.contains("shopId=")) {
            next = VipPayActivity.class;
        } else {
            ToastUtils.showToast(this, resultString);
        }
        if (next != null) {
            startActivity(new Intent(this, next).putExtra("resultString", resultString));
            finish();
        }
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
