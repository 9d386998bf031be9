package de.zalbebex.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Deeplink extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean hasBeenHandled = false;

        if ("get".equals(action)) {
            callbackContext.success(get());
            hasBeenHandled = true;
        }

        // Returning false for any other action makes Cordova report it as an invalid action.
        return hasBeenHandled;
    }

    /**
     * Gets the intent, checks data of this intent for a fragment and returns the value of this fragment.
     *
     * @return returnValue
     *         The value extracted from the fragment.
     */
    public String get() {
        String returnValue = null;

        // get the currently active intent
        Intent intent = this.cordova.getActivity().getIntent();
        Uri deeplink = intent.getData();

        if (deeplink != null && !deeplink.equals(Uri.EMPTY)) {
            String fragment = deeplink.getFragment();

            // Whitespace-only fragments count as no link; a kept fragment is returned untrimmed.
            if (fragment != null && !"".equals(fragment.trim())) {
                // Only one leading "!" is dropped, so "#!a/b" yields "a/b"; a bare "#!" passes the
                // check above and yields an empty string.
                if (fragment.startsWith("!")) {
                    fragment = fragment.substring(1); // removes "!"
                }

                returnValue = fragment;

                Log.d(getClass().getName(), "Intent -> deep link detected: " + fragment);

                // clears the data so the same link is not returned again
                intent.setData(null);
            }
        }

        // Null when there is no link, or when it was already read, since the intent data is
        // cleared after the first read.
        return returnValue;
    }
}
