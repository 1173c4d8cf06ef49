// Stand-in for matisse's GlideEngine: the Glide image engine choice (the system picker loads its own thumbnails).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
