package com.elraren.entertainment.callbacks;

import com.elraren.entertainment.models.Setting;

public class CallbackSetting {
    public String status = "";
    public String message = "";
    public Setting data = null;
}
