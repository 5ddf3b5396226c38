/*
 * Serializable category record with public fields; cid starts at -1, strings empty.
 */
package com.elraren.entertainment.models;

import java.io.Serializable;

public class Category implements Serializable {

    public int cid = -1;
    public String category_name = "";
    public String category_image = "";
    public String item_count = "";
}
