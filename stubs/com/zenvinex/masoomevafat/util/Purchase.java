/* Stand-in for a purchase in the store (see IabHelper). */
package com.zenvinex.masoomevafat.util;

public class Purchase {
	String orderId, packageName, sku, developerPayload;

	/**
	 * Takes its fields directly; the public class parses them from the store's purchase JSON.
	 */
	public Purchase(String orderId, String packageName, String sku, String developerPayload) {
		this.orderId = orderId;
		this.packageName = packageName;
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
