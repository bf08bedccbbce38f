/*
 * Converts between Bitmap and Base64 text: imageToString compresses to PNG and encodes it, and
 * decodeImage reverses that.
 */
package belleno.gazelle.schoolmanagement.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class Base64Helper {

     public static String imageToString(Bitmap bitmap){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        byte[] imageBytes = outputStream.toByteArray();
         // Logs the full Base64 string, which means the image is encoded once for the log and once
         // more for the return value.
         Log.d("IMG", " : " + Base64.encodeToString(imageBytes,Base64.DEFAULT));
         return Base64.encodeToString(imageBytes,Base64.DEFAULT);

    }

    public static Bitmap decodeImage(String image){
        // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts. BitmapFactory
        // returns null if the bytes do not form a decodable image.
        byte[] bytes = Base64.decode(image,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }
}
