/*
 * Holds the server's settings. Fields start at 0 or an empty string, so a key missing from the
 * JSON keeps that value instead of null. The getters expose the force-update values, and
 * privacy_policy is read directly.
 */
package com.elraren.entertainment.models;

import java.io.Serializable;

/**
 * Settings sent by the server: the force-update dialog and the privacy policy text.
 */
public class Setting implements Serializable {

    /**
     * Gson fills these by their JSON names, so renaming a field breaks the mapping.
     */
    public int force_update = 0, force_version_code = 0;
    public String force_title = "", force_message = "", force_yes_button = "", force_no_button = "",
            force_apk_link = "", privacy_policy = "";

    public int getForce_update() {
        return force_update;
    }

    public int getForce_version_code() {
        return force_version_code;
    }

    public String getForce_title() {
        return force_title;
    }

    public String getForce_message() {
        return force_message;
    }

    public String getForce_yes_button() {
        return force_yes_button;
    }

    public String getForce_no_button() {
        return force_no_button;
    }

    public String getForce_apk_link() {
        return force_apk_link;
    }
}
