// Stands for the WeChat SDK's PayReq, the request that opens WeChat to pay a merchant order. The
// stand-in carries the order itself (trade number, description, amount in fen) in place of the
// prepay id that WeChat's order service would give for it.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String outTradeNo;
	public String body;
	public int totalFee;
}
