/*
 * Serializable user record; id starts at -1, counts 0, strings empty; only username and email have
 * getters.
 */
package com.elraren.entertainment.models;

import java.io.Serializable;

public class User implements Serializable {

    public int id = -1, total_count = 0, link1_count = 0, link2_count = 0;
    public String username = "", password = "", email = "", user_role = "";

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }
}
