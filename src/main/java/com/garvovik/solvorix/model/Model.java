package com.garvovik.solvorix.model;

import android.content.Context;

/**
 * Base of the models; a subclass keeps its context here.
 */
public class Model {
	protected Context context;
}
