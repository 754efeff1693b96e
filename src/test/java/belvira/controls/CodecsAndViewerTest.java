/*
 * Runs under Robolectric to check that an asynchronous load gives back a PNG's exact pixels or an
 * error, and that a fitted viewer maps its corners onto the image's while the rubber band reports
 * its drag. The helper load waits for the completion event by pumping the main looper between
 * short sleeps.
 */
package belvira.controls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvira.LeadRectD;
import belvira.LeadStreamFactory;
import belvira.RasterByteOrder;
import belvira.RasterException;
import belvira.RasterImage;
import belvira.TestImages;
import belvira.codecs.CodecsLoadAsyncCompletedEvent;
import belvira.codecs.CodecsLoadByteOrder;
import belvira.codecs.RasterCodecs;
import belvira.converters.ConvertToImageOptions;
import belvira.converters.RasterImageConverter;

@RunWith(RobolectricTestRunner.class)
public class CodecsAndViewerTest {
	/**
	 * Red is x * 60, green y * 100 and blue 7, since * binds tighter than << and << tighter than
	 * |; pixel (3, 2) is 180, 200, 7, within 0 to 255.
	 */
	private final RasterImage image = TestImages.make(4, 3, (x, y) -> x * 60 << 16 | y * 100 << 8 | 7);

	/**
	 * Registers a listener that collects completion events, starts the load and pumps the main
	 * looper so the event can be delivered.
	 */
	private static CodecsLoadAsyncCompletedEvent load(RasterCodecs codecs, File file) throws Exception {
		List<CodecsLoadAsyncCompletedEvent> events = new ArrayList<>();
		codecs.addLoadAsyncCompletedListener(events::add);
		codecs.loadAsync(LeadStreamFactory.create(file.getPath()), 24, CodecsLoadByteOrder.BGR, 1, 1, null);
		// Up to 500 rounds of 10 ms give the load about five seconds; if no event arrives,
		// events.get(0) throws and the test fails.
		for (int i = 0; i < 500 && events.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return events.get(0);
	}

	@Test
	public void loadAsyncGivesTheFilesPixelsOrAnError() throws Exception {
		// Both temporary files end in .png, so the text file is rejected for its content, not its
		// name.
		File png = File.createTempFile("picture", ".png"), text = File.createTempFile("text", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, which lets the pixel arrays be compared exactly below.
			RasterImageConverter.convertToBitmap(image, ConvertToImageOptions.NONE.getValue()).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CodecsLoadAsyncCompletedEvent loaded = load(new RasterCodecs(), png);
		assertNull(loaded.getError());
		assertEquals(24, loaded.getImage().getBitmap().BitsPerPixel);
		assertEquals(RasterByteOrder.BGR, loaded.getImage().getOrder());
		assertArrayEquals(image.getBitmap().Pixels, loaded.getImage().getBitmap().Pixels);
		Files.write(text.toPath(), "no picture".getBytes());
		assertTrue(load(new RasterCodecs(), text).getError() instanceof RasterException);
		RasterCodecs bounded = new RasterCodecs();
		// A limit one byte below the file's size makes loading that same file report an error.
		bounded.getLoadDocumentDataOptions().setMaxDataSize(png.length() - 1);
		assertNotNull(load(bounded, png).getError());
	}

	@Test
	public void fitMapsTheViewsCornersOntoTheImagesAndTheBandReportsItsCorners() {
		// An 80 x 60 view has the image's 4:3 shape, so FIT scales by 20 and the whole view maps
		// to exactly 0, 0, 4, 3 in image coordinates.
		RasterImageViewer viewer = new RasterImageViewer(RuntimeEnvironment.getApplication(), null);
		viewer.layout(0, 0, 80, 60);
		viewer.setImage(image);
		viewer.zoom(ImageViewerSizeMode.FIT, 1, viewer.getDefaultZoomOrigin());
		LeadRectD rect = viewer.convertRect(CoordinateType.CONTROL, CoordinateType.IMAGE, LeadRectD.fromLTRB(0, 0, 80, 60));
		assertArrayEquals(new double[] { 0, 0, 4, 3 }, new double[] { rect.left, rect.top, rect.right, rect.bottom }, 1e-9);

		ImageViewerRubberBandInteractiveMode band = new ImageViewerRubberBandInteractiveMode();
		List<ImageViewerRubberBandEvent> completed = new ArrayList<>();
		band.addImageViewerRubberBandListener(new ImageViewerRubberBandListener() {
			public void onRubberBandStarted(ImageViewerRubberBandEvent event) {}
			public void onRubberBandWorking(ImageViewerRubberBandEvent event) {}
			public void onRubberBandCompleted(ImageViewerRubberBandEvent event) { completed.add(event); }
		});
		viewer.setTouchInteractiveMode(band);
		// A drag from 10, 5 through 30, 20 to 50, 40, each MotionEvent.obtain taking down time,
		// event time, action, x, y and meta state.
		viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		viewer.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30, 20, 0));
		viewer.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 50, 40, 0));
		// Only the up event completes the band, so one completion is expected.
		assertEquals(1, completed.size());
		// The points come back as touch coordinates: in image coordinates they would be 0.5 and 2
		// at scale 20.
		assertEquals(10, completed.get(0).getPoint1().getX(), 0);
		assertEquals(40, completed.get(0).getPoint2().getY(), 0);
	}
}
