/*
 * One paragraph of a page; Parser fills image and style path with empty strings when absent, which
 * textRowAddapter treats as none.
 */
package com.SDTCOStyle.Layers;

public class Parag implements java.io.Serializable {
	public String Text;
	public String Image;
	public String StylePath;
	public boolean CanShare;

	public Parag(String Text, String Image, String StylePath, boolean CanShare) {
		this.Text = Text;
		this.Image = Image;
		this.StylePath = StylePath;
		this.CanShare = CanShare;
	}
}
