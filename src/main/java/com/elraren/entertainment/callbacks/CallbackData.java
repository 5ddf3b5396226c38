package com.elraren.entertainment.callbacks;

/** A server reply; status "0" means success. */
public class CallbackData<T> {
    public String status = "";
    public String message = "";
    public T data = null;
}
