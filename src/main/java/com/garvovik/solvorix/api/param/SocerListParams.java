/*
 * Adds no fields or methods to BaseHttpParam; it only names a separate type.
 */
package com.garvovik.solvorix.api.param;

public class SocerListParams extends BaseHttpParam {
}
