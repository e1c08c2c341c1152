/*
 * Subclasses must supply a resource and a file path as strings.
 */
package com.garvovik.solvorix.api.param;

public abstract class HttpParam extends BaseHttpParam {
	public abstract String getResource();
	
	public abstract String getFilePath();
}
