/*
 * Verifies that "get" returns the launch intent's link fragment once, then null, and that unknown
 * actions are refused; a Robolectric activity holds the VIEW intent and a callback subclass stores
 * each result.
 */
package de.zalbebex.deeplink;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {
    /**
     * Overwritten by every execute call that sends a result.
     */
    private PluginResult result;

    @Test
    public void getReadsFragmentOnce() throws Exception {
        // The URI fragment is "!products/42"; the test expects it without the "!".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://open/item#!products/42"));
        Deeplink plugin = new Deeplink();
        // Must run before execute so the plugin can reach the activity's intent.
        plugin.privateInitialize("Deeplink", new CordovaInterfaceImpl(Robolectric.buildActivity(Activity.class, intent).create().get()), null, null);
        CallbackContext callbackContext = new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        };

        assertTrue(plugin.execute("get", new JSONArray(), callbackContext));
        assertEquals("products/42", result.getStrMessage());
        assertTrue(plugin.execute("get", new JSONArray(), callbackContext));
        // Null here means the first get consumed the value.
        assertNull(result.getStrMessage());
        // An unhandled action makes execute return false.
        assertFalse(plugin.execute("set", new JSONArray(), callbackContext));
    }
}
