// Stand-in for HolderCreator (com.ms.banner.holder), which is not served: gives Banner a new page
// holder for each page. Written from the app's calls.
package com.ms.banner.holder;

public interface HolderCreator<VH> {

    VH createViewHolder();
}
