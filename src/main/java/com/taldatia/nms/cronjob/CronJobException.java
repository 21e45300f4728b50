/*
 * Unchecked exception for backup job failures, such as a missing entity class or data directory.
 */
package com.taldatia.nms.cronjob;

public class CronJobException extends RuntimeException {

	public CronJobException() {
		super();
	}

	public CronJobException(String message, Throwable cause) {
		super(message, cause);
	}

	public CronJobException(String message) {
		super(message);
	}

	public CronJobException(Throwable cause) {
		super(cause);
	}
}
