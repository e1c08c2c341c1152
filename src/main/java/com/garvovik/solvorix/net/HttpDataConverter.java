/*
 * Static conversions between JSONObject, XmlDoc and objects of a given Class; the private
 * constructor keeps the class from being instantiated.
 */
package com.garvovik.solvorix.net;

import org.json.JSONObject;

public class HttpDataConverter {
    private HttpDataConverter() {
    }

    public static XmlDoc jsonToXml(JSONObject resource) {
        return null;
    }

    public static JSONObject xmlToJson(XmlDoc resource) {
        return null;
    }

    public static Object jsonToBean(JSONObject resource, Class clazz) {
        return null;
    }

}
