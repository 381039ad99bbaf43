/*
 * Robolectric test of QRCodeActivity's scan-a-picture flow, run in native graphics mode so the
 * picked image's real pixels are decoded. scan() starts a scanner, taps the pick button, and
 * answers its GET_CONTENT request with a file Uri. opened() reads where a finished scanner went.
 * The test covers four cases: a shop collection code saved through DonwloadSaveImg, an invitation
 * link, other text, and a picture with no code. Codes the scanner routes open another screen and
 * finish it; the rest leave it open with a toast.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.click;
import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.utils.DonwloadSaveImg;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 扫一扫 reads the QR code of a picked picture (real pixels need the native graphics mode). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest {

    /** Picks the picture in a new scanner; the scanner. */
    private static QRCodeActivity scan(File picture) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the pick button is tapped.
        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        click(a.findViewById(R.id.tv_qrcode_pick));
        // The pick must go out as a for-result request; the intent captured here is handed back to
        // receiveResult so the reply reaches the same request.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Replies as if the user picked the file, with RESULT_OK and the file Uri as the result
        // data.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return a;
    }

    /**
     * The scanner's next started screen as its short class name plus the "resultString" extra,
     * e.g. ".ui.activity.VipPayActivity shopId=1"; it asserts the scanner has finished.
     */
    private static String opened(QRCodeActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(a.isFinishing());
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("resultString");
    }

    /** The PNG (made by the backend stand-in) as a picture file. */
    private static File picture(byte[] png) throws Exception {
        // A temp file with a .png suffix so the scanner reads it as an image.
        File file = File.createTempFile("picture", ".png");
        Files.write(file.toPath(), png);
        return file;
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    @Test
    public void shopCodeOpensPayRegisterLinkOpensRegisterOthersStay() throws Exception {
        // the shop's collection code as 收款码's long press saves it
        TestSupport.startBackend();
        // A plain Activity serves only as the Context for the download helper.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DonwloadSaveImg.donwloadImg(app, BackendServer.baseUrl() + "/img/qr_shop1.png", "1");
        // The download runs off the main thread; the success toast is the sign the file is on
        // disk.
        waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects id "1" to be saved as img_1.jpg in the app's external Pictures folder.
        File shopCode = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_1.jpg");
        assertEquals(".ui.activity.VipPayActivity shopId=1", opened(scan(shopCode)));

        String link = "https://www.shopapp.example/app/user/share?invitationUserIdQRCode=1";
        assertEquals(".ui.activity.LoginActivity " + link, opened(scan(picture(BackendServer.qrPng(link)))));

        // other text is only shown; a picture without a code is told
        assertFalse(scan(picture(BackendServer.qrPng("https://www.shopapp.example/app/home/index"))).isFinishing());
        // The unrouted text itself becomes the toast.
        assertEquals("https://www.shopapp.example/app/home/index", ShadowToast.getTextOfLatestToast());
        assertFalse(scan(picture(BackendServer.png(0))).isFinishing());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
