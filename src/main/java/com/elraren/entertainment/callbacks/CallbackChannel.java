package com.elraren.entertainment.callbacks;

import com.elraren.entertainment.models.Channel;

import java.util.ArrayList;
import java.util.List;

public class CallbackChannel {
    public String status = "";
    public String message = "";
    public List<Channel> data = new ArrayList<>();
}
