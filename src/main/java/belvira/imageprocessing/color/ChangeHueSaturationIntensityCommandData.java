/*
 * Holds seven integers: a hue, a saturation and an intensity change, plus two pairs of hue bounds.
 * The all-argument constructor sets them once and only getters read them, so an instance is fixed
 * after construction. The no-argument constructor leaves every field 0.
 */
package belvira.imageprocessing.color;

// A hue range (degrees) and the hue, saturation and intensity change of the pixels inside it.
public class ChangeHueSaturationIntensityCommandData {
	private int _hue;
	private int _saturation;
	private int _intensity;
	private int _outerLow;
	private int _outerHigh;
	private int _innerLow;
	private int _innerHigh;

	public ChangeHueSaturationIntensityCommandData() {
	}

	public ChangeHueSaturationIntensityCommandData(int hue, int saturation, int intensity, int outerLow, int outerHigh, int innerLow, int innerHigh) {
		_hue = hue;
		_saturation = saturation;
		_intensity = intensity;
		_outerLow = outerLow;
		_outerHigh = outerHigh;
		_innerLow = innerLow;
		_innerHigh = innerHigh;
	}

	public int getHue() { return _hue; }
	public int getSaturation() { return _saturation; }
	public int getIntensity() { return _intensity; }
	public int getOuterLow() { return _outerLow; }
	public int getOuterHigh() { return _outerHigh; }
	public int getInnerLow() { return _innerLow; }
	public int getInnerHigh() { return _innerHigh; }
}
