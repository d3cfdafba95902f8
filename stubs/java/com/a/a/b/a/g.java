// Replacement (not served under this name): Universal-Image-Loader's QueueProcessingType, under the
// name the channel SDK uses; hands on to the served universal-image-loader 1.9.5.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
	FIFO(QueueProcessingType.FIFO);

	public final QueueProcessingType type;

	g(QueueProcessingType type) {
		this.type = type;
	}
}
