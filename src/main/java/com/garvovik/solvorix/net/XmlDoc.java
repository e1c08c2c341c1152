/*
 * Serves as the XML-side parameter and result type in HttpDataConverter.
 */
package com.garvovik.solvorix.net;

public class XmlDoc {
}
