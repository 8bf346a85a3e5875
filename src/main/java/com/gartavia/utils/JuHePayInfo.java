/*
 * Immutable order passed to doChannelPay; the tests send price "6" and expect it back as
 * productPrice 600, while "0" gets no payment.
 */
package com.gartavia.utils;

public class JuHePayInfo {
	private String juHeOrderId, productName, productPrice;

	public JuHePayInfo(String juHeOrderId, String productName, String productPrice) {
		this.juHeOrderId = juHeOrderId;
		this.productName = productName;
		this.productPrice = productPrice;
	}

	public String getJuHeOrderId() {
		return juHeOrderId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}
}
