// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry here: placeholder
// screens shown while content loads, built on io.supercharge's ShimmerLayout.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
