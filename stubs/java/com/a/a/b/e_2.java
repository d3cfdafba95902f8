// Replacement (not served under this name): Universal-Image-Loader's ImageLoaderConfiguration and its
// Builder (e_2.a), under the names the channel SDK uses; the served universal-image-loader 1.9.5 does the work.
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
	final ImageLoaderConfiguration config;

	e_2(ImageLoaderConfiguration config) {
		this.config = config;
	}

	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		/** threadPriority */
		public a b(int priority) {
			builder.threadPriority(priority);
			return this;
		}

		/** denyCacheImageMultipleSizesInMemory */
		public a a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** diskCacheFileNameGenerator */
		public a b(c generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		/** diskCacheSize */
		public a f(int size) {
			builder.diskCacheSize(size);
			return this;
		}

		/** tasksProcessingOrder */
		public a a(g order) {
			builder.tasksProcessingOrder(order.type);
			return this;
		}

		/** writeDebugLogs */
		public a b() {
			builder.writeDebugLogs();
			return this;
		}

		/** build */
		public e_2 c() {
			return new e_2(builder.build());
		}
	}
}
