/* Stand-in for the store's billing result (see IabHelper). */
package com.zenvinex.masoomevafat.util;

public class IabResult {
	int response;
	String message;

	/**
	 * Keeps the message as given; the public class adds a description of the response code to it.
	 */
	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
