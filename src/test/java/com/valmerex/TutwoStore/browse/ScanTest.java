/*
 * Robolectric tests that check where a scanned or typed code leads in the app. ZXing turns known
 * text into one of three inputs: a PNG handed back to the scanner as a gallery pick, a raw preview
 * frame passed straight to the scanner view's camera callback, or text typed into the barcode
 * input screen. After each input the test waits for the next started activity and checks the
 * target screen and its extras. Targets include goods detail by id, spec or barcode, the in-app
 * web view, search by category, login, and a copy dialog for plain text. Inherited helpers open
 * screens, click views and wait for conditions.
 */
package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.main.InnerWebViewActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.qrcode.InputBarcodeActivity;
import com.valmerex.TutwoStore.activity.qrcode.QrCodeScannerActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.ixvibex.lib.qrcode.view.scanner.ZXingScannerView;
import com.ixvibex.lib.widget.AlertDialog2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Codes from a gallery picture, from the camera, and typed by hand. */
public class ScanTest extends BrowseTest {

    /** The scanner as the home page's QR icon opens it. */
    private QrCodeScannerActivity openScanner() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.frg_index_qrcode_action));
        // The intent the home page's click started is reused to launch the scanner, so the scanner
        // gets whatever extras the home page put in.
        return start(QrCodeScannerActivity.class, started(QrCodeScannerActivity.class));
    }

    /**
     * The UTF-8 character-set hint keeps non-ASCII text intact in the code. A WriterException
     * becomes an AssertionError, so callers fail the test without declaring a checked exception.
     */
    private static BitMatrix encode(String text, BarcodeFormat format, int width, int height) {
        try {
            return new MultiFormatWriter().encode(text, format, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a picture of a QR code holding the text from the gallery. */
    private void pickPicture(QrCodeScannerActivity scanner, String text) throws IOException {
        click(scanner.findViewById(R.id.act_qrcode_scanner_from_gallery_ll));
        // The pick intent is taken off the scanner's queue and kept, because receiveResult below
        // needs the same intent to match the answer to its request.
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        BitMatrix matrix = encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // Each set module becomes a black pixel (0) and each clear one a white pixel (0xffffff),
        // one pixel per module. A 200 by 200 matrix gives a 200 by 200 picture.
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // The temporary PNG is deleted when the JVM exits, and its file: URI is what the scanner
        // is given to read.
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // Delivers RESULT_OK with the picture's URI to the scanner, as if the gallery had answered
        // the pick.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Peeks rather than takes, so the started intent is still queued for nextStarted to return
     * once the wait ends.
     */
    private Intent waitForScreen() {
        waitFor("the decoded code's screen", new Condition() {
            public boolean holds() {
                return shadowOf((Application) app).peekNextStartedActivity() != null;
            }
        });
        return nextStarted();
    }

    @Test
    public void galleryPictureLinkOpensItsGoods() throws IOException {
        QrCodeScannerActivity scanner = openScanner();
        // A link with action=goods opens goods detail with the param value as goods_id, and the
        // scanner closes itself.
        pickPicture(scanner, "https://www.example.com/app?action=goods&param=g3001");
        Intent detail = waitForScreen();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g3001", detail.getStringExtra("goods_id"));
        assertTrue(scanner.isFinishing());
    }

    /** Other links, spec codes and plain text (a barcode number in a QR code is plain text). */
    @Test
    public void galleryPicturesOfOtherCodes() throws IOException {
        QrCodeScannerActivity scanner = openScanner();
        pickPicture(scanner, "http://www.example.com/news/1.html");
        Intent web = waitForScreen();
        assertEquals(InnerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/news/1.html", web.getStringExtra("url"));

        // A new scanner, started directly rather than from the home page, takes each of the next
        // pictures.
        scanner = start(QrCodeScannerActivity.class, new Intent(app, QrCodeScannerActivity.class));
        // Text of this form opens goods detail with the number after "product-" as spec_id, here
        // 10011.
        pickPicture(scanner, "TutwoStore product-10011");
        Intent spec = waitForScreen();
        assertEquals(GoodsDetailActivity.class.getName(), spec.getComponent().getClassName());
        assertEquals("10011", spec.getStringExtra("spec_id"));
        showsGoods(spec, "纯棉圆领T恤 男女同款");

        scanner = start(QrCodeScannerActivity.class, new Intent(app, QrCodeScannerActivity.class));
        // A 13-digit number in a QR code is not a link, so no screen opens. A dialog offers to
        // copy the text instead.
        pickPicture(scanner, "6901000100117");
        waitFor("copy dialog", new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog2;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the decoded number; tapping its copy button puts the number on the
        // clipboard, shows the copied toast and closes the scanner.
        withText(dialog.getWindow().getDecorView(), "6901000100117");
        click(withText(dialog.getWindow().getDecorView(), app.getString(R.string.common_copy)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6901000100117", clipboard.getText().toString());
        assertEquals(app.getString(R.string.has_copy_2_clip_board), lastToast());
        assertTrue(scanner.isFinishing());
    }

    /**
     * A camera frame of a 1-D barcode opens the goods by barcode. The frame is the preview size in the
     * camera's landscape; the view turns it a quarter for the portrait screen, so the code is drawn
     * turned back.
     */
    @Test
    public void cameraFrameOfABarcodeOpensItsGoods() {
        QrCodeScannerActivity scanner = openScanner();
        ZXingScannerView view = (ZXingScannerView) scanner.findViewById(R.id.act_qrcode_scanner_view);
        // The view's camera is read by reflection to get the preview size that the frame must
        // match.
        Camera camera = ReflectionHelpers.getField(view, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // portrait picture: height wide, width high, the barcode in the middle
        BitMatrix code = encode("6901000100117", BarcodeFormat.EAN_13, height / 2, width / 4);
        int left = (height - code.getWidth()) / 2;
        int top = (width - code.getHeight()) / 2;
        // A 4:2:0 preview frame holds width*height luminance bytes followed by half as many colour
        // bytes. Filling everything with 0xff makes the frame white, and the loop then writes only
        // the luminance plane.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // the view's quarter turn puts frame pixel (x, y) at portrait column height-1-y, row x
                int column = height - 1 - y - left;
                int row = x - top;
                boolean dark = column >= 0 && column < code.getWidth() && row >= 0 && row < code.getHeight()
                        && code.get(column, row);
                // Luminance is stored row by row, so pixel (x, y) sits at x + y*width.
                frame[x + y * width] = (byte) (dark ? 0 : 0xff);
            }
        }
        // Feeds the frame through the preview callback directly, in place of a running camera.
        view.onPreviewFrame(frame, camera);
        Intent detail = waitForScreen();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6901000100117", detail.getStringExtra("barcode"));
        // the server knows the barcode: the detail shows its goods
        showsGoods(detail, "纯棉圆领T恤 男女同款");
    }

    /** Opens the goods screen the intent names and waits until it shows the goods of that title. */
    private void showsGoods(Intent intent, final String title) {
        // Starts the goods screen the decoded code asked for, then waits until any TextView on it
        // shows the exact title the server returns for that goods.
        final GoodsDetailActivity goods = start(GoodsDetailActivity.class, intent);
        waitFor("goods " + title, new Condition() {
            public boolean holds() {
                for (TextView view : find(goods.getWindow().getDecorView(), TextView.class)) {
                    if (title.equals(view.getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static void input(InputBarcodeActivity input, String text) {
        ((EditText) input.findViewById(R.id.act_qrcode_input_edt)).setText(text);
        // The OK button submits whatever the edit field holds.
        click(input.findViewById(R.id.act_qrcode_input_ok_btn));
    }

    @Test
    public void typedBarcodeOpensItsGoods() {
        QrCodeScannerActivity scanner = openScanner();
        click(scanner.findViewById(R.id.act_qrcode_scanner_input_barcode_ll));
        InputBarcodeActivity input = start(InputBarcodeActivity.class, started(InputBarcodeActivity.class));
        // Spaces around the number are trimmed before it is sent on as the barcode extra.
        input(input, " 6902000200111 ");
        assertEquals("6902000200111", started(GoodsDetailActivity.class).getStringExtra("barcode"));
    }

    /** Typed links: an action runs, another link opens inside the app; empty or broken input is refused. */
    @Test
    public void typedLinksAndBadInput() {
        InputBarcodeActivity input = start(InputBarcodeActivity.class, new Intent(app, InputBarcodeActivity.class));
        // The goodscategory action opens search with a GoodsCategoryInfo whose category id is the
        // param value.
        input(input, "https://www.example.com/app?action=goodscategory&param=c3");
        assertEquals("c3", ((GoodsCategoryInfo) started(SearchActivity.class)
                .getParcelableExtra("goods_category_info")).getCategoryId());
        // The coupon action, with no param, starts the login screen in this test.
        input(input, "https://www.example.com/app?action=coupon");
        started(LoginActivity.class);
        input(input, "https://www.example.com/help.html");
        assertEquals("https://www.example.com/help.html", started(InnerWebViewActivity.class).getStringExtra("url"));

        // Blank input shows the input prompt as a toast, and text that is not a recognisable link
        // shows the recognition-failure toast. Neither starts a screen, as the last check shows.
        input(input, "   ");
        assertEquals(app.getString(R.string.qrcode_input_label), lastToast());
        input(input, "http//www.example.com");
        assertEquals(app.getString(R.string.qrcode_input_recognition_fail), lastToast());
        assertEquals(null, shadowOf(input).getNextStartedActivity());
    }
}
