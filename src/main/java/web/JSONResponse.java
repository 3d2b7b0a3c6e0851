/*
 * Wraps an AndroidVersion array that Gson reads from a JSON key named goldhis.
 */
package web;

import model.AndroidVersion;

public class JSONResponse {
    private AndroidVersion[] goldhis;

    public AndroidVersion[] getgoldhis(){
        return goldhis;
    }


}
