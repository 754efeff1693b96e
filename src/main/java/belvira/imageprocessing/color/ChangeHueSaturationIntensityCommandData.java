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

	public int getHue() { return _hue; }
	public int getSaturation() { return _saturation; }
	public int getIntensity() { return _intensity; }
	public int getOuterLow() { return _outerLow; }
	public int getOuterHigh() { return _outerHigh; }
	public int getInnerLow() { return _innerLow; }
	public int getInnerHigh() { return _innerHigh; }
}
