/* Stand-in for vivo's union SDK. */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
	private final String cpOrderNumber, transNo, productPrice;

	OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
		this.cpOrderNumber = cpOrderNumber;
		this.transNo = transNo;
		this.productPrice = productPrice;
	}

	public String getCpOrderNumber() {
		return cpOrderNumber;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getProductPrice() {
		return productPrice;
	}

	@Override
	public String toString() {
		return "cpOrderNumber=" + cpOrderNumber + "&transNo=" + transNo + "&productPrice=" + productPrice;
	}
}
