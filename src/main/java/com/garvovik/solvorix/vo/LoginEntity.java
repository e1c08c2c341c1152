/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.garvovik.solvorix.vo;

import java.io.Serializable;

public class LoginEntity implements Serializable {
}
