/*
 * Stand-in for the juhe channel SDK (not served by any registry): the channel's result listener.
 */
package sdk.newsdk.com.juhesdk;

public interface JuheXinyouListener {
    void onSuccess(int code, Object data);
}
