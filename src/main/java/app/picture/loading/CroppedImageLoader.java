/*
 * On the loaded callback, loads a file through Picasso into an image view, using the given tag and
 * the "crop" label. Mode 0 shows the image as is, and every other mode shows it rounded.
 */
package app.picture.loading;

import android.widget.ImageView;

import com.normevio.utils.picture.UtilsPicasso;
import com.normevio.utils.picture.UtilsPicture;

import java.io.File;

public final class CroppedImageLoader implements UtilsPicture.ViewListener {
    public final int mode;
    public final File file;
    public final ImageView view;
    public final String tag;

    public CroppedImageLoader(File file, ImageView view, String tag, int mode) {
        this.mode = mode;
        this.file = file;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onLoaded() {
        switch (mode) {
            case 0:
                // Load the cropped file straight into the view
                UtilsPicasso.createFileOrResourceRequest(file, tag, "crop").into(view, null);
                return;
            // Every mode other than 0 builds the same request but passes it to showRounded.
            default:
                UtilsPicasso.showRounded(UtilsPicasso.createFileOrResourceRequest(file, tag,
                        "crop"), view);
                return;
        }
    }
}
