package com.garvovik.solvorix.map;

import com.garvovik.solvorix.LocationSource2Activity;

/**
 * The address picker under the name SafetyActivity starts: same extras ("map_title") and same
 * answer ("map_address") as LocationSource2Activity.
 */
public class PoiKeywordSearchActivity extends LocationSource2Activity {
}
