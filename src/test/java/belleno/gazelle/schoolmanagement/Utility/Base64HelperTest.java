/*
 * Checks under Robolectric that a bitmap keeps its size and its pixels after a round trip through
 * Base64Helper's imageToString and decodeImage.
 */
package belleno.gazelle.schoolmanagement.Utility;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

    @Test
    public void imageTurnsIntoTextAndBack() {
        // A new 3x2 bitmap starts fully transparent, so painting only (1,1) red lets the asserts
        // test both a set pixel and an untouched one.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        Bitmap decoded = Base64Helper.decodeImage(Base64Helper.imageToString(bitmap));
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, decoded.getPixel(0, 0));
    }
}
