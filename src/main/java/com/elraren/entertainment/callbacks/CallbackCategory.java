package com.elraren.entertainment.callbacks;

import com.elraren.entertainment.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CallbackCategory {
    public String status = "";
    public String message = "";
    public List<Category> data = new ArrayList<>();
}
