/*
 * A server reply whose data field holds a User.
 */
package com.elraren.entertainment.callbacks;

import com.elraren.entertainment.models.User;

public class CallbackUser extends CallbackData<User> {
}
