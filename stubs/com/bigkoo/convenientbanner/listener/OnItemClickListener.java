// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner, served
// by no registry).
package com.bigkoo.convenientbanner.listener;

/**
 * Click on a banner page; position is the index into the page data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
