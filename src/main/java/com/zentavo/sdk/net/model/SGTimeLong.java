/*
 * Wraps one long value, starting at 0, behind a setter and getter.
 */
package com.zentavo.sdk.net.model;

public class SGTimeLong {
	private long timeLong = 0;

	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}

	public long getTimeLong() {
		return timeLong;
	}


}
