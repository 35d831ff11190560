// Stand-in for OnBannerClickListener (com.ms.banner.listener), which is not served: told the index
// of the banner page that was tapped. Written from the app's calls.
package com.ms.banner.listener;

public interface OnBannerClickListener {

    void onBannerClick(int position);
}
