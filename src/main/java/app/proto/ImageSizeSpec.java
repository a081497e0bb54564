/*
 * Passes width, height and optional rotation straight to the image loader's ImageSize
 * constructors, adding nothing else.
 */
package app.proto;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageSizeSpec extends ImageSize{

	public ImageSizeSpec(int width, int height) {
		super(width,height);
	}

	public ImageSizeSpec(int width, int height, int rotation) {
		super(width,height,rotation);
	}

}
