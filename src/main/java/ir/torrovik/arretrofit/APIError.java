package ir.torrovik.arretrofit;

import anywheresoftware.b4a.BA;

/**
 * An API's error body as the Retrofit's converter reads it; empty when it could not be read.
 */
@BA.ShortName("APIError")
public class APIError {
    /**
     * When nothing could be read, statusCode stays 0 and message stays null.
     */
    public int statusCode;
    public String message;
}
