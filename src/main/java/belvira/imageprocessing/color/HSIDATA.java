/*
 * One hue range: inner bounds take full change, beyond outer none.
 */
package belvira.imageprocessing.color;

class HSIDATA {
	public int _nHue;
	public int _nSaturation;
	public int _nIntensity;
	public int _nOuterLow;
	public int _nOuterHigh;
	public int _nInnerLow;
	public int _nInnerHigh;
}
