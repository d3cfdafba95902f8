// Replacement (not served under this name): Universal-Image-Loader's ImageLoader, under the name the
// channel SDK uses; hands on to the served universal-image-loader 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
	private static final d_2 instance = new d_2();

	/** ImageLoader.getInstance() */
	public static d_2 a() {
		return instance;
	}

	/** ImageLoader.init(config) */
	public void a(e_2 config) {
		ImageLoader.getInstance().init(config.config);
	}
}
