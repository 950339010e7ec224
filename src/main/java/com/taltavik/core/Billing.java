/*
 * Declares the operations a store billing back end provides: setup, connection, inventory,
 * purchase, restore, prices and status. Purchase is a plain record of one purchase's order,
 * product, time, state, payload, token and raw data.
 */
package com.taltavik.core;

public interface Billing 
{
	public void startSetup();
	public void disconnect();
	public void connect();
	public void queryInventory();
	public int purchase(String id, String payload, String[] skus);
	public String getStoreName();
	public String getStoreId();
	public void requestPurchase(String id, Dictionary configDict, boolean showDialog);
	public String getProductPrice(String productId);
	public void restorePurchases();
	public String getSignature();
	public Purchase getPurchase(String id, String token);
	public void onActivityResult(int requestCode, int resultCode);
	public int getStatusCode();
	
	/**
	 * Has public fields and no constructor arguments, so whoever builds one fills in each field
	 * directly.
	 */
	public class  Purchase
	{
		public String orderId;
		public String productId;
		public long purchaseTime;
		public int purchaseState;
		public String payload;
		public String token;
		public String originalData;
		
	    /**
	     * Prints every field on one line for logging, and prints null fields as "null".
	     */
	    public String toString() 
	    {
	        return "IAPPurchase [orderId=" + orderId +
	                ", productId=" + productId +
	                ", time=" + purchaseTime +
	                ", state=" + purchaseState +
	                ", payload=" + payload +
	                ", token=" + token +
	                ", originalData=" + originalData + 
	                "]";
	    }
	}
}
