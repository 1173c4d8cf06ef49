// Stand-in for matisse's ImageEngine: how a picker would load thumbnails (the system picker loads its own).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
