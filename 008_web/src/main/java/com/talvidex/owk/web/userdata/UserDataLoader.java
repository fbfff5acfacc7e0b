package com.talvidex.owk.web.userdata;

/**
 * Builds a user's session data from an id and reports which UserData class it produces.
 */
public interface UserDataLoader {

	Class<? extends UserData> getUserDataClass();

	UserData load(String userId);

}
