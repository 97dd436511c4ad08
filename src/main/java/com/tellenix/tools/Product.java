package com.tellenix.tools;

/**
 * Holds the five positional product attributes that ExamDataLoader.loadProducts reads.
 */
public class Product {
	public String productId;
	public String productName;
	public String packageName;
	public String iconUrl;
	public String remark;
}
