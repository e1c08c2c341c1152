/*
 * String labels for three data formats: json, xml and text.
 */
package com.garvovik.solvorix.net;

public class ConverterConstant {
    public static final String JSON="json";
    public static final String XML="xml";
    public static final String Text="text";
}
