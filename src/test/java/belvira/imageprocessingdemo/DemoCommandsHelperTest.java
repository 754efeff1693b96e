/*
 * Checks that each gallery entry of the demo helper is built with its friendly name and tap
 * behaviour, and that its command runs on a test picture and changes it. The picture, which the
 * activity test also uses, has a border, strokes, specks and colour gradients, so most commands
 * have something to act on.
 */
package belvira.imageprocessingdemo;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import belvira.RasterByteOrder;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;
import belvira.TestImages;
import belvira.imageprocessing.ColorResolutionCommand;
import belvira.imageprocessing.ColorResolutionCommandMode;
import belvira.imageprocessing.ColorResolutionCommandPaletteFlags;
import belvira.imageprocessing.core.BlankPageDetectorCommand;
import belvira.imageprocessing.core.BlurDetectionCommand;
import belvira.imageprocessing.core.CLAHECommand;
import belvira.imageprocessingdemo.DemoCommandsHelper.DemoCommandID;
import belvira.imageprocessingdemo.DemoCommandsHelper.DemoCommandItem;

public class DemoCommandsHelperTest {
    // A light page with a uniform border, slanted dark lines, small dark specks and gradients.
    static RasterImage picture(int w, int h) {
        return TestImages.make(w, h, (x, y) -> {
            if (x < 8 || y < 8 || x >= w - 8 || y >= h - 8)
                return 0xE8E8E8;
            // Rows where y + x/10 is a multiple of 14 form lines that step one row every 10
            // columns; specks sit where x mod 23 = 5 and y mod 19 = 7.
            if ((y + x / 10) % 14 == 0 || x % 23 == 5 && y % 19 == 7)
                return 0x101010;
            // Red and green climb from 150 by up to 100 across and down; at width 100 red is 150 +
            // x. Blue is fixed at 180.
            return (150 + x * 100 / w) << 16 | (150 + y * 100 / h) << 8 | 180;
        });
    }

    // The commands built from the image's size run at a second, wider size too.
    private static final List<DemoCommandID> SIZED = Arrays.asList(DemoCommandID.CROP, DemoCommandID.SCRAMBLE, DemoCommandID.UNSCRAMBLE, DemoCommandID.OFFSET, DemoCommandID.SRAD_FILTER);

    @Test
    public void everyCommandOfTheGalleryRunsAndChangesThePicture() {
        for (DemoCommandID id : DemoCommandID.values())
            for (int width : SIZED.contains(id) ? new int[] { 100, 170 } : new int[] { 100 }) {
                // The second, wider run is 170 × 120.
                RasterImage image = picture(width, width == 100 ? 100 : 120);
                DemoCommandItem item = DemoCommandsHelper.getCommandItem(image, id);
                assertEquals(DemoCommandID.getFriendlyName(id), item.name);
                // Only CROP waits for a selection instead of running on tap.
                assertEquals(id != DemoCommandID.CROP, item.applyOnTap);
                if (id == DemoCommandID.NONE) {
                    assertNull(item.command);
                    continue;
                }
                // CLAHE needs 16-bit grey input, so the picture is converted first.
                if (item.command instanceof CLAHECommand)
                    new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE, 16, RasterByteOrder.GRAY, RasterDitheringMethod.NONE, ColorResolutionCommandPaletteFlags.NONE.getValue(), null).run(image);
                int[] before = image.getBitmap().Pixels.clone();
                item.command.run(image);
                // The two detectors only report, so they are exempt from the change check.
                if (!(item.command instanceof BlankPageDetectorCommand || item.command instanceof BlurDetectionCommand))
                    assertFalse(id + " at " + width, Arrays.equals(before, image.getBitmap().Pixels));
            }
    }

    @Test
    public void friendlyNamesCapitaliseEachWord() {
        // The expected name ends with a space.
        assertEquals("Flip Reverse ", DemoCommandID.getFriendlyName(DemoCommandID.FLIP_REVERSE));
    }
}
