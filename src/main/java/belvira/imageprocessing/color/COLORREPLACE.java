/*
 * ColorReplaceBitmap shifts pixels within _uFuzziness of _crColor on every channel.
 */
package belvira.imageprocessing.color;

class COLORREPLACE {
	public int _uFuzziness;
	public int _crColor;
}
