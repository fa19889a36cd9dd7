/*
 * Holds the ad flags and ids parsed from the remote JSON. Gson fills fields by name, so these
 * snake_case property names are the JSON keys.
 */
package com.garnelio.japanesekeyboard.models

/**
 * The ad settings that the remote config delivers as one JSON object, each setting as
 * {"value": "..."}. Until they arrive every flag is off and every id empty.
 */
class RemoteAdSettings {
    /**
     * Gson builds the object through the no-argument constructor, so a key missing from the JSON
     * keeps its empty AdValue. Flags are compared with "on" exactly.
     */
    var app_open_on = AdValue()
    var app_open_id = AdValue()
    var splash_smart_banner_on = AdValue()
    var splash_smart_banner_id = AdValue()
    var smart_banner_on = AdValue()
    var smart_banner_id = AdValue()
    var splash_dash_inter = AdValue()
    var splash_inter_id = AdValue()
    var inter_id = AdValue()
    var dash_native = AdValue()
    var exit_screen_native = AdValue()
    var native_id = AdValue()
    var exit_no_inter = AdValue()
    var rate_inter = AdValue()
    var settings_inter = AdValue()
    var share_inter = AdValue()
    var themes_inter = AdValue()
    var rewarded_inter = AdValue()
    var rewarded_inter_id = AdValue()
    var rewarded_fail_inter_id = AdValue()
}

/** One remote setting, read as `.value`. */
class AdValue(var value: String = "")
