package com.elraren.entertainment.callbacks;

import com.elraren.entertainment.models.User;

public class CallbackUser {
    public String status = "";
    public String message = "";
    public User data = null;
}
