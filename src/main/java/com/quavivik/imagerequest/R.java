package com.quavivik.imagerequest;

public final class R {
	public static final class drawable {
		public static final int pic_default_page_light = 0x7f080c09;
		public static final int pic_avatar_default = 0x7f080c05;
		public static final int pic_default_dark_middle = 0x7f080c06;
		public static final int pic_default_large = 0x7f080c07;
	}
	public static final class string {
		public static final int app_name = 0x7f0f0087;
	}
	public static final class id {
		public static final int hj_imageloader_tag_uri = 0x7f090616;
	}
}
