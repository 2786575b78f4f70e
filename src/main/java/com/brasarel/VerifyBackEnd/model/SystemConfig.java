/*
 * Carries the three tool flags returned by the status endpoint, each false unless set.
 */
package com.brasarel.VerifyBackEnd.model;

public class SystemConfig {
	public boolean java, maven, angular;
}
