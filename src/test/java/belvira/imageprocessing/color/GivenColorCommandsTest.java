/*
 * Checks the colour commands of this package against a 4×2 image whose left half is pure red and
 * right half mid grey, reading single pixels back as 0xRRGGBB. Each test runs one or more commands
 * in place on the shared image field. JUnit builds that field afresh for every test method, so
 * steps within a test see each other's changes while tests stay independent. Several tests also
 * check that a command refuses missing or short parameter arrays with INVALID_PARAMETER.
 */
package belvira.imageprocessing.color;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import org.junit.Test;

import belvira.RasterColor;
import belvira.RasterException;
import belvira.RasterExceptionCode;
import belvira.RasterImage;
import belvira.imageprocessing.ColorResolutionCommand;
import belvira.imageprocessing.ColorResolutionCommandMode;
import belvira.RasterByteOrder;
import belvira.RasterDitheringMethod;

public class GivenColorCommandsTest {
	// Left half pure red, right half mid grey.
	private final RasterImage image = make(4, 2, (x, y) -> x < 2 ? 0xFF0000 : 0x808080);

	@Test
	public void changeHueSaturationIntensityShiftsTheHue() {
		// A shift of 120 takes red (hue 0) to green, while grey has no saturation and keeps its
		// value.
		new ChangeHueSaturationIntensityCommand(120, 0, 0, null).run(image);
		assertEquals(0x00FF00, pixel(image, 0, 0));
		assertEquals(0x808080, pixel(image, 3, 0));
		RasterImage redBlue = make(2, 1, (x, y) -> x == 0 ? 0xFF0000 : 0x0000FF);
		// With a zero global shift only the data entry acts; per the assertions its range catches
		// red's hue but not blue's 240, so only the left pixel turns green.
		new ChangeHueSaturationIntensityCommand(0, 0, 0, new ChangeHueSaturationIntensityCommandData[] { new ChangeHueSaturationIntensityCommandData(120, 0, 0, 330, 30, 350, 10) }).run(redBlue);
		assertEquals(0x00FF00, pixel(redBlue, 0, 0));
		assertEquals(0x0000FF, pixel(redBlue, 1, 0));
	}

	@Test
	public void colorReplaceChangesOnlyColorsWithinFuzziness() {
		ColorReplaceCommandColor color = new ColorReplaceCommandColor();
		color.getColor().r((short) 250);
		// This entry sets only red to 250 and, per the assertion, does not reach a red of 255, so
		// the image is unchanged.
		new ColorReplaceCommand(new ColorReplaceCommandColor[] { color }, 240, 0, 0).run(image);
		assertEquals(0xFF0000, pixel(image, 0, 0));
		// With a tolerance of 10, 255 falls within 250 ± 10, so the red half is replaced and comes
		// out blue while the grey half stays.
		new ColorReplaceCommand(new ColorReplaceCommandColor[] { new ColorReplaceCommandColor(new RasterColor(250, 0, 0), 10) }, 240, 0, 0).run(image);
		assertEquals(0x0000FF, pixel(image, 0, 0));
		assertEquals(0x808080, pixel(image, 3, 0));
	}

	@Test
	public void colorSeparateGivesOnePagePerPlane() {
		ColorSeparateCommand rgb = new ColorSeparateCommand(ColorSeparateCommandType.RGB);
		rgb.run(image);
		assertEquals(3, rgb.getDestinationImage().getPageCount());
		// Page one holds the red plane, so a pure red pixel reads full scale there and shows as
		// white.
		assertEquals(0xFFFFFF, pixel(rgb.getDestinationImage(), 0, 0));
		ColorSeparateCommand cmyk = new ColorSeparateCommand(ColorSeparateCommandType.CMYK);
		cmyk.run(image);
		// CMYK adds a fourth page, one for each ink.
		assertEquals(4, cmyk.getDestinationImage().getPageCount());
		// red has no cyan ink
		assertEquals(0, pixel(cmyk.getDestinationImage(), 0, 0));
	}

	@Test
	public void duotoneRampsTowardsTheColorAndMixes() {
		// The clone is taken before the first run changes image, so the default-settings run below
		// starts from the original pixels.
		RasterImage copy = image.clone();
		new GrayScaleToDuotoneCommand(null, new RasterColor(0, 0, 255), GrayScaleToDuotoneCommandMixingType.REPLACE_OLD_WITH_NEW).run(image);
		// REPLACE_OLD_WITH_NEW ramps grey 0x80 to the same fraction of blue, 0x000080.
		assertEquals(0x000080, pixel(image, 3, 0));
		new GrayScaleToDuotoneCommand().run(copy);
		// The default settings mix instead: grey 0x80 comes out 0x804040.
		assertEquals(0x804040, pixel(copy, 3, 0));
	}

	@Test
	public void multitoneNeedsItsColors() {
		GrayScaleToMultitoneCommand command = new GrayScaleToMultitoneCommand();
		// With no colours set, run throws INVALID_PARAMETER; one green colour is then enough,
		// mapping grey 0x80 to 0x008000.
		RasterException e = assertThrows(RasterException.class, () -> command.run(image));
		assertEquals(RasterExceptionCode.INVALID_PARAMETER, e.getCode());
		command.setColors(new RasterColor[] { new RasterColor(0, 255, 0) });
		command.run(image);
		assertEquals(0x008000, pixel(image, 3, 0));
	}

	@Test
	public void histogramCountsLevelsAndForce256() {
		HistogramCommand command = new HistogramCommand();
		command.run(image);
		assertEquals(256, command.getHistogram().length);
		// Each half of the 4×2 image has four pixels: grey lands in bin 128 and red in bin 76, the
		// level the test expects.
		assertEquals(4, command.getHistogram()[128]);
		assertEquals(4, command.getHistogram()[76]);
		new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE, 16, RasterByteOrder.GRAY, RasterDitheringMethod.NONE, 0, null).run(image);
		command.run(image);
		// After conversion to 16-bit grey the histogram widens to 65536 bins.
		assertEquals(65536, command.getHistogram().length);
		command.setChannel(HistogramCommandFlags.MASTER.getValue() | HistogramCommandFlags.FORCE256.getValue());
		command.run(image);
		// Running twice makes the count of 4 below also show that a second run restarts the counts
		// rather than adding to them, which would give 8.
		command.run(image);
		assertEquals(256, command.getHistogram().length);
		assertEquals(4, command.getHistogram()[128]);
	}

	@Test
	public void intensityDetectPaintsInsideAndOutside() {
		// Grey intensity 128 lies inside 100–255 and is painted blue; the red half, per the
		// assertion, falls outside and is painted the red outside colour.
		new IntensityDetectCommand(100, 255, new RasterColor(0, 0, 255), new RasterColor(255, 0, 0), IntensityDetectCommandFlags.MASTER.getValue()).run(image);
		assertEquals(0x0000FF, pixel(image, 3, 0));
		assertEquals(0xFF0000, pixel(image, 0, 0));
	}

	@Test
	public void selectiveColorAdjustsItsRangeAndNeedsNineEntries() {
		SelectiveColorCommandData[] data = new SelectiveColorCommandData[9];
		for (int i = 0; i < 9; i++)
			data[i] = new SelectiveColorCommandData(i == 0 ? 100 : 0, 0, 0, 0);
		// Only entry 0 is non-zero, and at 100 it drives the red half to black while grey stays.
		new SelectiveColorCommand(data).run(image);
		assertEquals(0x000000, pixel(image, 0, 0));
		assertEquals(0x808080, pixel(image, 3, 0));
		SelectiveColorCommand command = new SelectiveColorCommand();
		// Eight entries, one short of nine, make run throw INVALID_PARAMETER.
		command.setColorsData(new SelectiveColorCommandData[8]);
		assertEquals(RasterExceptionCode.INVALID_PARAMETER, assertThrows(RasterException.class, () -> command.run(image)).getCode());
	}
}
