package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterImage;
import belvira.imageprocessing.RasterCommand;
import belvira.ltkrn;

public class ColorSeparateCommand extends RasterCommand {

	private RasterImage _destinationImage = null;
	private ColorSeparateCommandType _type;

	/**
	 * Creates a new empty instance of the ColorSeparateCommand class.
	 */
	public ColorSeparateCommand() {
		_type = ColorSeparateCommandType.RGB;
	}

	/**
	 * Creates a new instance of the ColorSeparateCommand class with the specified color separate type. 
	 * 
	 * @param type - A {@link ColorSeparateCommandType} providing the color separate type.
	 */
	public ColorSeparateCommand(ColorSeparateCommandType type) {

		_type = type;
	}

	/**
	 * Gets the destination image.
	 * <p>
	 * This image will contain the separated images.
	 * </p>
	 * 
	 * @return The destination image.
	 */
	public RasterImage getDestinationImage() {
		return _destinationImage;
	}

	/**
	 * Gets the color separate type.
	 * 
	 * @return Color separate type.
	 */
	public ColorSeparateCommandType getType() {
		return _type;
	}

	/**
	 * Sets the Color separate type.
	 * 
	 * @param value - Color separate type.
	 */
	public void setType(ColorSeparateCommandType value) {
		_type = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();

		// Cleared first so that after a failed run getDestinationImage returns null rather than an
		// earlier result.
		_destinationImage = null;
		// CMYK yields four planes; every other type yields three.
		int nBitmaps = _type == ColorSeparateCommandType.CMYK ? 4 : 3;
		long[] pHandles = new long[nBitmaps];
		try {
			for (int i = 0; i < nBitmaps; i++)
				pHandles[i] = ltkrn.AllocBitmapHandle();

			rc = LtimgColor.ColorSeparateBitmap(handle, pHandles, _type.getValue());
			if (rc == L_ERROR.SUCCESS.getValue()) {
				// The first plane becomes the destination image, and the remaining planes are
				// appended as its pages in plane order.
				_destinationImage = RasterImage.createFromBitmapHandle(pHandles[0]);
				for (int i = 1; i < nBitmaps; i++) {
					RasterImage pageImage = null;
					try {
						pageImage = RasterImage.createFromBitmapHandle(pHandles[i]);
						_destinationImage.addPage(pageImage);
					} finally {
						if (pageImage != null)
							pageImage.dispose();
					}
				}
			}
		} finally {
			// Every allocated handle is freed here, on success or failure.
			for (int i = 0; i < nBitmaps; i++)
				ltkrn.FreeBitmapHandle(pHandles[i]);

		}

		return rc;
	}

	@Override
	public String toString() {
		return "Color Separate";
	}
}
