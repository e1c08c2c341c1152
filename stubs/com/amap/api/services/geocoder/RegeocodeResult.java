// Stands for the AMap services SDK's RegeocodeResult (reverse geocoding). The app never asks for
// reverse geocoding, so this stand-in only names the type its listeners receive.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
