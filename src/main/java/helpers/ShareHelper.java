package helpers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

import es.cyrodor.hsk2lite.R;

import model.ChineseCharacter;

/**
 * Shares pictures of the app's screens.
 */
public final class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    /**
     * Draws view as it is shown, saves the picture under Pictures and offers it to the apps that
     * take an image, named after the word. Nothing is shared when the view has no size yet or
     * the picture cannot be saved.
     */
    public void shareScreenshot(Activity activity, View view, ChineseCharacter character) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String name = character != null && character.getSimplified() != null ? character.getSimplified() : "word";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, name);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_word_title)));
    }
}
