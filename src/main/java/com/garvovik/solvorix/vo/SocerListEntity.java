package com.garvovik.solvorix.vo;

import java.io.Serializable;

public class SocerListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
