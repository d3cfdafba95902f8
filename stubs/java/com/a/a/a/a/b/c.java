// Replacement (not served under this name): Universal-Image-Loader's Md5FileNameGenerator, under the
// name the channel SDK uses; the served universal-image-loader 1.9.5 does the work.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
