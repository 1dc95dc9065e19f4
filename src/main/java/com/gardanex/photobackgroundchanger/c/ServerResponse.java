/*
 * Mutable holder for one HTTP reply: the body text, a success flag and error text. ServerApi fills
 * it, and only the body has a getter.
 */
package com.gardanex.photobackgroundchanger.c;

public class ServerResponse {

    private String body;
    private boolean success;
    private String error;

    public String getBody()
    {
        return this.body;
    }

    public void setBody(String p_body)
    {
        this.body = p_body;
    }

    public void setError(String p_src)
    {
        this.error = p_src;
    }

    public void setSuccess(boolean p_value)
    {
        this.success = p_value;
    }
}
