/*
 * Empty class with no fields, methods or explicit constructor.
 */
package com.garvovik.solvorix.bean;

public class BodyGuardBean {

}
