// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner, served by
// no registry).
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a fresh page holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
