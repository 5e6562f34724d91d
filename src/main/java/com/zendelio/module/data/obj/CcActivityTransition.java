package com.zendelio.module.data.obj;

/**
 * The enter and exit animations that the base activities pass to overridePendingTransition.
 */
public class CcActivityTransition {
	public int enterAnim;
	public int exitAnim;
}
