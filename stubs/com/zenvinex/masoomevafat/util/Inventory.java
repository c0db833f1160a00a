/* Stand-in for the store's inventory (see IabHelper): the stand-in store holds no purchase. */
package com.zenvinex.masoomevafat.util;

public class Inventory {
	public Purchase getPurchase(String sku) {
		return null;
	}
}
