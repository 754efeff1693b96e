package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterException;
import belvira.RasterExceptionCode;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SelectiveColorCommand extends RasterCommand {

	private SelectiveColorCommandData[] _colorsData = null;

	/**
	 * Creates a new empty instance of the SelectiveColorCommand class.
	 */
	public SelectiveColorCommand() {
		// Nine entries, the exact count runCommand requires.
		_colorsData = new SelectiveColorCommandData[9];
		for (int i = 0; i < _colorsData.length; i++) {
			_colorsData[i] = new SelectiveColorCommandData();
		}
	}

	/**
	 * Creates a new instance of the SelectiveColorCommand class, with the specified color data.
	 * 
	 * @param colorsData - Array of {@link SelectiveColorCommandData} values specifying color data.
	 */
	public SelectiveColorCommand(SelectiveColorCommandData[] colorsData) {
		_colorsData = new SelectiveColorCommandData[colorsData.length];
		for (int i = 0; i < _colorsData.length; i++) {
			// Each entry is rebuilt from its four values, so later changes to the caller's entries
			// don't affect this command. A null argument throws here.
			_colorsData[i] = new SelectiveColorCommandData(colorsData[i].getCyan(), colorsData[i].getMagenta(), colorsData[i].getYellow(), colorsData[i].getBlack());
		}
	}

	/**
	 * Gets the array of {@link SelectiveColorCommandData} values specifying color data.
	 * 
	 * @return Array of {@link SelectiveColorCommandData} values specifying color data. 
	 */
	public SelectiveColorCommandData[] getColorsData() {
		return _colorsData;
	}

	/**
	 * Sets the array of {@link SelectiveColorCommandData} values specifying color data.
	 * 
	 * @param value - Array of {@link SelectiveColorCommandData} values specifying color data.
	 */
	public void setColorsData(SelectiveColorCommandData[] value) {
		// The setter keeps the caller's array; its length is checked only when the command runs.
		_colorsData = value;
	}


	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		try {
			
			// Thrown inside try, so the DATA flag is still set for a null array or a length other
			// than nine. Each entry must also be non-null.
			if(_colorsData == null || _colorsData.length != 9)
				throw new RasterException(RasterExceptionCode.INVALID_PARAMETER);
			
			SelectiveColorInfoStruct[] pInfoArray;
			
			pInfoArray = new SelectiveColorInfoStruct[9];
			for(int i = 0; i < 9; i++){
				pInfoArray[i] = new SelectiveColorInfoStruct();
				pInfoArray[i]._cCyan = _colorsData[i].getCyan();
				pInfoArray[i]._cMagenta = _colorsData[i].getMagenta();
				pInfoArray[i]._cYellow = _colorsData[i].getYellow();
				pInfoArray[i]._cBlack= _colorsData[i].getBlack();
			}
			
			rc = LtimgColor.SelectiveColorBitmap(handle, pInfoArray, 0);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Selective Color";
	}
}
