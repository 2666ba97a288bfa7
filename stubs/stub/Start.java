/*
 * The start command's host stand-in: runs the app under Robolectric against the stand-in server
 * until the first page shows, prints the texts on the screen and writes target/screen.png.
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.kk.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		PlatformServer server = Host.serve();
		Host.start();
		Host.awaitPage(1);
		// pictures asked for by the page come in after it
		Host.await(() -> false, 1500);
		for (String status : Host.statusTexts) {
			if (status.length() > 0) {
				System.out.println("[Main] " + status);
			}
		}
		Activity page = Host.current;
		System.out.println("[" + page.getClass().getSimpleName() + "] page " + PageActivity.pageId + ":");
		print(page.getWindow().getDecorView(), "  ");
		View root = page.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
		server.close();
	}

	private static void print(View v, String indent) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
