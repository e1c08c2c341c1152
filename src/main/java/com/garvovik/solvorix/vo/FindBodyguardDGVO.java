/*
 * Wraps a Serializable object as an Apache HTTP entity through SerializableEntity. The constructor
 * only forwards its two arguments, and the body comes from ser alone.
 */
package com.garvovik.solvorix.vo;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.entity.SerializableEntity;

public class FindBodyguardDGVO extends SerializableEntity{
	private ImageView bgimage;
	private TextView bgname;
	private ImageView xx1;
	private ImageView xx2;
	private ImageView xx3;
	private ImageView xx4;
	private ImageView xx5;
	private TextView appraise;
	private TextView level;
	private TextView distance;
	private TextView info;
	private TextView details;
	private TextView money;
	private TextView yuyue;
	/**
	 * When bufferize is true, ser is serialized into memory right away, and a failure surfaces
	 * here as IOException.
	 */
	public FindBodyguardDGVO(Serializable ser, boolean bufferize)
			throws IOException {
		super(ser, bufferize);
	}

}
