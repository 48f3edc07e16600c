/*
 * Stand-in for the juhe channel SDK (not served by any registry): the channel user a login answers.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuheLoginback {
    private final String uname;
    private final String uid;
    private final String token;

    public JuheLoginback(String uname, String uid, String token) {
        this.uname = uname;
        this.uid = uid;
        this.token = token;
    }

    public String getUname() {
        return uname;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
