package com.umeng.api.sns;

/**
 * Stand-in for the Umeng social SDK's UMSNSException: the error a failed post or sign-in reports.
 */
public class UMSNSException extends Exception {
	public UMSNSException(String message) {
		super(message);
	}
}
