// Helper of the start commands' runs: saves what an activity shows as a PNG under target/screens.
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A holder for static helpers; the private constructor prevents instances.
 */
public final class Screenshot {
    private Screenshot() {
    }

    public static File save(Activity activity, String name) throws IOException {
        // Captures the whole window, including status and title areas drawn in the decor view.
        return save(activity.getWindow().getDecorView(), name);
    }

    /** Saves a window's decor view (a dialog's, say) as target/screens/name.png. */
    public static File save(View decor, String name) throws IOException {
        // Uses the view's current laid-out size; a view that has not been measured has zero width
        // or height, and createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory; a second save under the same name
        // overwrites the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
        return png;
    }
}
